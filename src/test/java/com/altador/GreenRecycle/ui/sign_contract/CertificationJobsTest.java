package com.altador.GreenRecycle.ui.sign_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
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

/** core-10..core-23: the recycler's authentication steps, the contract, and the WeChat callbacks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {

    private static final String RECYCLER = "10003";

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

    private JsonObject account() {
        return server.state().account(RECYCLER);
    }

    private int node(int n) {
        return account().getAsJsonArray("authFlow").get(n - 1).getAsInt();
    }

    /** The uncertified recycler, whose steps stand at {@code flow}, starts the app and reaches the step list. */
    private AuthenticationActivity steps(int... flow) {
        JsonArray statuses = new JsonArray();
        for (int s : flow) {
            statuses.add(s);
        }
        account().add("authFlow", statuses);
        AppDriver.savedLogin(server, RECYCLER, 1);
        AppDriver.launch().findViewById(R.id.btn_skip).performClick();
        AuthenticationActivity auth = AppDriver.follow(AuthenticationActivity.class);
        RecyclerView rv = auth.findViewById(R.id.rv_authentication);
        AppDriver.until("the steps", () -> rv.getAdapter().getItemCount() == 8);
        return auth;
    }

    /** The button of a step's row. */
    private static TextView stepButton(AuthenticationActivity auth, int node) {
        RecyclerView rv = auth.findViewById(R.id.rv_authentication);
        rv.scrollToPosition(node - 1);
        AppDriver.pass(100);
        return rv.findViewHolderForAdapterPosition(node - 1).itemView.findViewById(R.id.btn_submit);
    }

    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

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

    /** Taps a button of the dialog now showing. */
    private static void dialogTap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(toast(), d.isShowing());
        tapText(d.getWindow().getDecorView(), text);
        AppDriver.pass(100);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 20, 10 + i * 8, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 120, 50, 0));
    }

    @Test
    public void stepListShowsEachStepAndReloadsOnPullAndEvent() {
        AuthenticationActivity auth = steps(4, 1, 0, 0, 0, 0, 0, 0);
        List<String> texts = AppDriver.texts(auth);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("签约", "查看签约协议", "缴纳定金", "去缴纳")));
        assertEquals(View.GONE, stepButton(auth, 3).getVisibility());

        // the platform reviews the deposit; a pull reloads the list
        account().getAsJsonArray("authFlow").set(1, new com.google.gson.JsonPrimitive(2));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) auth.findViewById(R.id.refresh_layout)).autoRefresh();
        AppDriver.until("reload", () -> "审核中".contentEquals(stepButton(auth, 2).getText()));
        assertFalse(stepButton(auth, 2).isEnabled());
    }

    @Test
    public void readAndSignTheContract() {
        AuthenticationActivity auth = steps(1, 0, 0, 0, 0, 0, 0, 0);
        stepButton(auth, 1).performClick();
        AgreementContentActivity agreement = AppDriver.follow(AgreementContentActivity.class);
        WebView web = agreement.findViewById(R.id.web_view);
        AppDriver.until("the contract page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/index.html?name=%E5%88%98%E5%B8%88%E5%82%85&phone=13800000003&signImgUrl=&signTime=",
                shadowOf(web).getLastLoadedUrl());

        agreement.findViewById(R.id.btn_sign_contract).performClick();
        SignContractActivity sign = AppDriver.follow(SignContractActivity.class);
        AppDriver.pass(300);
        sign.findViewById(R.id.btn_submit).performClick();
        assertEquals("签名为空不能提交！", toast());

        AppDriver.pass(100);
        swipe(sign.findViewById(R.id.line_path));
        sign.findViewById(R.id.btn_submit).performClick();
        dialogTap("确定");
        AppDriver.until("signed", () -> node(1) == 4);
        AppDriver.until("closed", sign::isFinishing);
        assertTrue(agreement.isFinishing());
        String url = State.str(account(), "signImgUrl");
        assertTrue(url, server.state().objects.containsKey(java.net.URI.create(url.replace(" ", "%20")).getPath()));
        AppDriver.until("reloaded", () -> "查看签约协议".contentEquals(stepButton(auth, 1).getText()));
        assertEquals("去缴纳", stepButton(auth, 2).getText().toString());
    }

    @Test
    public void viewTheSignedContract() {
        account().addProperty("signContractUrl", "https://contract.example/signed/10003.html");
        AuthenticationActivity auth = steps(4, 1, 0, 0, 0, 0, 0, 0);
        stepButton(auth, 1).performClick();
        Activity result = AppDriver.follow(com.altador.module_mine.ui.SignContractResultActivity.class);
        WebView web = result.findViewById(R.id.web_view);
        AppDriver.until("the signed contract", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(State.str(account(), "signContractUrl"), shadowOf(web).getLastLoadedUrl());
    }

    private static void wechatInstalled() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the app: the intent the WeChat app sends to one of the app's wxapi screens, built by the SDK. */
    private static Activity wechatAnswers(String screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi." + screen;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return AppDriver.start(AppDriver.nextStarted());
    }

    /** Marks the recycler's latest WeChat Pay order paid, as the payment service's notice would (test code only). */
    private JsonObject payLatestOrder(int node) {
        JsonArray payments = server.state().list("payments");
        JsonObject order = payments.get(payments.size() - 1).getAsJsonObject();
        order.addProperty("status", "paid");
        account().getAsJsonArray("authFlow").set(node - 1, new com.google.gson.JsonPrimitive(4));
        account().getAsJsonArray("authFlow").set(node, new com.google.gson.JsonPrimitive(1));
        return order;
    }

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
        assertEquals("您尚未安装微信！", toast());
        assertEquals(0, server.state().list("payments").size());

        wechatInstalled();
        AppDriver.pass(1000);
        deposit.findViewById(R.id.ll_pay).performClick();
        AppDriver.until("order", () -> server.state().list("payments").size() == 1);
        JsonObject order = server.state().list("payments").get(0).getAsJsonObject();
        assertEquals("unpaid", State.str(order, "status"));
        assertEquals("deposit", State.str(order, "purpose"));
        // the PayReq goes to the SDK (which answers false without the WeChat app); the result screen reads the pay type
        assertEquals(3, com.altador.common_resources.utils.HawkUtils.getPayType());

        // cancelled in WeChat: the order stays unpaid, the deposit screen stays
        Activity back = wechatAnswers("WXPayEntryActivity", payResp(order, -2));
        assertEquals("支付取消！", toast());
        assertTrue(back.isFinishing());
        assertFalse(deposit.isFinishing());

        payLatestOrder(2);
        back = wechatAnswers("WXPayEntryActivity", payResp(order, 0));
        assertEquals("缴费成功！", toast());
        assertTrue(back.isFinishing());
        AppDriver.until("deposit closed", deposit::isFinishing);
        AppDriver.until("reloaded", () -> "已缴纳".contentEquals(stepButton(auth, 2).getText()));
    }
}
