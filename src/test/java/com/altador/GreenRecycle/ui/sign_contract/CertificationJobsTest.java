/*
 * Drives the recycler's certification flow end to end under Robolectric against a stub server.
 * Each test seeds the account's authFlow status array, starts the app through AppDriver and
 * follows the screens to the step list. It then taps one step and checks both the screens and the
 * server state they changed. The server state is a live JSON tree that the app and the test share,
 * so tests edit it mid-flow to play the platform's part (a review, a payment notice) and then wait
 * with AppDriver.until for the app to reload. WeChat answers are injected through the SDK's
 * MMessageActV2.send, so they arrive as the intent the app's wxapi screens receive.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.R;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonArray;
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

import java.util.List;

/** The recycler's authentication steps, the contract, and the WeChat callbacks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {

    /**
     * The only account whose authFlow these tests seed and read; the other seeded accounts are
     * left alone, apart from the shared payments list.
     */
    private static final String RECYCLER = "10003";

    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test, so the state edits one test makes never reach the next.
        server = StubServer.start().install();
        AppDriver.newProcess();
        // these tests count the pay orders of recycler 10003: the seeded ones of 10001 go
        JsonArray payments = server.state().list("payments");
        // Empties the list in place. The later order counts and payLatestOrder depend on list
        // returning the server's live array, so reassigning it here would not clear what the
        // server sees.
        while (payments.size() > 0) {
            payments.remove(0);
        }
    }

    @After
    public void tearDown() {
        AppDriver.pass(100);   // lets ButterKnife's click debounce re-enable before the next test
        server.stop();
    }

    /**
     * Returns the server's live account object, so properties added or set through it change what
     * the app loads next.
     */
    private JsonObject account() {
        return server.state().account(RECYCLER);
    }

    /**
     * Step numbers are 1-based: node(1) reads authFlow[0]. In these tests 4 marks a finished step,
     * 2 one under review and 1 the current step.
     */
    private int node(int n) {
        return account().getAsJsonArray("authFlow").get(n - 1).getAsInt();
    }

    /** The uncertified recycler, whose steps stand at {@code flow}, starts the app and reaches the step list. */
    private AuthenticationActivity steps(int... flow) {
        // steps(4, 1, 0, 0, 0, 0, 0, 0) becomes [4,1,0,0,0,0,0,0] and replaces whatever authFlow
        // the account was seeded with.
        JsonArray statuses = new JsonArray();
        for (int s : flow) {
            statuses.add(s);
        }
        account().add("authFlow", statuses);
        // A stored login for the recycler, so that launching goes past the login screen.
        AppDriver.savedLogin(server, RECYCLER, 1);
        // Skipping the launch screen leads on to the authentication list, because this account is
        // not yet certified.
        AppDriver.launch().findViewById(R.id.btn_skip).performClick();
        AuthenticationActivity auth = AppDriver.follow(AuthenticationActivity.class);
        RecyclerView rv = auth.findViewById(R.id.rv_authentication);
        // Waits for eight items, one per authFlow entry, and for at least one laid-out row,
        // because stepButton reads view holders.
        AppDriver.until("the steps", () -> rv.getAdapter().getItemCount() == 8 && rv.getChildCount() > 0);
        return auth;
    }

    /** The button of a step's row. */
    private static TextView stepButton(AuthenticationActivity auth, int node) {
        RecyclerView rv = auth.findViewById(R.id.rv_authentication);
        // Scrolling first binds the row. findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, so a lower step such as 8 could not be found without the scroll
        // and the pause after it.
        rv.scrollToPosition(node - 1);
        AppDriver.pass(100);
        // Adapter positions are 0-based, so step 3 is position 2.
        return rv.findViewHolderForAdapterPosition(node - 1).itemView.findViewById(R.id.btn_submit);
    }

    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null. contentEquals compares the CharSequence itself, so styled text still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps a button of the dialog now showing, once it shows. */
    private static void dialogTap(String text) {
        // getLatestDialog can still be an earlier dialog, so this waits until the latest one is
        // both showing and holding the button.
        AppDriver.until("a dialog showing " + text, () -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Lets the dialog's click handling and dismissal run before the caller goes on.
        AppDriver.pass(100);
    }

    private static String toast() {
        // Only the most recent toast is read, so each assertion must come right after the action
        // that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * One synthetic stroke: down at (10,10), five moves of +20 x and +8 y each reaching (110,50),
     * and up at (120,50) at t+80. This gives the line_path view a non-empty path.
     */
    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 20, 10 + i * 8, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 120, 50, 0));
    }

    @Test
    public void stepListShowsEachStepAndReloadsOnPull() {
        AuthenticationActivity auth = steps(4, 1, 0, 0, 0, 0, 0, 0);
        List<String> texts = AppDriver.texts(auth);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("签约", "查看签约协议", "缴纳定金", "去缴纳")));
        // Step 3 is not reached yet, so its button is hidden.
        assertEquals(View.GONE, stepButton(auth, 3).getVisibility());

        // the platform reviews the deposit; a pull reloads the list
        account().getAsJsonArray("authFlow").set(1, new com.google.gson.JsonPrimitive(2));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) auth.findViewById(R.id.refresh_layout)).autoRefresh();
        // authFlow[1] was set to 2 before the pull, so the reloaded row shows the review label
        // with its button disabled.
        AppDriver.until("reload", () -> "审核中".contentEquals(stepButton(auth, 2).getText()));
        assertFalse(stepButton(auth, 2).isEnabled());
    }

    @Test
    public void readAndSignTheContract() {
        AuthenticationActivity auth = steps(1, 0, 0, 0, 0, 0, 0, 0);
        stepButton(auth, 1).performClick();
        AgreementContentActivity agreement = AppDriver.follow(AgreementContentActivity.class);
        WebView web = agreement.findViewById(R.id.web_view);
        // The page URL is built from the account; signImgUrl and signTime are still empty because
        // nothing has been signed.
        AppDriver.until("the contract page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/index.html?name=%E5%88%98%E5%B8%88%E5%82%85&phone=13800000003&signImgUrl=&signTime=",
                shadowOf(web).getLastLoadedUrl());

        agreement.findViewById(R.id.btn_sign_contract).performClick();
        SignContractActivity sign = AppDriver.follow(SignContractActivity.class);
        // Waits for the STS token so that any refusal comes from the empty pad and not from
        // missing credentials; the first submit is refused for an empty signature.
        credentials(sign);
        sign.findViewById(R.id.btn_submit).performClick();
        assertEquals("签名为空不能提交！", toast());

        // Lets the click debounce re-enable the submit button before the stroke and the second
        // tap.
        AppDriver.pass(100);
        swipe(sign.findViewById(R.id.line_path));
        sign.findViewById(R.id.btn_submit).performClick();
        dialogTap("确定");
        // A successful signing marks step 1 done on the server, and both contract screens then
        // close.
        AppDriver.until("signed", () -> node(1) == 4);
        AppDriver.until("closed", sign::isFinishing);
        assertTrue(agreement.isFinishing());
        String url = State.str(account(), "signImgUrl");
        // URI.create rejects raw spaces, so they are escaped first; the URL's path is the key
        // under which the stub server stored the uploaded image.
        assertTrue(url, server.state().objects.containsKey(java.net.URI.create(url.replace(" ", "%20")).getPath()));
        AppDriver.until("reloaded", () -> "查看签约协议".contentEquals(stepButton(auth, 1).getText()));
        assertEquals("去缴纳", stepButton(auth, 2).getText().toString());
    }

    @Test
    public void viewTheSignedContract() {
        // Set before steps so that the first load of the list already carries the signed
        // contract's address.
        account().addProperty("signContractUrl", "https://contract.example/signed/10003.html");
        AuthenticationActivity auth = steps(4, 1, 0, 0, 0, 0, 0, 0);
        stepButton(auth, 1).performClick();
        // A finished step 1 opens the result screen from the mine module, which loads
        // signContractUrl instead of the asset page.
        Activity result = AppDriver.follow(com.altador.module_mine.ui.SignContractResultActivity.class);
        WebView web = result.findViewById(R.id.web_view);
        AppDriver.until("the signed contract", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(State.str(account(), "signContractUrl"), shadowOf(web).getLastLoadedUrl());
    }

    /** WeChat answers the app: the intent the WeChat app sends to one of the app's wxapi screens, built by the SDK. */
    private static Activity wechatAnswers(String screen, BaseResp resp) {
        // resp.toBundle writes the response in the SDK's own field layout, with the token key
        // alongside as a WeChat-sent intent carries it.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package plus the wxapi class named by screen, so screen must
        // be a class that exists there.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi." + screen;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns true once it has handed the intent to the system.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric records started intents without creating their activities, so this starts
        // the recorded one and returns it for the finishing checks.
        return AppDriver.start(AppDriver.nextStarted());
    }

    /** Marks the recycler's latest WeChat Pay order paid, as the payment service's notice would (test code only). */
    private JsonObject payLatestOrder(int node) {
        JsonArray payments = server.state().list("payments");
        // The newest order is the last one in the live list.
        JsonObject order = payments.get(payments.size() - 1).getAsJsonObject();
        order.addProperty("status", "paid");
        // Example: payLatestOrder(2) sets authFlow[1] to 4 (deposit done) and authFlow[2] to 1
        // (service fee next), as the server would after the payment notice.
        account().getAsJsonArray("authFlow").set(node - 1, new com.google.gson.JsonPrimitive(4));
        account().getAsJsonArray("authFlow").set(node, new com.google.gson.JsonPrimitive(1));
        return order;
    }

    /**
     * Only errCode and prepayId are set; the app's pay screen is expected to branch on errCode.
     */
    private static com.tencent.mm.opensdk.modelpay.PayResp payResp(JsonObject order, int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        resp.prepayId = State.str(order, "prepayId");
        return resp;
    }

    @Test
    public void payTheDepositByWechat() {
        AuthenticationActivity auth = steps(4, 1, 0, 0, 0, 0, 0, 0);
        stepButton(auth, 2).performClick();
        DepositPaymentActivity deposit = AppDriver.follow(DepositPaymentActivity.class);
        AppDriver.until("amount", () -> "500.00元".contentEquals(((TextView) deposit.findViewById(R.id.tv_amount)).getText()));

        deposit.findViewById(R.id.ll_pay).performClick();
        // With no WeChat app installed no order is created, which the next assertion confirms.
        assertEquals("您尚未安装微信！", toast());
        assertEquals(0, server.state().list("payments").size());

        AppDriver.wechatInstalled();
        // A longer pause so that the click debounce on ll_pay has lapsed before the second tap.
        AppDriver.pass(1000);
        deposit.findViewById(R.id.ll_pay).performClick();
        AppDriver.until("order", () -> server.state().list("payments").size() == 1);
        JsonObject order = server.state().list("payments").get(0).getAsJsonObject();
        assertEquals("unpaid", State.str(order, "status"));
        assertEquals("deposit", State.str(order, "purpose"));
        // the PayReq goes to the SDK (which answers false without the WeChat app); the result screen reads the pay type
        AppDriver.until("pay type", () -> com.altador.common_resources.utils.HawkUtils.getPayType() == 3);
        // wechatRequest fills a PayReq from what the app sent to the SDK; its prepayId must be the
        // one the server gave the order.
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);

        // cancelled in WeChat: the order stays unpaid, the deposit screen stays
        Activity back = wechatAnswers("WXPayEntryActivity", payResp(order, -2));
        assertEquals("支付取消！", toast());
        assertTrue(back.isFinishing());
        assertFalse(deposit.isFinishing());

        // The order is marked paid on the server before the success answer, so the reload that the
        // answer triggers already shows step 2 done.
        payLatestOrder(2);
        back = wechatAnswers("WXPayEntryActivity", payResp(order, 0));
        assertEquals("缴费成功！", toast());
        assertTrue(back.isFinishing());
        AppDriver.until("deposit closed", deposit::isFinishing);
        AppDriver.until("reloaded", () -> "已缴纳".contentEquals(stepButton(auth, 2).getText()));
    }

    @Test
    public void rejectedDepositShowsTheResultAndResubmits() {
        // Status 3 on step 2 keeps the pay label, but tapping it first opens the result screen.
        AuthenticationActivity auth = steps(4, 3, 0, 0, 0, 0, 0, 0);
        assertEquals("去缴纳", stepButton(auth, 2).getText().toString());
        stepButton(auth, 2).performClick();
        ApplyResultActivity result = AppDriver.follow(ApplyResultActivity.class);
        result.findViewById(R.id.btn_resubmit).performClick();
        DepositPaymentActivity deposit = AppDriver.follow(DepositPaymentActivity.class);
        // Choosing to resubmit closes the result screen and opens the deposit screen.
        assertTrue(result.isFinishing());
        AppDriver.until("amount", () -> "500.00元".contentEquals(((TextView) deposit.findViewById(R.id.tv_amount)).getText()));
        AppDriver.wechatInstalled();
        deposit.findViewById(R.id.ll_pay).performClick();
        AppDriver.until("order", () -> server.state().list("payments").size() == 1);
        assertEquals(State.str(server.state().list("payments").get(0).getAsJsonObject(), "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);
    }

    @Test
    public void payTheServiceFeeForAChosenTerm() {
        AuthenticationActivity auth = steps(4, 4, 1, 0, 0, 0, 0, 0);
        stepButton(auth, 3).performClick();
        PayServiceFeeActivity fee = AppDriver.follow(PayServiceFeeActivity.class);
        TextView amount = fee.findViewById(R.id.tv_amount);
        // The default quote shown before any term is chosen.
        AppDriver.until("quote", () -> "¥30.00".contentEquals(amount.getText()));
        RecyclerView terms = fee.findViewById(R.id.rv_term);
        terms.findViewHolderForAdapterPosition(3).itemView.performClick();   // 半年
        AppDriver.until("half-year quote", () -> "¥160.00".contentEquals(amount.getText()));
        // The cycle runs from today to six months later minus one day, with both ends included.
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.format.DateTimeFormatter cn = java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日");
        assertEquals("本次缴费周期：" + today.format(cn) + "-" + today.plusMonths(6).minusDays(1).format(cn),
                ((TextView) fee.findViewById(R.id.tv_service_cycle)).getText().toString());
        fee.findViewById(R.id.tv_explain).performClick();
        // The explanation dialog gives today as the latest payment date.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最迟缴费时间" + today.format(cn)));
        // Dismissed so that later taps reach the fee screen and not the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.pass(100);

        fee.findViewById(R.id.btn_pay).performClick();
        assertEquals("您尚未安装微信！", toast());
        AppDriver.pass(100);
        AppDriver.wechatInstalled();
        fee.findViewById(R.id.btn_pay).performClick();
        AppDriver.until("order", () -> server.state().list("payments").size() == 1);
        JsonObject order = server.state().list("payments").get(0).getAsJsonObject();
        assertEquals("serviceFee", State.str(order, "purpose"));
        // The order carries the half-year price, not the default quote.
        assertEquals("160.00", State.str(order, "amount"));
        // The pay type is 2 here, against 3 for the deposit and 4 for equipment; the pay result
        // screen reads it.
        AppDriver.until("pay type", () -> com.altador.common_resources.utils.HawkUtils.getPayType() == 2);
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);

        payLatestOrder(3);
        wechatAnswers("WXPayEntryActivity", payResp(order, 0));
        assertEquals("缴费成功！", toast());
        AppDriver.until("fee screen closed", fee::isFinishing);
        AppDriver.until("reloaded", () -> "已缴纳".contentEquals(stepButton(auth, 3).getText()));
    }

    @Test
    public void serviceFeeRefusedThenRetriedAndNotOpen() {
        // terms is the server's live object, so removing term "1" makes the first quote fail with
        // the unsupported-term text, and adding it back lets the refresh succeed.
        JsonObject terms = server.state().data.getAsJsonObject("serviceFeeTerms");
        com.google.gson.JsonElement month = terms.remove("1");
        AuthenticationActivity auth = steps(4, 4, 1, 0, 0, 0, 0, 0);
        stepButton(auth, 3).performClick();
        PayServiceFeeActivity fee = AppDriver.follow(PayServiceFeeActivity.class);
        AppDriver.until("error state", () -> AppDriver.texts(fee).contains("不支持的缴费周期"));
        terms.add("1", month);
        fee.findViewById(R.id.tv_refresh).performClick();
        AppDriver.until("quote", () -> "¥30.00".contentEquals(((TextView) fee.findViewById(R.id.tv_amount)).getText())
                && !AppDriver.texts(fee).contains("不支持的缴费周期"));

        // With the service switched off, the next quote, started by choosing a term, turns the
        // screen to the not-open empty state.
        server.state().data.addProperty("serviceFeeOpen", false);
        fee.findViewById(R.id.tv_explain).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ((RecyclerView) fee.findViewById(R.id.rv_term)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.until("empty state", () -> AppDriver.texts(fee).contains("该地区暂未开通服务！"));
    }

    @Test
    public void stepListByAuthenticationStatus() {
        // The list is shown by authStatus instead of by steps; status 3 shows the failed text.
        account().addProperty("authStatus", 3);
        AppDriver.savedLogin(server, RECYCLER, 1);
        AppDriver.launch().findViewById(R.id.btn_skip).performClick();
        AuthenticationActivity auth = AppDriver.follow(AuthenticationActivity.class);
        AppDriver.until("failed state", () -> AppDriver.texts(auth).contains("认证失败！可拨打平台电话进行咨询。"));

        // the platform certifies the recycler: the next reload sends them to log in again
        account().addProperty("authStatus", 2);
        // The event triggers a reload. With authStatus now 2 the app stores the status, logs out,
        // closes the list and opens the login screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.altador.common_resources.event.AuthenticationEvent());
        AppDriver.follow(com.altador.GreenRecycle.ui.LoginActivity.class);
        assertEquals("认证通过，请重新登录！", toast());
        assertTrue(auth.isFinishing());
        assertEquals(2, com.altador.common_resources.utils.HawkUtils.getAuthStatus());
        assertFalse(com.altador.common_resources.utils.HawkUtils.isLogin());
    }

    @Test
    public void bindWechatThroughTheWechatLogin() {
        // Step 4, binding WeChat, is current.
        AuthenticationActivity auth = steps(4, 4, 4, 1, 0, 0, 0, 0);
        stepButton(auth, 4).performClick();
        assertEquals("您尚未安装微信！", toast());
        AppDriver.pass(100);
        AppDriver.wechatInstalled();
        stepButton(auth, 4).performClick();
        // The app asks WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelmsg.SendAuth.Req()).scope);

        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp denied = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied authorization closes the entry screen with a toast and leaves step 4 at 1.
        Activity back = wechatAnswers("WXEntryActivity", denied);
        assertEquals("授权失败！", toast());
        assertTrue(back.isFinishing());
        // Gives any stray bind request time to reach the server before node(4) is checked.
        AppDriver.pass(300);
        assertEquals(1, node(4));

        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp granted = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-1";
        granted.state = "wechat_sdk_demo_test";
        wechatAnswers("WXEntryActivity", granted);
        AppDriver.until("bound", () -> node(4) == 4);
        // wxBindStatus reads 0 when it is absent, so 1 proves the bind was recorded.
        assertEquals(1, State.integer(account(), "wxBindStatus", 0));
        AppDriver.until("reloaded", () -> "已绑定".contentEquals(stepButton(auth, 4).getText()));
    }

    /** A share's result comes back through WXEntryActivity as a ShareResultEvent. */
    @Test
    public void shareResultComesBackAsAnEvent() {
        // Registered on the default bus, so the app's posts from WXEntryActivity reach it.
        ShareResults listener = new ShareResults();
        java.util.List<Integer> results = listener.results;
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        try {
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp shared = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
            shared.errCode = BaseResp.ErrCode.ERR_OK;
            // ERR_OK is expected as result 1 and ERR_USER_CANCEL as 0, in the order they arrive.
            assertTrue(wechatAnswers("WXEntryActivity", shared).isFinishing());
            shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            wechatAnswers("WXEntryActivity", shared);
            assertEquals(java.util.Arrays.asList(1, 0), results);
        } finally {
            // Unregistered in finally, so that the default bus, which lives on between tests, does
            // not keep this listener.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        }
    }

    /** Stands for the screen that shared (GrowthCenterActivity): keeps the share results it is told. */
    public static class ShareResults {
        /**
         * Filled by the subscriber and read once both answers have been sent.
         */
        final java.util.List<Integer> results = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.altador.common_resources.event.ShareResultEvent e) {
            results.add(e.getResult());
        }
    }

    @Test
    public void buyTheCertificationEquipment() {
        AuthenticationActivity auth = steps(4, 4, 4, 4, 1, 0, 0, 0);
        stepButton(auth, 5).performClick();
        Activity details = AppDriver.follow(com.altador.module_mine.ui.equipment.BuyEquipmentDetailsActivity.class);
        AppDriver.until("goods", () -> AppDriver.texts(details).contains("回收员认证装备包"));
        details.findViewById(R.id.btn_buy).performClick();
        Activity buy = AppDriver.follow(com.altador.module_mine.ui.equipment.BuyEquipmentActivity.class);
        // Waits for the default address to load, because the order later carries its id.
        AppDriver.until("address", () -> AppDriver.texts(buy).contains("浙江省杭州市西湖区文三路100号"));
        buy.findViewById(R.id.tv_add).performClick();
        AppDriver.pass(100);
        assertEquals("¥398.00", ((TextView) buy.findViewById(R.id.tv_total_amount)).getText().toString().trim());
        buy.findViewById(R.id.btn_pay).performClick();
        // The remarks field is required before any order is made.
        assertEquals("备注不能为空！", toast());
        AppDriver.pass(100);

        ((TextView) buy.findViewById(R.id.et_remarks)).setText("工作日送达");
        AppDriver.wechatInstalled();
        buy.findViewById(R.id.btn_pay).performClick();
        AppDriver.until("order", () -> server.state().list("payments").size() == 1);
        JsonObject order = server.state().list("payments").get(0).getAsJsonObject();
        assertEquals("equipment", State.str(order, "purpose"));
        assertEquals("398.00", State.str(order, "amount"));
        // order.toString() is the failure message, so a wrong address id shows the whole order.
        assertEquals(order.toString(), "61001", State.str(order, "addressId"));
        AppDriver.until("pay type", () -> com.altador.common_resources.utils.HawkUtils.getPayType() == 4);
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);

        payLatestOrder(5);
        wechatAnswers("WXPayEntryActivity", payResp(order, 0));
        assertEquals("购买成功！", toast());
        // A successful purchase closes both the details screen and the buy screen.
        AppDriver.until("purchase screens closed", () -> buy.isFinishing() && details.isFinishing());
        AppDriver.until("reloaded", () -> "已采购".contentEquals(stepButton(auth, 5).getText()));
    }

    /** The picture the camera or gallery hands back to a screen that asked for one. */
    private static void pictureReturned(Activity screen) throws Exception {
        // A temp file with a few fixed bytes. It is set as both the path and the compressed path,
        // so the screen finds it whichever one it reads.
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setFileName(file.getName());
        // Answers the intent the screen started for a result with RESULT_OK, using
        // PictureSelector's result format. It must run after the screen has asked, or there is no
        // started intent to take.
        android.content.Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
    }

    /** The screen's STS credentials, which sign its upload, have come. */
    private static void credentials(Activity screen) {
        // Polls the screen's private securityToken field through reflection. A missing field fails
        // the test at once instead of letting it wait out the timeout.
        AppDriver.until("upload credentials", () -> {
            try {
                java.lang.reflect.Field token = screen.getClass().getDeclaredField("securityToken");
                token.setAccessible(true);
                return token.get(screen) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void grantCameraAndStorage() {
        // Granted before the upload tap, so that no permission request stands between the tap and
        // the chooser dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void submitTheInsurancePolicy() throws Exception {
        AuthenticationActivity auth = steps(4, 4, 4, 4, 4, 1, 0, 0);
        stepButton(auth, 6).performClick();
        SubmitInsuranceActivity insurance = AppDriver.follow(SubmitInsuranceActivity.class);
        // On an empty form the policy number is the first field checked.
        insurance.findViewById(R.id.btn_submit).performClick();
        assertEquals("保险单号不能为空！", toast());
        AppDriver.pass(100);

        ((TextView) insurance.findViewById(R.id.et_real_name)).setText("PICC-2026-001");
        // Confirms the end date picker at its default date.
        insurance.findViewById(R.id.tv_end_time).performClick();
        AppDriver.pass(100);
        dialogTap("确定");
        // the start date: the year wheel turned up to the last year, after the end date
        insurance.findViewById(R.id.tv_start_time).performClick();
        AppDriver.pass(100);
        // The first wheel holding items is taken as the year wheel.
        View years = firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // Dragging from y 100000 up to 0 scrolls the wheel far past its end, so it stops on its
        // last year, which the assertion expects to be 2100.
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100000, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        dialogTap("确定");
        String today = java.time.LocalDate.now().toString();
        // substring(4) keeps the "-MM-dd" part of the ISO date, so only the year differs from
        // today.
        assertEquals("2100" + today.substring(4), ((TextView) insurance.findViewById(R.id.tv_start_time)).getText().toString());
        insurance.findViewById(R.id.btn_submit).performClick();
        assertEquals("有效期开始时间不能晚于有效期结束时间！", toast());
        AppDriver.pass(100);

        // Reopening and confirming resets the start date to its default, so it no longer falls
        // after the end date.
        insurance.findViewById(R.id.tv_start_time).performClick();
        AppDriver.pass(100);
        dialogTap("确定");
        insurance.findViewById(R.id.btn_submit).performClick();
        assertEquals("保险图片不能为空！", toast());
        AppDriver.pass(100);

        grantCameraAndStorage();
        insurance.findViewById(R.id.iv_upload).performClick();
        AppDriver.pass(300);
        // The upload tap opens a chooser; the gallery option leads to the result that
        // pictureReturned answers.
        dialogTap("相册");
        pictureReturned(insurance);
        AppDriver.pass(100);
        assertEquals(1, ((RecyclerView) insurance.findViewById(R.id.rv_insurance)).getAdapter().getItemCount());

        insurance.findViewById(R.id.btn_submit).performClick();
        dialogTap("确定");
        // Submitting puts step 6 under review (2); the policy number, the start date and one bill
        // image are stored under "safe".
        AppDriver.until("submitted", () -> node(6) == 2);
        JsonObject safe = account().getAsJsonObject("safe");
        assertEquals("PICC-2026-001", State.str(safe, "safeNumber"));
        assertEquals(today, State.str(safe, "safeStartDate"));
        assertEquals(1, safe.getAsJsonArray("safeBill").size());
        AppDriver.until("closed", insurance::isFinishing);
        AppDriver.until("reloaded", () -> "审核中".contentEquals(stepButton(auth, 6).getText()));
    }

    /**
     * Depth-first search like find, skipping wheels that have no adapter or no items.
     */
    private static View firstWheel(View v) {
        if (v instanceof com.contrarywind.view.WheelView && ((com.contrarywind.view.WheelView) v).getAdapter() != null
                && ((com.contrarywind.view.WheelView) v).getAdapter().getItemsCount() > 0) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View w = firstWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void uploadTheRecyclerPhoto() throws Exception {
        // Step 6 under review (2) does not block step 7 from being current.
        AuthenticationActivity auth = steps(4, 4, 4, 4, 4, 2, 1, 0);
        stepButton(auth, 7).performClick();
        UploadAvatarActivity upload = AppDriver.follow(UploadAvatarActivity.class);
        credentials(upload);
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择回收员头像！", toast());
        AppDriver.pass(100);

        grantCameraAndStorage();
        upload.findViewById(R.id.iv_avatar).performClick();
        AppDriver.pass(300);
        // The camera option; the same result format answers it.
        dialogTap("拍照");
        pictureReturned(upload);
        AppDriver.pass(100);
        upload.findViewById(R.id.btn_submit).performClick();
        dialogTap("确定");
        AppDriver.until("uploaded", () -> node(7) == 4);
        String avatar = State.str(account(), "avatar");
        assertTrue(avatar, server.state().objects.containsKey(java.net.URI.create(avatar.replace(" ", "%20")).getPath()));
        AppDriver.until("reloaded", () -> "已上传".contentEquals(stepButton(auth, 7).getText()));
        assertEquals("上传成功！", toast());
    }

    @Test
    public void applyForCertification() {
        // authFlow[5] is 1, so step 6 is not submitted and the server refuses the application.
        AuthenticationActivity auth = steps(4, 4, 4, 4, 4, 1, 4, 1);
        stepButton(auth, 8).performClick();
        dialogTap("提交认证申请");
        // equals is called on the literal because the latest toast can be null before any has
        // shown.
        AppDriver.until("refused", () -> "请先完成提交保险".equals(toast()));
        assertEquals(1, node(8));

        // Putting step 6 under review is enough for the second application to be accepted.
        account().getAsJsonArray("authFlow").set(5, new com.google.gson.JsonPrimitive(2));
        stepButton(auth, 8).performClick();
        dialogTap("提交认证申请");
        AppDriver.until("applied", () -> node(8) == 2);
        AppDriver.until("reloaded", () -> "审核中".contentEquals(stepButton(auth, 8).getText()));
        assertEquals("操作成功！", toast());
    }

    /** Nothing in the app starts the page; started by its intent it shows its fixed texts. */
    @Test
    public void submitApplicationPage() {
        // Started straight from its intent, since no screen in the flow opens it.
        Activity page = AppDriver.start(new android.content.Intent(RuntimeEnvironment.getApplication(), SubmitApplicationActivity.class));
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("提交申请"));
    }

    /** What each WeChat Pay error code shows; only pay answers close the screen. */
    @Test
    public void payResultsByErrorCode() {
        // An empty order: the response carries whatever State.str gives for an absent prepayId,
        // which these error codes do not use.
        JsonObject order = new JsonObject();
        int[] codes = {800, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] shown = {"商户订单号重复或生成错误！", "支付异常！", "支付失败！"};
        for (int i = 0; i < codes.length; i++) {
            // Each pay error code closes WXPayEntryActivity and shows its own toast.
            assertTrue(wechatAnswers("WXPayEntryActivity", payResp(order, codes[i])).isFinishing());
            assertEquals(shown[i], toast());
        }
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp other = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // A non-pay response reaching the pay entry screen leaves it open.
        assertFalse(wechatAnswers("WXPayEntryActivity", other).isFinishing());
    }
}
