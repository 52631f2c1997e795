/*
 * Drives the idle-goods screens end to end under Robolectric against a stub server, one test per
 * user job: applying, paying the deposit, reapplying, browsing audit tabs, viewing details,
 * shelving and pinning, publishing and editing. setUp gives every test a new server and app
 * process. The helpers me(), apply() and goods() seed and read the stub's JSON state. Every test
 * reaches the mall only through the Mine tab's grid entry, by way of idleEntryIntent. Tests then
 * act through real views with tap, confirm, pick and albumGives, and assert on both the screens
 * and the server state the app changed.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.MineFragment;
import com.altador.module_mine.ui.idle_goods.ApplyResultActivity;
import com.altador.module_mine.ui.idle_goods.EarnestMoneyActivity;
import com.altador.module_mine.ui.idle_goods.GoodsDetailsActivity;
import com.altador.module_mine.ui.idle_goods.IdleGoodsActivity;
import com.altador.module_mine.ui.idle_goods.InstructionsActivity;
import com.altador.module_mine.ui.idle_goods.ReleaseIdleActivity;
import com.altador.module_mine.ui.idle_goods.UploadGoodsImageActivity;
import com.altador.stubserver.IdleRoutes;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** mine2 §1: the idle-goods mall, from the Mine tab's grid entry 闲置商品. */
@RunWith(RobolectricTestRunner.class)
public class IdleGoodsJobsTest {

    /**
     * The stub backend for the running test; setUp replaces it and tearDown stops it, so seeded
     * records do not carry over between tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is installed before the app process is started. serviceFeeEnd is set 60 days
        // after today, so it lies in the future whenever the suite runs.
        server = StubServer.start().install();
        AppDriver.newProcess();
        me().addProperty("serviceFeeEnd", java.time.LocalDate.now().plusDays(60).toString());
    }

    @After
    public void tearDown() {
        // Runs after every test, so the next setUp starts its own server.
        server.stop();
    }

    /**
     * Account 10001's record in the stub state; every seed and account check in these tests goes
     * through it.
     */
    private JsonObject me() {
        return server.state().account("10001");
    }

    /**
     * Replaces the whole idleApply object, so a second call resets all three flags at once. The
     * tests use status "1"/"2", auditStatus "1"/"2" and isPayMargin "0"/"1"; for example,
     * apply("1", "1", "0") leaves an application awaiting the deposit, and the entry then opens
     * ApplyResultActivity.
     */
    private void apply(String status, String audit, String paid) {
        JsonObject a = new JsonObject();
        a.addProperty("id", "10001");
        a.addProperty("status", status);
        a.addProperty("auditStatus", audit);
        a.addProperty("isPayMargin", paid);
        me().add("idleApply", a);
    }

    /**
     * Finds an idle-goods record by id; a null result after a delete means the server removed it.
     */
    private JsonObject goods(String id) {
        return server.state().find("idleGoods", "id", id);
    }

    /**
     * Returns the screen the entry asked for, so the seeded application decides which activity
     * type comes back.
     */
    private Activity idleEntry() {
        return AppDriver.start(idleEntryIntent());
    }

