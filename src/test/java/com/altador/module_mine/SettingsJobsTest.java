/*
 * Drives the recycler app's settings screen end to end under Robolectric against a stub server,
 * starting from a fresh app process in each test. Helpers find views by their visible text, space
 * clicks past the app's double-tap guard, confirm dialogs, read toasts and pull SMS codes from the
 * stub server's State. Tests seed or edit that State before or during a run, then check both the
 * screens and the records the server kept. The server must be installed before the process starts,
 * and it is stopped after every test.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.LoginActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.setting.*;
import com.altador.module_mine.ui.wallet.WalletPayPasswordActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The settings screen (Mine tab → 设置) and what it opens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Created and installed fresh in setUp for every test and stopped in tearDown, so State edits
     * made by one test never reach another.
     */
    private StubServer server;
    private State state;

    @Before
    public void setUp() {
        // Installed before AppDriver.newProcess, so the new process starts with the stub already
        // in place.
        server = StubServer.start().install();
        // Kept so tests can seed records before the screens load and read what the app sent
        // afterwards.
        state = server.state();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- driving ----

    /** Recycler 10001 (logged in earlier) opens Mine → 设置. */
    private SettingActivity settings() {
        // Each test reaches settings by the path a user takes: the Mine tab first, then the
        // settings row, both found by their shown text.
        Activity main = AppDriver.mainScreen(server);
        tap(main, "我的");
        tap(main, "设置");
        return AppDriver.follow(SettingActivity.class);
    }

    /** Taps the view showing {@code text} (or the nearest clickable view holding it). */
    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Searches from the given root, so dialogs can be tapped by passing their decor view instead
     * of an activity.
     */
    private static void tap(View root, String text) {
        // The view may not be drawn yet, so the text is looked up again once the wait ends rather
        // than reusing the lambda's result.
        AppDriver.until("a view showing " + text, () -> find(root, text) != null);
        View v = find(root, text);
        // Labels usually sit inside a clickable row, so the search climbs parents until one has a
        // click listener, and that row gets the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Depth-first and in child order, so the first match wins when the same text appears twice;
     * the trimmed text must equal the target exactly.
     */
    private static View find(View v, String text) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so text on a hidden page or
        // row is never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Static and in wall-clock milliseconds, so the spacing also covers clicks made just before in
     * the same JVM; it starts at 0, so the first click waits only the initial 100 ms.
     */
    private static long lastClick;

    /** A click as a user makes it: after the app's double-tap guard (500 ms of real time) has passed. */
    private static void click(View v) {
        AppDriver.pass(100);
        // Uses wall-clock time, and 550 ms leaves 50 ms over the 500 ms guard. For example, with
        // the last click at 1000 and the time now 1200, the loop keeps passing 100 ms until the
        // clock reads 1550 or later.
        while (System.currentTimeMillis() - lastClick < 550) {
            AppDriver.pass(100);
        }
        lastClick = System.currentTimeMillis();
        v.performClick();
        // Lets the work started by the click run before the caller checks its effects.
        AppDriver.pass(300);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Sets the text directly, with no key events or click spacing, so the screen's own input
     * checks run only when something is submitted.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void confirmDialog() {
        // Waits for a dialog that holds the submit button, so a stale latest dialog is not clicked
        // by mistake.
        openDialog(R.id.lib_common_submit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_submit));
    }

    /** Waits for an open dialog that holds the view id (an earlier one stays the latest dialog until it opens). */
    private static Dialog openDialog(int id) {
        // isShowing is checked as well, so a dismissed earlier dialog that has the same id is not
        // taken.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        AppDriver.until("toast " + text, () -> text.equals(toast()));
    }

    private static List<String> texts(Activity a) {
        return AppDriver.texts(a);
    }

    /**
     * Each digit is pressed by clicking the key whose text is that digit inside the custom
     * keyboard. This skips the click spacing and the parent climb, so the key views themselves
     * must have listeners.
     */
    private static void keys(Activity a, String digits) {
        View keyboard = a.findViewById(R.id.input);
        for (char c : digits.toCharArray()) {
            find(keyboard, String.valueOf(c)).performClick();
        }
        AppDriver.pass(300);
    }

    /** The latest SMS code the server stand-in kept for the account's phone and type. */
    private String smsCode(int type) {
        // A one-element array lets the lambda pass its result out. Each matching record overwrites
        // the last, so the final record of that type in the list is returned.
        String[] code = new String[1];
        AppDriver.until("SMS code", () -> {
            // The list is read under the State's lock, as the other State edits in this class also
            // do.
            synchronized (state) {
                for (JsonObject o : state.select("smsCodes", s -> State.integer(s, "type", 0) == type)) {
                    code[0] = State.str(o, "code");
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity finished, Activity caller) {
        // Robolectric does not hand results back between activities by itself. This feeds the
        // caller the finished screen's start intent, result code and result data, as
        // onActivityResult would get them.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.pass(300);
    }

    /** The picker's working wheels (year, month, ...), in order. */
    private static List<WheelView> wheels(View v) {
        // Collects every wheel in the tree depth-first, in layout order.
        List<WheelView> out = new java.util.ArrayList<>();
        // Wheels without an adapter are not counted, so index 1 in the returned list is the month
        // wheel that the history test drags.
        if (v instanceof WheelView && ((WheelView) v).getAdapter() != null) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    // ---- jobs ----

    @Test
    public void clearCacheEmptiesTheCacheDirAndThenFindsNone() throws Exception {
        // A 4096-byte file under the cache dir makes the shown cache size non-zero before the
        // first clear.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity s = settings();
        TextView size = s.findViewById(R.id.tv_cache_size);
        assertNotEquals("0.0B", size.getText().toString());

        click(s, R.id.ll_clear_cache);
        confirmDialog();
        waitToast("清除成功");
        assertFalse(cached.exists());
        // The size label is read from the same view after clearing, so it must be refreshed in
        // place to 0.0B.
        assertEquals("0.0B", size.getText().toString());

        // With nothing cached, the same row shows the no-cache toast instead of the confirmation
        // dialog.
        click(s, R.id.ll_clear_cache);
        waitToast("暂无缓存！");
    }

    @Test
    public void checkUpdateOffersTheNewestPublishedVersionOrNone() {
        SettingActivity s = settings();
        click(s, R.id.ll_check_update);
        AppDriver.until("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lib_update_title) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // 4.10.0 is newer than 4.2.0 (numbers, not text), and differs from the installed 4.3.0
        assertEquals("发现新版本 V4.10.0", ((TextView) d.findViewById(R.id.lib_update_title)).getText().toString());
        click(d.findViewById(R.id.lib_update_ok));
        Intent[] started = new Intent[1];
        // The lambda stores the started intent as it checks it, so the intent that ended the wait
        // is the one inspected below.
        AppDriver.until("download", () -> (started[0] = AppDriver.nextStarted()) != null);
        Intent download = started[0];
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/GreenRecycle_v4.10.0.apk", download.getDataString());

        synchronized (state) {
            // Renaming the newest version to the installed 4.3.0 leaves no newer one, so a second
            // check must report that there is no update.
            state.find("appVersions", "versionNumber", "4.10.0").addProperty("versionNumber", "4.3.0");
        }
        click(s, R.id.ll_check_update);
        waitToast("暂无更新，敬请期待！");
    }

    @Test
    public void logoutClearsTheSessionEndsTheImAndReturnsToLogin() {
        SettingActivity s = settings();
        // Confirms the IM session is live first, so the later check that it is no longer connected
        // shows something changed.
        AppDriver.expect("IM user", "rc_10001", () -> RongIMClient.getInstance().getCurrentUserId());
        click(s, R.id.btn_out_login);
        // Cancelling the dialog must leave the login untouched; only the confirm path below logs
        // out.
        click(openDialog(R.id.lib_common_cancel).findViewById(R.id.lib_common_cancel));
        assertTrue(HawkUtils.isLogin());

        click(s, R.id.btn_out_login);
        confirmDialog();
        AppDriver.follow(LoginActivity.class);
        // Settings must close as the login screen opens, so going back cannot reach a screen that
        // is still logged in.
        AppDriver.until("settings closed", s::isFinishing);
        assertFalse(HawkUtils.isLogin());
        assertEquals("", HawkUtils.getToken());
        assertNull(HawkUtils.getUserInfo());
        AppDriver.until("IM ended", () -> RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                != RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void changeLoginPasswordBySmsCodeEndsTheSessions() {
        SettingActivity s = settings();
        click(s, R.id.ll_update_password);
        UpdatePasswordActivity u = AppDriver.follow(UpdatePasswordActivity.class);
        // The phone field is filled from the logged-in account rather than typed in.
        AppDriver.expect("phone", "13800000000", () -> ((EditText) u.findViewById(R.id.et_phone)).getText().toString());
        click(u, R.id.btn_send_code);
        // The stored code for type 2 is the one this screen's send button produced, so entering it
        // passes the server's check.
        String code = smsCode(2);
        type(u, R.id.et_code, code);
        type(u, R.id.et_new_password, "654321");
        // The confirmation differs by one digit, so the screen must refuse before anything is
        // sent.
        type(u, R.id.et_confirm_password, "654320");
        click(u, R.id.btn_submit);
        waitToast("两次密码输入不一致！");

        type(u, R.id.et_confirm_password, "654321");
        click(u, R.id.btn_submit);
        AppDriver.follow(LoginActivity.class);
        assertEquals("654321", State.str(state.account("10001"), "password"));
        // Sessions map to account ids, so no value of 10001 means every session of this recycler
        // was ended, not just the app's own.
        assertFalse(state.sessions.containsValue("10001"));
        assertFalse(HawkUtils.isLogin());
    }

    @Test
    public void changePayPasswordAfterTheSmsCheckWithTwoMatchingEntries() {
        SettingActivity s = settings();
        click(s, R.id.ll_update_pay_pwd);
        VerifyPhoneActivity v = AppDriver.follow(VerifyPhoneActivity.class);
        // The hint shows the account phone with its middle four digits masked.
        AppDriver.until("masked phone", () -> texts(v).contains("请输入138****0000收到的短信验证码"));
        // Tapping next before any code is sent must be refused with the empty-code toast.
        click(v, R.id.btn_next);
        waitToast("验证码不能为空！");
        click(v, R.id.btn_send_code);
        type(v, R.id.et_code, smsCode(3));
        click(v, R.id.btn_next);

        // The first entry and the confirmation are two separate screens, and both must close after
        // a matching second entry.
        WalletPayPasswordActivity first = AppDriver.follow(WalletPayPasswordActivity.class);
        keys(first, "135790");
        UpdatePayPasswordActivity second = AppDriver.follow(UpdatePayPasswordActivity.class);
        keys(second, "135799");
        waitToast("两次密码输入不一致！");
        View keyboard = second.findViewById(R.id.input);
        // Six deletes empty the six-digit entry, so the retyped digits start from nothing.
        for (int i = 0; i < 6; i++) {
            keyboard.findViewById(R.id.lib_key_delete).performClick();
        }
        keys(second, "135790");
        waitToast("设置成功！");
        assertEquals("135790", State.str(state.account("10001"), "payPassword"));
        AppDriver.until("password screens closed", () -> second.isFinishing() && first.isFinishing());
    }

    @Test
    public void firstPayPasswordFromTheRouteOthersUseOpensTheWallet() {
        settings();
        // Marks the pay password as not set before opening the route, as the code below it
        // expects.
        HawkUtils.savePayPwdStatus("0");
        // as order settlement asks for it when no pay password is set
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/module_mine/wallet_pay_password")
                .withInt("set_pay_password", 0).navigation();
        VerifyPhoneActivity v = AppDriver.follow(VerifyPhoneActivity.class);
        click(v, R.id.btn_send_code);
        type(v, R.id.et_code, smsCode(3));
        click(v, R.id.btn_next);
        keys(AppDriver.follow(WalletPayPasswordActivity.class), "246810");
        keys(AppDriver.follow(UpdatePayPasswordActivity.class), "246810");
        // Because this flow started from the route rather than from settings, it ends on the
        // wallet and the cached status becomes 1.
        AppDriver.follow(com.altador.module_mine.ui.wallet.MyWalletActivity.class);
        AppDriver.expect("pay password status", "1", HawkUtils::getPayPwdStatus);
        assertEquals("246810", State.str(state.account("10001"), "payPassword"));
    }

    @Test
    public void quickRepliesAreAddedEditedAndRemovedAndOfferedInTheChat() {
        SettingActivity s = settings();
        click(s, R.id.ll_custom_reply);
        CustomReplyActivity list = AppDriver.follow(CustomReplyActivity.class);
        // The list loads from the server's seeded phrases before anything is added.
        AppDriver.until("phrases", () -> texts(list).contains("请把废品放在门口"));

        click(list, R.id.btn_add);
        EditReplyActivity add = AppDriver.follow(EditReplyActivity.class);
        // Submitting with an empty field must be refused before anything is saved.
        click(add, R.id.btn_submit);
        waitToast("内容不能为空！");
        type(add, R.id.et_reply, "马上出发");
        click(add, R.id.btn_submit);
        AppDriver.until("saved", add::isFinishing);
        // The list refreshes only once the editor's result reaches it.
        returnResult(add, list);
        AppDriver.until("new phrase listed", () -> texts(list).contains("马上出发"));
        // The chat's quick-reply provider must hold the new phrase too, so edits here are offered
        // in private chats.
        AppDriver.until("chat phrases", () -> RongConfigCenter.featureConfig().getQuickReplyProvider() != null
                && RongConfigCenter.featureConfig().getQuickReplyProvider().getPhraseList(Conversation.ConversationType.PRIVATE).contains("马上出发"));

        // Tapping an existing phrase opens the same editor filled for editing, and the result
        // comes back the same way as an add.
        tap(list, "您好，我马上到");
        EditReplyActivity edit = AppDriver.follow(EditReplyActivity.class);
        type(edit, R.id.et_reply, "您好，十分钟到");
        click(edit, R.id.btn_submit);
        AppDriver.until("edited", edit::isFinishing);
        returnResult(edit, list);
        AppDriver.until("edit listed", () -> texts(list).contains("您好，十分钟到"));

        // The final list checks show that the first row holds the edited phrase, so its remove
        // button deletes that one.
        click(((RecyclerView) list.findViewById(R.id.rv_reply)).getChildAt(0).findViewById(R.id.tv_remove));
        confirmDialog();
        AppDriver.until("removed", () -> !texts(list).contains("您好，十分钟到"));
        AppDriver.until("chat phrases after removal", () -> java.util.Arrays.asList("请把废品放在门口", "马上出发").equals(
                RongConfigCenter.featureConfig().getQuickReplyProvider().getPhraseList(Conversation.ConversationType.PRIVATE)));
        // The server keeps two phrases for 10001: one add and one removal leave the count the test
        // started with.
        assertEquals(2, state.select("commonWords", w -> "10001".equals(State.str(w, "recyclerId"))).size());
    }

    @Test
    public void fiveQuickRepliesDisableAdding() {
        // The previous test ends at two phrases for 10001 after one add and one removal, so these
        // three seeded ones bring it to five.
        for (int i = 0; i < 3; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", "9" + i);
            w.addProperty("recyclerId", "10001");
            w.addProperty("content", "短语" + i);
            state.list("commonWords").add(w);
        }
        SettingActivity s = settings();
        click(s, R.id.ll_custom_reply);
        CustomReplyActivity list = AppDriver.follow(CustomReplyActivity.class);
        AppDriver.until("phrases", () -> texts(list).contains("短语2"));
        // At five phrases the add button is disabled instead of opening the editor.
        AppDriver.expect("add enabled", false, () -> list.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void bankCardScreensShowTheirRowsAndOpenDetailAndAdd() {
        SettingActivity s = settings();
        click(s, R.id.ll_bank_card);
        BankCardActivity cards = AppDriver.follow(BankCardActivity.class);
        RecyclerView rv = cards.findViewById(R.id.rv_bank_card);
        // Five cards are listed from the seeded data before any change.
        AppDriver.expect("cards", 5, () -> rv.getAdapter().getItemCount());
        click(rv.getChildAt(0));
        AppDriver.follow(BankCardDetailsActivity.class);
        // Gives the opened detail screen time to settle before the list row is used again.
        AppDriver.pass(600);
        // A long press on a row asks to delete that card, and after confirming the list shrinks by
        // one.
        rv.getChildAt(0).performLongClick();
        confirmDialog();
        AppDriver.expect("cards", 4, () -> rv.getAdapter().getItemCount());
        click(cards, R.id.btn_add);
        AppDriver.follow(AddBankCardActivity.class);
    }

    @Test
    public void feedbackWithAnImageIsUploadedAndSubmitted() throws Exception {
        // The photo picker path needs these permissions granted up front, or no source dialog
        // would appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity s = settings();
        click(s, R.id.ll_feedback);
        FeedbackActivity f = AppDriver.follow(FeedbackActivity.class);
        click(f, R.id.btn_submit);
        waitToast("反馈内容不能为空！");

        click(((RecyclerView) f.findViewById(R.id.rv_upload_image)).getChildAt(0));
        AppDriver.until("photo source dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent[] album = new Intent[1];
        // The album is started for a result, so the test takes that request and answers it itself
        // below.
        AppDriver.until("album opened", () -> (album[0] = shadowOf(f).getNextStartedActivityForResult().intent) != null);
        Intent picker = album[0];
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fb_photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setFileName("fb_photo.jpg");
        // Acts as the picker's answer, one local image whose path and compressed path point at the
        // file just written.
        shadowOf(f).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // The counter shows picked images against the limit of nine.
        AppDriver.expect("photo count", "1/9", () -> ((TextView) f.findViewById(R.id.tv_count)).getText().toString());

        type(f, R.id.et_content, "称重后金额不对");
        click(f, R.id.btn_submit);
        confirmDialog();
        waitToast("反馈成功！");
        // The saved feedback is found by its text, with status 1 and the image's URL kept in
        // images.
        JsonObject fb = state.find("feedbacks", "content", "称重后金额不对");
        assertEquals("1", State.str(fb, "status"));
        String url = State.str(fb, "images");
        assertTrue(url, url.endsWith("/fb_photo.jpg"));
        // The upload went to the stub's object store under the same path as the URL.
        assertTrue(state.objects.containsKey(java.net.URI.create(url).getPath()));
        // After success both the text and the photo counter are reset, so a second submission
        // starts empty.
        AppDriver.expect("content cleared", "", () -> ((EditText) f.findViewById(R.id.et_content)).getText().toString());
        AppDriver.expect("photos cleared", "0/9", () -> ((TextView) f.findViewById(R.id.tv_count)).getText().toString());
    }

    private HistoricalFeedbackActivity history() {
        SettingActivity s = settings();
        click(s, R.id.ll_feedback);
        FeedbackActivity f = AppDriver.follow(FeedbackActivity.class);
        click(f, R.id.btn_history);
        return AppDriver.follow(HistoricalFeedbackActivity.class);
    }

    /** Dates the seeded feedback of 10001 into the given month. */
    private void feedbackIn(Calendar month) {
        // Places seeded feedbacks 1 and 2 on the 5th and 18th of the given month, so their order
        // within the month is fixed.
        String ym = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        state.find("feedbacks", "id", "1").addProperty("createTime", ym + "-05 10:20:00");
        state.find("feedbacks", "id", "2").addProperty("createTime", ym + "-18 16:05:00");
    }

    @Test
    public void feedbackHistoryShowsTheChosenMonth() {
        Calendar other = Calendar.getInstance();
        // January moves one month forward and any other month moves one back, so the other month
        // stays in the current year. From March the other month is February; from January it is
        // also February.
        int step = other.get(Calendar.MONTH) == Calendar.JANUARY ? 1 : -1;
        other.add(Calendar.MONTH, step);
        feedbackIn(other);
        HistoricalFeedbackActivity h = history();
        // The history opens on the current month, which now holds none of this recycler's
        // feedback.
        AppDriver.until("empty month", () -> texts(h).contains("空空如也，啥都没有(-_-)"));

        click(h, R.id.ll_select_date);
        Dialog picker = openDialog(R.id.tv_confirm);
        WheelView month = wheels(picker.getWindow().getDecorView()).get(1);
        // One row's height as this test measures it; dragging by exactly one row moves the month
        // wheel by one entry.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, h.getResources().getDisplayMetrics()) * 2.2f;
        long t = SystemClock.uptimeMillis();
        month.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
        // The finger moves up by one row when step is +1, showing the next month, and down by one
        // row when step is −1, showing the previous month.
        month.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 300 - step * row, 0));
        month.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 300 - step * row, 0));
        click(picker.findViewById(R.id.tv_confirm));

        AppDriver.until("month's feedback", () -> texts(h).contains("地图定位不准"));
        AppDriver.expect("month", new SimpleDateFormat("yyyy年MM月").format(other.getTime()), () -> ((TextView) h.findViewById(R.id.tv_date)).getText().toString());
        // Only the list's texts are read, so the header and date label do not affect the order
        // checks.
        List<String> shown = AppDriver.texts((View) h.findViewById(R.id.rv_feedback));
        // newest first; the other recycler's feedback is not shown
        assertTrue(shown.indexOf("地图定位不准") < shown.indexOf("结算后余额没有到账"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("已解决", "待解决")));
        assertFalse(shown.contains("无法接单"));
    }

    @Test
    public void feedbackThreadTakesAFollowUpAndIsMarkedSolved() {
        // Dating the feedback into the current month lets the history's default month show it
        // without using the picker.
        feedbackIn(Calendar.getInstance());
        HistoricalFeedbackActivity h = history();
        AppDriver.until("list", () -> texts(h).contains("结算后余额没有到账"));
        tap(h, "结算后余额没有到账");
        FeedbackDetailsActivity d = AppDriver.follow(FeedbackDetailsActivity.class);
        AppDriver.until("thread", () -> texts(d).contains("您好，结算款会在24小时内到账"));
        AppDriver.expect("status", "待解决", () -> ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
        AppDriver.until("reply label", () -> texts(d).contains("平台回复"));

        click(d, R.id.btn_submit);
        waitToast("回复内容不能为空！");
        type(d, R.id.et_input, "今天还没到账");
        click(d, R.id.btn_submit);
        AppDriver.until("follow-up shown", () -> texts(d).contains("今天还没到账"));
        // The follow-up is labelled as the recycler's own message, while the seeded reply carries
        // the platform label.
        AppDriver.until("own label", () -> texts(d).contains("我"));

        click(d, R.id.btn_solve);
        confirmDialog();
        AppDriver.until("solved", () -> "已解决".equals(((TextView) d.findViewById(R.id.tv_status)).getText().toString()));
        AppDriver.expect("solve button", View.GONE, () -> d.findViewById(R.id.btn_solve).getVisibility());
        AppDriver.expect("feedback status", "2", () -> State.str(state.find("feedbacks", "id", "1"), "status"));
        // The follow-up is stored in the thread, which then holds two entries.
        AppDriver.expect("thread length", 2, () -> state.find("feedbacks", "id", "1").getAsJsonArray("feedbackQaList").size());
        // The history behind the detail screen reloads, so the solved item no longer shows as
        // pending.
        AppDriver.until("history reloaded", () -> !AppDriver.texts((View) h.findViewById(R.id.rv_feedback)).contains("待解决"));
    }

    @Test
    public void feedbackThreadOpensFromItsRouteAsMessagesAndPushOpenIt() {
        settings();
        // Opens the thread by route with only its id, without going through the history list.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/module_mine/feedback_detail")
                .withString("feedback_id", "2").navigation();
        FeedbackDetailsActivity d = AppDriver.follow(FeedbackDetailsActivity.class);
        AppDriver.until("thread", () -> texts(d).contains("地图定位不准"));
        AppDriver.expect("status", "已解决", () -> ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
        // A solved thread hides the reply input.
        AppDriver.expect("reply input", View.GONE, () -> d.findViewById(R.id.et_input).getVisibility());
    }

    @Test
    public void aboutUsShowsTheVersionAndTheAgreementText() {
        SettingActivity s = settings();
        click(s, R.id.ll_about);
        AboutActivity a = AppDriver.follow(AboutActivity.class);
        // The version shown is the installed 4.3.0, the same value the update check compares
        // against.
        AppDriver.until("version", () -> texts(a).contains("清源回收员v4.3.0"));
        AppDriver.until("about text", () -> {
            // The about text is loaded into the web view as data, so the test reads the last data
            // that was loaded.
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains("绿色回收是面向回收员的上门回收服务平台。");
        });
    }

    @Test
    public void stationmasterInfoOrTheServersRefusal() {
        SettingActivity s = settings();
        click(s, R.id.ll_stationmaster);
        StationmasterInfoActivity info = AppDriver.follow(StationmasterInfoActivity.class);
        AppDriver.until("captain", () -> texts(info).contains("王站长"));
        AppDriver.until("captain's details", () -> texts(info).containsAll(java.util.Arrays.asList("13900000001", "朝阳回收站", "2024-03-01 09:00:00")));

        // Removes the first recycler bound to the first captain; the refusal expected next shows
        // that this unbinds 10001.
        state.list("captains").get(0).getAsJsonObject().getAsJsonArray("recyclers").remove(0);
        // Settings is still open underneath, so the same row opens a fresh info screen that loads
        // again from the server.
        click(s, R.id.ll_stationmaster);
        StationmasterInfoActivity none = AppDriver.follow(StationmasterInfoActivity.class);
        AppDriver.until("refusal", () -> texts(none).contains("暂未绑定站长"));
        assertFalse(texts(none).contains("王站长"));
    }
}
