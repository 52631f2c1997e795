/*
 * Drives the app end to end under Robolectric against a stub server. It covers the Mine tab, the
 * recommend hub and its reward, withdraw and invite screens, the recycler cultivation screens, and
 * the promotion centre. Each test gets a fresh server and process in setUp, acts through the
 * private helpers, and then checks both the shown texts and the server's records through me() and
 * server.state(). The helpers tap views, confirm dialogs, answer permission prompts, turn picker
 * wheels and send a WeChat reply. They rely on AppDriver.pass to let queued work run and on
 * AppDriver.until to poll for a condition, so checks follow the UI instead of fixed waits.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.extension_centre.ExtensionCentreActivity;
import com.altador.module_mine.ui.recommend_recycler.InviteRecordActivity;
import com.altador.module_mine.ui.recommend_recycler.MyRewardActivity;
import com.altador.module_mine.ui.recommend_recycler.RecommendCodeActivity;
import com.altador.module_mine.ui.recommend_recycler.RecommendPosterActivity;
import com.altador.module_mine.ui.recommend_recycler.RecommendRecyclerActivity;
import com.altador.module_mine.ui.recommend_recycler.RecommendRecyclerWebActivity;
import com.altador.module_mine.ui.recommend_recycler.RewardWithdrawActivity;
import com.altador.module_mine.ui.recycler_cultivate.BindApplyActivity;
import com.altador.module_mine.ui.recycler_cultivate.BindCultivateActivity;
import com.altador.module_mine.ui.recycler_cultivate.RecyclerCultivateActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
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

/** Recommending recyclers, recycler cultivation and the promotion centre, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {

    /**
     * Installed before every test and stopped after it. Its state holds the accounts, referrals,
     * rewards and cultivations the screens load, and tests edit that state before opening a screen
     * to set up a case.
     */
    private StubServer server;
    /**
     * The main screen of the new process; mine() reaches its tab layout and fragments.
     */
    private Activity main;

    /**
     * Order matters here: the server is started and installed before the new process, so the app's
     * first requests reach it. The main screen is opened last, against that same server.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start().install();
        AppDriver.newProcess();
        main = AppDriver.mainScreen(server);
    }

    /**
     * Stops the server, so the next test's setUp starts again from a freshly started one.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The account record with id 10001 as a live JsonObject from the server's state. Properties
     * added to it change what the server answers afterwards, as the WeChat binding test does with
     * wxBindStatus.
     */
    private JsonObject me() {
        return server.state().account("10001");
    }

    // ---- driving ----

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        // Sleeping 510 ms, not exactly 500, keeps the gap strictly above the half second the guard
        // reads, so no tap is dropped as a double tap. An interrupt is turned into a test failure.
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // performClick runs the listener directly; the 300 ms pass then lets the work the click
        // posted, and any requests it started, settle.
        v.performClick();
        AppDriver.pass(300);
    }

    /**
     * Returns the screen the tap opened, as handed over by AppDriver.follow.
     */
    private static <T extends Activity> T tapTo(View v, Class<T> screen) {
        // Empties the queue of already started intents, so that follow looks only at what this tap
        // starts.
        while (AppDriver.nextStarted() != null) {
            // earlier starts
        }
        tap(v);
        return AppDriver.follow(screen);
    }

    /** Confirms the CommonDialog once it shows (the one confirmed before is closed). */
    private static void confirm() {
        // ShadowDialog tracks only the latest dialog, so the wait holds until a showing dialog
        // with the common submit button is the latest one. The tap then confirms that dialog.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit));
    }

    /**
     * Only the most recent toast is read, so tests check it right after the step that should raise
     * it, or poll for it with until.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The id must name a TextView under root; a missing id makes findViewById return null, and the
     * call fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The Mine tab. */
    private View mine() {
        // The tab layout's first child holds the tab views, and the one at index 3 is clicked. The
        // fragment manager is then searched for MineFragment, and the helper fails if it is not
        // attached.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        AppDriver.pass(300);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.altador.module_mine.ui.MineFragment) {
                View mine = f.getView();
                // A non-empty profile name marks that the account request has answered.
                AppDriver.until("profile", () -> text(mine, R.id.tv_name).length() > 0);
                // the tab asks for the WeChat binding, which decides what 推荐回收商 opens
                AppDriver.until("binding", () -> HawkUtils.getWxBindStatus() == State.integer(me(), "wxBindStatus", 0));
                AppDriver.pass(300);
                return mine;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The recommend hub: nothing in the app starts it, so its intent does. */
    private RecommendRecyclerActivity hub() {
        // Builds an explicit intent on the application context and starts it through AppDriver;
        // the cast holds because the intent names the hub's class.
        return (RecommendRecyclerActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RecommendRecyclerActivity.class));
    }

    /**
     * Returns the root view of the first attached fragment of the given class. It throws if none
     * is attached, so call it only after the tab or pager has created that fragment.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The rows' texts of a list, one string per row. */
    private static List<String> rows(RecyclerView list) {
        // Reads only the children the RecyclerView has laid out, so rows scrolled out of view are
        // missing. Each row's texts are joined with single spaces; a name and an amount become
        // "孙师傅 50.00元".
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", AppDriver.texts(list.getChildAt(i))));
        }
        return out;
    }

    /**
     * Polls until the shown rows equal the expected ones in order and count. On timeout it
     * rethrows with the rows actually shown added to the message.
     */
    private static void waitRows(RecyclerView list, String... expected) {
        try {
            AppDriver.until(java.util.Arrays.toString(expected), () -> rows(list).equals(java.util.Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown " + rows(list));
        }
    }

    /**
     * Grants both storage permissions on the application's shadow, so a later request for them
     * finds them granted. The tests call it after denyStorage and then retry.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user refuses the storage permission the screen asked for, then declines to open the settings. */
    private static void denyStorage(FragmentActivity screen) {
        // Finds the invisible fragment the permission library added for the screen's request. It
        // then calls that fragment's result callback directly with both permissions denied, one
        // result per asked permission in the same order.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.permissionx.guolindev.request.InvisibleFragment) {
                String[] asked = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // what the system knows of them, for the dialog's labels
                android.content.pm.PermissionGroupInfo group = new android.content.pm.PermissionGroupInfo();
                // The group and the two permission infos are added to the shadow package manager,
                // since it holds none for them by default.
                group.name = "android.permission-group.STORAGE";
                group.packageName = "android";
                group.labelRes = android.R.string.unknownName;
                shadowOf(screen.getPackageManager()).addPermissionGroupInfo(group);
                for (String name : asked) {
                    android.content.pm.PermissionInfo info = new android.content.pm.PermissionInfo();
                    info.name = name;
                    info.packageName = "android";
                    info.group = group.name;
                    shadowOf(screen.getPackageManager()).addPermissionInfo(info);
                }
                // Uses the library's own request code for normal permissions, so the callback is
                // matched to the request the screen made.
                f.onRequestPermissionsResult(com.permissionx.guolindev.request.InvisibleFragment.REQUEST_NORMAL_PERMISSIONS, asked,
                        new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
                AppDriver.pass(300);
                // After the denial a dialog shows. Tapping its text "拒绝" declines it, and the
                // screen then shows the failure toast the tests assert.
                tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝");
                return;
            }
        }
        throw new AssertionError("no permission request");
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. It
     * clicks that view and stops, and it returns false if nothing matches.
     */
    private static boolean tapText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            AppDriver.pass(300);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The WeChat app answers an auth request with a code: the intent it sends to the app's wxapi screen, built by the SDK. */
    private static void wechatAuthorises(String code) {
        // Builds the response as the WeChat SDK would; errCode 0 is the SDK's success code, so the
        // code is taken as an authorisation.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The args name the app's own package and its wxapi entry class as the target of the send.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The assertion fails if the SDK's send returns false.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric only records the started intent, so it is taken from the queue and started
        // by hand; the entry screen then handles the response.
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
    }

    /** Turns the open picker's wheels to these values and taps its confirm. */
    private static void pick(Object... values) {
        // Works on the latest dialog, so the picker must be the newest one. Values go to wheels by
        // position: pick(2024, 4) sets the first wheel to 2024 and the second to 4.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = wheels(picker.getWindow().getDecorView());
        // The height used per row of travel: 18 sp converted to pixels on this display, times 2.2.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()) * 2.2f;
        for (int i = 0; i < values.length; i++) {
            WheelView w = wheels.get(i);
            int index = 0;
            // Items are compared with equals, so a boxed Integer value only matches an item of the
            // same type.
            while (!values[i].equals(w.getAdapter().getItem(index))) {
                index++;
            }
            // The drag is the index difference times the row height. From item 0 to index 3 it is
            // 3 rows, and the finger moves up from y 3000 by that amount.
            float dy = (index - w.getCurrentItem()) * row;
            // Down, move and up share one start time, with the move 50 ms and the up 60 ms later.
            long t = SystemClock.uptimeMillis();
            w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 3000, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 3000 - dy, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 3000 - dy, 0));
        }
        // The confirm is tapped only after every wheel is set, so the picker reports all the
        // values together.
        tap(picker.findViewById(R.id.tv_confirm));
    }

    /**
     * Collects WheelViews depth-first in layout order and skips any without an adapter, so the
     * positions pick uses count only the populated wheels.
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

    /** The text a QR code image holds. */
    private static String qrText(ImageView image) throws Exception {
        // Needs a BitmapDrawable in the image. ZXing turns the ARGB pixels, read row by row, into
        // luminance, binarizes them and decodes the result; decode throws if no QR code is found.
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    // ---- recommend recyclers ----

    @Test
    public void sharePageFromMineCarriesTheSessionAndMyId() {
        // Opens the share page from the Mine tab's recommend icon; here the tap leads to the web
        // screen.
        View mine = mine();
        tap(mine.findViewById(R.id.iv_recommend_recycler));
        RecommendRecyclerWebActivity web = AppDriver.follow(RecommendRecyclerWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL must end with the share route carrying the current token, account id 10001 and
        // role 2, so the page acts as this user.
        assertTrue(url, url.endsWith("#/pages/site/share?authentication=" + HawkUtils.getToken() + "&recycleId=10001&role=2"));
        // The token in the URL must belong to a server session for this same account.
        assertEquals(me(), server.state().sessionUser(HawkUtils.getToken()));
    }

    /**
     * The hub is opened from its intent. The test checks its reward ticker and rules, then the
     * invite-link copy, then which screen each of its four links starts.
     */
    @Test
    public void hubShowsTheRewardTickerAndRulesCopiesTheInviteLinkAndOpensItsPages() {
        RecommendRecyclerActivity hub = hub();
        ViewGroup ticker = hub.findViewById(R.id.uv_message);
        // The ticker row becomes visible once the rewards have loaded; its children are the items
        // the ticker built, one per reward.
        AppDriver.until("ticker", () -> hub.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE);
        List<String> rewards = new ArrayList<>();
        for (int i = 0; i < ticker.getChildCount(); i++) {
            // Each item's name and amount texts are joined with no separator.
            rewards.add(text(ticker.getChildAt(i), R.id.tv_name) + text(ticker.getChildAt(i), R.id.tv_amount));
        }
        assertEquals(java.util.Arrays.asList("“李师傅”推荐“陈师傅”获得50.00元", "“张师傅”推荐“周师傅”获得30.00元",
                "“张师傅”推荐“孙师傅”获得50.00元"), rewards);
        WebView rules = hub.findViewById(R.id.web_view);
        // The rules arrive as HTML through loadDataWithBaseURL, so the check reads the loaded
        // data, not a URL.
        AppDriver.until("rules", () -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("成功推荐新回收员完成认证后可获得推荐奖励"));

        tap(hub.findViewById(R.id.btn_invite_link));
        assertEquals("成功复制邀请链接到剪贴板", toast());
        ClipboardManager clip = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the register page and item 10001-2.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/recycleUserAdd.html?item=10001-2"));

        // The links and screens are paired by index. Only the started intent's class is checked;
        // the screens themselves are not opened.
        int[] links = {R.id.ll_qr_code, R.id.ll_poster, R.id.btn_my_reward, R.id.btn_invite_record};
        Class<?>[] screens = {RecommendCodeActivity.class, RecommendPosterActivity.class, MyRewardActivity.class, InviteRecordActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(hub.findViewById(links[i]));
            assertEquals(screens[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
    }

    /**
     * Checks that the ticker stays hidden when no referral has a reward to show.
     */
    @Test
    public void noRewardsYetLeaveTheTickerHidden() {
        // Every referral is set to toAudit before the hub opens, so the hub's first load already
        // sees that state.
        server.state().list("referrals").forEach(r -> r.getAsJsonObject().addProperty("status", "toAudit"));
        RecommendRecyclerActivity hub = hub();
        // Nothing signals "stays hidden", so the test waits for the rules and then 500 ms more
        // before reading the visibility.
        AppDriver.until("rules", () -> shadowOf((WebView) hub.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        AppDriver.pass(500);
        assertEquals(View.GONE, hub.findViewById(R.id.ll_message).getVisibility());
    }

    @Test
    public void inviteQrCodeHoldsMyInviteLink() throws Exception {
        // The QR code must carry the same invite link the hub copies, under the account's name.
        RecommendCodeActivity code = tapTo(hub().findViewById(R.id.ll_qr_code), RecommendCodeActivity.class);
        assertEquals("张师傅", text(code, R.id.tv_name));
        assertTrue(qrText(code.findViewById(R.id.iv_qr_code)).endsWith("/recycleUserAdd.html?item=10001-2"));
    }

    @Test
    public void posterIsSavedOnLongPressOnceStorageIsAllowed() {
        RecommendPosterActivity poster = tapTo(hub().findViewById(R.id.ll_poster), RecommendPosterActivity.class);
        // The first long press asks for storage; after the denial the screen's toast reports the
        // failure.
        poster.findViewById(R.id.iv_bg).performLongClick();
        denyStorage(poster);
        assertEquals("权限获取失败，无法使用此功能~", toast());
        grantStorage();
        // With the permissions granted, a second long press saves the image, and the screen sets
        // RESULT_OK.
        poster.findViewById(R.id.iv_bg).performLongClick();
        AppDriver.until("saved", () -> "图片已保存到相册".equals(toast()));
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
    }

    @Test
    public void referralRewardsReceivedAndWaiting() {
        MyRewardActivity rewards = tapTo(hub().findViewById(R.id.btn_my_reward), MyRewardActivity.class);
        View page = page(rewards, com.altador.module_mine.ui.recommend_recycler.RecommendRewardFragment.class);
        // The total 80.00 is the 50.00 received plus the 30.00 waiting.
        AppDriver.until("totals", () -> "80.00元".equals(text(page, R.id.tv_amount)));
        assertEquals("50.00元", text(page, R.id.tv_received));
        assertEquals("30.00元", text(page, R.id.tv_wait_withdraw));
        RecyclerView list = page.findViewById(R.id.rv_reward);
        waitRows(list, "孙师傅 50.00元");

        RecyclerView chips = page.findViewById(R.id.rv_status);
        // The second status chip switches the list from the received row to the waiting one, with
        // its time and signed amount.
        tap(chips.getChildAt(1));
        waitRows(list, "周师傅 2024-05-09 09:00:00 +30.00");
    }

    /**
     * Opens the second tab of My Rewards and waits for its total of 27.00.
     */
    private View longTermTab() {
        MyRewardActivity rewards = tapTo(hub().findViewById(R.id.btn_my_reward), MyRewardActivity.class);
        com.flyco.tablayout.SlidingTabLayout tabs = rewards.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // The second tab was selected through its title's parent view; page then finds the
        // long-term fragment.
        View page = page(rewards, com.altador.module_mine.ui.recommend_recycler.LongTermRewardsFragment.class);
        AppDriver.until("totals", () -> "27.00元".equals(text(page, R.id.tv_amount)));
        // the tab asks for the WeChat binding again: until it answers, the main screen's answer decides the withdraw tap
        AppDriver.until("binding", () -> HawkUtils.getWxBindStatus() == State.integer(me(), "wxBindStatus", 0));
        // The returned page is ready to use: totals loaded and the binding state settled.
        return page;
    }

    /**
     * Checks the withdraw path when WeChat is unbound: first with no WeChat app, then through
     * authorisation, until withdraw opens its screen.
     */
    @Test
    public void longTermRewardsAskToBindWechatBeforeWithdrawing() {
        // Unbinds the account before the tab opens, so every binding answer in this test starts as
        // unbound.
        me().addProperty("wxBindStatus", 0);
        View page = longTermTab();
        assertEquals("14.50元", text(page, R.id.tv_wait_withdraw));
        // Of the 27.00 total, 14.50 waits to be withdrawn, and the list shows a 12.50 row.
        waitRows(page.findViewById(R.id.rv_reward), "孙师傅 +12.50");
        View withdraw = page.findViewById(R.id.tv_withdraw);
        assertEquals(View.VISIBLE, withdraw.getVisibility());

        tap(withdraw);
        confirm();
        // With no WeChat app installed, confirming the bind prompt ends in a toast, not an auth
        // request.
        assertEquals("您尚未安装微信！", toast());

        AppDriver.wechatInstalled();
        tap(withdraw);
        confirm();
        // Once WeChat is installed, confirming sends an auth request with the snsapi_userinfo
        // scope, which AppDriver captures.
        assertEquals("snsapi_userinfo", AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelmsg.SendAuth.Req()).scope);
        // The code goes back through the entry screen. The server then stores the binding with an
        // openid, and the app's stored status turns to 1.
        wechatAuthorises("wx-auth-code-7");
        AppDriver.until("bound", () -> HawkUtils.getWxBindStatus() == 1);
        assertEquals(1, State.integer(me(), "wxBindStatus", 0));
        assertTrue(State.str(me(), "wxOpenId").startsWith("o"));
        // With the binding in place, the same withdraw view now opens the withdraw screen.
        tapTo(withdraw, RewardWithdrawActivity.class);
    }

    /**
     * Checks one withdrawal of the waiting long-term rewards, a refused second try, and an empty
     * screen when it is opened again.
     */
    @Test
    public void withdrawTheWaitingLongTermRewards() {
        RewardWithdrawActivity screen = tapTo(longTermTab().findViewById(R.id.tv_withdraw), RewardWithdrawActivity.class);
        AppDriver.until("amount", () -> "待提现金额：14.50元".equals(text(screen, R.id.tv_amount)));
        assertEquals("2条", text(screen, R.id.tv_count));
        // The two rows, 6.30 and 8.20, add up to the 14.50 waiting.
        waitRows(screen.findViewById(R.id.rv_detailed), "孙师傅 +6.30", "周师傅 +8.20");

        tap(screen.findViewById(R.id.btn_withdraw));
        confirm();
        AppDriver.until("withdrawn", () -> "提现成功！".equals(toast()));
        // The server records one withdrawal of 14.50.
        JsonObject w = server.state().list("rewardWithdrawals").get(0).getAsJsonObject();
        assertEquals("14.50", State.str(w, "amount"));
        for (String id : new String[]{"2", "3"}) {
            // Rewards 2 and 3 must read withdrawStatus 0; the default of 1 makes a missing field
            // fail.
            assertEquals(0, State.integer(server.state().find("longTermRewards", "id", id), "withdrawStatus", 1));
        }
        // the screen still holds the old amount: the server refuses a second withdrawal
        tap(screen.findViewById(R.id.btn_withdraw));
        confirm();
        AppDriver.until("refused", () -> "暂无可提现金额".equals(toast()));
        // Still exactly one withdrawal: the refusal added no record.
        assertEquals(1, server.state().list("rewardWithdrawals").size());

        // opened again, there is nothing to withdraw
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RewardWithdrawActivity.class));
        AppDriver.until("amount", () -> "待提现金额：0.00元".equals(text(again, R.id.tv_amount)));
        tap(again.findViewById(R.id.btn_withdraw));
        // No confirm is needed here, since the toast comes straight from the tap. Its text ends
        // with "！", unlike the server's refusal.
        assertEquals("暂无可提现金额！", toast());
    }

    /**
     * Checks the invite records: month range picking, the per-state counts, the end-before-start
     * rule, and the status chips.
     */
    @Test
    public void inviteRecordsByMonthRangeAndState() {
        InviteRecordActivity records = tapTo(hub().findViewById(R.id.btn_invite_record), InviteRecordActivity.class);
        // Before any range is picked, the total reads 0人 while the list already shows the pending
        // records.
        AppDriver.until("stats", () -> "0人".equals(text(records, R.id.tv_total)));
        RecyclerView list = records.findViewById(R.id.rv_user);
        waitRows(list, "郑师傅 审核待认证", "吴师傅 注册待审核");

        tap(records.findViewById(R.id.tv_start_time));
        // Each picker sets the year, then the month.
        pick(2024, 4);
        tap(records.findViewById(R.id.tv_end_time));
        pick(2024, 5);
        // The total is awaited after the end is set, so it covers April to May: 4 people, made of
        // 1 in audit, 1 in authentication, 2 succeeded and 0 failed.
        AppDriver.until("April..May", () -> "4人".equals(text(records, R.id.tv_total)));
        assertEquals("2024-04", text(records, R.id.tv_start_time));
        assertEquals("2024-05", text(records, R.id.tv_end_time));
        assertEquals("1人", text(records, R.id.tv_audit));
        assertEquals("1人", text(records, R.id.tv_auth));
        assertEquals("2人", text(records, R.id.tv_success));
        assertEquals("0人", text(records, R.id.tv_failure));

        // an end before the start is raised to the start
        tap(records.findViewById(R.id.tv_end_time));
        pick(2024, 3);
        assertEquals("结束时间不能早于开始时间！", toast());
        // Both the end label and the total must change, so the wait covers the reload for April
        // alone, 1 person.
        AppDriver.until("April", () -> "2024-04".equals(text(records, R.id.tv_end_time)) && "1人".equals(text(records, R.id.tv_total)));

        RecyclerView chips = records.findViewById(R.id.rv_status);
        // The status chips filter the list. The second shows the completed authentications with
        // the later date first; the third shows the failed audits.
        tap(chips.getChildAt(1));
        waitRows(list, "周师傅 2024-05-08 10:30完成认证", "孙师傅 2024-04-15 16:00完成认证");
        tap(chips.getChildAt(2));
        waitRows(list, "冯师傅 审核失败");
    }

    // ---- recycler cultivation ----

    private static void dialerInstalled() {
        // Registers a dialer activity for ACTION_DIAL with tel data, so a dial intent for a tel:
        // URI resolves in the shadow package manager.
        android.content.ComponentName dialer = new android.content.ComponentName("com.android.dialer", "com.android.dialer.Dialer");
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
    }

    /**
     * Appends a cultivation record to the server's list and returns the live object, so tests can
     * add fields such as failReason. In these tests status 0 is pending, 2 is bound and 3 is
     * refused.
     */
    private JsonObject relation(String student, String teacher, int type, int status, String applyTime) {
        JsonObject c = new JsonObject();
        c.addProperty("studentId", student);
        c.addProperty("teacherId", teacher);
        c.addProperty("teacherType", type);
        c.addProperty("auditStatus", status);
        c.addProperty("applyTime", applyTime);
        server.state().list("cultivations").add(c);
        return c;
    }

    /**
     * Local time, formatted like the server's date strings. hoursAgo(2) makes a request two hours
     * old, which the apply screen shows as lapsing in 70 hours.
     */
    private static String hoursAgo(int h) {
        return java.time.LocalDateTime.now().minusHours(h).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Opens the cultivation screen from the Mine tab's icon.
     */
    private RecyclerCultivateActivity cultivate() {
        return tapTo(mine().findViewById(R.id.iv_recycler_cultivate), RecyclerCultivateActivity.class);
    }

    /** Starts the screen a screen started for its result; returns it. */
    private static <T extends Activity> T forResult(Activity caller, Class<T> screen) {
        // Takes the next intent the caller started for a result and starts it. It fails if that
        // intent names another screen.
        Intent i = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return screen.cast(AppDriver.start(i));
    }

    /** Hands a finished screen's result back to its caller. */
    private static void result(Activity caller, Activity finished, int requestCode) {
        // The finished screen must already be finishing. The intent naming its class lets the
        // caller's shadow match the earlier start, and the result code and data are then delivered
        // to the caller.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.pass(300);
    }

    @Test
    public void myMentorRulesAndStudentsAndCallingThem() {
        // Account 10001 is bound (status 2) to teacher C01 of type 2, so the screen shows a
        // mentor.
        relation("10001", "C01", 2, 2, "2024-02-20 09:00:00");
        dialerInstalled();
        RecyclerCultivateActivity screen = cultivate();
        AppDriver.until("mentor", () -> screen.findViewById(R.id.rl_teacher_info).getVisibility() == View.VISIBLE);
        assertEquals("培育人：王站长", text(screen, R.id.tv_cultivate_people));
        assertEquals("已绑定", text(screen, R.id.btn_bind));
        assertEquals("王站长", text(screen, R.id.tv_name));
        assertEquals("ID：C01", text(screen, R.id.tv_recycler_id));
        assertEquals("环保骑士等级：Lv.5", text(screen, R.id.tv_level));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_fail).getVisibility());
        WebView rules = screen.findViewById(R.id.web_view);
        AppDriver.until("rules", () -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("培育人带领新手"));
        AppDriver.expect("students", "1", () -> text(screen, R.id.tv_count));
        AppDriver.expect("request dot", View.VISIBLE, () -> screen.findViewById(R.id.view_point).getVisibility());

        tap(screen.findViewById(R.id.iv_call_phone));
        // The call icon must start a dial with the mentor's number as a tel: URI.
        assertEquals("tel:13900000001", AppDriver.nextStarted().getDataString());

        RecyclerView students = screen.findViewById(R.id.rv_recycler);
        // iv_open toggles the student list: the first tap shows it and the second hides it.
        tap(screen.findViewById(R.id.iv_open));
        assertEquals(View.VISIBLE, students.getVisibility());
        AppDriver.pass(300);
        // Service days count from 2024-03-01 to today, so the expected row is built at run time;
        // on 2024-03-11 it would read 10天.
        String days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse("2024-03-01"), java.time.LocalDate.now()) + "天";
        waitRows(students, "李师傅 新手上路 ID：10002 朝阳区 望京街道 他需要你的支持与帮助 环保骑士等级：LV.1 环保骑士履职：" + days);
        tap(students.getChildAt(0).findViewById(R.id.iv_call_phone));
        assertEquals("tel:13800000002", AppDriver.nextStarted().getDataString());
        tap(screen.findViewById(R.id.iv_open));
        assertEquals(View.GONE, students.getVisibility());
    }

    @Test
    public void afterARefusalSearchForAMentorAndBindOne() {
        // A refused (status 3) relation with a reason, so the screen shows the failure and lets
        // the user bind again.
        JsonObject refused = relation("10001", "C01", 2, 3, "2024-02-20 09:00:00");
        refused.addProperty("failReason", "培育人拒绝了绑定申请");
        RecyclerCultivateActivity screen = cultivate();
        AppDriver.until("refused", () -> screen.findViewById(R.id.tv_fail).getVisibility() == View.VISIBLE);
        assertEquals("绑定失败", text(screen, R.id.tv_fail));
        assertEquals("失败原因：培育人拒绝了绑定申请", text(screen, R.id.tv_reason));
        // After a refusal the bind button stays enabled, so a new mentor can be sought.
        assertTrue(screen.findViewById(R.id.btn_bind).isEnabled());

        tap(screen.findViewById(R.id.btn_bind));
        BindCultivateActivity bind = forResult(screen, BindCultivateActivity.class);
        RecyclerView list = bind.findViewById(R.id.rv_recycler);
        // With an empty search both mentors are listed.
        waitRows(list, "王站长 5.0 ID：C01 朝阳区 阳光小区", "赵站长 4.7 ID：C02 朝阳区 望京街道");
        ((TextView) bind.findViewById(R.id.et_search)).setText("赵");
        // The search text narrows the list to the matching mentor.
        tap(bind.findViewById(R.id.btn_search));
        waitRows(list, "赵站长 4.7 ID：C02 朝阳区 望京街道");

        tap(bind.findViewById(R.id.btn_bind));
        // Binding with no mentor selected is rejected with a toast; tapping a row selects it.
        assertEquals("请选择培育人！", toast());
        tap(list.getChildAt(0));
        tap(bind.findViewById(R.id.btn_bind));
        confirm();
        AppDriver.until("bound", () -> bind.isFinishing());
        // The last cultivation record is the request just made: teacher C02, type 2, status 0.
        JsonObject mine = server.state().list("cultivations").get(server.state().list("cultivations").size() - 1).getAsJsonObject();
        assertEquals("C02", State.str(mine, "teacherId"));
        assertEquals(2, State.integer(mine, "teacherType", 0));
        assertEquals(0, State.integer(mine, "auditStatus", -1));

        // Hands back the bind screen's result. The screen reloads and shows the pending mentor
        // with a disabled button.
        result(screen, bind, 10086);
        AppDriver.until("waiting", () -> "待确认".equals(text(screen, R.id.btn_bind)));
        assertEquals("赵站长", text(screen, R.id.tv_name));
        assertTrue(!screen.findViewById(R.id.btn_bind).isEnabled());
    }

    @Test
    public void agreeToAStudentsRequestToBind() {
        // The second cultivation record in the server's state is the pending request. An apply
        // time two hours ago keeps it valid, with 70 hours left.
        JsonObject request = server.state().list("cultivations").get(1).getAsJsonObject();
        request.addProperty("applyTime", hoursAgo(2));
        RecyclerCultivateActivity screen = cultivate();
        AppDriver.until("students", () -> "1".equals(text(screen, R.id.tv_count)));
        tap(screen.findViewById(R.id.rl_message));
        BindApplyActivity apply = forResult(screen, BindApplyActivity.class);
        RecyclerView list = apply.findViewById(R.id.rv_apply_result);
        AppDriver.until("request", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("刘师傅", text(row, R.id.tv_name));
        assertEquals("ID：10003", text(row, R.id.tv_recycler_id));
        assertEquals("提示：该申请将会在70小时后失效", text(row, R.id.tv_hint2));

        // refusing, then thinking better of it, sends nothing
        tap(row.findViewById(R.id.btn_refuse));
        assertEquals("确定拒绝该绑定培育关系申请？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.library.android.R.id.lib_common_content));
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_cancel));
        // Still status 0: cancelling the dialog sent no audit.
        assertEquals(0, State.integer(request, "auditStatus", -1));

        tap(row.findViewById(R.id.btn_agree));
        confirm();
        // Agreeing sets the request to status 2, and the list then empties.
        AppDriver.until("agreed", () -> State.integer(request, "auditStatus", -1) == 2);
        AppDriver.until("no more requests", () -> list.getChildCount() == 0);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // result asserts that the screen is finishing, so it is finished here first.
        apply.finish();
        result(screen, apply, 10087);
        // The student count rises to 2, and the request dot hides.
        AppDriver.until("two students", () -> "2".equals(text(screen, R.id.tv_count)));
        AppDriver.expect("no request dot", View.GONE, () -> screen.findViewById(R.id.view_point).getVisibility());
    }

    @Test
    public void aLapsedRequestCanNoLongerBeAgreed() {
        // The request keeps its stored apply time. The screen shows 0 hours left, and the server
        // refuses the agreement with auditStatus still 0.
        RecyclerCultivateActivity screen = cultivate();
        AppDriver.until("students", () -> "1".equals(text(screen, R.id.tv_count)));
        tap(screen.findViewById(R.id.rl_message));
        BindApplyActivity apply = forResult(screen, BindApplyActivity.class);
        RecyclerView list = apply.findViewById(R.id.rv_apply_result);
        AppDriver.until("request", () -> list.getChildCount() == 1);
        assertEquals("提示：该申请将会在0小时后失效", text(list.getChildAt(0), R.id.tv_hint2));
        tap(list.getChildAt(0).findViewById(R.id.btn_agree));
        confirm();
        AppDriver.until("refused", () -> "该申请已失效".equals(toast()));
        assertEquals(0, State.integer(server.state().list("cultivations").get(1).getAsJsonObject(), "auditStatus", -1));
    }

    // ---- promotion centre ----

    private ExtensionCentreActivity promotionCentre() {
        // Looks for the business item labelled 推广中心 among the laid-out rows and taps its rl_item
        // view. It fails if no such row is shown.
        View mine = mine();
        RecyclerView business = mine.findViewById(R.id.rv_business);
        for (int i = 0; i < business.getChildCount(); i++) {
            if ("推广中心".equals(text(business.getChildAt(i), R.id.tv_function))) {
                return tapTo(business.getChildAt(i).findViewById(R.id.rl_item), ExtensionCentreActivity.class);
            }
        }
        throw new AssertionError("no 推广中心");
    }

    @Test
    public void promotionQrCodeShowsAndIsSavedOnLongPress() throws Exception {
        ExtensionCentreActivity centre = promotionCentre();
        View page = page(centre, com.altador.module_mine.ui.extension_centre.QrCodeFragment.class);
        ImageView qr = page.findViewById(R.id.iv_qr_code);
        AppDriver.until("QR code", () -> qr.getDrawable() != null);
        // Reads the object the stub server stores under this path. ImageIO decodes it on the JVM,
        // and its QR code must hold the register link with referrer 10001.
        byte[] png = server.state().objects.get("/green-recycling-oss/referral/qrcode_10001.png");
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
        int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        assertEquals("https://service.example/h5/register?referrer=10001", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), rgb)))).getText());

        qr.performLongClick();
        denyStorage(centre);
        // This screen's denial toast differs from the poster's; with storage granted, a long press
        // saves the QR image.
        assertEquals("权限获取失败，将会影响部分功能正常使用~", toast());
        grantStorage();
        qr.performLongClick();
        AppDriver.until("saved", () -> "图片已保存到相册".equals(toast()));
    }

    @Test
    public void promotionRecordsByMetricCountedByArea() {
        ExtensionCentreActivity centre = promotionCentre();
        com.flyco.tablayout.SlidingTabLayout tabs = centre.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // The records tab was selected through its title's parent; page then finds its fragment.
        View page = page(centre, com.altador.module_mine.ui.extension_centre.RecordFragment.class);
        RecyclerView areas = page.findViewById(R.id.rv_user_count);
        AppDriver.until("promoted users", () -> "3人".equals(text(page, R.id.tv_user_count)));
        // Three promoted users in all: 2 in the first area and 1 in the second.
        waitRows(areas, "阳光小区 2人", "幸福里社区 1人");

        // The metric tabs sit in the first child of the tab layout; indexes 2 and 3 pick the
        // ordering-user and efficient-user metrics.
        ViewGroup metrics = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tl_title)).getChildAt(0);
        tap(metrics.getChildAt(2));
        AppDriver.until("who ordered", () -> "1人".equals(text(page, R.id.tv_user_count)));
        assertEquals("下单用户数：", text(page, R.id.tv_title));
        waitRows(areas, "阳光小区 1人");

        tap(metrics.getChildAt(3));
        AppDriver.until("efficient", () -> "0人".equals(text(page, R.id.tv_user_count)));
        assertEquals("高效用户数：", text(page, R.id.tv_title));
        // With 0 efficient users, the status layout is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.status_layout).getVisibility());
    }
}