    /** Main screen, tab 我的, then the business grid entry 闲置商品: the screen it asks for. */
    private Intent idleEntryIntent() {
        MainActivity main = AppDriver.mainScreen(server);
        // The tab layout's first child holds the tab views; index 3 is the fourth tab, 我的.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // Keeps the view of the MineFragment among the main screen's fragments.
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        // A non-empty profile name shows the tab's first data has arrived.
        AppDriver.until("profile", () -> name.getText().length() > 0);
        // the entry opens a screen once the tab's apply info has come (it saves it); before, it only says the system is busy
        AppDriver.until("apply info", () -> com.orhanobut.hawk.Hawk.contains("idle_has_apply"));
        // Lets the UI settle after the apply flag is saved, before the grid is read.
        AppDriver.pass(300);
        RecyclerView grid = mine.findViewById(R.id.rv_business);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("闲置商品".equals(text(grid.getChildAt(i), R.id.tv_function))) {
                // Drains every start queued so far, so the intent returned below is the one this
                // tap caused.
                while (AppDriver.nextStarted() != null) {
                    // earlier starts
                }
                tap(grid.getChildAt(i).findViewById(R.id.rl_item));
                return AppDriver.nextStarted();
            }
        }
        // Reached only when no laid-out grid cell carries that label.
        throw new AssertionError("no 闲置商品");
    }

    /** A tap, after the app's double-tap guard (500 ms of real time) has run out. */
    private static void tap(View v) {
        // 520 ms clears the 500 ms guard with a 20 ms margin, so each tap costs over half a second
        // of wall time.
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of tapping inside the guard window.
            throw new AssertionError(e);
        }
        v.performClick();
        // Runs the work the click posted, so callers can check its effects at once.
        AppDriver.pass(300);
    }

    /** Confirms the CommonDialog once it shows (the one confirmed before is closed). */
    private static void confirm() {
        // Both conditions are read from the latest dialog, so a picker or any layout without
        // lib_common_submit keeps the wait going.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit));
    }

    /** Taps the text shown in the latest dialog (an action sheet's item). */
    private static void dialogItem(String label) {
        // The label must match a TextView's whole text exactly, including full-width punctuation.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /**
     * Depth-first in child order; returns the first TextView whose text equals the label, buttons
     * included, or null when none does.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // An earlier step's toast stays the answer until another toast appears.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        // The cast requires the id to name a TextView, or a subclass such as Button or EditText,
        // under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly without key events; on an EditText, setText still fires its text
     * watchers.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The list of one audit tab ("1" pending, "3" rejected, "2" passed). */
    private static RecyclerView tab(IdleGoodsActivity idle, String status) {
        // Matches the fragment by its idle_goods_status argument, not by its position; with no
        // match it throws, naming the status.
        for (Fragment f : idle.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && status.equals(f.getArguments().getString("idle_goods_status"))) {
                return f.getView().findViewById(R.id.rv_goods);
            }
        }
        throw new AssertionError(status);
    }

    /**
     * Reads only the rows laid out as children, not every adapter item.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.tv_name));
        }
        return out;
    }

    /**
     * Status "1", auditStatus "2" and a paid deposit send the entry straight to IdleGoodsActivity,
     * as the cast proves. It then waits until the pending tab shows rows.
     */
    private IdleGoodsActivity idleGoods() {
        apply("1", "2", "1");
        IdleGoodsActivity idle = (IdleGoodsActivity) idleEntry();
        AppDriver.until("pending", () -> tab(idle, "1").getChildCount() > 0);
        return idle;
    }

    /** Taps the tab of an audit state (its list loads when shown) and returns its list once loaded. */
    private static RecyclerView show(IdleGoodsActivity idle, String status) {
        // Title index: "1" → 0, "3" → 1, any other status → 2. The title's parent is the tab that
        // takes the click. The wait needs rows, so a tab that stays empty ends in a timeout.
        com.flyco.tablayout.SlidingTabLayout tabs = idle.findViewById(R.id.slidingTabLayout);
        tap((View) tabs.getTitleView("1".equals(status) ? 0 : "3".equals(status) ? 1 : 2).getParent());
        AppDriver.until("tab " + status, () -> tab(idle, status).getChildCount() > 0);
        return tab(idle, status);
    }

    /** Turns the open picker's wheels to these values and taps its confirm (as a finger drags them). */
    private static void pick(Object... values) {
        // Wheels are collected in the order first_category, second_category, wheelView, keeping
        // only those present, so values[0] goes to the first wheel the picker has.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        for (int id : new int[]{R.id.first_category, R.id.second_category, R.id.wheelView}) {
            if (picker.findViewById(id) != null) {
                wheels.add(picker.findViewById(id));
            }
        }
        // Each wheel step is taken as 18 sp × 2.2. At a scale of 1 that is 39.6 px, so moving from
        // item 0 to item 3 drags 118.8 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()) * 2.2f;
        for (int i = 0; i < values.length; i++) {
            WheelView w = wheels.get(i);
            int index = 0;
            // Linear search from index 0; the value must be one of the wheel's items, compared
            // with equals.
            while (!values[i].equals(w.getAdapter().getItem(index))) {
                index++;
            }
            // dy is positive for a later item, and the finger moves up by dy to bring it to the
            // centre.
            float dy = (index - w.getCurrentItem()) * row;
            // When the wheel already shows the value, no gesture is sent.
            if (dy != 0) {
                long t = SystemClock.uptimeMillis();
                w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 3000, 0));
                w.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 3000 - dy, 0));
                w.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 3000 - dy, 0));
            }
        }
        // Confirms only after every wheel has been turned.
        tap(picker.findViewById(R.id.tv_determine));
    }

    /** The album answers the request the screen started with one picked image file. */
    private static void albumGives(Activity a, String name) throws Exception {
        // Chooses 相册 in the action sheet, then answers the screen's pending request with one
        // LocalMedia built on a new temp file. Path and compress path both point at that file and
        // compressed is true, so the item arrives as already compressed.
        dialogItem("相册");
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setFileName(file.getName());
        // Takes the screen's pending for-result start. receiveResult is given that same intent, so
        // the reply matches its request code.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /** A view of the screen itself, not of the image grid's cells (which use the same ids). */
    private static View screenView(Activity a, int id) {
        // Skips the whole grid subtree and returns the first match in depth-first order; with
        // none, get(0) throws IndexOutOfBoundsException.
        View grid = a.findViewById(R.id.rv_upload_image);
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), grid, id, found);
        return found.get(0);
    }

    /**
     * Returning at skip prunes that subtree entirely.
     */
    private static void collect(View v, View skip, int id, List<View> out) {
        if (v == skip) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), skip, id, out);
            }
        }
    }

    // ---- jobs ----

    @Test
    public void applyToOpenTheIdleMallAfterAgreeingToItsRules() {
        // With no application seeded, the entry opens the rules screen.
        Activity rules = idleEntry();
        assertTrue(rules instanceof InstructionsActivity);
        android.webkit.WebView web = rules.findViewById(R.id.web_view);
        // The rules arrive through loadDataWithBaseURL, so the wait polls the shadow's record of
        // that call.
        AppDriver.until("rules", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("开通闲置商城需缴纳保证金"));
        tap(rules.findViewById(R.id.tv_agreement));
        assertEquals("com.altador.module_mine.ui.idle_goods.IdleAgreementActivity", AppDriver.nextStarted().getComponent().getClassName());

        // Without the box ticked, apply only toasts and the server still holds no application.
        tap(rules.findViewById(R.id.btn_apply));
        assertEquals("请阅读并同意《闲置商城申请协议》", toast());
        assertNull(me().get("idleApply"));

        // Once the box is ticked and the dialog confirmed, the server holds an application
        // awaiting audit ("1") and unpaid ("0"). The app saves has-apply "1", opens the deposit
        // screen and finishes the rules screen.
        tap(rules.findViewById(R.id.iv_check));
        tap(rules.findViewById(R.id.btn_apply));
        confirm();
        AppDriver.follow(EarnestMoneyActivity.class);
        JsonObject apply = me().getAsJsonObject("idleApply");
        assertEquals("1", State.str(apply, "auditStatus"));
        assertEquals("0", State.str(apply, "isPayMargin"));
        assertEquals("1", HawkUtils.getIdleHasApply());
        assertTrue(rules.isFinishing());
    }

    @Test
    public void payTheDepositByWechatPayThenTheApplicationIsInReview() {
        // A pending application with the deposit unpaid routes to the result screen, which asks
        // for payment.
        apply("1", "1", "0");
        Activity result = idleEntry();
        assertTrue(result instanceof ApplyResultActivity);
        AppDriver.until("result", () -> "请缴纳保证金！".equals(text(result, R.id.tv_apply_result)));
        tap(result.findViewById(R.id.btn_pay));
        EarnestMoneyActivity deposit = AppDriver.follow(EarnestMoneyActivity.class);

        // Payment orders counted beforehand, so the cancel path can be shown to create none.
        int orders = server.state().list("payments").size();
        tap(deposit.findViewById(R.id.ll_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_cancel));
        AppDriver.pass(300);
        assertEquals(orders, server.state().list("payments").size());

        // With WeChat reported installed, confirming creates exactly one unpaid order of 200.00
        // for idleMargin, appended at index orders.
        AppDriver.wechatInstalled();
        tap(deposit.findViewById(R.id.ll_pay));
        confirm();
        AppDriver.until("order", () -> server.state().list("payments").size() == orders + 1);
        JsonObject order = server.state().list("payments").get(orders).getAsJsonObject();
        assertEquals("idleMargin", State.str(order, "purpose"));
        assertEquals("200.00", State.str(order, "amount"));
        assertEquals("unpaid", State.str(order, "status"));
        // The app saves pay type 1, and the SDK request it builds carries the order's prepayId.
        AppDriver.until("pay type", () -> HawkUtils.getPayType() == 1);
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);

        // WeChat Pay takes the money and WeChat answers the app
        IdleRoutes.paid(server.state(), State.str(order, "prepayId"));
        // A PayResp with errCode 0 and the order's prepayId, serialized into a bundle and sent
        // through the SDK's channel to the app's WXPayEntryActivity.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = State.str(order, "prepayId");
        Bundle bundle = new Bundle();
        paid.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // send only queues the start, so the test starts that intent itself for the entry activity
        // to handle the response.
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
        assertEquals("缴费成功！", toast());
        assertTrue(deposit.isFinishing());
        // After payment, the deposit screen closes and the result screen shows the review text
        // with the pay button gone.
        ApplyResultActivity after = AppDriver.follow(ApplyResultActivity.class);
        AppDriver.until("in review", () -> "闲置商城权限审核中...".equals(text(after, R.id.tv_apply_result)));
        assertEquals(View.GONE, after.findViewById(R.id.btn_pay).getVisibility());
        assertEquals("1", State.str(me().getAsJsonObject("idleApply"), "isPayMargin"));
    }

    @Test
    public void aRefundedApplicationIsReappliedAndOnceApprovedEntersTheMall() {
        // Status "2" with a paid deposit makes the result screen show the refunded text and hide
        // the enter button.
        apply("2", "2", "1");
        Intent started = idleEntryIntent();
        assertEquals(ApplyResultActivity.class.getName(), started.getComponent().getClassName());
        // Built with a controller, not through AppDriver, so the same screen can be paused and
        // resumed later.
        ActivityController<ApplyResultActivity> c = Robolectric.buildActivity(ApplyResultActivity.class, started).setup();
        ApplyResultActivity result = c.get();
        AppDriver.until("refunded", () -> "已退还保证金，可以重新申请闲置商城权限".equals(text(result, R.id.tv_apply_result)));
        assertEquals(View.GONE, result.findViewById(R.id.btn_enter).getVisibility());

        // Reapplying resets the application to status "1" and unpaid, then opens the deposit
        // screen.
        tap(result.findViewById(R.id.btn_reapply));
        confirm();
        AppDriver.follow(EarnestMoneyActivity.class);
        JsonObject apply = me().getAsJsonObject("idleApply");
        assertEquals("1", State.str(apply, "status"));
        assertEquals("0", State.str(apply, "isPayMargin"));

        // back on the result screen after the platform approved the (paid) application
        apply("1", "2", "1");
        // pause then resume makes the screen read the application again and pick up the new
        // approval.
        c.pause().resume();
        AppDriver.until("approved", () -> "闲置商城权限审核通过".equals(text(result, R.id.tv_apply_result)));
        // On approval the app saves idle authority "1" locally, and enter opens the mall while
        // finishing the result screen.
        assertEquals("1", HawkUtils.getIdleAuthority());
        tap(result.findViewById(R.id.btn_enter));
        AppDriver.follow(IdleGoodsActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void myIdleGoodsByAuditStateLoadMorePages() {
        // Adds 20 copies of item 3 with ids 100 to 119, names 旧书0 to 旧书19 and createTime minutes
        // 00 to 19.
        for (int i = 0; i < 20; i++) {
            JsonObject g = goods("3").deepCopy();
            g.addProperty("id", String.valueOf(100 + i));
            g.addProperty("name", "旧书" + i);
            g.addProperty("createTime", String.format("2024-04-01 10:%02d:00", i));
            server.state().list("idleGoods").add(g);
        }
        IdleGoodsActivity idle = idleGoods();
        RecyclerView pending = tab(idle, "1");
        // The first page of the pending tab holds 20 items; load-more then brings one more, giving
        // 21.
        AppDriver.until("pending", () -> pending.getAdapter().getItemCount() == 20);
        View first = pending.getChildAt(0);
        assertEquals("滚筒洗衣机", text(first, R.id.tv_name));
        assertEquals("¥420.00", text(first, R.id.tv_price));
        assertEquals("2024-05-14 11:00:00", text(first, R.id.tv_date));
        // autoLoadMore returns true when it starts loading, and the wait below confirms the second
        // page arrived.
        assertTrue(((SmartRefreshLayout) pending.getParent()).autoLoadMore());
        AppDriver.until("page 2", () -> pending.getAdapter().getItemCount() == 21);

        // The rejected tab shows the reason with its 原因： prefix.
        RecyclerView rejected = show(idle, "3");
        assertEquals("原因：图片不清晰", text(rejected.getChildAt(0), R.id.tv_reason));
        View passed = show(idle, "2").getChildAt(0);
        assertEquals("九成新布艺沙发", text(passed, R.id.tv_name));
        // A passed item not yet on the shelf offers put-up but not pinning.
        assertEquals(View.VISIBLE, passed.findViewById(R.id.btn_up).getVisibility());
        assertEquals(View.GONE, passed.findViewById(R.id.btn_topping).getVisibility());
    }

    @Test
    public void anItemInDetailWithImagePreview() {
        IdleGoodsActivity idle = idleGoods();
        // Opens the first rejected item, 双门冰箱, in its detail screen.
        tap(show(idle, "3").getChildAt(0));
        GoodsDetailsActivity detail = AppDriver.follow(GoodsDetailsActivity.class);
        AppDriver.until("detail", () -> "双门冰箱".equals(text(detail, R.id.tv_goods_title)));
        assertEquals("审核不通过", text(detail, R.id.tv_content));
        assertEquals("原因：图片不清晰", text(detail, R.id.tv_reject_reason));
        assertEquals("¥500.00", text(detail, R.id.tv_price));
        assertEquals("制冷正常", text(detail, R.id.tv_desc));
        RecyclerView images = detail.findViewById(R.id.rv_goods_image);
        // The item has two images, and a rejected item gets no put-up button.
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_up).getVisibility());

        // Tapping the second image starts the preview with that image's URL as its extra.
        tap(images.getChildAt(1));
        Intent preview = AppDriver.nextStarted();
        assertEquals("https://oss.storage.example/green-recycling-oss/idle/sofa.png",
                preview.getStringExtra(cc.shinichi.library.view.ImagePreviewActivity.EXTRA_IMAGE));
    }

    @Test
    public void putOnShelfPinTakeOffAndDelete() {
        // eight items of others hold the pinned places
        for (int i = 0; i < 8; i++) {
            // Eight copies of item 1 owned by account 10002, with topNumber 1 to 8, fill the
            // queue; pinning our item then yields number 9.
            JsonObject g = goods("1").deepCopy();
            g.addProperty("id", String.valueOf(200 + i));
            g.addProperty("recyclerId", "10002");
            g.addProperty("topNumber", i + 1);
            server.state().list("idleGoods").add(g);
        }
        IdleGoodsActivity idle = idleGoods();
        RecyclerView passed = show(idle, "2");
        // Only the account's own passed item is listed, so the other account's copies do not
        // appear.
        assertEquals(1, passed.getAdapter().getItemCount());
        tap(passed.getChildAt(0).findViewById(R.id.btn_up));
        confirm();
        // Put-up sets shelfStatus "1" on the server, and the row then shows the pin button.
        AppDriver.until("on shelf", () -> "1".equals(State.str(goods("1"), "shelfStatus")));
        AppDriver.expect("toast", "商品上架成功！", IdleGoodsJobsTest::toast);
        AppDriver.until("row", () -> passed.getChildAt(0).findViewById(R.id.btn_topping).getVisibility() == View.VISIBLE);
        tap(passed.getChildAt(0).findViewById(R.id.btn_topping));
        confirm();
        // Pinning writes topNumber; a result dialog with the visible hint shows the queue number.
        AppDriver.until("pinned", () -> goods("1").has("topNumber"));
        AppDriver.until("queue number", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("申请成功，排队编号为9号", text(top.getWindow().getDecorView(), R.id.tv_content));
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_hint).getVisibility());
        top.dismiss();

        // from the detail: off the shelf, then delete
        tap(passed.getChildAt(0));
        GoodsDetailsActivity detail = AppDriver.follow(GoodsDetailsActivity.class);
        AppDriver.until("detail", () -> detail.findViewById(R.id.btn_down).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.btn_down));
        confirm();
        AppDriver.until("off shelf", () -> "0".equals(State.str(goods("1"), "shelfStatus")));
        AppDriver.expect("toast", "商品下架成功！", IdleGoodsJobsTest::toast);
        AppDriver.until("buttons", () -> detail.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.btn_delete));
        confirm();
        AppDriver.until("deleted", () -> goods("1") == null);
        AppDriver.until("detail closes", detail::isFinishing);
    }

    @Test
    public void publishANewItemWithImagesForAudit() throws Exception {
        IdleGoodsActivity idle = idleGoods();
        tap(idle.findViewById(com.library.android.R.id.lib_toolbar_right));
        ReleaseIdleActivity form = AppDriver.follow(ReleaseIdleActivity.class);
        type(form, R.id.et_title, "儿童自行车");
        type(form, R.id.et_remark, "16寸，八成新");
        // 200000 exceeds the price limit and toasts; 120.5 passes and is stored later as 120.50.
        type(form, R.id.et_price, "200000");
        tap(form.findViewById(R.id.btn_next));
        assertEquals("商品价格超过最大限制！", toast());
        type(form, R.id.et_price, "120.5");

        // a first level without sub-categories leaves no pair to publish (the picker opens once the categories have come)
        AppDriver.until("category picker", () -> {
            tap(form.findViewById(R.id.tv_select_category));
            return ShadowDialog.getLatestDialog().findViewById(R.id.first_category) != null;
        });
        // Picking only the first level 其他 leaves no category, so next toasts.
        pick("其他");
        tap(form.findViewById(R.id.btn_next));
        assertEquals("请选择所属分类！", toast());
        tap(form.findViewById(R.id.tv_select_category));
        // 家具-桌椅 is later sent as cateFirstId 2 and cateSecondId 22.
        pick("家具", "桌椅");
        assertEquals("家具-桌椅", text(form, R.id.tv_select_category));
        tap(form.findViewById(R.id.tv_select_range));
        // The scope 负责城市 is sent as scopeType 2.
        pick("负责城市");
        tap(form.findViewById(R.id.btn_next));

        // Built with a controller so the upload screen can be recreated mid-flow.
        ActivityController<UploadGoodsImageActivity> c = Robolectric.buildActivity(UploadGoodsImageActivity.class,
                AppDriver.nextStarted()).setup();
        UploadGoodsImageActivity up = c.get();
        // Uploads need the storage keys the server issues, so nothing is picked until they exist.
        AppDriver.until("upload keys", () -> !server.state().stsKeys.isEmpty());
        // Releasing with no image only toasts.
        tap(up.findViewById(R.id.btn_release));
        assertEquals("请选择商品图片！", toast());
        // Camera and storage permissions are granted so the image source sheet opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no images yet, cell 0 is the add cell.
        tap(((RecyclerView) up.findViewById(R.id.rv_upload_image)).getChildAt(0));
        albumGives(up, "bike");
        AppDriver.until("uploaded", () -> "1/9".equals(text(up, R.id.tv_count)));

        // the screen is recreated (e.g. rotated): the grid keeps the image and takes the next one
        UploadGoodsImageActivity again = c.recreate().get();
        AppDriver.pass(300);
        RecyclerView grid = again.findViewById(R.id.rv_upload_image);
        // After recreation the grid keeps one image plus the add cell, two items in all, and the
        // add cell is at index 1.
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid.getChildAt(1));
        albumGives(again, "wheel");
        AppDriver.until("second", () -> "2/9".equals(text(again, R.id.tv_count)));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The screen's own iv_img, outside the grid, takes a separate image; its delete icon shows
        // once that image is set.
        tap(screenView(again, R.id.iv_img));
        albumGives(again, "show");
        AppDriver.until("show image", () -> screenView(again, R.id.iv_delete).getVisibility() == View.VISIBLE);

        int before = server.state().list("idleGoods").size();
        tap(again.findViewById(R.id.btn_release));
        confirm();
        AppDriver.until("published", () -> server.state().list("idleGoods").size() == before + 1);
        AppDriver.expect("toast", "发布成功，请耐心等待审核！", IdleGoodsJobsTest::toast);
        JsonObject g = server.state().list("idleGoods").get(before).getAsJsonObject();
        assertEquals("儿童自行车", State.str(g, "name"));
        assertEquals("120.50", State.str(g, "price"));
        assertEquals("2", State.str(g, "cateFirstId"));
        assertEquals("22", State.str(g, "cateSecondId"));
        assertEquals("2", State.str(g, "scopeType"));
        assertEquals("1", State.str(g, "auditStatus"));
        // imgs carries only the two grid images, joined by commas; the separate image is not among
        // them.
        assertEquals(2, State.str(g, "imgs").split(",").length);
        // Publishing closes both the upload and the form screens, and the new item then appears in
        // the pending tab.
        AppDriver.until("screens close", () -> again.isFinishing() && form.isFinishing());
        AppDriver.until("pending tab", () -> names(tab(idle, "1")).contains("儿童自行车"));
    }

    @Test
    public void editAnApprovedItemSendsItBackToAudit() throws Exception {
        IdleGoodsActivity idle = idleGoods();
        // Editing a passed item asks for confirmation first and opens the form filled with its
        // values.
        tap(show(idle, "2").getChildAt(0).findViewById(R.id.btn_edit));
        confirm();
        ReleaseIdleActivity form = AppDriver.follow(ReleaseIdleActivity.class);
        AppDriver.until("prefilled", () -> "九成新布艺沙发".equals(text(form, R.id.et_title)));
        assertEquals("家具-沙发", text(form, R.id.tv_select_category));
        assertEquals("全国", text(form, R.id.tv_select_range));
        // An empty title blocks next with a toast.
        type(form, R.id.et_title, "");
        tap(form.findViewById(R.id.btn_next));
        assertEquals("商品标题不能为空！", toast());
        type(form, R.id.et_title, "布艺沙发（送抱枕）");
        type(form, R.id.et_price, "300");
        tap(form.findViewById(R.id.btn_next));

        UploadGoodsImageActivity up = AppDriver.follow(UploadGoodsImageActivity.class);
        AppDriver.until("upload keys", () -> !server.state().stsKeys.isEmpty());
        // The existing image counts as 1/9, and the button reads 提交修改 in edit mode.
        assertEquals("1/9", text(up, R.id.tv_count));
        assertEquals("提交修改", text(up, R.id.btn_release));
        // an upload with credentials the bucket no longer takes fails, and the grid stays as it was
        for (JsonObject sts : server.state().stsKeys.values()) {
            // expiresAt 0 puts every issued key in the past.
            sts.addProperty("expiresAt", 0L);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the one existing image, the add cell is at index 1.
        tap(((RecyclerView) up.findViewById(R.id.rv_upload_image)).getChildAt(1));
        albumGives(up, "cushion");
        AppDriver.until("refused", () -> "图片上传失败，请稍后重试！".equals(toast()));
        // The failed upload adds nothing, so the count stays 1/9.
        assertEquals("1/9", text(up, R.id.tv_count));
        tap(up.findViewById(R.id.btn_release));
        confirm();
        // Submitting sends the item back to audit "1" with price 300.00, moving it from the passed
        // tab to the pending tab.
        AppDriver.until("edited", () -> "布艺沙发（送抱枕）".equals(State.str(goods("1"), "name")));
        AppDriver.expect("toast", "修改成功，请耐心等待审核！", IdleGoodsJobsTest::toast);
        assertEquals("1", State.str(goods("1"), "auditStatus"));
        assertEquals("300.00", State.str(goods("1"), "price"));
        AppDriver.until("tabs", () -> names(tab(idle, "1")).contains("布艺沙发（送抱枕）") && tab(idle, "2").getChildCount() == 0);
    }
}
