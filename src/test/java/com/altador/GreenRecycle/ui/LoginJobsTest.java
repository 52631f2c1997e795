/*
 * Exercises sign-in journeys from a cold launch through the splash, the guide with its privacy
 * dialog, and the login screen's password, SMS-code, first-login and reset branches. They end at
 * the main screen, the login screen or authentication. Each test gets a fresh StubServer and
 * process. Helpers reach screens by letting the splash count down, type into fields, and tap after
 * a real-time pause for the double-tap guard. Assertions read server state (sessions, accounts,
 * SMS codes), HawkUtils, the IM client, JPush and toasts, including the errors for empty fields,
 * bad credentials, wrong role, wrong codes and mismatched passwords.
 */
package com.altador.GreenRecycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.sign_contract.AuthenticationActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.android.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

/** First-run guide, agreements, sign-in, passwords, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The reset and new-password screens submit through the toolbar's right button, a view id from
     * the shared library rather than the app.
     */
    private static final int TOOLBAR_RIGHT = com.library.android.R.id.lib_toolbar_right;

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
    public void firstRunShowsTheGuideWithPrivacyConsentThenLogin() {
        GuideActivity guide = guide();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(privacy.getWindow().getDecorView()).contains("用户协议和隐私政策"));
        // Accepting consent dismisses the dialog so the guide underneath can be used.
        tap(privacy.findViewById(R.id.submit));
        assertFalse(privacy.isShowing());

        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_circle).getVisibility());
        tap(guide, R.id.btn_confirm);
        AppDriver.follow(LoginActivity.class);
        assertTrue(guide.isFinishing());

        // the next start skips the guide
        AppDriver.launch();
        AppDriver.pass(3000);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyDialogLinksShowTheAgreementTexts() {
        guide();
        // Both links are ClickableSpans inside the dialog's content text, found by their exact
        // label.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        String[] links = {"《用户协议》", "《隐私政策》"};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            clickLink(content, links[i]);
            UserAgreementActivity page = AppDriver.follow(UserAgreementActivity.class);
            WebView web = page.findViewById(R.id.web_view);
            // The page shows the agreement as HTML data, so polling until loadDataWithBaseURL has
            // run waits for the server's response.
            AppDriver.until("agreement text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
            // Link i shows agreement id i+1 from the server, so the privacy-policy link (i = 1)
            // shows agreement 2's content.
            assertTrue(shown.contains(State.str(server.state().find("agreements", "id", String.valueOf(i + 1)), "content")));
            assertTrue(AppDriver.texts(page).contains(titles[i]));
        }
    }

    @Test
    public void passwordLoginConnectsTheImAndOpensTheMainScreen() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);

        AppDriver.follow(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(HawkUtils.isLogin());
        // The token saved on the device maps to recycler 10001 in the server's sessions.
        assertEquals("10001", server.state().sessions.get(HawkUtils.getToken()));
        // Auth status 2 is the level at which a start routes straight to the main screen, as the
        // last steps of the code-login test check.
        assertEquals(2, HawkUtils.getAuthStatus());
        assertEquals("rc_10001", RongIMClient.getInstance().getCurrentUserId());
        assertEquals("张师傅", HawkUtils.getUserInfo().getUserName());
    }

    @Test
    public void codeLoginWithTheSentSmsCodeOpensTheMainScreen() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_phone_login);
        PhoneLoginActivity screen = AppDriver.follow(PhoneLoginActivity.class);
        type(screen, R.id.et_phone, "13800000002");
        tap(screen, R.id.btn_send_code);
        waitToast("发送成功");
        // The send button is disabled right after a successful send.
        assertFalse(screen.findViewById(R.id.btn_send_code).isEnabled());
        // Purpose 1 is a login code, read back from what the server recorded for this phone.
        String code = smsCode("13800000002", 1);

        // Sends a code that differs only in its last character, so only the code check can reject
        // it.
        type(screen, R.id.et_code, wrong(code));
        tap(screen, R.id.btn_login);
        waitToast("验证码错误");

        type(screen, R.id.et_code, code);
        tap(screen, R.id.btn_login);
        AppDriver.follow(MainActivity.class);
        assertEquals("10002", server.state().sessions.get(HawkUtils.getToken()));
        assertEquals("rc_10002", RongIMClient.getInstance().getCurrentUserId());
        // A successful login consumes the code on the server.
        assertNull("the code is used up", smsCode("13800000002", 1));
        // the next start keeps the login (the certified status was saved)
        AppDriver.launch();
        AppDriver.pass(3000);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstLoginSetsAPasswordThenOpensTheMainScreen() {
        JsonObject account = server.state().account("10001");
        // With firstLogin set, the same login routes to SetPasswordActivity instead of the main
        // screen.
        account.addProperty("firstLogin", true);
        SetPasswordActivity screen = firstLogin();

        type(screen, R.id.et_password, "654321");
        // The mismatch toast is read at once, without waiting for any request.
        type(screen, R.id.et_confirm_password, "654320");
        tap(screen, R.id.btn_submit);
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_confirm_password, "654321");
        tap(screen, R.id.btn_submit);
        AppDriver.follow(MainActivity.class);
        assertTrue(ShadowToast.showedToast("设置密码成功！"));
        assertEquals("654321", State.str(account, "password"));
        // Setting the password also clears the account's firstLogin flag on the server.
        assertFalse(account.get("firstLogin").getAsBoolean());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = AppDriver.follow(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000000");
        tap(forget, R.id.tv_send_code);
        waitToast("发送成功！");
        // Purpose 2 is a password-reset code.
        String code = smsCode("13800000000", 2);
        type(forget, R.id.et_code, wrong(code));
        tap(forget, TOOLBAR_RIGHT);
        waitToast("验证码错误");
        type(forget, R.id.et_code, code);
        tap(forget, TOOLBAR_RIGHT);

        NewPasswordActivity fresh = AppDriver.follow(NewPasswordActivity.class);
        type(fresh, R.id.et_password, "abc123");
        type(fresh, R.id.et_confirm_password, "abc124");
        tap(fresh, TOOLBAR_RIGHT);
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        type(fresh, R.id.et_confirm_password, "abc123");
        tap(fresh, TOOLBAR_RIGHT);

        AppDriver.follow(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("密码重置成功，请重新登录！"));
        assertEquals("abc123", State.str(server.state().account("10001"), "password"));
        assertNull(smsCode("13800000000", 2));
    }

    @Test
    public void unknownSessionForcesLogoutToTheLoginScreen() {
        // The user reaches SetPasswordActivity first, and the sessions are cleared afterwards, so
        // the submit is the first request carrying an unknown token.
        server.state().account("10001").addProperty("firstLogin", true);
        SetPasswordActivity screen = firstLogin();
        server.state().sessions.clear();
        type(screen, R.id.et_password, "654321");
        type(screen, R.id.et_confirm_password, "654321");
        tap(screen, R.id.btn_submit);

        AppDriver.follow(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(HawkUtils.isLogin());
        // The forced logout empties both the saved token and Http.user_session.
        assertEquals("", HawkUtils.getToken());
        assertEquals("", Http.user_session);
        assertNotEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    // ---- rules and error paths ----

    @Test
    public void loginChecksFieldsRoleCredentialsAndCertification() {
        LoginActivity login = loginScreen();
        // Validation runs in order: empty phone, then empty password, then the server's credential
        // check.
        tap(login, R.id.btn_login);
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000000");
        tap(login, R.id.btn_login);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "000000");
        tap(login, R.id.btn_login);
        waitToast("账号或密码错误");

        // The user-type row opens a sheet; choosing the admin role makes the otherwise valid
        // credentials fail with a role error.
        tap(login, R.id.ll_user_type);
        pick("管理员");
        assertEquals("管理员", ((TextView) login.findViewById(R.id.tv_user_type)).getText().toString());
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);
        waitToast("该账号不是管理员账号");
        assertFalse(HawkUtils.isLogin());

        // below auth status 2: the certification prompt leads to the authentication steps
        tap(login, R.id.ll_user_type);
        pick("回收员");
        // Recycler 10003 has auth status 1, so login succeeds but prompts for certification
        // instead of opening the main screen.
        type(login, R.id.et_phone, "13800000003");
        tap(login, R.id.btn_login);
        // Earlier dialogs such as the role sheet are also recorded, so this waits for a showing
        // dialog that contains the certification button's text.
        AppDriver.until("certification prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去认证"));
        tap(ShadowDialog.getLatestDialog().findViewById(com.altador.common_resources.R.id.btn_submit));
        AppDriver.follow(AuthenticationActivity.class);
        assertTrue(HawkUtils.isLogin());
        assertEquals(1, HawkUtils.getAuthStatus());
        assertEquals("10003", server.state().sessions.get(HawkUtils.getToken()));
    }

    @Test
    public void codeSendingAndPrivacyRefusalsAreHandled() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_phone_login);
        PhoneLoginActivity screen = AppDriver.follow(PhoneLoginActivity.class);
        tap(screen, R.id.btn_send_code);
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phone, "13900000000");
        tap(screen, R.id.btn_send_code);
        // An unregistered number is refused with no code stored, and the send button is enabled
        // again.
        waitToast("该手机号未注册");
        assertTrue(screen.findViewById(R.id.btn_send_code).isEnabled());
        assertEquals(0, server.state().list("smsCodes").size());

        // declining the privacy consent closes the app
        HawkUtils.saveIsFirst(true);
        GuideActivity guide = guide();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(guide.isFinishing());
        // Refusing consent finishes every open activity, including the earlier code-login screen,
        // and leaves the first-run flag set.
        assertTrue(screen.isFinishing());
        assertTrue(HawkUtils.isFirst());
    }

    // ---- helpers ----

    /** A fresh install: the splash runs out into the guide. */
    private GuideActivity guide() {
        AppDriver.launch();
        // Three seconds of app time lets the splash countdown run out.
        AppDriver.pass(3000);
        return AppDriver.follow(GuideActivity.class);
    }

    /** A user who went through the guide earlier starts the app and reaches the login screen. */
    private LoginActivity loginScreen() {
        HawkUtils.saveIsFirst(false);
        AppDriver.launch();
        AppDriver.pass(3000);
        return AppDriver.follow(LoginActivity.class);
    }

    private SetPasswordActivity firstLogin() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);
        return AppDriver.follow(SetPasswordActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps as a user does: not within the screens' double-tap guard (500 ms of real time) of the previous tap. */
    private static void tap(View view) {
        try {
            // Sleeps 510 ms of real time, then lets 100 ms of app time pass before clicking and
            // 200 ms after it so the click's handlers run.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppDriver.pass(100);
        view.performClick();
        AppDriver.pass(200);
    }

    private static void pick(String item) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Items are matched among the sheet's touchable TextViews by exact text; a missing item
        // fails the test.
        View row = sheet.findViewById(com.library.android.R.id.lib_sheet_items);
        for (View v : row.getTouchables()) {
            if (v instanceof TextView && item.equals(((TextView) v).getText().toString())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no sheet item " + item);
    }

    private static void clickLink(TextView text, String label) {
        Spanned spanned = (Spanned) text.getText();
        // Checks the text each ClickableSpan covers; calling onClick directly runs the link's
        // action without a touch event.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (label.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link " + label);
    }

    private static void waitToast(String text) {
        AppDriver.until("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The code the server stand-in "sent" to a phone for a purpose (1 login, 2 reset); null when none. */
    private String smsCode(String phone, int type) {
        // Returns the first stored code matching both the phone and the purpose; a record without
        // a type counts as 0, which matches neither purpose.
        for (JsonElement e : server.state().list("smsCodes")) {
            JsonObject sms = e.getAsJsonObject();
            if (phone.equals(State.str(sms, "phone")) && State.integer(sms, "type", 0) == type) {
                return State.str(sms, "code");
            }
        }
        return null;
    }

    private static String wrong(String code) {
        // Keeps the first five characters and replaces the rest with one digit: a code ending in 0
        // gets 1, any other gets 0, so 123456 becomes 123450.
        return code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0";
    }
}
