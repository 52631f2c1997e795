package com.altador.GreenRecycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Drives the app as a user would: runs the main looper while the server stand-in answers, follows started screens, reads what shows. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Makes the test a new process. Robolectric keeps static state between the tests of one sandbox
     * while it creates a new Application for each: ARouter (initialised once) is pointed at this
     * test's Application, and the IM stand-in's connection is closed. A new process also starts with
     * no EventBus subscribers (the screens of earlier tests stay registered otherwise), with the
     * double-tap throttle's last tap unset (it runs on the wall clock: tests wait 550 ms of real time
     * between guarded taps), with ButterKnife's click debouncing open (an earlier test may end
     * before it re-opens) and with the AMap location SDK's first-start flag set ({@code com.loc.d.E}:
     * only a process's first client locates by itself; later ones ask the SDK's APSService, which
     * never answers under Robolectric).
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field tap = com.altador.common_resources.utils.CommonUtils.class.getDeclaredField("lastClickTime");
            tap.setAccessible(true);
            tap.setLong(null, 0L);
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            java.lang.reflect.Field firstStart = Class.forName("com.loc.d").getDeclaredField("E");
            firstStart.setAccessible(true);
            firstStart.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        io.rong.imlib.RongIMClient.getInstance().logout();
    }

    /** Lets {@code millis} of app time pass (timers, countdowns), in steps, giving background requests real time to answer. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    /**
     * Runs the app until {@code done} holds (or fails after 30 s of real time). A check that throws
     * (a view or dialog not there yet) counts as not yet.
     */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            RuntimeException last = null;
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what, last);
            }
            step();
        }
    }

    /** Runs the app until {@code actual} gives {@code expected}; after 30 s of real time, fails with what it gave last. */
    public static <T> void expect(String what, T expected, Supplier<T> actual) {
        Object[] seen = new Object[1];
        try {
            until(what, () -> Objects.equals(expected, seen[0] = actual.get()));
        } catch (AssertionError e) {
            org.junit.Assert.assertEquals(what, expected, seen[0]);
            throw e;
        }
    }

    private static void step() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start a screen of the given class and starts it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent[] found = new Intent[1];
        until("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(start(found[0]));
    }

    /** The texts of the visible TextViews (buttons and edits included), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Launches the app as the launcher does: its LAUNCHER screen, the splash. */
    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /** What a user of {@code accountId} who logged in earlier has saved (login state, session token, auth status, the login's user info and IM id). */
    public static String savedLogin(com.altador.stubserver.StubServer server, String accountId, int authStatus) {
        String token = server.state().newSession(accountId);
        com.altador.common_resources.utils.HawkUtils.saveLoginStatus(true);
        com.altador.common_resources.utils.HawkUtils.saveToken(token);
        com.altador.common_resources.utils.HawkUtils.saveAuthStatus(authStatus);
        com.google.gson.JsonObject account = server.state().account(accountId);
        com.altador.common_resources.utils.HawkUtils.saveUserInfo(com.altador.stubserver.LoginRoutes.loginDto(account, token).toString());
        com.altador.common_resources.utils.HawkUtils.saveRongUserId(com.altador.stubserver.State.str(account, "rcId"));
        com.library.android.http.Http.user_session = token;
        return token;
    }

    /** The seeded recycler (10001, certified) starts the app, skips the splash and reaches the main screen. */
    public static com.altador.GreenRecycle.ui.MainActivity mainScreen(com.altador.stubserver.StubServer server) {
        return mainScreen(server, "10001");
    }

    /** A certified recycler who logged in earlier starts the app, skips the splash and reaches the main screen. */
    public static com.altador.GreenRecycle.ui.MainActivity mainScreen(com.altador.stubserver.StubServer server, String accountId) {
        savedLogin(server, accountId, 2);
        launch().findViewById(R.id.btn_skip).performClick();
        com.altador.GreenRecycle.ui.MainActivity main = follow(com.altador.GreenRecycle.ui.MainActivity.class);
        pass(500);
        return main;
    }

    /**
     * WeChat is installed on the device (the app checks for its package before it hands a request to the SDK),
     * signed as the SDK checks (WXApiImplComm's signature), with the pay entry the SDK reads from its meta-data.
     */
    public static void wechatInstalled() {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        try {
            java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            sign.setAccessible(true);
            wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) sign.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new android.os.Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Waits for the app to hand a request to WeChat (the SDK starts a screen of com.tencent.mm); {@code req} read from it by the SDK. */
    public static <T extends com.tencent.mm.opensdk.modelbase.BaseReq> T wechatRequest(T req) {
        android.os.Bundle[] found = new android.os.Bundle[1];
        until("a request to WeChat", () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) {
                    found[0] = i.getExtras();
                    return true;
                }
            }
            return false;
        });
        req.fromBundle(found[0]);
        return req;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
