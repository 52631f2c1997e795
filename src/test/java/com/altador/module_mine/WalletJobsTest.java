/*
 * Drives the wallet, recharge, withdrawal, statistics, sorting-station and delivery screens the
 * way a user would, starting from the main screen, against a StubServer whose state each test both
 * seeds and checks. setUp starts a fresh server and app process for each test, and tearDown stops
 * the server. Private helpers tap views, turn picker wheels, confirm dialogs and read RecyclerView
 * rows as joined text. AppDriver.until and expect wait for a labelled condition or text before
 * each check. WeChat is exercised by reading the request the app handed to the SDK, then sending
 * the SDK's own response intent back to the app's wxapi screens.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.Button;
import android.widget.EditText;
import com.altador.common_resources.utils.CircleProgressBar;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.delivery.DeliveryOrderDetailsActivity;
import com.altador.module_mine.ui.delivery.DeliveryRecordFragment;
import com.altador.module_mine.ui.sorting_station.SortingStationActivity;
import com.altador.module_mine.ui.sorting_station.SortingStationDetailsActivity;
import com.altador.module_mine.ui.statistics.AccountStatisticsDetailsActivity;
import com.altador.module_mine.ui.wallet.BillDetailsActivity;
import com.altador.module_mine.ui.wallet.RechargeActivity;
import com.altador.module_mine.ui.wallet.WithdrawActivity;
import com.altador.stubserver.WalletRoutes;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.module_mine.ui.wallet.MyWalletActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wallet and the statistics, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Replaced in every setUp; both the screens and the assertions read and change its state.
     */
    private StubServer server;
    /**
     * Root view of the Mine tab's fragment. openMine sets it, and wallet and entry depend on it,
     * so neither works before openMine has run.
     */
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JsonObject> recharges() {
        // Keeps only the payments whose purpose is "recharge", in the server's list order; the
        // recharge test reads index 0 for WeChat Pay and index 1 for Alipay.
        return server.state().select("payments", p -> "recharge".equals(State.str(p, "purpose")));
    }

    private JsonObject me() {
        // The logged-in account's record in server state. Tests change fields such as wxBindStatus
        // here before the app reads them, and later check balance here.
        return server.state().account("10001");
    }

    // ---- the user's steps ----

    /** The main screen, then the tab 我的 until the profile has loaded. */
    private void openMine() {
        MainActivity main = AppDriver.mainScreen(server);
        // The tab layout's first child is the strip of tab views, and index 3 in that strip is the
        // Mine tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // If several fragments are MineFragment instances, the last one found wins; if none is,
        // mine keeps its old value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        // The profile name starts empty, so non-empty text shows that the profile request has
        // answered.
        AppDriver.until("profile", () -> name.getText().length() > 0);
    }

    /** 我的 → 我的钱包, until the balance shows (the layout's "¥0.00" shows before it). */
    private MyWalletActivity wallet() {
        openMine();
        tap(mine.findViewById(R.id.ll_wallet));
        MyWalletActivity w = AppDriver.follow(MyWalletActivity.class);
        // The expected text is built from the server's balance, for example "¥356.80" for the
        // seeded account. The layout's placeholder therefore never counts as loaded.
        AppDriver.expect("balance", "¥" + State.str(me(), "balance"), () -> text(w, R.id.tv_balance));
        return w;
    }

    /** A grid entry of the Mine tab, and the screen it opens. */
    private Activity entry(String name) {
        openMine();
        RecyclerView grid = mine.findViewById(R.id.rv_business);
        // Only rows that are currently attached are searched, so an entry scrolled out of view is
        // reported as missing.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(text(item, R.id.tv_function))) {
                tap(item.findViewById(R.id.rl_item));
                // The tap only records the intent; the activity is created from the next started
                // intent in the queue.
                Activity a = AppDriver.start(AppDriver.nextStarted());
                AppDriver.pass(500);
                return a;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        try {
            // Sleeps 510 ms so that more than 500 ms of wall-clock time separates any two taps; a
            // shorter gap would be swallowed by the double-tap guard.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        AppDriver.pass(300);
    }

    /** Confirms the CommonDialog once it shows (the one confirmed before is closed). */
    private static void confirmDialog() {
        // Also requires the submit button, because the latest dialog may be a different kind that
        // has no CommonDialog button.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit));
    }

    /** Turns the open picker's wheels to these values (year, month, day ... or a text) and taps its confirm. */
    private static void pick(int confirm, Object... values) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = wheels(picker.getWindow().getDecorView());
        // The height of one wheel row in pixels: 18 sp converted with the device's display
        // metrics, multiplied by 2.2. A drag of dy pixels therefore moves the wheel by (index −
        // current) rows.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()) * 2.2f;
        for (int i = 0; i < values.length; i++) {
            WheelView w = wheels.get(i);
            int index = 0;
            // Linear search for the item; the index is counted from the adapter's start.
            while (!values[i].equals(w.getAdapter().getItem(index))) {
                index++;
            }
            // A target below the current item gives a positive dy, and the finger then moves
            // upward from y=3000. For example, going from index 2 to index 5 drags up by 3 rows.
            float dy = (index - w.getCurrentItem()) * row;
            // A wheel already on the target gets no gesture.
            if (dy == 0) {
                continue;
            }
            long t = SystemClock.uptimeMillis();
            // The three events share one down time and are 50 and 60 ms apart, so the wheel sees a
            // single short drag that ends on the new row.
            w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 3000, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 3000 - dy, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 3000 - dy, 0));
        }
        // Confirming comes last, so the picker reports all its wheels' values together.
        tap(picker.findViewById(confirm));
    }

    /**
     * Depth-first search, so wheels come out in layout order (year, then month, then day). Wheels
     * without an adapter are skipped, so pick's indexes line up only with wheels that have items.
     */
    private static List<WheelView> wheels(View v) {
        List<WheelView> out = new ArrayList<>();
        if (v instanceof WheelView && ((WheelView) v).getAdapter() != null) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Both overloads assume the view with this id exists and is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, one string per row, each scrolled into view. */
    private static List<String> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        // An empty list is returned while the list is hidden. Each row is read from its ViewHolder
        // after item scrolls it into view, so rows beyond the screen are included.
        for (int i = 0; rv.isShown() && i < rv.getAdapter().getItemCount(); i++) {
            // A row's texts are joined with single spaces, for example "充值 ¥100.00". Tests match
            // either that exact form or substrings of it.
            out.add(String.join(" ", AppDriver.texts(item(rv, i))));
        }
        return out;
    }

    /** A list's row, scrolled into view. */
    private static View item(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // 480×800 is used when the list has not been laid out yet. A size of zero would lay out no
        // children, and findViewHolderForAdapterPosition would then find nothing.
        int w = rv.getWidth() > 0 ? rv.getWidth() : 480, h = rv.getHeight() > 0 ? rv.getHeight() : 800;
        // Measuring and laying out by hand after scrollToPosition binds a ViewHolder for position
        // i right away, without waiting for a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** WeChat answers the app: the intent the WeChat app sends to the app's wxapi screen, built by the SDK. */
    private static void wechatAnswers(String screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The SDK serialises the response into the bundle, so the app's wxapi screen reads it back
        // in the same form a real WeChat reply would have.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi." + screen;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns false when it cannot dispatch the intent, so the assertion stops the test
        // before it waits on a screen that was never started.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The app's wxapi screen must be created from the queued intent before it can handle the
        // response.
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
    }

    // ---- jobs ----

    @Test
    public void walletShowsTheBalanceAndAMonthsBillsByType() {
        MyWalletActivity w = wallet();
        // The seeded balance; the withdraw and recharge tests begin from this same 356.80.
        assertEquals("¥356.80", text(w, R.id.tv_balance));

        tap(w.findViewById(R.id.tv_date));
        // Year, then month, matching the wheel order that wheels returns for this picker.
        pick(R.id.tv_confirm, 2024, 5);
        AppDriver.until("May's bills", () -> rows(w, R.id.rv_bill).size() == 5);
        assertEquals("2024年05月", text(w, R.id.tv_date));
        // The month's total income and total expenses. Expenses include the 50.00 withdrawal, and
        // 73.50 − 50.00 leaves 23.50 of other spending.
        AppDriver.expect("May's income", "130.30元", () -> text(w, R.id.tv_total_profit));
        AppDriver.expect("May's expenses", "73.50元", () -> text(w, R.id.tv_total_expenses));
        List<String> bills = rows(w, R.id.rv_bill);
        // The rows are newest first: index 0 is the withdrawal and index 4 is the recharge.
        assertTrue(bills.get(0), bills.get(0).contains("提现") && bills.get(0).contains("-50.00元"));
        assertTrue(bills.get(4), bills.get(4).contains("充值") && bills.get(4).contains("+100.00元"));

        tap(w.findViewById(R.id.tv_transaction_type));
        // This type picker confirms with tv_determine, not tv_confirm, and has a single text
        // wheel.
        pick(R.id.tv_determine, "提现");
        AppDriver.until("withdrawals", () -> rows(w, R.id.rv_bill).size() == 1);
        assertEquals("提现", text(w, R.id.tv_transaction_type));
        // Filtered down to the one withdrawal, the totals become income 0.00 and expenses 50.00.
        AppDriver.expect("withdrawals' income", "0.00元", () -> text(w, R.id.tv_total_profit));
        AppDriver.expect("withdrawals' expenses", "50.00元", () -> text(w, R.id.tv_total_expenses));
        assertTrue(rows(w, R.id.rv_bill).get(0).contains("TX202405200001"));
    }

    @Test
    public void billDetailShowsTheTappedBill() {
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.tv_date));
        pick(R.id.tv_confirm, 2024, 5);
        AppDriver.until("May's bills", () -> rows(w, R.id.rv_bill).size() == 5);
        RecyclerView list = w.findViewById(R.id.rv_bill);
        // Row 2 of the May list is the bill that the checks below describe.
        tap(item(list, 2));
        Activity bill = AppDriver.follow(BillDetailsActivity.class);
        // The type text changes from the layout's default once the detail request has answered.
        AppDriver.until("bill", () -> text(bill, R.id.tv_type).equals("用户打赏"));
        List<String> shown = AppDriver.texts(bill);
        // Each text must appear as a whole view text: the amount, the other party, the time, the
        // serial number and the balance after the bill.
        for (String t : new String[]{"+5.00元", "李女士", "2024-05-15 11:02:00", "RW202405150001", "381.50"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
    }

    @Test
    public void withdrawAfterBindingWechat() {
        // Set before the wallet opens, so the app reads the account as not bound.
        me().addProperty("wxBindStatus", 0);
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.tv_withdraw));
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现需绑定微信，请先绑定微信！"));
        confirmDialog();
        // With no WeChat installed, confirming the bind dialog only shows this toast and starts
        // nothing.
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());

        // with WeChat, the user allows the app; WeChat hands back the code, which binds the account
        AppDriver.wechatInstalled();
        tap(w.findViewById(R.id.tv_withdraw));
        confirmDialog();
        // Reads the SendAuth request the app gave the SDK and checks that it asked for the
        // user-info scope.
        assertEquals("snsapi_userinfo", AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelmsg.SendAuth.Req()).scope);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = 0;
        auth.code = "wx-auth-code-7";
        auth.state = "wechat_sdk_demo_test";
        wechatAnswers("WXEntryActivity", auth);
        // The bind must land both on the server and in the app's local Hawk store; the Withdraw
        // button reads the local copy.
        AppDriver.until("bound", () -> State.integer(me(), "wxBindStatus", 0) == 1 && HawkUtils.getWxBindStatus() == 1);

        tap(w.findViewById(R.id.tv_withdraw));
        WithdrawActivity draw = AppDriver.follow(WithdrawActivity.class);
        AppDriver.until("balance", () -> text(draw, R.id.tv_balance).equals("可提现余额：356.80元"));
        EditText amount = draw.findViewById(R.id.et_amount);
        Button submit = draw.findViewById(R.id.btn_withdraw);
        tap(submit);
        // Validation order: an empty amount first, then an amount above the balance (400 >
        // 356.80), and only then the confirm dialog.
        assertEquals("提现金额不能为空！", ShadowToast.getTextOfLatestToast());
        amount.setText("400");
        tap(submit);
        assertEquals("提现金额不能大于可提现余额！", ShadowToast.getTextOfLatestToast());
        amount.setText("100.5");
        tap(submit);
        confirmDialog();
        AppDriver.until("withdrawn", draw::isFinishing);
        // 356.80 − 100.50 = 256.30; the entered "100.5" is stored with two decimals.
        assertEquals("256.30", State.str(me(), "balance"));
        com.google.gson.JsonArray bills = server.state().list("transactions");
        JsonObject bill = bills.get(bills.size() - 1).getAsJsonObject();
        // The newest transaction is the last one in the server's list.
        assertEquals("12", State.str(bill, "type"));
        assertEquals("100.50", State.str(bill, "tradeAmount"));

        // The wallet refreshes on this result, just as it would when the withdraw screen finishes
        // with RESULT_OK.
        shadowOf(w).receiveResult(draw.getIntent(), Activity.RESULT_OK, null);
        AppDriver.until("new balance", () -> text(w, R.id.tv_balance).equals("¥256.30"));
        // The wallet now lists only this month's bills, and the one row is the new withdrawal.
        AppDriver.until("this month's bill", () -> rows(w, R.id.rv_bill).size() == 1);
        assertTrue(rows(w, R.id.rv_bill).get(0).contains("-100.50元"));
    }

    @Test
    public void rechargeByWechatPayAndAlipay() {
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.tv_recharge));
        RechargeActivity recharge = AppDriver.follow(RechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.et_recharge_amount);
        View save = recharge.findViewById(R.id.btn_save);
        tap(save);
        assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
        amount.setText("100000.01");
        tap(save);
        // Any amount above 100000 is refused; 100000.01 is the smallest amount over that limit
        // with two decimals.
        assertEquals("充值金额超出最大限额（限额十万）！", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        tap(save);
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());
        // A refused payment attempt must not create a payment record on the server.
        assertEquals(0, recharges().size());

        // the agreement
        tap(recharge.findViewById(R.id.tv_recharge_agreement));
        Activity agreement = AppDriver.follow(com.altador.module_mine.ui.AgreementActivity.class);
        android.webkit.WebView web = agreement.findViewById(R.id.web_view);
        AppDriver.until("agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("充值协议"));

        // WeChat Pay: a preset amount; the order stays unpaid until WeChat's payment service says paid
        AppDriver.wechatInstalled();
        RecyclerView presets = recharge.findViewById(R.id.rv_recharge_amount);
        // Preset row 1 fills in "50", as the next line checks.
        tap(item(presets, 1));
        assertEquals("50", amount.getText().toString());
        tap(save);
        AppDriver.until("order", () -> recharges().size() == 1);
        JsonObject payment = recharges().get(0);
        assertEquals("recharge", State.str(payment, "purpose"));
        assertEquals("50.00", State.str(payment, "amount"));
        // Creating the order alone changes neither the payment status nor the balance.
        assertEquals("unpaid", State.str(payment, "status"));
        assertEquals("356.80", State.str(me(), "balance"));
        AppDriver.until("pay type saved", () -> com.orhanobut.hawk.Hawk.contains("wechat_pay_type"));
        // 0 is the value saved for WeChat Pay in Hawk before the SDK is called; the pay-entry
        // screen reads it back.
        assertEquals(0, HawkUtils.getPayType());
        // The app must pass the server's prepayId to the SDK unchanged.
        assertEquals(State.str(payment, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);

        // Marks the payment paid on the server before WeChat's answer arrives, so the app's check
        // after the answer finds it paid.
        WalletRoutes.paid(server.state(), State.str(payment, "prepayId"));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = State.str(payment, "prepayId");
        wechatAnswers("WXPayEntryActivity", paid);
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        // 356.80 + 50.00 = 406.80.
        AppDriver.until("new balance", () -> text(w, R.id.tv_balance).equals("¥406.80"));
        AppDriver.until("this month's bill", () -> rows(w, R.id.rv_bill).size() == 1);
        assertTrue(rows(w, R.id.rv_bill).get(0).contains("+50.00元"));

        // Alipay: the cashier is left without paying
        tap(w.findViewById(R.id.tv_recharge));
        RechargeActivity again = AppDriver.follow(RechargeActivity.class);
        // Switches the payment method before entering the amount.
        tap(again.findViewById(R.id.ll_alipay));
        ((EditText) again.findViewById(R.id.et_recharge_amount)).setText("20");
        tap(again.findViewById(R.id.btn_save));
        // The Alipay cashier reports a cancel, and the app shows this toast.
        AppDriver.until("Alipay's answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ali = recharges().get(1);
        assertEquals("20.00", State.str(ali, "amount"));
        assertEquals("unpaid", State.str(ali, "status"));
        // Unchanged from after the WeChat recharge, because the Alipay order was never paid.
        assertEquals("406.80", State.str(me(), "balance"));
    }

    /** Picks 2024-05-01 .. 2024-05-31 in the open range picker. */
    private static void pickMay2024() {
        // The range picker opens once for the start date and then again for the end date, so the
        // two picks are applied in that order.
        pick(R.id.tv_confirm, 2024, 5, 1);
        pick(R.id.tv_confirm, 2024, 5, 31);
    }

    @Test
    public void accountStatisticsByDayAndRange() {
        Activity stats = entry("账户统计");
        // With the default range of today, all 8 transaction-type rows are shown even though the
        // counts are zero.
        AppDriver.until("today", () -> ((RecyclerView) stats.findViewById(R.id.rv_transaction_type)).getAdapter().getItemCount() == 8);
        assertEquals("0", text(stats, R.id.tv_order_count));
        assertEquals("¥0.00", text(stats, R.id.tv_total_income));

        // an end before the start is refused
        tap(stats.findViewById(R.id.ll_select_date));
        pick(R.id.tv_confirm, 2024, 5, 1);
        // An end date before the start is refused with a toast, and the end picker is expected to
        // be open again for the next pick.
        pick(R.id.tv_confirm, 2024, 4, 30);
        assertEquals("结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());
        pick(R.id.tv_confirm, 2024, 5, 31);
        AppDriver.until("May", () -> text(stats, R.id.tv_order_count).equals("5"));
        assertEquals("2024-05-01", text(stats, R.id.tv_start_date));
        assertEquals("1", text(stats, R.id.tv_complete_order));
        assertEquals("0", text(stats, R.id.tv_transfer_order));
        // 1 completed order out of 5 gives 20% progress.
        assertEquals(20f, ((CircleProgressBar) stats.findViewById(R.id.cp_complete_order)).getProgress(), 0.01);
        // Matches the wallet's May income of 130.30, taken from the same seeded transactions.
        assertEquals("¥130.30", text(stats, R.id.tv_total_income));
        assertEquals("¥23.50", text(stats, R.id.tv_total_expend));
        List<String> kinds = rows(stats, R.id.rv_transaction_type);
        assertEquals("充值 ¥100.00", kinds.get(0));
        assertEquals("线上结算费用 -¥23.50", kinds.get(2));
        assertEquals("任务现金奖励 ¥25.30", kinds.get(4));
    }

    @Test
    public void accountStatisticsDetailsOpenACompletedOrder() {
        Activity stats = entry("账户统计");
        tap(stats.findViewById(R.id.ll_select_date));
        pickMay2024();
        AppDriver.until("May", () -> text(stats, R.id.tv_order_count).equals("5"));
        tap(stats.findViewById(R.id.btn_query_order));
        Activity details = AppDriver.follow(AccountStatisticsDetailsActivity.class);
        AppDriver.until("flows", () -> rows(details, R.id.rv_statistics).size() == 4);
        List<String> flows = rows(details, R.id.rv_statistics);
        assertTrue(flows.get(0), flows.get(0).contains("任务现金奖励") && flows.get(0).contains("+25.30元"));
        assertTrue(flows.get(2), flows.get(2).contains("RC202405150004") && flows.get(2).contains("线上结算"));

        RecyclerView list = details.findViewById(R.id.rv_statistics);
        // Empties the queue of started intents, so the next call returns only what the row taps
        // below start.
        while (AppDriver.nextStarted() != null) {
            // earlier starts (the main screen's permission request)
        }
        tap(item(list, 3));
        // Row 3 has no order attached, so tapping it starts nothing.
        assertEquals(null, AppDriver.nextStarted());
        tap(item(list, 2));
        Intent order = AppDriver.nextStarted();
        assertEquals("com.altador.module_order.ui.CompletedOrderDetailActivity", order.getComponent().getClassName());
        // Row 2's flow belongs to order 20004, which the tap passes as order_id.
        assertEquals("20004", order.getStringExtra("order_id"));
    }

    @Test
    public void recycleStatisticsByCategory() {
        Activity stats = entry("回收统计");
        AppDriver.expect("today", "0.00元", () -> text(stats, R.id.tv_total_amount));
        // With no recycling today, the chart is replaced by its empty label.
        assertEquals(View.VISIBLE, stats.findViewById(R.id.tv_chart_empty).getVisibility());

        tap(stats.findViewById(R.id.ll_select_date));
        pickMay2024();
        AppDriver.until("May", () -> text(stats, R.id.tv_total_amount).equals("23.50元"));
        assertEquals("15.50kg", text(stats, R.id.tv_total_weight));
        assertEquals(View.GONE, stats.findViewById(R.id.tv_chart_empty).getVisibility());
        // The chart draws nothing under the test, so its content description is checked for the
        // category names instead.
        assertTrue(String.valueOf(stats.findViewById(R.id.charts).getContentDescription()).contains("纸类"));
        AppDriver.expect("categories", Arrays.asList("纸类", "家电", "牛奶盒"), () -> rows(stats, R.id.rv_category));
        // The first category is selected by default: two paper items, 10.50 + 5.00 = 15.50 kg and
        // 15.75 + 7.75 = 23.50元.
        AppDriver.until("paper", () -> rows(stats, R.id.rv_recycle_info).size() == 2);
        AppDriver.expect("paper's weight", "15.50kg", () -> text(stats, R.id.tv_weight));
        AppDriver.expect("paper's amount", "23.50元", () -> text(stats, R.id.tv_amount));
        assertEquals(Arrays.asList("黄纸板 10.50kg 15.75元", "书本 5.00kg 7.75元"), rows(stats, R.id.rv_recycle_info));

        RecyclerView categories = stats.findViewById(R.id.rv_category);
        // Row 1 is 家电, which has no records in May.
        tap(item(categories, 1));
        AppDriver.until("appliances", () -> text(stats, R.id.tv_weight).equals("0.00kg"));
        AppDriver.expect("no appliances", View.VISIBLE, () -> stats.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void sortingStationsAndDeliveryRecords() {
        MainActivity main = AppDriver.mainScreen(server);
        // nothing in the app starts these sample screens: they are started with their extras
        Activity stations = AppDriver.start(new Intent(main, SortingStationActivity.class));
        AppDriver.pass(300);
        List<String> list = rows(stations, R.id.rv_station);
        assertEquals(5, list.size());
        assertTrue(list.get(0), list.get(0).contains("示例回收站点"));
        RecyclerView rv = stations.findViewById(R.id.rv_station);
        tap(item(rv, 0).findViewById(R.id.iv_navigation));
        assertEquals("导航", ShadowToast.getTextOfLatestToast());
        tap(item(rv, 0));
        Activity station = AppDriver.follow(SortingStationDetailsActivity.class);
        AppDriver.pass(300);
        assertTrue(rows(station, R.id.rv_product).get(0).contains("100.10元/公斤"));

        DeliveryRecordFragment records = DeliveryRecordFragment.newInstance("1");
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        AppDriver.pass(300);
        View note = item(records.getView().findViewById(R.id.rv_delivery), 0);
        assertTrue(AppDriver.texts(note).contains("¥10.00"));
        tap(note.findViewById(R.id.btn_contact_site));
        // The contact button asks for confirmation before calling.
        confirmDialog();
        assertEquals("呼出", ShadowToast.getTextOfLatestToast());
        tap(note);
        Intent detail = AppDriver.nextStarted();
        assertEquals(DeliveryOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The fragment's constructor argument is passed on unchanged to the details screen.
        assertEquals("1", detail.getStringExtra("delivery_center_type"));
    }
}
