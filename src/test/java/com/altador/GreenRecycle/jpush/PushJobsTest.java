/*
 * Simulates JPush deliveries by broadcasting the receiver's notification-arrived intent with a
 * message's JSON as its extras. It then inspects the posted notifications, the main screen's
 * message list and the SoundPool held in MainActivity. A test reaches the main screen, pushes, and
 * may tap the notification by firing its content PendingIntent, then asserts the started page and
 * its extra. newMessage also stores the message on the server so a reload lists it, while extras
 * builds pushes that exist only in the notification. Alias checks read what the push layer saved
 * to shared preferences.
 */
package com.altador.GreenRecycle.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.LoginActivity;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_message.ui.MessageDetailsActivity;
import com.altador.module_message.ui.NewUserActivity;
import com.altador.module_mine.ui.setting.FeedbackDetailsActivity;
import com.altador.module_mine.ui.setting.SettingActivity;
import com.altador.module_order.ui.CancelledOrderDetailActivity;
import com.altador.module_order.ui.CompletedOrderDetailActivity;
import com.altador.module_order.ui.OrderDetailActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

/** An arriving push, a tapped push and the push alias (set at login, deleted at logout, resumed after a forced logout). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private StubServer server;
    /**
     * Static and incremented on every push, so each broadcast carries a distinct notification id
     * across all tests in one JVM.
     */
    private static int notificationIds = 100;

    @Before
    public void setUp() {
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void arrivingPushShowsTheNotificationReloadsTheMessagesAndPlaysItsVoice() {
        MainActivity main = AppDriver.mainScreen(server);
        tapTab(main, "消息");
        // Waiting for the seeded list first means the later check sees a reload caused by the
        // push, not the initial load.
        AppDriver.until("message list", () -> AppDriver.texts(main).contains("转单邀请"));
        JsonObject offer = newMessage("1", "新转单邀请", "王师傅向您转让了一个回收订单。");
        // With type 1 and transferStatus 1 the prompt asserted below is app_voice_3; the other
        // transfer combinations are covered by voicePromptFollowsTheTypeAndTheTransferState.
        offer.addProperty("transferStatus", "1");

        push(offer);

        assertEquals("新转单邀请", shownTitle(offer));
        AppDriver.until("message list reloaded", () -> AppDriver.texts(main).contains("新转单邀请"));
        assertTrue(played(main, R.raw.app_voice_3));
    }

    @Test
    public void pushWithoutATypeOnlyShowsTheNotification() {
        MainActivity main = AppDriver.mainScreen(server);
        tapTab(main, "消息");
        AppDriver.until("message list", () -> AppDriver.texts(main).contains("转单邀请"));
        JsonObject message = newMessage("3", "新订单提醒", "附近有一个新的回收订单。");
        // deepCopy leaves the stored message typed, so it can be pushed again with its type
        // afterwards; the two JSON texts differ, so notification() tells their notifications
        // apart.
        JsonObject untyped = message.deepCopy();
        untyped.remove("type");

        push(untyped);

        assertEquals("新订单提醒", shownTitle(untyped));
        // Half a second of app time gives any reload the chance to happen before asserting that
        // the list still lacks the title.
        AppDriver.pass(500);
        assertFalse(AppDriver.texts(main).contains("新订单提醒"));
        for (int voice : new int[]{R.raw.app_voice_1, R.raw.app_voice_2, R.raw.app_voice_3,
                R.raw.app_voice_4, R.raw.app_voice_5, R.raw.app_voice_6}) {
            assertFalse(played(main, voice));
        }
        // the same message with its type: the list reloads and the new-order prompt plays
        push(message);
        AppDriver.until("message list reloaded", () -> AppDriver.texts(main).contains("新订单提醒"));
        assertTrue(played(main, R.raw.app_voice_1));
    }

    @Test
    public void voicePromptFollowsTheTypeAndTheTransferState() {
        MainActivity main = AppDriver.mainScreen(server);
        // A null cell becomes a JSON null through addProperty, so that field is present but empty
        // in the pushed extras.
        String[][] cases = {
                // type, transferStatus, optType, isReceiver -> prompt
                {"4", null, null, null},
                {"1", "2", "1", null},
                {"1", "3", null, null},
                {"1", "2", null, "1"},
        };
        // prompts[i] is the voice expected for cases[i].
        int[] prompts = {R.raw.app_voice_2, R.raw.app_voice_4, R.raw.app_voice_5, R.raw.app_voice_6};
        for (int i = 0; i < cases.length; i++) {
            JsonObject m = extras(cases[i][0], "20001", "1");
            m.addProperty("transferStatus", cases[i][1]);
            m.addProperty("optType", cases[i][2]);
            m.addProperty("isReceiver", cases[i][3]);
            // The SoundPool keeps its history for the whole loop, so checking not-played before
            // each push proves the prompt came from this push.
            assertFalse(played(main, prompts[i]));
            push(m);
            assertTrue(m.toString(), played(main, prompts[i]));
        }
    }

    @Test
    public void tappedPushOpensTheMessageAndMarksItRead() {
        AppDriver.mainScreen(server);
        // A seeded message, so opening it loads its details from the server and flips its read
        // flag in server state.
        JsonObject message = server.state().find("messages", "id", "40001");
        push(message);

        open(message);

        MessageDetailsActivity details = AppDriver.follow(MessageDetailsActivity.class);
        AppDriver.until("detail loaded", () -> AppDriver.texts(details).contains(State.str(message, "content")));
        // Polls the same JsonObject the server holds, so the app's mark-read request shows up here
        // without another lookup.
        AppDriver.until("marked read", () -> "1".equals(State.str(message, "isRead")));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void tappedPushOpensThePageItsTypeAndOrderStatusName() {
        AppDriver.mainScreen(server);
        // The type and order status together pick the page, for example type 3 with status 4 opens
        // the completed-order detail while type 4 with status 6 opens the cancelled one; each page
        // gets the order id as order_id.
        assertOpens(extras("2", "20001", null), CancelledOrderDetailActivity.class, "order_id", "20001");
        assertOpens(extras("3", "20002", "4"), CompletedOrderDetailActivity.class, "order_id", "20002");
        assertOpens(extras("4", "20003", "6"), CancelledOrderDetailActivity.class, "order_id", "20003");
        assertOpens(extras("5", "20004", "2"), OrderDetailActivity.class, "order_id", "20004");
        assertOpens(extras("12", "20005", "6"), OrderDetailActivity.class, "order_id", "20005");
        // feedback: its id travels in orderId
        assertOpens(server.state().find("messages", "id", "40004"), FeedbackDetailsActivity.class, "feedback_id", "50001");

        // any other type: the notice page, from the push alone
        JsonObject welcome = server.state().find("messages", "id", "40003");
        // The notice page receives the title under system_message_title; assertOpens also starts
        // it and checks that the content is shown.
        assertOpens(welcome, NewUserActivity.class, "system_message_title", "欢迎加入");
        // a push without a type opens nothing
        JsonObject untyped = welcome.deepCopy();
        untyped.remove("type");
        push(untyped);
        open(untyped);
        // Drains every intent started after the tap; each one must have no component, so no
        // activity page is opened.
        for (Intent i; (i = AppDriver.nextStarted()) != null; ) {
            assertNull(i.toString(), i.getComponent());
        }
    }

    @Test
    public void aliasIsSetAtLoginAndDeletedAtLogout() {
        MainActivity main = login();
        assertEquals("10001", alias());
        // Setting the alias also leaves a positive sequence number in HawkUtils.
        assertTrue(HawkUtils.getSequence() > 0);

        tapTab(main, "我的");
        AppDriver.pass(500);
        pastTapGuard(); // the login was tapped just before
        tap(main, "设置");
        SettingActivity setting = AppDriver.follow(SettingActivity.class);
        pastTapGuard();
        setting.findViewById(R.id.btn_out_login).performClick();
        // Logging out asks for confirmation in a dialog; tapping its confirm text is what signs
        // the user out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), "确定");

        AppDriver.follow(LoginActivity.class);
        AppDriver.pass(300);
        // Deleting the alias removes the saved value, so alias() returns null.
        assertNull(alias());
    }

    @Test
    public void pushResumesAtTheLoginAfterAForcedLogout() {
        MainActivity main = AppDriver.mainScreen(server);
        server.state().sessions.clear();
        // a push makes the message list reload; the expired session sends the user to login
        push(newMessage("3", "新订单提醒", "附近有一个新的回收订单。"));
        LoginActivity relogin = AppDriver.follow(LoginActivity.class);
        // The forced logout stops push, so the following push posts no notification.
        assertTrue(JPushInterface.isPushStopped(main));
        JsonObject dropped = newMessage("3", "又一个新订单", "附近又有一个新的回收订单。");
        push(dropped);
        assertNull(notification(dropped));

        login(relogin);

        // Signing in again resumes push and sets the alias back to the recycler id.
        assertFalse(JPushInterface.isPushStopped(main));
        assertEquals("10001", alias());
        JsonObject after = newMessage("3", "重新登录后的订单", "附近有一个新的回收订单。");
        push(after);
        assertEquals("重新登录后的订单", shownTitle(after));
    }

    // ---- helpers ----

    private MainActivity login() {
        // Marks the guide as already seen, so the skipped splash routes to the login screen
        // instead of the guide.
        HawkUtils.saveIsFirst(false);
        Activity splash = AppDriver.launch();
        splash.findViewById(R.id.btn_skip).performClick();
        return login(AppDriver.follow(LoginActivity.class));
    }

    /**
     * Signs in with the seeded phone and password and returns the main screen after a further 500
     * ms of app time.
     */
    private static MainActivity login(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        AppDriver.pass(600);
        pastTapGuard(); // the splash's skip was tapped just before
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = AppDriver.follow(MainActivity.class);
        AppDriver.pass(500);
        return main;
    }

    /** CommonUtils.isFastDoubleClick drops a tap within 500 ms of wall-clock time after the last one (app time passes faster). */
    private static void pastTapGuard() {
        // The guard reads wall-clock time, which advancing app time does not move, so this waits
        // 600 ms of real time, 100 ms past the 500 ms window.
        long clickable = System.currentTimeMillis() + 600;
        AppDriver.until("the double-tap guard", () -> System.currentTimeMillis() > clickable);
    }

    /** A new message of the seeded recycler on the server, as the backend stores it before pushing it. */
    private JsonObject newMessage(String type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", server.state().nextId("messages"));
        m.addProperty("recyclerId", "10001");
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", "2030-01-01 08:00:00");
        m.addProperty("isRead", "0");
        m.addProperty("isTransfer", "0");
        m.addProperty("orderId", "20001");
        m.addProperty("orderStatus", "1");
        m.addProperty("fromRecyclerId", "10002");
        // Appends while holding the state object's monitor, since the server may read the list
        // from its own thread.
        synchronized (server.state()) {
            server.state().list("messages").add(m);
        }
        return m;
    }

    /**
     * Builds a push that is not stored on the server; its id is "4" followed by the order id, so
     * order 20001 gives id 420001, and orderStatus may be null.
     */
    private static JsonObject extras(String type, String orderId, String orderStatus) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "4" + orderId);
        m.addProperty("type", type);
        m.addProperty("title", "订单通知");
        m.addProperty("orderId", orderId);
        m.addProperty("orderStatus", orderStatus);
        return m;
    }

    /** JPush delivers a notification whose extras are the message. */
    private static void push(JsonObject message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = JPushMessageReceiver.newIntent(JPushMessageReceiver.KIND_NOTIFICATION_ARRIVED);
        // The push id is the message id prefixed with m; the extras carry the whole JSON text,
        // which notification() later matches exactly.
        intent.putExtra(JPushMessageReceiver.EXTRA_MSG_ID, "m" + State.str(message, "id"));
        intent.putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_ID, notificationIds++);
        intent.putExtra(JPushMessageReceiver.EXTRA_TITLE, State.str(message, "title"));
        intent.putExtra(JPushMessageReceiver.EXTRA_CONTENT, State.str(message, "content"));
        intent.putExtra(JPushMessageReceiver.EXTRA_EXTRA, message.toString());
        // Setting the package makes the broadcast explicit to this app, so its own receiver gets
        // it.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        // 200 ms of app time lets the receiver post the notification and start any reload before
        // the caller asserts.
        AppDriver.pass(200);
    }

    /** The user taps the message's notification. */
    private static void open(JsonObject message) {
        Notification n = notification(message);
        assertNotNull("notification of " + message, n);
        try {
            // Sending the contentIntent does what a tap on the notification does; a cancelled
            // intent fails the test.
            n.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        AppDriver.pass(300);
    }

    /**
     * Pushes and taps the message, then checks that the first started intent names the page and
     * carries value under key. For the notice page it also starts the page, whose text comes only
     * from the push.
     */
    private static void assertOpens(JsonObject message, Class<? extends Activity> page, String key, String value) {
        push(message);
        open(message);
        Intent started = AppDriver.nextStarted();
        assertEquals(message.toString(), page.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getStringExtra(key));
        if (page == NewUserActivity.class) {
            assertTrue(AppDriver.texts(AppDriver.start(started)).contains(State.str(message, "content")));
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification(JsonObject message) {
        // A notification belongs to a message when its saved content intent's EXTRA_EXTRA equals
        // the message JSON exactly, so a copy with a removed key never matches the original.
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if (message.toString().equals(shadowOf(n.contentIntent).getSavedIntent()
                    .getStringExtra(JPushMessageReceiver.EXTRA_EXTRA))) {
                return n;
            }
        }
        return null;
    }

    private static String shownTitle(JsonObject message) {
        Notification n = notification(message);
        // null when nothing was posted for the message; otherwise the title as a String.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String alias() {
        // Reads the alias the push layer saved in shared preferences; null when none is set.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    private static boolean played(MainActivity main, int voice) {
        try {
            // mSoundPool is private, so reflection reads it; the Robolectric shadow of that pool
            // records every resource played.
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mSoundPool");
            f.setAccessible(true);
            return shadowOf((SoundPool) f.get(main)).wasResourcePlayed(voice);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tapTab(MainActivity main, String title) {
        tap(main.findViewById(R.id.tl_main), title);
    }

    /** Clicks the view showing {@code text}, or the nearest clickable view around it. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the matched text to the nearest ancestor with a click listener, such as a
        // tab or row wrapping a label, stopping at the root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.pass(300);
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden text never
        // matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Compares the text after trimming; the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
