/*
 * Drives a cold start under Robolectric against a local StubServer. Each test gets a fresh server
 * and process, launches through AppDriver, advances app time, and asserts which activity the
 * splash starts next. A saved login and its auth status choose the route. Status 2 goes to the
 * main screen with the IM connected, status 1 goes to authentication, and a session the server no
 * longer knows ends at login. The server is stopped after every test, so cases share no server
 * state.
 */
package com.altador.GreenRecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.GreenRecycle.ui.GuideActivity;
import com.altador.GreenRecycle.ui.LoginActivity;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.GreenRecycle.ui.SplashActivity;
import com.altador.GreenRecycle.ui.sign_contract.AuthenticationActivity;
import com.altador.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

/** Process start and the splash (boot image, countdown or skip, routing), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server is started and installed before AppDriver.newProcess(), so the fresh process
        // is created with it already in place.
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity launch() {
        return AppDriver.launch();
    }

    private void savedLogin(int authStatus) {
        AppDriver.savedLogin(server, "10001", authStatus);
    }

    @Test
    public void processStartSetsUpTheAppAndItsRoutes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // the route tables are registered: a forced logout's route opens the login screen
        ARouter.getInstance().build("/app/login").navigation();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void freshInstallShowsTheBootImageThenCountsDownToTheGuide() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        ImageView image = splash.findViewById(R.id.iv_splash);
        Drawable layoutImage = image.getDrawable();

        // Compares drawable identity, not content: the wait ends once the boot image has replaced
        // the drawable the layout inflated.
        AppDriver.until("boot image", () -> image.getDrawable() != layoutImage);
        assertNotSame(layoutImage, image.getDrawable());
        // Three seconds of app time lets the countdown run out without a skip; on a fresh install
        // it routes to the guide and finishes the splash.
        AppDriver.pass(3000);
        assertEquals(GuideActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginAtStatusTwoConnectsTheImAndOpensTheMainScreen() {
        savedLogin(2);
        Activity splash = launch();
        // Skip routes at once instead of waiting for the countdown.
        splash.findViewById(R.id.btn_skip).performClick();

        MainActivity main = AppDriver.follow(MainActivity.class);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals("rc_10001", RongIMClient.getInstance().getCurrentUserId());
        assertTrue(AppDriver.texts(main).containsAll(java.util.Arrays.asList("首页", "订单", "消息", "我的")));
    }

    @Test
    public void savedLoginBelowStatusTwoOpensAuthentication() {
        savedLogin(1);
        launch();
        AppDriver.pass(3000);
        assertEquals(AuthenticationActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownSessionSendsTheUserBackToLogin() {
        savedLogin(2);
        // Clearing the server's sessions makes the saved token unknown, so the app's first
        // authenticated request ends at the login screen.
        server.state().sessions.clear();
        launch();
        AppDriver.pass(3000);
        AppDriver.follow(LoginActivity.class);
    }
}
