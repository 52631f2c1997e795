/*
 * Drives the Mine tab's growth features end to end under Robolectric against a stub server. It
 * covers novice and stage missions in the growth centre, medals and avatar frames with their share
 * and unlock dialogs, the carbon footprint and its themes, carbon points, growth-value records
 * with level cards and coupons, and shipping addresses. Each test starts a server and a new app
 * process, and most open the Mine tab through openMine, which stores the main activity and the
 * Mine fragment's view in fields the helpers read. Started intents are matched by class, then
 * launched by hand or handed back as results. WeChat's answers are sent through its SDK's own
 * channel, and assertions compare views and toasts with the server's JSON records.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.module_mine.ui.equipment.EquipmentsMallActivity;
import com.altador.module_mine.ui.equipment.MyAddressActivity;
import com.altador.module_mine.ui.growth.CarbonFootprintActivity;
import com.altador.module_mine.ui.growth.CarbonScoreRecordActivity;
import com.altador.module_mine.ui.growth.EditAddressActivity;
import com.altador.module_mine.ui.growth.GrowthCenterActivity;
import com.altador.module_mine.ui.growth.GrowthValueRecordActivity;
import com.altador.module_mine.ui.growth.MyHeadPortraitActivity;
import com.altador.module_mine.ui.growth.MyMedalActivity;
import com.altador.module_mine.ui.growth.OfficialAccountActivity;
import com.altador.module_mine.ui.growth.RecordCompletedActivity;
import com.altador.module_mine.ui.growth.ThemeActivity;
import com.altador.module_mine.ui.growth.ThemePreviewActivity;
import com.altador.module_mine.ui.EnterpriseWechatActivity;
import com.altador.stubserver.Refusal;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The growth centre, medals, avatar frames, carbon footprint, growth value, level coupons, addresses. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {

    /**
     * Stub backend; its state() holds the accounts, missions, records and addresses that the tests
     * edit and check.
     */
    private StubServer server;
    /**
     * Set by openMine, or directly in a test that starts from the home tab; tab() reads it.
     */
    private MainActivity main;
    /**
     * The Mine fragment's root view, set by openMine; entry() and the tests look up Mine's views
     * in it.
     */
    private View mine;

    @Before
    public void setUp() throws Exception {
        // Installed before newProcess, so the fresh process starts with this server in place.
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        // The account record of recycler 10001, the account openMine() logs in with.
        return server.state().account("10001");
    }

    private JsonObject record(String list, String field, String value) {
        return server.state().find(list, field, value);
    }

    /** The main screen, then the tab 我的 until the profile has loaded. */
    private void openMine() {
        openMine("10001");
    }

    private void openMine(String account) {
        // Logs in as the given account, then clicks tab 3 of the bottom strip.
        main = AppDriver.mainScreen(server, account);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // Takes the view of the MineFragment among the attached fragments; if none is attached,
        // mine keeps its earlier value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        // The profile counts as loaded once the name text is non-empty.
        AppDriver.until("profile", () -> name.getText().length() > 0);
        // the growth entries (medals, avatar frames, points, grid entries) come with the mission switch's answer
        AppDriver.until("growth features", () -> shown(mine, R.id.ll_medal));
        AppDriver.pass(300);
    }

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        try {
            // 510 ms of real sleep, just over the 500 ms guard window; the thread blocks, and no
            // app time passes during the wait.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        AppDriver.pass(300);
    }

    /** Waits for the app to ask for a screen of the class; the intent it sent. */
    private static Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        // Keeps waiting and draining until an intent for that class appears; intents for other
        // classes are consumed on the way.
        AppDriver.until("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = AppDriver.nextStarted()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Follows the intent to the screen, then gives it 500 ms for its first requests.
        T a = AppDriver.follow(cls);
        AppDriver.pass(500);
        return a;
    }

    /** Taps the Mine grid entry of that name, once the grid shows it. */
    private void entry(int grid, String name) {
        RecyclerView rv = mine.findViewById(grid);
        // Waits on the texts, then matches only the children currently laid out, so the entry must
        // be on screen. If no laid-out child has that exact label in tv_function, it throws.
        AppDriver.until("entry " + name, () -> AppDriver.texts(rv).contains(name));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_function)).getText().toString())) {
                tap(rv.getChildAt(i).findViewById(R.id.rl_item));
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Item i of a list, scrolled into view. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        AppDriver.until("row " + i, () -> {
            // Scrolls only when the adapter has more than i items and position i has no holder
            // yet, then waits for a holder. For example, i = 19 on a 20-item list scrolls to the
            // last row.
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > i && rv.findViewHolderForAdapterPosition(i) == null) {
                rv.scrollToPosition(i);
            }
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        // The holder is looked up again after the wait because the one checked inside the
        // condition is not kept.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the rule dialog (CouponRulesDialog shows it in a WebView). */
    private static String rule() {
        // Empty string when no showing dialog holds the web view, or it has loaded no data, so a
        // contains() check simply keeps waiting.
        Dialog d = dialog(com.altador.common_resources.R.id.web_content);
        View web = d == null ? null : d.findViewById(com.altador.common_resources.R.id.web_content);
        return web == null || shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest showing dialog that holds the view (a loading dialog may have come after it). */
    private static Dialog dialog(int id) {
        // Searches newest first and skips dismissed dialogs, so a loading dialog shown later does
        // not hide the one holding the view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String dialogTexts(int id) {
        Dialog d = dialog(id);
        // The collected texts joined through their toString, so contains() matches substrings such
        // as "1%".
        return d == null ? "" : AppDriver.texts(d.getWindow().getDecorView()).toString();
    }

    /** Taps a view of the dialog that shows it, once it shows. */
    private static void tapDialog(int id) {
        // Waits for a showing dialog that holds the view, then taps that view with the usual guard
        // delay.
        AppDriver.until("dialog", () -> dialog(id) != null);
        tap(dialog(id).findViewById(id));
    }

    private int tab() {
        // Index of the selected bottom tab: the tests read 0 as home and 1 as the order tab.
        return ((CommonTabLayout) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getCurrentTab();
    }

    /** WeChat answers the app: the intent the WeChat app sends to the app's wxapi screen, built by the SDK. */
    private static void wechatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is written into a bundle the way the SDK writes its own.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // Addressed to the app's WXEntryActivity in the app's own package, the screen that
        // receives WeChat's answers.
        args.targetClassName = "com.altador.GreenRecycle.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send() returns true once the intent has gone out; Robolectric records it, so it is taken
        // from the queue and launched by hand.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
    }

    /** The share dialog's friends entry, once the picture has downloaded. */
    private static void shareToFriends() {
        // The share dialog opens only after the picture has downloaded, hence the wait before
        // tapping its friends entry.
        AppDriver.until("share dialog", () -> dialog(com.altador.common_resources.R.id.tv_wechat_friends) != null);
        tapDialog(com.altador.common_resources.R.id.tv_wechat_friends);
    }

    /** Taps share, then leaves the page before its picture has downloaded: no share dialog opens on it. */
    private static void leaveWhileThePictureLoads(ActivityController<?> page, View share) throws InterruptedException {
        // Sleeps past the guard, taps share, then finishes and destroys the page at once. After
        // 1500 ms of app time no showing dialog may hold the friends entry.
        Thread.sleep(510);
        share.performClick();
        page.get().finish();
        page.pause().stop().destroy();
        AppDriver.pass(1500);
        assertNull(dialog(com.altador.common_resources.R.id.tv_wechat_friends));
    }

    @Test
    public void noviceTasksCompleteOnTheOfficialAccountAndEnterpriseWechat() {
        openMine();
        entry(R.id.rv_business, "成长中心");
        Intent growthIntent = started(GrowthCenterActivity.class);
        GrowthCenterActivity growth = (GrowthCenterActivity) AppDriver.start(growthIntent);
        AppDriver.pass(500);
        // The novice list in order: official account at 0, enterprise WeChat at 1, online
        // settlements at 2.
        View official = row(growth, R.id.rv_task, 0);
        assertEquals("关注微信公众号", text(official, R.id.tv_task_title));
        assertEquals("添加企业微信客服", text(row(growth, R.id.rv_task, 1), R.id.tv_task_title));
        View orders = row(growth, R.id.rv_task, 2);
        assertEquals("完成10次订单线上结算", text(orders, R.id.tv_task_title));
        // "1/10": one of the ten online settlements the task needs.
        assertEquals("1/10", text(orders, R.id.tv_progress));
        tap(orders.findViewById(R.id.tv_query_rule));
        // Tapping the rule opens it inside the row, so the row is fetched again to read it.
        assertEquals("累计完成10次订单线上结算。", text(row(growth, R.id.rv_task, 2), R.id.tv_rule_content));

        // the enterprise WeChat QR left without saving it: nothing is completed
        tap(row(growth, R.id.rv_task, 1).findViewById(R.id.btn_to_complete));
        Intent wechatIntent = started(EnterpriseWechatActivity.class);
        // The result is handed back by hand, as Robolectric does not deliver results. A cancel
        // leaves mission 61002 at status 1; status 2 is a completed mission.
        shadowOf(growth).receiveResult(wechatIntent, Activity.RESULT_CANCELED, null);
        AppDriver.pass(500);
        assertEquals(1, State.integer(record("noviceMissions", "id", "61002"), "status", 0));

        // the official account: saving its QR completes the task
        tap(row(growth, R.id.rv_task, 0).findViewById(R.id.btn_to_complete));
        Intent qrIntent = started(OfficialAccountActivity.class);
        Activity qr = AppDriver.start(qrIntent);
        // Storage permissions are granted before the long press so the QR code can be saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.iv_qr_code).performLongClick();
        // Saving sets RESULT_OK on the QR screen, and the same result is handed back to the growth
        // centre, which completes mission 61001.
        AppDriver.until("saved", () -> shadowOf(qr).getResultCode() == Activity.RESULT_OK);
        shadowOf(growth).receiveResult(qrIntent, Activity.RESULT_OK, null);
        AppDriver.until("completed", () -> State.integer(record("noviceMissions", "id", "61001"), "status", 0) == 2);
        // The account's growth value once the task's reward has been added.
        assertEquals("340", State.str(me(), "growthValue"));
        AppDriver.until("task done shown", () -> shown(row(growth, R.id.rv_task, 0), R.id.tv_received));
        assertFalse(shown(row(growth, R.id.rv_task, 0), R.id.btn_to_complete));
        assertEquals("任务完成！", toast());

        // the settlements task sends the recycler to the order tab
        tap(row(growth, R.id.rv_task, 2).findViewById(R.id.btn_to_complete));
        assertTrue(growth.isFinishing());
        // The settlements task finishes the growth centre and selects the order tab (index 1).
        assertEquals(1, tab());
    }

    /** The online settlement that makes ten completes the settlements task, the last novice one: recycler 10002 sees the stage missions. */
    @Test
    public void tenthOnlineSettlementEndsTheNovicePhase() {
        // The two other novice missions of recycler 10002 are marked done, leaving the settlements
        // task as the last.
        record("noviceMissions", "id", "61101").addProperty("status", 2);
        record("noviceMissions", "id", "61102").addProperty("status", 2);
        // The first settled order (status "5") is copied nine times to recycler 10002; the payment
        // then settles order 20006 as the tenth.
        JsonObject settled = server.state().select("orders", o -> "5".equals(State.str(o, "status"))).get(0);
        for (int i = 0; i < 9; i++) {
            JsonObject copy = settled.deepCopy();
            copy.addProperty("recyclerId", "10002");
            server.state().list("orders").add(copy);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("prepayId", "wx-novice-10");
        payment.addProperty("orderId", "20006");
        server.state().list("payments").add(payment);
        // The stub's settlement code is called on the state directly with the prepay id just
        // added, with no request from the app.
        com.altador.stubserver.SettlementRoutes.paid(server.state(), "wx-novice-10");
        // Checked on the server before any screen opens: mission 61103 is at status 2.
        assertEquals(2, State.integer(record("noviceMissions", "id", "61103"), "status", 0));
        openMine("10002");
        entry(R.id.rv_business, "成长中心");
        GrowthCenterActivity growth = (GrowthCenterActivity) AppDriver.start(started(GrowthCenterActivity.class));
        // Only stage missions are listed once the novice phase has ended.
        AppDriver.until("stage missions", () -> "分享活动海报　<1/1>".equals(text(row(growth, R.id.rv_task, 0), R.id.tv_task_title)));
    }

    @Test
    public void stageMissionSharesThePlaybillToWechat() throws InterruptedException {
        // Marks the novice phase as ended, so the growth centre lists stage missions.
        me().addProperty("isCompletedNoviceMission", 2);
        openMine();
        entry(R.id.rv_business, "成长中心");
        // Built through a controller so the test can pause and resume it around WeChat's answer.
        ActivityController<GrowthCenterActivity> c = Robolectric.buildActivity(GrowthCenterActivity.class, started(GrowthCenterActivity.class)).setup();
        GrowthCenterActivity growth = c.get();
        AppDriver.pass(500);
        View playbill = row(growth, R.id.rv_task, 0);
        assertEquals("分享活动海报　<1/2>", text(playbill, R.id.tv_task_title));
        assertEquals("完成订单　<2/2>", text(row(growth, R.id.rv_task, 1), R.id.tv_task_title));
        // The backspace characters are part of the progress text the view shows.
        assertEquals("1/5\b\b(完成订单数量)", text(row(growth, R.id.rv_task, 1), R.id.tv_progress));
        assertEquals("已减免服务费3.00元", text(growth.getWindow().getDecorView(), R.id.tv_reduce_fee_amount));
        assertEquals("27.00", text(growth.getWindow().getDecorView(), R.id.tv_needPay_service_fee));
        tap(playbill.findViewById(R.id.tv_query_rule));
        AppDriver.until("rule", () -> rule().contains("活动期间分享海报给微信好友即完成。"));
        dialog(com.altador.common_resources.R.id.web_content).dismiss();
        // A second growth centre is opened only to be left while its picture loads; the first one
        // stays in use below.
        ActivityController<GrowthCenterActivity> left = Robolectric.buildActivity(GrowthCenterActivity.class, growth.getIntent()).setup();
        AppDriver.pass(500);
        leaveWhileThePictureLoads(left, row(left.get(), R.id.rv_task, 0).findViewById(R.id.btn_to_complete));

        // without WeChat the share goes nowhere
        tap(playbill.findViewById(R.id.btn_to_complete));
        shareToFriends();
        assertEquals("您尚未安装微信！", toast());
        assertEquals(1, State.integer(record("stageMissions", "id", "62001"), "status", 0));

        AppDriver.wechatInstalled();
        tap(playbill.findViewById(R.id.btn_to_complete));
        shareToFriends();
        // WXSceneSession is the friends chat, the target of the friends entry.
        assertEquals(SendMessageToWX.Req.WXSceneSession, AppDriver.wechatRequest(new SendMessageToWX.Req()).scene);
        // Paused as it would be with WeChat in front; the answer arrives meanwhile, and resume
        // shows the updated list.
        c.pause();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wechatAnswers(resp);
        AppDriver.until("mission done", () -> State.integer(record("stageMissions", "id", "62001"), "status", 0) == 2);
        c.resume();
        // The account's carbon points and growth value once the share mission's rewards are added.
        assertEquals("140", State.str(me(), "carbonIntegral"));
        assertEquals("330", State.str(me(), "growthValue"));
        // After the share, the order mission is the first row.
        AppDriver.expect("next stage", "完成订单　<2/2>", () -> text(row(growth, R.id.rv_task, 0), R.id.tv_task_title));
        assertEquals("分享成功！", toast());

        // other stages send the recycler to the order tab
        tap(row(growth, R.id.rv_task, 0).findViewById(R.id.btn_to_complete));
        assertTrue(growth.isFinishing());
        assertEquals(1, tab());
    }

    /** Reached from the home tab's task panel, which hands the mode on as the route's newbie_task. */
    @Test
    public void completedMissionRecordsShowWithTheirRule() {
        me().addProperty("isCompletedNoviceMission", 2);
        main = AppDriver.mainScreen(server);
        // The home fragment's view is found among the attached fragments; the task panel lives in
        // it.
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.altador.module_order.ui.fragment.HomeFragment) {
                home = f.getView();
            }
        }
        View panel = home.findViewById(com.altador.module_order.R.id.ll_task_info);
        // the panel shows before its progress (and the mode it hands on) has come: "0/0" until then
        AppDriver.until("task panel", () -> panel.getVisibility() == View.VISIBLE && !"0/0".equals(text(panel, com.altador.module_order.R.id.tv_today_task)));
        AppDriver.pass(500);
        tap(panel);
        Activity growth = open(GrowthCenterActivity.class);
        // The panel hands the mode on as newbie_task, 2 here, matching isCompletedNoviceMission.
        assertEquals(2, growth.getIntent().getIntExtra("newbie_task", 0));
        // The toolbar's right button opens the completed-records screen.
        tap(growth.findViewById(com.library.android.R.id.lib_toolbar_right));
        Activity records = open(RecordCompletedActivity.class);
        View done = row(records, R.id.rv_record, 0);
        assertEquals("线上结算　<1/1>", text(done, R.id.tv_task_title));
        assertTrue(shown(done, R.id.tv_received));
        assertFalse(shown(done, R.id.btn_to_complete));
        // One child laid out: one completed record.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv_record)).getChildCount());
        tap(done.findViewById(R.id.tv_query_rule));
        AppDriver.until("rule", () -> rule().contains("活动期间完成1笔线上结算即完成。"));
    }

    @Test
    public void medalsShowGainsUnlockConditionsAndShare() throws InterruptedException {
        openMine();
        // Opening medals shows the newly gained medal's dialog at once.
        tap(mine.findViewById(R.id.ll_medal));
        MyMedalActivity medals = open(MyMedalActivity.class);
        assertEquals("首单达人", text(row(medals, R.id.rv_honor, 0), R.id.tv_medal_title));
        assertEquals("百单先锋", text(row(medals, R.id.rv_honor, 1), R.id.tv_medal_title));
        assertEquals("成长之星", text(row(medals, R.id.rv_task, 0), R.id.tv_medal_title));
        // the newly gained medal is shown once and marked seen
        assertEquals("首单达人", text(dialog(com.altador.common_resources.R.id.tv_media_name).getWindow().getDecorView(), com.altador.common_resources.R.id.tv_media_name));
        // isRead is read with a default of 1, so only an actual 0 counts as seen.
        AppDriver.until("seen", () -> State.integer(record("medalGains", "id", "81001"), "isRead", 1) == 0);

        // share it: without WeChat, then with it
        tapDialog(com.altador.common_resources.R.id.btn_share);
        assertEquals("您尚未安装微信！", toast());
        AppDriver.wechatInstalled();
        tapDialog(com.altador.common_resources.R.id.btn_share);
        // Reset so that the null check below shows that a successful share raises no toast.
        ShadowToast.reset();
        shareToFriends();
        assertEquals(SendMessageToWX.Req.WXSceneSession, AppDriver.wechatRequest(new SendMessageToWX.Req()).scene);
        assertNull(toast());

        // an honour medal not gained: its progress, and unlocking sends the recycler home
        tap(row(medals, R.id.rv_honor, 1));
        AppDriver.until("conditions", () -> dialogTexts(com.altador.common_resources.R.id.btn_unlock).contains("1%"));
        tapDialog(com.altador.common_resources.R.id.btn_unlock);
        assertTrue(medals.isFinishing());
        assertEquals(0, tab());

        // A fresh medal screen, for leaving it while its share picture loads.
        ActivityController<MyMedalActivity> again = Robolectric.buildActivity(MyMedalActivity.class).setup();
        AppDriver.pass(500);
        tap(row(again.get(), R.id.rv_honor, 0));
        leaveWhileThePictureLoads(again, dialog(com.altador.common_resources.R.id.btn_share).findViewById(com.altador.common_resources.R.id.btn_share));
    }

    @Test
    public void avatarFramesAreUsedAndTheirConditionsLeadToTheGrowthCentre() throws InterruptedException {
        openMine();
        tap(mine.findViewById(R.id.iv_photo));
        MyHeadPortraitActivity frames = open(MyHeadPortraitActivity.class);
        View gained = row(frames, R.id.rv_honor, 0);
        assertEquals("绿叶头像框", text(gained, R.id.tv_medal_title));
        tap(gained);
        tapDialog(com.altador.common_resources.R.id.btn_share);
        assertEquals("您尚未安装微信！", toast());
        AppDriver.wechatInstalled();
        tapDialog(com.altador.common_resources.R.id.btn_share);
        shareToFriends();
        assertEquals(SendMessageToWX.Req.WXSceneSession, AppDriver.wechatRequest(new SendMessageToWX.Req()).scene);
        tap(gained);
        tapDialog(com.altador.common_resources.R.id.btn_use);
        // Using a frame stores its id as avatarBoxId on the recycler's growth profile.
        AppDriver.until("used", () -> "82001".equals(State.str(record("growthProfiles", "recyclerId", "10001"), "avatarBoxId")));
        // The frame's picture is stored on the account as the stub's storage endpoint followed by
        // the object path.
        assertEquals(server.ossEndpoint() + "green-recycling-oss/growth/badge.png", State.str(me(), "avatarBoxPic"));
        AppDriver.expect("toast", "操作成功！", GrowthJobsTest::toast);

        tap(row(frames, R.id.rv_task, 0));
        AppDriver.until("conditions", () -> dialogTexts(com.altador.common_resources.R.id.btn_unlock).contains("金秋头像框"));
        tapDialog(com.altador.common_resources.R.id.btn_unlock);
        // The unlock button of a frame not yet gained starts the growth centre with
        // is_completed_novice_mission 0 and finishes the frames screen.
        assertEquals(0, started(GrowthCenterActivity.class).getExtras().getInt("is_completed_novice_mission"));
        assertTrue(frames.isFinishing());

        ActivityController<MyHeadPortraitActivity> again = Robolectric.buildActivity(MyHeadPortraitActivity.class).setup();
        AppDriver.pass(500);
        tap(row(again.get(), R.id.rv_honor, 0));
        leaveWhileThePictureLoads(again, dialog(com.altador.common_resources.R.id.btn_share).findViewById(com.altador.common_resources.R.id.btn_share));
    }

    @Test
    public void carbonFootprintShowsTheRecordAndSharesToMoments() {
        openMine();
        entry(R.id.rv_other, "碳足迹");
        CarbonFootprintActivity carbon = open(CarbonFootprintActivity.class);
        // Waits for the order count, the first field the footprint fills.
        AppDriver.until("footprint", () -> text(carbon.getWindow().getDecorView(), R.id.tv_order_count).length() > 0);
        View v = carbon.getWindow().getDecorView();
        assertEquals("2023年03月15日", text(v, R.id.tv_hire_date));
        assertEquals("2024年05月15日", text(v, R.id.tv_first_order_time));
        assertEquals("1", text(v, R.id.tv_order_count));
        assertEquals("23.50", text(v, R.id.tv_order_amount));
        assertEquals("3kg", text(v, R.id.tv_carbon_emission));
        tap(carbon.findViewById(R.id.btn_share));
        assertEquals("您尚未安装微信！", toast());
        AppDriver.wechatInstalled();
        ShadowToast.reset();
        tap(carbon.findViewById(R.id.btn_share));
        // The footprint is shared to WXSceneTimeline (moments), not to a friend.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, AppDriver.wechatRequest(new SendMessageToWX.Req()).scene);
        assertNull(toast());
    }

    @Test
    public void carbonThemeIsPreviewedAndSwitched() {
        openMine();
        entry(R.id.rv_other, "碳足迹");
        CarbonFootprintActivity carbon = open(CarbonFootprintActivity.class);
        tap(carbon.findViewById(R.id.btn_switch_theme));
        Intent themeIntent = started(ThemeActivity.class);
        ThemeActivity themes = (ThemeActivity) AppDriver.start(themeIntent);
        AppDriver.pass(500);
        assertEquals("清新绿", text(row(themes, R.id.rv_theme, 0), R.id.tv_name));
        // Row 1 is a theme not in use; tapping it opens its preview.
        tap(row(themes, R.id.rv_theme, 1));
        Intent previewIntent = started(ThemePreviewActivity.class);
        ThemePreviewActivity preview = (ThemePreviewActivity) AppDriver.start(previewIntent);
        AppDriver.pass(500);
        AppDriver.expect("orders", "1", () -> text(preview.getWindow().getDecorView(), R.id.tv_order_count));

        // cancelled: the theme stays
        tap(preview.findViewById(R.id.btn_use));
        // Cancelling leaves carbonThemeId at 93001 on the growth profile.
        tapDialog(com.library.android.R.id.lib_common_cancel);
        assertEquals("93001", State.str(record("growthProfiles", "recyclerId", "10001"), "carbonThemeId"));

        tap(preview.findViewById(R.id.btn_use));
        tapDialog(com.library.android.R.id.lib_common_submit);
        AppDriver.until("switched", () -> "93002".equals(State.str(record("growthProfiles", "recyclerId", "10001"), "carbonThemeId")));
        AppDriver.until("preview closes", preview::isFinishing);
        // The preview's result is handed back so the theme list reloads.
        shadowOf(themes).receiveResult(previewIntent, shadowOf(preview).getResultCode(), null);
        // After the reload, item 1 has status 1, the theme in use.
        AppDriver.until("themes reloaded", () -> ((com.altador.common_resources.dto.CarbonThemeDto) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) themes.findViewById(R.id.rv_theme)).getAdapter()).getItem(1)).getStatus() == 1);
        // The theme screen passes an OK result on to the footprint screen.
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        // the preview of the theme in use offers no 使用
        tap(row(themes, R.id.rv_theme, 1));
        Activity inUse = AppDriver.start(started(ThemePreviewActivity.class));
        assertEquals(View.GONE, inUse.findViewById(R.id.btn_use).getVisibility());
    }

    @Test
    public void carbonPointsRecordAndRule() {
        openMine();
        tap(mine.findViewById(R.id.tv_carbon_integral));
        CarbonScoreRecordActivity points = open(CarbonScoreRecordActivity.class);
        // 120 points, matching the single +120 settlement record below.
        AppDriver.expect("points", "120", () -> text(points.getWindow().getDecorView(), R.id.tv_integral));
        View r = row(points, R.id.rv_integral_records, 0);
        assertEquals("订单线上结算", text(r, R.id.tv_title));
        assertEquals("+120", text(r, R.id.tv_amount));
        tap(points.findViewById(R.id.tv_rule));
        // The dialog must show the rule text held in the stub's data.
        AppDriver.until("rule", () -> rule().contains(State.str(server.state().data, "carbonIntegralRule")));

        // no rule held: the rule tap only says so
        server.state().data.addProperty("carbonIntegralRule", "");
        dialog(com.altador.common_resources.R.id.web_content).dismiss();
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CarbonScoreRecordActivity.class));
        AppDriver.expect("points", "120", () -> text(again.getWindow().getDecorView(), R.id.tv_integral));
        tap(again.findViewById(R.id.tv_rule));
        assertEquals("暂未获取到碳积分规则！", toast());
    }

    /** On a phone-sized screen: on Robolectric's default 470dp the records below the whole level cards get no height. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void growthValueRecordAndLevelCards() {
        openMine();
        tap(mine.findViewById(R.id.rl_growth_record));
        GrowthValueRecordActivity record = open(GrowthValueRecordActivity.class);
        // Records are listed newest first: the -10 deduction, then the +300 reward.
        assertEquals("差评扣减", text(row(record, R.id.rv_record, 0), R.id.tv_title));
        assertEquals("-10", text(row(record, R.id.rv_record, 0), R.id.tv_amount));
        assertEquals("+300", text(row(record, R.id.rv_record, 1), R.id.tv_amount));
        ViewPager cards = record.findViewById(R.id.view_page);
        AppDriver.expect("cards", 3, () -> cards.getAdapter().getCount());
        // The pager opens on card 1, the card whose coupon can be claimed.
        assertEquals(1, cards.getCurrentItem());
        AppDriver.until("claimable", () -> shown(record.getWindow().getDecorView(), R.id.tv_receive));
        cards.setCurrentItem(2);
        // Card 2 is a level not reached: it shows its unlock level and nothing to claim.
        AppDriver.until("locked", () -> "3级解锁".equals(text(record.getWindow().getDecorView(), R.id.tv_no_unlocked)));
        assertFalse(shown(record.getWindow().getDecorView(), R.id.tv_receive));
    }

    /**
     * 26 growth-value records: a pull-up loads the last 6 and ends the list, a pull-down reloads page 1. Each level card
     * shows whole; native graphics, as its text heights are measured.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void growthValueRecordsPageToTheEndAndRefresh() throws Exception {
        // 23 copies of the registration record, at minutes 00 to 22, bring the list to 26: 20 on
        // page one and 6 on the last page.
        for (int i = 0; i < 23; i++) {
            JsonObject r = record("growthRecords", "title", "注册奖励").deepCopy();
            r.addProperty("createTime", String.format("2024-01-01 10:%02d:00", i));
            server.state().list("growthRecords").add(r);
        }
        openMine();
        tap(mine.findViewById(R.id.rl_growth_record));
        GrowthValueRecordActivity record = open(GrowthValueRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.rv_record);
        View refresh = record.findViewById(R.id.refresh_layout);
        AppDriver.expect("first page", 20, () -> list.getAdapter().getItemCount());
        // a load-more that fails once: the next pull asks for the same page again
        String path = "recycler/growthRecordController/growthRecordList";
        // Keeps the real handler so it can be restored after one refusal.
        StubServer.Handler records = route("GET " + path);
        // The replacement puts the real handler back before refusing, so only the next request
        // fails and later ones reach the real handler.
        server.route("GET", path, req -> {
            server.route("GET", path, records);
            throw new Refusal("网络繁忙");
        });
        // Scrolls to row 19, the last of page one, so the upward drag reaches the footer.
        row(record, R.id.rv_record, 19);
        drag(refresh, -300);
        AppDriver.expect("refused", "网络繁忙", GrowthJobsTest::toast);
        // The footer must return to the idle state before the second pull, or that drag would not
        // start a new load.
        AppDriver.until("footer back", () -> ((RefreshLayout) refresh).getState() == RefreshState.None);
        drag(refresh, -300);
        AppDriver.expect("last page", 26, () -> list.getAdapter().getItemCount());
        // After a short last page the footer shows the no-more-data text.
        AppDriver.until("end shown", () -> AppDriver.texts(refresh).contains(record.getString(R.string.srl_footer_nothing)));

        // A copy with the current time sorts first, so the refreshed page one starts with it.
        JsonObject newest = record("growthRecords", "title", "差评扣减").deepCopy();
        newest.addProperty("title", "完成新手任务");
        newest.addProperty("createTime", State.now());
        server.state().list("growthRecords").add(newest);
        // Scrolls to the top, so the downward drag pulls to refresh.
        row(record, R.id.rv_record, 0);
        drag(refresh, 300);
        AppDriver.expect("page 1 again", "完成新手任务", () -> text(row(record, R.id.rv_record, 0), R.id.tv_title));
        // A refresh replaces the list with page one only: 20 rows, not 27.
        assertEquals(20, list.getAdapter().getItemCount());

        ViewPager cards = record.findViewById(R.id.view_page);
        // Each card's two texts are checked in pager coordinates: their top must be at least 0 and
        // their bottom within the pager's height.
        AppDriver.until("cards", () -> cards.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            for (int id : new int[] {R.id.tv_growth_value, R.id.tv_level_status}) {
                View t = cards.getChildAt(i).findViewById(id);
                android.graphics.Rect r = new android.graphics.Rect();
                t.getDrawingRect(r);
                cards.offsetDescendantRectToMyCoords(t, r);
                assertTrue(((TextView) t).getText() + " inside the pager", r.top >= 0 && r.bottom <= cards.getHeight());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private StubServer.Handler route(String key) throws ReflectiveOperationException {
        // Reads StubServer's private routes map by reflection; keys are the method and path joined
        // by a space. Map.get returns null for an unknown key.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((java.util.Map<String, StubServer.Handler>) routes.get(server)).get(key);
    }

    /** A finger drawn over the view by dy pixels (up when negative). */
    private static void drag(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture starts at the view's centre.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of dy further, then an up at the full offset at 176
        // ms. With dy = -300 each step moves 30 px up.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** On a phone-sized screen: on Robolectric's default 470dp the coupon list below the cards gets no height. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void levelCouponsAreClaimedAndOpenTheMall() {
        openMine();
        tap(mine.findViewById(R.id.rl_growth_record));
        GrowthValueRecordActivity record = open(GrowthValueRecordActivity.class);
        ViewPager cards = record.findViewById(R.id.view_page);
        View v = record.getWindow().getDecorView();

        // a level not reached yet has nothing to claim
        AppDriver.until("cards", () -> cards.getAdapter() != null);
        // Card 2's level is not reached, so tapping the coupon area shows only the empty text.
        cards.setCurrentItem(2);
        AppDriver.pass(500);
        tap(record.findViewById(R.id.rl_coupon));
        AppDriver.until("refused", () -> shown(v, R.id.tv_coupon_empty));
        assertEquals("达到黄金回收员后可领取", text(v, R.id.tv_coupon_empty));

        cards.setCurrentItem(1);
        // Card 1 lists one coupon, still waiting to be claimed.
        AppDriver.until("coupon", () -> ((RecyclerView) record.findViewById(R.id.rv_coupon)).getChildCount() == 1);
        View coupon = row(record, R.id.rv_coupon, 0);
        assertEquals("9折", text(coupon, R.id.tv_discount));
        assertEquals("装备9折券", text(coupon, R.id.tv_coupon_name));
        assertEquals("领取30天后过期", text(coupon, R.id.tv_term_of_validity));
        assertEquals("待领取", text(coupon, R.id.btn_use));
        tap(coupon.findViewById(R.id.tv_usage_rules));
        AppDriver.until("rule", () -> rule().contains("购买装备时抵扣，每单限用一张。"));
        dialog(com.altador.common_resources.R.id.web_content).dismiss();

        // Counted before the claim; one claim adds two coupons, which the reward dialog shows as
        // *2.
        int held = server.state().select("recyclerCoupons", c -> "10001".equals(State.str(c, "recyclerId"))).size();
        tap(coupon.findViewById(R.id.btn_use));
        AppDriver.until("claimed", () -> server.state().select("recyclerCoupons", c -> "10001".equals(State.str(c, "recyclerId"))).size() == held + 2);
        AppDriver.until("reward", () -> dialogTexts(com.altador.common_resources.R.id.tv_reward_name).contains("装备9折券*2"));
        RecyclerView couponList = record.findViewById(R.id.rv_coupon);
        // Closing the reward dialog reloads the list, and the coupon's button turns to 去使用.
        tapDialog(com.altador.common_resources.R.id.iv_close);
        AppDriver.until("now claimed", () -> couponList.getChildCount() == 1 && "去使用".equals(text(couponList.getChildAt(0), R.id.btn_use)));
        tap(couponList.getChildAt(0).findViewById(R.id.btn_use));
        // The button opens the equipment mall and finishes the record screen.
        started(EquipmentsMallActivity.class);
        assertTrue(record.isFinishing());
    }

    @Test
    public void shippingAddressIsAddedAndEdited() {
        openMine();
        entry(R.id.rv_other, "装备商城");
        EquipmentsMallActivity mall = open(EquipmentsMallActivity.class);
        tap(mall.findViewById(R.id.ll_address));
        MyAddressActivity list = open(MyAddressActivity.class);
        assertEquals("张师傅", text(row(list, R.id.rv_address, 0), R.id.tv_name));
        tap(list.findViewById(R.id.btn_add_address));
        Intent addIntent = started(EditAddressActivity.class);
        EditAddressActivity add = (EditAddressActivity) AppDriver.start(addIntent);
        tap(add.findViewById(R.id.btn_confirm));
        // An empty form is refused with the name check first.
        assertEquals("姓名不能为空！", toast());

        ((EditText) add.findViewById(R.id.et_name)).setText("李师傅");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000");
        ((EditText) add.findViewById(R.id.et_detailed_address)).setText("学院路8号");
        // The phone 1390000 is too short; it passes the form but is refused after confirming.
        tap(add.findViewById(R.id.ll_area));
        // the area picker's 确认 takes the first province, city and area of province.json
        List<View> views = new java.util.ArrayList<>();
        // All views of the picker dialog are collected, and the first TextView whose text is
        // exactly 确认 is tapped.
        collect(dialog().getWindow().getDecorView(), views);
        for (View x : views) {
            if (x instanceof TextView && "确认".equals(((TextView) x).getText().toString())) {
                tap(x);
                break;
            }
        }
        String area = text(add.getWindow().getDecorView(), R.id.tv_area);
        assertFalse(area.isEmpty());
        tap(add.findViewById(R.id.iv_default));
        tap(add.findViewById(R.id.btn_confirm));
        tapDialog(com.library.android.R.id.lib_common_submit);
        AppDriver.until("refused", () -> "请输入正确的手机号".equals(toast()));
        // The refused phone adds nothing: recycler 10001 still has two addresses.
        assertEquals(2, server.state().select("addresses", a -> "10001".equals(State.str(a, "recyclerId"))).size());

        // The id the next address will get, read before the add so the new record can be found.
        String next = server.state().nextId("addresses");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000002");
        tap(add.findViewById(R.id.btn_confirm));
        tapDialog(com.library.android.R.id.lib_common_submit);
        AppDriver.until("added", () -> server.state().select("addresses", a -> "10001".equals(State.str(a, "recyclerId"))).size() == 3);
        JsonObject added = record("addresses", "id", next);
        assertEquals(area, State.str(added, "area"));
        assertEquals(1, State.integer(added, "isDefault", 0));
        // A new default address clears isDefault on the old default, 61002.
        assertEquals(0, State.integer(record("addresses", "id", "61002"), "isDefault", 1));
        AppDriver.until("closed", add::isFinishing);
        // The edit screen's result is handed back so the address list reloads.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        AppDriver.until("listed", () -> ((RecyclerView) list.findViewById(R.id.rv_address)).getAdapter().getItemCount() == 3);
        // The new default address is listed first, pushing the old one to row 1.
        assertEquals("李师傅", text(row(list, R.id.rv_address, 0), R.id.tv_name));

        // edit the old one
        tap(row(list, R.id.rv_address, 1).findViewById(R.id.iv_edit));
        EditAddressActivity edit = (EditAddressActivity) AppDriver.start(started(EditAddressActivity.class));
        assertEquals("张师傅", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_detailed_address)).setText("文三路200号");
        tap(edit.findViewById(R.id.btn_confirm));
        tapDialog(com.library.android.R.id.lib_common_submit);
        AppDriver.until("edited", () -> "文三路200号".equals(State.str(record("addresses", "id", "61002"), "address")));
        AppDriver.expect("toast", "修改成功！", GrowthJobsTest::toast);
    }

    private static void collect(View v, List<View> out) {
        // Pre-order walk: each view goes into out before its children, so the top-level views come
        // first.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
