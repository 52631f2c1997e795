/*
 * Drives the recycler app under Robolectric from its main screen against a StubServer, settling
 * order 20003 from the order centre's in-service list and then checking the server's stored
 * orders, payments and item cache; one test covers the location screen's map navigation. Each test
 * first adjusts server or local state (order(), account(), HawkUtils), then opens the settlement
 * screen through settlementScreen(), adds items with addItem, type and tap, and accepts dialogs
 * with confirm(). Network and UI work finish later, so results are polled with AppDriver.until and
 * expect rather than read at once. The tap, byText and byId helpers act as a user would, search
 * view trees breadth-first and match only shown views.
 */
package com.altador.module_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.GreenRecycle.wxapi.WXPayEntryActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.module_order.ui.OrderPaymentActivity;
import com.altador.module_order.ui.map.LocationInfoActivity;
import com.altador.module_order.ui.OrderSettlementActivity;
import com.altador.module_order.ui.fragment.OrderCenterFragment;
import com.altador.stubserver.SettlementRoutes;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

/** Settling an order in service, and the order maps, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettlementJobsTest {

    /**
     * The server whose state() the tests read and edit directly; setUp starts a new one for each
     * test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- jobs ----

    @Test
    public void weighAndRecordItems() {
        // Tapping add before any weight is entered must only raise a toast and add nothing.
        OrderSettlementActivity screen = settlementScreen();
        tap(screen.findViewById(R.id.btn_add));
        AppDriver.expect("toast", "请输入重量！", ShadowToast::getTextOfLatestToast);

        // Typing a weight recomputes the line price at once: 5 kg at the preselected 1.20 unit
        // price gives 6.00.
        type(screen, R.id.et_weight, "5");
        AppDriver.expect("price", "6.00", () -> text(screen, R.id.tv_total_price)); // guide price 1.20 x 5
        tap(screen.findViewById(R.id.btn_add));
        AppDriver.until("item added", () -> visible(screen, R.id.ll_recycler_info));

        // The added item is also stored in the server's orderCache list; these checks read its
        // first entry.
        AppDriver.expect("cached item", "黄纸板", () -> cache().get(0).get("productName").getAsString());
        AppDriver.expect("cached price", "6.00", () -> cache().get(0).get("price").getAsString());
        AppDriver.expect("total", "6.00元", () -> text(screen, R.id.tv_total_amount));
        AppDriver.expect("weight", "5.00公斤", () -> text(screen, R.id.tv_total_weight));
        AppDriver.expect("service fee", "-0.04元", () -> text(screen, R.id.tv_service_fee));
        AppDriver.expect("profit", "5.96元", () -> text(screen, R.id.tv_profit));
        AppDriver.expect("fission amount", "7.00元", () -> text(screen, R.id.tv_fission_settle_amount)); // 20003 is a fission order
        AppDriver.until("item row", () -> AppDriver.texts(screen).contains("黄纸板"));
    }

    @Test
    public void finishOffline() {
        // With isFission cleared before the screen opens, the order loads as a non-fission order.
        order("20003").addProperty("isFission", 0);
        OrderSettlementActivity screen = settlementScreen();
        // Offline payment with no item added is refused with a toast and no dialog.
        tap(screen.findViewById(R.id.tv_offline_payment));
        AppDriver.expect("toast", "未添加回收物品！", ShadowToast::getTextOfLatestToast);

        addItem(screen, "2.5");
        tap(screen.findViewById(R.id.tv_offline_payment));
        // 2.5 kg at 1.20 gives the 3.00 quoted in the confirmation text.
        confirm("确认线下支付3.00元？");
        // The settlement screen closes itself once the settlement is submitted.
        AppDriver.until("settled", screen::isFinishing);

        AppDriver.expect("toast", "提交成功！", ShadowToast::getTextOfLatestToast);
        JsonObject order = order("20003");
        // On the server the order moves from status 3 (in service) to 5, with settlementType 2 for
        // this offline settlement.
        assertEquals("5", order.get("status").getAsString());
        assertEquals("2", order.get("settlementType").getAsString());
        assertEquals("3.00", order.get("totalAmount").getAsString());
        assertEquals("2.98", order.get("realAmount").getAsString());
        // Settling also empties the server's item cache.
        AppDriver.until("cache emptied", () -> cache().isEmpty());
    }

    @Test
    public void finishACharityOrderAsComplete() {
        // With type "2" the screen shows only the complete button, as the next wait checks, and no
        // payment buttons.
        order("20003").addProperty("type", "2");
        OrderSettlementActivity screen = settlementScreen();
        AppDriver.until("complete button only", () -> visible(screen, R.id.tv_complete)
                && !visible(screen, R.id.tv_offline_payment) && !visible(screen, R.id.tv_online_payment));

        addItem(screen, "1");
        tap(screen.findViewById(R.id.tv_complete));
        confirm("确认完成收货？\n（您的订单包含钱包支付的环保卫士订单费1元）");
        AppDriver.until("settled", screen::isFinishing);
        assertEquals("5", order("20003").get("status").getAsString());
        // Completing records settlementType 3, unlike offline (2) and online (1) settlement.
        assertEquals("3", order("20003").get("settlementType").getAsString());
        assertEquals("2.20", order("20003").get("fissionSettleAmount").getAsString());
    }

    @Test
    public void payTheCustomerByWeChatPay() {
        // A pay-password status of "1" lets online payment go straight to its confirmation dialog;
        // with "0" the set-password prompt appears instead, as a later test shows.
        HawkUtils.savePayPwdStatus("1");
        OrderSettlementActivity screen = settlementScreen();
        // 10 kg at 1.20 gives the 12.00 quoted in the dialog and stored on the payment.
        addItem(screen, "10");
        AppDriver.wechatInstalled();

        tap(screen.findViewById(R.id.tv_online_payment));
        confirm("确认微信线上支付12.00元？\n（您的订单包含钱包支付的环保卫士订单费1元）");
        // Waits until the app stores pay type 5 before the payment record and the WeChat request
        // are read.
        AppDriver.until("WeChat pay request", () -> HawkUtils.getPayType() == 5);
        JsonObject payment = payment();
        // The prepayId the app handed to the WeChat SDK must be the one the server issued for this
        // payment.
        assertEquals(payment.get("prepayId").getAsString(), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);
        assertEquals("12.00", payment.get("amount").getAsString());
        assertEquals("unpaid", payment.get("status").getAsString());
        // Until the payment is confirmed, the order stays in status 3 and the payment stays
        // unpaid.
        assertEquals("3", order("20003").get("status").getAsString());

        // WeChat takes the payment, notifies the backend and answers the app's entry screen
        SettlementRoutes.paid(server.state(), payment.get("prepayId").getAsString());
        // A success response (errCode 0) for the same prepayId, sent through the SDK by fromWeChat
        // so the entry screen gets a real SDK intent.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = payment.get("prepayId").getAsString();
        WXPayEntryActivity entry = (WXPayEntryActivity) AppDriver.start(fromWeChat(resp, WXPayEntryActivity.class,
                server.state().data.getAsJsonObject("wechatPay").get("appId").getAsString()));

        AppDriver.until("paid toast", () -> ShadowToast.showedToast("支付成功！"));
        // A successful payment closes both the entry screen and the settlement screen.
        AppDriver.until("screens closed", () -> entry.isFinishing() && screen.isFinishing());
        AppDriver.expect("order status", "5", () -> order("20003").get("status").getAsString());
        AppDriver.expect("settlement type", "1", () -> order("20003").get("settlementType").getAsString());
    }

    @Test
    public void payTheCustomerByAlipay() {
        HawkUtils.savePayPwdStatus("1");
        // With platform "2" online payment takes the Alipay path, as the changed dialog text
        // shows.
        order("20003").addProperty("platform", "2");
        OrderSettlementActivity screen = settlementScreen();
        addItem(screen, "10");
        tap(screen.findViewById(R.id.tv_online_payment));
        confirm("确认支付宝线上支付12.00元？\n（您的订单包含钱包支付的环保卫士订单费1元）");
        // expect keeps polling until the server has created the payment record.
        AppDriver.expect("payment amount", "12.00", () -> payment().get("amount").getAsString());
        JsonObject payment = payment();
        assertEquals("20003", payment.get("orderId").getAsString());

        // no Alipay app or cashier here: the payment is left unpaid
        AppDriver.until("Alipay's answer", () -> ShadowToast.showedToast("支付取消！"));
        assertEquals("unpaid", payment.get("status").getAsString());
        assertEquals("3", order("20003").get("status").getAsString());
        // The settlement screen stays open so the recycler can try again.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void enterThePayPasswordForAnActivityOnlyOrder() {
        HawkUtils.savePayPwdStatus("1");
        // An activityLabel on the order makes the screen offer the 牛奶盒 product, counted by box
        // instead of weighed.
        order("20003").addProperty("activityLabel", "新希望");
        OrderSettlementActivity screen = settlementScreen();
        tap(byText(screen.getWindow().getDecorView(), "牛奶盒"));
        AppDriver.until("milk products", () -> "数量（盒）".equals(text(screen, R.id.tv_unit)));
        type(screen, R.id.et_weight, "3");
        tap(screen.findViewById(R.id.btn_add));
        AppDriver.until("item added", () -> cache().size() == 1 && visible(screen, R.id.ll_recycler_info));

        // A wrong password comes back as a toast and leaves the order in service; the same flow is
        // then repeated with the right one.
        assertEquals("支付密码错误", payWithPassword(screen, "654321"));
        assertEquals("3", order("20003").get("status").getAsString());

        payWithPassword(screen, "123456");
        AppDriver.until("settled", screen::isFinishing);
        AppDriver.expect("toast", "提交成功！", ShadowToast::getTextOfLatestToast);
        assertEquals("5", order("20003").get("status").getAsString());
        assertEquals("1", order("20003").get("settlementType").getAsString());
        // The 3 typed into the weight field is stored on the server as the item's quantity.
        assertEquals("3", order("20003").getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .getAsJsonArray("orderItemProducts").get(0).getAsJsonObject().get("quantity").getAsString());
    }

    /** Online settlement of activity items: the pay-password screen, then its result back to settlement. */
    private String payWithPassword(OrderSettlementActivity screen, String password) {
        // Clearing toasts makes the final wait see only this round's answer, not one from an
        // earlier round.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.tv_online_payment));
        confirm("只回收牛奶盒，无需支付回收金额！\n（您的订单包含钱包支付的环保卫士订单费1元）");
        OrderPaymentActivity pay = AppDriver.follow(OrderPaymentActivity.class);
        // Activity-only items carry no recycling amount, so the pay screen shows 0.00.
        AppDriver.expect("amount", "¥0.00", () -> text(pay, R.id.tv_order_amount));
        type(pay, R.id.pe_password, password);
        // The pay screen finishes by itself once the full password is typed.
        AppDriver.until("password entered", pay::isFinishing);
        // Robolectric does not pass activity results back on its own, so the pay screen's result
        // is handed to the settlement screen here.
        shadowOf(screen).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        AppDriver.until("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onlinePaymentWithoutAPayPasswordOffersToSetOne() {
        // The local flag says no pay password is set; the server account is changed too, as its
        // comment explains.
        HawkUtils.savePayPwdStatus("0");
        server.state().account("10001").addProperty("setPayPws", "0"); // the Mine tab reloads the status
        OrderSettlementActivity screen = settlementScreen();
        addItem(screen, "1");
        // Lets startup work finish, then drains every screen start recorded so far, so later
        // nextStarted calls see only starts caused by the taps below.
        AppDriver.pass(500);
        while (AppDriver.nextStarted() != null) {
            // screens started so far
        }
        tap(screen.findViewById(R.id.tv_online_payment));
        dialogSays("当前暂未设置支付密码！");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_cancel));
        // Cancelling the prompt must start no screen.
        assertEquals(null, AppDriver.nextStarted());

        tap(screen.findViewById(R.id.tv_online_payment));
        dialogSays("当前暂未设置支付密码！");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_submit));
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] started = new Intent[1];
        AppDriver.until("pay password screen", () -> (started[0] = AppDriver.nextStarted()) != null);
        Intent set = started[0];
        assertEquals("com.altador.module_mine.ui.setting.VerifyPhoneActivity", set.getComponent().getClassName());
        assertEquals(0, set.getIntExtra("set_pay_password", -1));
        // find returns null here, so no payment was created for the order.
        assertNull(payment());
    }

    @Test
    public void locationInfoNavigatesWithAMapApp() {
        // The location screen is opened directly by its ARouter path with order 20002's address
        // and coordinates, after the main screen is up.
        AppDriver.mainScreen(server);
        JsonObject o = order("20002");
        ARouter.getInstance().build("/module_order/location_info")
                .withString("address_detail", o.get("addressDetail").getAsString())
                .withDouble("latitude", o.get("lat").getAsDouble())
                .withDouble("longitude", o.get("lng").getAsDouble())
                .navigation();
        LocationInfoActivity screen = AppDriver.follow(LocationInfoActivity.class);
        AppDriver.expect("address", o.get("addressDetail").getAsString(), () -> text(screen, R.id.tv_address));

        tap(screen.findViewById(R.id.iv_navigation));
        // With no AMap package present, choosing it only shows a toast.
        tap(inDialog("高德地图"));
        AppDriver.until("toast", () -> ShadowToast.showedToast("您尚未安装高德地图"));

        // Registers the AMap package with Robolectric's package manager so the app finds it
        // installed on the second try.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        tap(screen.findViewById(R.id.iv_navigation));
        tap(inDialog("高德地图"));
        Intent[] started = new Intent[1];
        // Skips started intents without data until the navigation intent arrives.
        AppDriver.until("AMap started", () -> (started[0] = AppDriver.nextStarted()) != null && started[0].getData() != null);
        Intent sent = started[0];
        assertTrue(sent.getDataString(), sent.getDataString().startsWith("amapuri://route/plan/?sourceApplication="));
        // The route URI must carry the order's latitude and longitude as the destination.
        assertTrue(sent.getDataString(), sent.getDataString().contains("&dlat=" + o.get("lat").getAsDouble()
                + "&dlon=" + o.get("lng").getAsDouble() + "&"));
    }

    // ---- helpers ----

    /** The seeded recycler opens the order tab, the "in service" list and settles order 20003. */
    private OrderSettlementActivity settlementScreen() {
        // Path a user takes: the tab bar's 订单, the order centre's 服务中 tab, then the settle button
        // inside the in-service list.
        MainActivity main = AppDriver.mainScreen(server);
        // the home and mine pages show "服务中" too: look in the tab bar, then in the order centre's own views
        tap(byText(main.findViewById(com.altador.GreenRecycle.R.id.tl_main), "订单"));
        tap(byText(orderCentre(main).findViewById(R.id.slidingTabLayout), "服务中"));
        // byId matches only shown views, so this waits until the list has loaded a row with a
        // visible settle button.
        AppDriver.until("order in service", () -> byId(inServicePage(main), R.id.tv_settle_accounts) != null);
        tap(byId(inServicePage(main), R.id.tv_settle_accounts));
        OrderSettlementActivity screen = AppDriver.follow(OrderSettlementActivity.class);
        // The screen counts as ready only once the preselected product's 1.20 price and the order
        // number have loaded, since tests rely on both.
        AppDriver.until("products", () -> "1.20".equals(text(screen, R.id.et_unit_price)));
        AppDriver.until("order detail", () -> "RC202405180003".equals(text(screen, R.id.tv_order_number)));
        return screen;
    }

    /**
     * Returns the root view of the first OrderCenterFragment on the main screen, failing the test
     * when none is attached.
     */
    private static View orderCentre(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no order centre");
    }

    /** The order centre's list page of status 3 (in service). */
    private static View inServicePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCenterFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // The order centre's pages are told apart by their order_status argument, "3"
                    // for in service.
                    if ("3".equals(page.getArguments().getString("order_status"))) {
                        return page.getView();
                    }
                }
            }
        }
        throw new AssertionError("no in-service page");
    }

    /** Weighs the preselected product (黄纸板, 1.20 元/公斤) and adds it. */
    private void addItem(OrderSettlementActivity screen, String kg) {
        // Counting entries first lets the wait spot this new entry even when items were added
        // before.
        int before = cache().size();
        type(screen, R.id.et_weight, kg);
        tap(screen.findViewById(R.id.btn_add));
        AppDriver.until("item added", () -> cache().size() > before && visible(screen, R.id.ll_recycler_info));
    }

    /**
     * Waits for a dialog showing content, then presses its submit button.
     */
    private void confirm(String content) {
        dialogSays(content);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_submit));
    }

    /** Waits for an open dialog that says content (an earlier one stays the latest dialog until it opens). */
    private static void dialogSays(String content) {
        // While no dialog is showing the value is null, so expect keeps polling; the latest toast
        // goes into the label so a failed wait shows what the app reported instead.
        AppDriver.expect("dialog (toast: " + ShadowToast.getTextOfLatestToast() + ")", content, () -> ShadowDialog.getLatestDialog().isShowing()
                ? ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_content)).getText().toString() : null);
    }

    /** The view showing text in the open dialog, once it shows. */
    private static View inDialog(String text) {
        // The dialog must be showing and contain the text before the view is looked up and
        // returned.
        AppDriver.until("dialog with " + text, () -> ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The intent the WeChat app sends to the app's entry screen, built by the SDK. */
    static Intent fromWeChat(PayResp resp, Class<?> entry, String appId) {
        Bundle bundle = new Bundle();
        // The response is serialised into a bundle and sent through MMessageActV2, aimed at entry
        // in this app's package, the way WeChat sends it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent;
        // Drains started intents until the one for entry; screens started earlier are discarded,
        // and null fails the assertion below.
        while ((intent = AppDriver.nextStarted()) != null && !entry.getName().equals(intent.getComponent().getClassName())) {
            // other screens the app started before
        }
        assertNotNull(intent);
        return intent;
    }

    /** The payment order (list "payments", which also holds the seeded ones) made for order 20003. */
    private JsonObject payment() {
        return server.state().find("payments", "orderId", "20003");
    }

    private List<JsonObject> cache() {
        // Every orderCache entry, through a filter that accepts all.
        return server.state().select("orderCache", o -> true);
    }

    private JsonObject order(String id) {
        return server.state().find("orders", "id", id);
    }

    /** A user waits a moment between taps (the app drops a second tap within 500 ms). */
    static void tap(View v) {
        assertNotNull(v);
        try {
            // 520 ms stays just over the 500 ms window in which a second tap is dropped.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        View target = v;
        // Climbs to the nearest ancestor with a click listener, since byText often finds an inner
        // TextView of a clickable row; with none, the topmost view reached is clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Gives the click's work 300 ms to run before the caller checks results.
        AppDriver.pass(300);
    }

    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        // Both the view and the window focus are set, so the app sees the field as focused.
        shadowOf(a).setCurrentFocus(e); // the window's focus, which Robolectric keeps apart
        e.setText(text);
        // Lets listeners on the text, such as the price recalculation, run.
        AppDriver.pass(100);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also requires every ancestor to be visible and the view attached.
        return v != null && v.isShown();
    }

    /**
     * Returns the first shown TextView, in breadth-first order, whose whole text equals text; null
     * when none matches.
     */
    static View byText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the first shown view with the id, in breadth-first order, or null.
     */
    static View byId(View root, int id) {
        for (View v : all(root)) {
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // The list grows while it is walked, so each group's children are appended and visited
        // later; the root comes first.
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
