/*
 * Robolectric tests that drive the Mine tab of the recycler app against a StubServer, checking
 * both what the screens show and what the app writes to the server's state. Each test gets its own
 * server and app process, usually opens the main screen and switches to the fourth tab, then taps
 * views and reads texts, toasts, dialogs and the intents the taps start. The fields server, main
 * and mine are shared by the helpers, so openMine must run before page and text(int), which read
 * mine. Every tap goes through tap, whose real-time sleep gets past the app's double-tap guard.
 * WeChat is simulated with AppDriver.wechatInstalled, AppDriver.wechatRequest and wechatAnswers,
 * which sends a response intent built by the WeChat SDK.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.stubserver.StubServer;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.stubserver.State;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** mine1: the Mine tab and its pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Replaced in each setUp; me() and several tests read and edit its state directly to set up a
     * case or to check what the app sent.
     */
    private StubServer server;
    private MainActivity main;
    /**
     * Root view of the MineFragment, set by openMine and null until then, so text(int) and page
     * fail if called before openMine.
     */
    private View mine;

    @Before
    public void setUp() throws Exception {
        // The stub is started and installed before AppDriver.newProcess makes the fresh app
        // process, and the account edit below follows both because me() reads server.state().
        server = StubServer.start().install();
        AppDriver.newProcess();
        // the service fee is paid for a while yet (the data file's dates age)
        me().addProperty("serviceFeeEnd", java.time.LocalDate.now().plusDays(60).toString());
    }

    @After
    public void tearDown() {
        // Stopped after every test so that the next setUp starts its own server with fresh state.
        server.stop();
    }

    /**
     * Account 10001 is the one the main screen logs in as unless a test names another, as the
     * 10002 test does; tests add properties to it before opening screens and read its fields after
     * actions.
     */
    private JsonObject me() {
        return server.state().account("10001");
    }

    /** The main screen, then the tab 我的 until the profile has loaded. */
    private View openMine() {
        main = AppDriver.mainScreen(server);
        // The first child of tl_main holds one view per tab, and index 3 is the fourth tab, the
        // one that shows MineFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // If several MineFragment instances are attached, the last one listed supplies mine.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        // An empty tv_name means the profile request has not been answered yet; once it has text,
        // the extra 300 ms passes so that the grids and other header fields can fill in too.
        AppDriver.until("profile", () -> name.getText().length() > 0);
        AppDriver.pass(300);
        return mine;
    }

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        try {
            // 510 ms is just over the 0.5 s the guard reads, and it is taken before the click so
            // that two taps in a row are never closer than that.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting a tap through too early.
            throw new AssertionError(e);
        }
        v.performClick();
        AppDriver.pass(300);
    }

    /** The names of a function grid, in order. */
    private static List<String> entries(RecyclerView grid) {
        // Only the item views the grid has laid out are read, so entries lists what is on screen,
        // in screen order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_function)).getText().toString());
        }
        return out;
    }

    /** Taps a view and returns the screen it starts, once started. */
    private static Intent startedBy(View v) {
        // Empties the queue of started intents, so the intent returned below is the one this tap
        // starts and not a leftover from an earlier step.
        while (AppDriver.nextStarted() != null) {
            // drop earlier starts
        }
        tap(v);
        // A one-element array lets the lambda passed to until keep the intent it polled.
        Intent[] started = new Intent[1];
        AppDriver.until("a screen started", () -> (started[0] = AppDriver.nextStarted()) != null);
        return started[0];
    }

    /** Taps a function-grid entry and returns the screen it starts. */
    private static Intent entry(RecyclerView grid, String name) {
        // The click goes to rl_item inside the matching item, because that is the view the grid's
        // click handling listens on.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_function)).getText().toString())) {
                return startedBy(item.findViewById(R.id.rl_item));
            }
        }
        // The failure message lists the names the grid does show, which helps when a grid changes.
        throw new AssertionError("no entry " + name + " in " + entries(grid));
    }

    private static String open(RecyclerView grid, String name) {
        Intent started = entry(grid, name);
        // Gives the fully qualified class name of the started screen, which the tests compare with
        // the expected activity.
        return started == null ? null : started.getComponent().getClassName();
    }

    /** Opens a screen of the Mine tab's grids (business first, then other). */
    private Activity page(String name) {
        // The business grid is searched first; any other name goes to rv_other, where entry fails
        // with the list of names if it is missing there too.
        RecyclerView business = mine.findViewById(R.id.rv_business);
        boolean inBusiness = entries(business).contains(name);
        // The intent the entry starts is then launched with AppDriver.start, so the caller gets
        // the running Activity and not only its intent.
        return AppDriver.start(entry(inBusiness ? business : (RecyclerView) mine.findViewById(R.id.rv_other), name));
    }

    /** Confirms the open CommonDialog. */
    private static void confirm() {
        // Waits for a dialog that is both showing and has the lib_common_submit button, so some
        // other dialog that happens to be latest does not count as the confirmation.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit));
    }

    private static String toast() {
        // Returns the latest toast of the whole test, so checks go through AppDriver.expect right
        // after the action that should show it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** WeChat answers the app: the intent the WeChat app sends to the app's wxapi screen, built by the SDK. */
    private static void wechatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, such as errCode, code and state for a
        // SendAuth.Resp, into the bundle the SDK sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package and its wxapi entry screen, which is where the SDK
        // delivers answers.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send must succeed; its intent is then taken from the started queue and launched, and the
        // pause lets the entry screen process the answer.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
    }

    /** The item views of a list. */
    private static View row(RecyclerView list, int i) {
        // Index i counts laid-out child views, which equals the adapter position only while the
        // list has not scrolled.
        return list.getChildAt(i);
    }

    private String text(int id) {
        // Reads a TextView inside mine, so it needs openMine to have run.
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEachEntry() {
        openMine();
        // These values come from account 10001 in the stub's data as the profile request returns
        // it; each expect waits for the text to match.
        AppDriver.expect("tv_name", "张师傅", () -> text(R.id.tv_name));
        AppDriver.expect("tv_phone", "13800000000", () -> text(R.id.tv_phone));
        AppDriver.expect("tv_balance", "¥356.80", () -> text(R.id.tv_balance));
        AppDriver.expect("tv_grade", "Lv.2", () -> text(R.id.tv_grade));
        AppDriver.expect("tv_growth_value", "成长值320/500", () -> text(R.id.tv_growth_value));
        AppDriver.expect("tv_carbon_integral", "120碳积分", () -> text(R.id.tv_carbon_integral));
        AppDriver.expect("tv_status", "服务中", () -> text(R.id.tv_status));
        AppDriver.expect("tv_update_status", "暂停接单", () -> text(R.id.tv_update_status));
        AppDriver.expect("tv_today_task", "2/3", () -> text(R.id.tv_today_task));
        AppDriver.expect("tv_reward", "还有5.00元等待领取", () -> text(R.id.tv_reward));

        RecyclerView business = mine.findViewById(R.id.rv_business);
        RecyclerView other = mine.findViewById(R.id.rv_other);
        // Order matters: entries reads the grid in screen order, and any entry missing or added
        // fails the comparison.
        AppDriver.expect("business", java.util.Arrays.asList("推广中心", "学习中心", "账户统计", "回收统计", "闲置商品", "专属客服", "服务费", "成长中心"),
                () -> entries(business));
        AppDriver.expect("other", java.util.Arrays.asList("设置", "负责区域", "签约协议", "装备商城", "碳足迹"), () -> entries(other));
        String ui = "com.altador.module_mine.ui.";
        // Each open taps one entry and checks only which activity the tap starts; the started
        // screens are not launched.
        assertEquals(ui + "extension_centre.ExtensionCentreActivity", open(business, "推广中心"));
        assertEquals(ui + "AcademyActivity", open(business, "学习中心"));
        assertEquals(ui + "statistics.AccountStatisticsActivity", open(business, "账户统计"));
        assertEquals(ui + "statistics.RecycleStatisticsActivity", open(business, "回收统计"));
        assertEquals(ui + "idle_goods.InstructionsActivity", open(business, "闲置商品"));
        assertEquals(ui + "EnterpriseWechatActivity", open(business, "专属客服"));
        assertEquals(ui + "ServiceFeeActivity", open(business, "服务费"));
        assertEquals(ui + "growth.GrowthCenterActivity", open(business, "成长中心"));
        assertEquals(ui + "setting.SettingActivity", open(other, "设置"));
        assertEquals(ui + "ResponsibleAreaActivity", open(other, "负责区域"));
        assertEquals(ui + "SignContractResultActivity", open(other, "签约协议"));
        assertEquals(ui + "equipment.EquipmentsMallActivity", open(other, "装备商城"));
        assertEquals(ui + "growth.CarbonFootprintActivity", open(other, "碳足迹"));

        // header and screens are paired by index, both eight long, so header view i must start
        // screens[i]; adding a view means adding its screen at the same index.
        int[] header = {R.id.iv_photo, R.id.ll_medal, R.id.tv_carbon_integral, R.id.rl_growth_record, R.id.ll_task_info,
                R.id.ll_wallet, R.id.iv_recycler_cultivate, R.id.rl_user_info};
        String[] screens = {"growth.MyHeadPortraitActivity", "growth.MyMedalActivity", "growth.CarbonScoreRecordActivity",
                "growth.GrowthValueRecordActivity", "growth.GrowthCenterActivity", "wallet.MyWalletActivity",
                "recycler_cultivate.RecyclerCultivateActivity", "PersonalDataActivity"};
        for (int i = 0; i < header.length; i++) {
            assertEquals(ui + screens[i], startedBy(mine.findViewById(header[i])).getComponent().getClassName());
        }
    }

    /** Another recycler's profile (10002, who has gained no medals, as any just certified one). */
    @Test
    public void mineTabShowsTheProfileOfARecyclerWithoutMedals() {
        // Logs in as account 10002 and clicks the fourth tab directly instead of calling openMine,
        // so mine stays null and the views are read through main.
        main = AppDriver.mainScreen(server, "10002");
        ((ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0)).getChildAt(3).performClick();
        // Waiting for the name 李师傅 also shows that the profile loaded is 10002's and not 10001's.
        AppDriver.until("profile", () -> "李师傅".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void pauseAndResumeTakingOrders() {
        openMine();
        // Tapping the status opens a confirmation; after confirm the server's workStatus goes from
        // 1 to 2 and the tab shows a paused text that begins with 已于 and ends with 暂停接单.
        tap(mine.findViewById(R.id.tv_update_status));
        confirm();
        AppDriver.until("paused", () -> text(R.id.tv_status).endsWith("暂停接单"));
        assertEquals("2", State.str(me(), "workStatus"));
        assertTrue(text(R.id.tv_status).startsWith("已于"));
        AppDriver.expect("update status", "开始接单", () -> text(R.id.tv_update_status));

        // The same button, now labelled 开始接单, sets workStatus back to 1 and the status back to
        // 服务中.
        tap(mine.findViewById(R.id.tv_update_status));
        confirm();
        AppDriver.until("in service", () -> "服务中".equals(text(R.id.tv_status)));
        assertEquals("1", State.str(me(), "workStatus"));
    }

    @Test
    public void onLeaveTheStatusCantBeChangedAndWithoutMissionsTheGrowthPartsHide() {
        // Both are set before openMine so that the first profile and config the Mine tab loads
        // already carry the leave status and the closed missions.
        me().addProperty("workStatus", "3");
        server.state().data.addProperty("missionOpen", false);
        openMine();
        AppDriver.expect("status", "请假中", () -> text(R.id.tv_status));
        // On leave the tap shows a toast instead of a dialog, so there is no confirm here and
        // workStatus stays 3.
        tap(mine.findViewById(R.id.tv_update_status));
        AppDriver.expect("toast", "当前为休假状态无法修改，请联系管理员！", MineJobsTest::toast);
        assertEquals("3", State.str(me(), "workStatus"));
        AppDriver.expect("task info", View.GONE, () -> mine.findViewById(R.id.ll_task_info).getVisibility());
        // Without missions the other grid loses 装备商城 and 碳足迹, keeping three entries.
        AppDriver.expect("other", java.util.Arrays.asList("设置", "负责区域", "签约协议"), () -> entries(mine.findViewById(R.id.rv_other)));
        // The non-empty check keeps a grid that has not loaded yet from passing the missing-成长中心
        // test trivially.
        AppDriver.until("business without growth", () -> !entries(mine.findViewById(R.id.rv_business)).contains("成长中心")
                && !entries(mine.findViewById(R.id.rv_business)).isEmpty());
    }

    @Test
    public void bindWechatFromMineThenOpenRecommend() {
        // An unbound account makes the recommend entry ask for WeChat binding first, through a
        // confirmation dialog.
        me().addProperty("wxBindStatus", 0);
        openMine();
        View recommend = mine.findViewById(R.id.iv_recommend_recycler);
        tap(recommend);
        confirm();
        // With WeChat not installed the confirm ends in this toast and no auth request.
        AppDriver.expect("toast", "您尚未安装微信！", MineJobsTest::toast);

        AppDriver.wechatInstalled();
        tap(recommend);
        confirm();
        // wechatRequest returns the last SendAuth.Req the app sent to WeChat, and its scope must
        // ask for user info.
        assertEquals("snsapi_userinfo", AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelmsg.SendAuth.Req()).scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code; the code is what the app then hands to the server
        // to bind the account.
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        resp.state = "wechat_sdk_demo_test";
        wechatAnswers(resp);
        // Binding is checked in three places: the server's bind flag, the open id the server
        // keeps, and the bind status the app caches through HawkUtils.
        AppDriver.until("bound", () -> State.integer(me(), "wxBindStatus", 0) == 1);
        AppDriver.until("open id kept", () -> State.str(me(), "wxOpenId") != null);
        AppDriver.until("cached", () -> HawkUtils.getWxBindStatus() == 1);
        // Once bound, the same tap opens the recommend web page directly, with no dialog.
        assertEquals("com.altador.module_mine.ui.recommend_recycler.RecommendRecyclerWebActivity",
                startedBy(recommend).getComponent().getClassName());
    }

    @Test
    public void learningCentreListsArticlesAndOpensOne() {
        openMine();
        Activity academy = page("学习中心");
        RecyclerView list = academy.findViewById(R.id.rv_academy);
        // The stub serves two articles for this account, and the first row is the scale guide.
        AppDriver.until("articles", () -> list.getChildCount() == 2);
        assertEquals("电子秤使用指南", text(row(list, 0), R.id.tv_title));
        assertEquals("2024年05月18日 09:00", text(row(list, 0), R.id.tv_date));
        assertEquals("废品分类入门", text(row(list, 1), R.id.tv_title));

        // Tapping row 0 starts the detail screen with that article's id as the article_id extra;
        // the detail screen is then launched and its WebView content checked.
        Intent detail = startedBy(row(list, 0));
        assertEquals("70002", detail.getStringExtra("article_id"));
        Activity article = AppDriver.start(detail);
        WebView web = article.findViewById(R.id.web_view);
        // The article is shown through loadDataWithBaseURL, so the check reads the data of the
        // last such load and not a URL.
        AppDriver.until("article", () -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("称重前请先去皮归零"));
    }

    @Test
    public void responsibleAreasAreListed() {
        openMine();
        Activity areas = page("负责区域");
        RecyclerView list = areas.findViewById(R.id.rv_responsible_area);
        // The stub's account has two areas, each shown as district and community joined by a
        // space.
        AppDriver.until("areas", () -> list.getChildCount() == 2);
        assertEquals("朝阳区 阳光小区", text(row(list, 0), R.id.tv_area));
        assertEquals("朝阳区 幸福里社区", text(row(list, 1), R.id.tv_area));
    }

    @Test
    public void enterpriseWechatQrIsSavedOnLongPress() {
        openMine();
        Activity qr = page("专属客服");
        // Storage permissions are granted before the long press so that saving the QR image does
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.iv_qr_code).performLongClick();
        AppDriver.until("saved", () -> "图片已保存到相册".equals(toast()));
        // The screen also sets RESULT_OK once the image is saved.
        AppDriver.expect("result", Activity.RESULT_OK, () -> shadowOf(qr).getResultCode());
    }

    @Test
    public void payTheServiceFeeForATerm() {
        // Overrides the 60 days set in setUp so that the fee screen shows five days left and the
        // expiry reminder.
        me().addProperty("serviceFeeEnd", java.time.LocalDate.now().plusDays(5).toString());
        openMine();
        Activity fee = page("服务费");
        AppDriver.until("fee", () -> "¥30.00".equals(text(fee, R.id.tv_amount)));
        AppDriver.expect("days left", "距离服务费到期还有：5天", () -> text(fee, R.id.tv_remaining_days));
        // five days left: the reminder shows
        AppDriver.until("reminder", () -> ShadowDialog.getLatestDialog() instanceof com.altador.common_resources.dialog.TimeoutReminderDialog);
        // The reminder is dismissed so that the following taps reach the fee screen itself.
        ShadowDialog.getLatestDialog().dismiss();

        // Row 2 is the third term, three months: at ¥30.00 a month that is ¥90.00, shown as ¥85.00
        // with ¥5.00 off.
        tap(row(fee.findViewById(R.id.rv_term), 2));
        AppDriver.until("three months", () -> "¥85.00".equals(text(fee, R.id.tv_amount)));
        AppDriver.expect("discount", "已优惠¥5.00", () -> text(fee, R.id.tv_discount));
        // The count of payment records before paying lets the test check that a failed attempt
        // adds none and a successful one adds exactly one.
        int orders = server.state().list("payments").size();
        tap(fee.findViewById(R.id.btn_pay));
        AppDriver.expect("toast", "您尚未安装微信！", MineJobsTest::toast);
        // Without WeChat the app stops at the toast and creates no order on the server.
        assertEquals(orders, server.state().list("payments").size());

        AppDriver.wechatInstalled();
        tap(fee.findViewById(R.id.btn_pay));
        AppDriver.until("order", () -> server.state().list("payments").size() == orders + 1);
        // The app stores pay type 2 through HawkUtils when it starts this payment.
        AppDriver.until("pay type kept", () -> HawkUtils.getPayType() == 2);
        // The new order sits at index orders, right after the records counted before the tap.
        JsonObject order = server.state().list("payments").get(orders).getAsJsonObject();
        assertEquals("serviceFee", State.str(order, "purpose"));
        assertEquals("85.00", State.str(order, "amount"));
        assertEquals("unpaid", State.str(order, "status"));
        // The PayReq the app sent to WeChat carries the prepayId that the server stored on the
        // order.
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);
    }

    @Test
    public void serviceFeeRecordsOfAChosenYear() {
        // A paid service-fee record whose payTime is now, so it belongs to the current year, while
        // its service period is in 2027.
        JsonObject paid = new JsonObject();
        paid.addProperty("recyclerId", "10001");
        paid.addProperty("purpose", "serviceFee");
        paid.addProperty("status", "paid");
        paid.addProperty("amount", "60.00");
        paid.addProperty("tradeNo", "4200009999");
        paid.addProperty("payTime", State.now());
        paid.addProperty("serviceStart", "2027-01-01");
        paid.addProperty("serviceEnd", "2027-02-28");
        server.state().list("payments").add(paid);
        openMine();
        Activity fee = page("服务费");
        // the year shown first (2023) has no records
        AppDriver.until("no records", () -> fee.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        AppDriver.expect("year", "2023年", () -> text(fee, R.id.tv_year));

        // The year picker's confirm is tapped without changing the selection, and the test expects
        // that default to be the current year, the year of the record added above.
        tap(fee.findViewById(R.id.ll_select_year));
        AppDriver.until("year picker", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The current year is the first four characters of State.now, the same source as the
        // record's payTime.
        String year = State.now().substring(0, 4);
        RecyclerView records = fee.findViewById(R.id.rv_payment_details);
        AppDriver.until("records", () -> records.getVisibility() == View.VISIBLE && records.getChildCount() > 0);
        AppDriver.expect("year", year + "年", () -> text(fee, R.id.tv_year));
        assertEquals("¥60.00", text(row(records, 0), R.id.tv_amount));
        assertEquals("4200009999", text(row(records, 0), R.id.tv_trade_no));
        // The service cycle joins the record's serviceStart and serviceEnd, each in the 年月日 form.
        assertEquals("2027年01月01日-2027年02月28日", text(row(records, 0), R.id.tv_service_cycle));
    }

    @Test
    public void personalDataAndTheNickname() {
        openMine();
        // The personal data screen is opened from the profile header row, the same view the first
        // test checks.
        Activity personal = AppDriver.start(startedBy(mine.findViewById(R.id.rl_user_info)));
        AppDriver.until("nickname", () -> "张师傅".equals(text(personal, R.id.tv_nickname)));
        Intent edit = startedBy(personal.findViewById(R.id.ll_update_name));
        Activity editor = AppDriver.start(edit);
        EditText name = editor.findViewById(R.id.et_nickname);
        AppDriver.expect("nickname", "张师傅", () -> name.getText().toString());
        // A nickname of only spaces is refused with a toast, and the editor stays open.
        name.setText("  ");
        tap(editor.findViewById(R.id.btn_save));
        AppDriver.expect("toast", "昵称不能为空！", MineJobsTest::toast);
        assertFalse(editor.isFinishing());

        name.setText("张三师傅");
        tap(editor.findViewById(R.id.btn_save));
        AppDriver.until("saved", editor::isFinishing);
        // The new name reaches the server's account before the editor finishes with RESULT_OK.
        assertEquals("张三师傅", State.str(me(), "name"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result is handed to the personal screen with receiveResult, which is what
        // makes it show the new nickname.
        shadowOf(personal).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppDriver.until("new nickname", () -> "张三师傅".equals(text(personal, R.id.tv_nickname)));
    }

    @Test
    public void addTheBluetoothScaleReadTheHintThenRemoveIt() {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is turned off before the app starts, so the first search has to ask for it.
        shadowOf(adapter).setEnabled(false);
        // The returned activity is not used; the device screen is reached through its ARouter path
        // below.
        AppDriver.mainScreen(server);
        // granted once the main screen is up, so that its home page doesn't start the location SDK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        // Navigation by route starts AddDeviceActivity, and AppDriver.follow gives back that
        // running screen.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/module_mine/add_device").navigation();
        com.altador.module_mine.ui.AddDeviceActivity add = AppDriver.follow(com.altador.module_mine.ui.AddDeviceActivity.class);
        // No scale has been saved yet, so the current-device row is hidden.
        AppDriver.expect("current device", View.GONE, () -> add.findViewById(R.id.ll_current_device).getVisibility());

        // Bluetooth is off and the user doesn't turn it on
        Intent enable = startedBy(add.findViewById(R.id.btn_search));
        // With Bluetooth off, the search button starts the system enable request instead of a
        // search.
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Answering that request with RESULT_CANCELED is the user refusing, which gives the toast
        // below.
        shadowOf(add).receiveResult(enable, Activity.RESULT_CANCELED, null);
        AppDriver.expect("toast", "请先打开蓝牙！", MineJobsTest::toast);

        shadowOf(adapter).setEnabled(true);
        tap(add.findViewById(R.id.btn_search));
        // With the adapter on, the same button starts discovery, which the test waits on before it
        // reports a device.
        AppDriver.until("searching", adapter::isDiscovering);
        android.bluetooth.BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("XS电子秤");
        // A named device is reported through the ACTION_FOUND broadcast, as the system does during
        // discovery, and it becomes the list's only row.
        add.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, scale));
        RecyclerView found = add.findViewById(R.id.rv_device);
        AppDriver.until("found", () -> found.getChildCount() == 1);
        assertEquals("XS电子秤", text(row(found, 0), R.id.tv_name));

        // Tapping the found scale connects to it: a toast, the MAC saved through HawkUtils, a
        // socket kept on the application, the current-device row filled, and the server's
        // showBluetooth flag set to 1.
        tap(row(found, 0));
        AppDriver.until("connected", () -> "连接成功！".equals(toast()));
        AppDriver.expect("saved scale", "00:11:22:33:44:55", HawkUtils::getBluetoothMAC);
        AppDriver.until("socket", () -> ((com.library.android.base.BaseApplication) add.getApplication()).getBluetoothSocket() != null);
        AppDriver.expect("current scale", "XS电子秤", () -> text(add, R.id.tv_current_name));
        AppDriver.until("marked", () -> State.integer(me(), "showBluetooth", 0) == 1);

        // The hint screen started by tv_hint is launched, and its texts must include the connect
        // guide.
        Activity hint = AppDriver.start(startedBy(add.findViewById(R.id.tv_hint)));
        AppDriver.until("hint", () -> AppDriver.texts(hint).contains("连接蓝牙电子秤"));

        // The current-device row opens the scale's own page, which shows the saved name and MAC
        // and can remove the scale.
        Intent scalePage = startedBy(add.findViewById(R.id.ll_current_device));
        Activity scales = AppDriver.start(scalePage);
        AppDriver.expect("scale name", "XS电子秤", () -> text(scales, R.id.tv_device_name));
        AppDriver.expect("scale mac", "00:11:22:33:44:55", () -> text(scales, R.id.tv_device_mac));
        tap(scales.findViewById(R.id.btn_remove));
        confirm();
        AppDriver.expect("toast", "移除设备成功！", MineJobsTest::toast);
        AppDriver.until("scale page closed", scales::isFinishing);
        // Removing the scale clears the saved MAC and closes the application's socket.
        AppDriver.expect("saved scale", "", HawkUtils::getBluetoothMAC);
        AppDriver.until("socket closed", () -> ((com.library.android.base.BaseApplication) add.getApplication()).getBluetoothSocket() == null);
        // The scale page's result is handed back to the device screen, which then hides the
        // current-device row again.
        shadowOf(add).receiveResult(scalePage, shadowOf(scales).getResultCode(), shadowOf(scales).getResultIntent());
        AppDriver.expect("current device", View.GONE, () -> add.findViewById(R.id.ll_current_device).getVisibility());
    }

    @Test
    public void signedContractShowsAndAnUnsignedOneIsRefused() {
        openMine();
        Activity contract = page("签约协议");
        WebView web = contract.findViewById(R.id.web_view);
        // A signed account's contract page loads the URL stored on the account as signContractUrl.
        AppDriver.expect("contract", State.str(me(), "signContractUrl"), () -> shadowOf(web).getLastLoadedUrl());

        // Changes element 0 of the account's authFlow to 1 while the Mine tab stays open, so only
        // the second page's request sees it.
        me().getAsJsonArray("authFlow").set(0, new com.google.gson.JsonPrimitive(1));
        Activity unsigned = page("签约协议");
        AppDriver.until("refusal", () -> AppDriver.texts(unsigned).contains("您尚未签署合同"));
        // The refused page shows 您尚未签署合同 and never loads a URL into its WebView.
        assertNull(shadowOf((WebView) unsigned.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void rechargeAgreementOpensFromTheWallet() {
        openMine();
        // Wallet, recharge and agreement are reached in a chain: each tap's started screen is
        // launched before the next tap is made on it.
        Activity wallet = AppDriver.start(startedBy(mine.findViewById(R.id.ll_wallet)));
        Activity recharge = AppDriver.start(startedBy(wallet.findViewById(R.id.tv_recharge)));
        Activity agreement = AppDriver.start(startedBy(recharge.findViewById(R.id.tv_recharge_agreement)));
        WebView web = agreement.findViewById(R.id.web_view);
        // The agreement text is loaded as data with loadDataWithBaseURL, so the check reads that
        // data for the no-refund clause.
        AppDriver.until("agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("充值成功后不支持退款"));
    }

    /**
     * Used for list rows and dialog-free item views, next to the Activity and mine overloads of
     * text.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
