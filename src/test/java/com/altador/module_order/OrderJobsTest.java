package com.altador.module_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_order.ui.fragment.HomeFragment;
import com.altador.module_order.ui.fragment.OrderCenterFragment;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Orders: home, order centre, order actions and details (order-1..14, 19..21), from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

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

    /** The seeded recycler on the main screen, with the user info its login saved (the visit messages carry the name). */
    private MainActivity mainScreen() {
        JsonObject account = server.state().account("10001");
        com.altador.common_resources.utils.HawkUtils.saveUserInfo("{\"id\":\"10001\",\"userName\":\""
                + account.get("name").getAsString() + "\",\"userPhone\":\"" + account.get("phone").getAsString() + "\"}");
        return AppDriver.mainScreen(server);
    }

    private JsonObject order(String id) {
        return server.state().find("orders", "id", id);
    }

    private static View fragmentView(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** The first visible TextView under root whose text is exactly text. */
    private static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void tap(View root, String label) {
        AppDriver.until("\"" + label + "\" shown", () -> text(root, label) != null);
        text(root, label).performClick();
        AppDriver.pass(200);
    }

    /** Taps the view `id` inside the list row that shows `rowText`. */
    private static void tapInRow(RecyclerView rv, String rowText, int id) {
        AppDriver.until("row " + rowText, () -> row(rv, rowText) != null);
        View row = row(rv, rowText);
        (id == 0 ? row : row.findViewById(id)).performClick();
        AppDriver.pass(200);
    }

    private static View row(RecyclerView rv, String rowText) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), rowText) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static void dialogButton(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.getWindow().getDecorView(), label);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device's GPS reports a fix near the seeded orders (AMap's location SDK reads it). */
    private static void gpsFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.27);
        loc.setLongitude(120.15);
        loc.setAccuracy(5);
        loc.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        loc.setExtras(extras);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(loc);
    }

    @Test
    public void homeShowsTodaysFiguresAndAPanelOpensItsOrderTab() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        AppDriver.until("figures", () -> ((TextView) home.findViewById(R.id.tv_wait_confirm)).getText().toString().equals("1"));
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_wait_service)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_in_service)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_completed)).getText().toString());

        home.findViewById(R.id.ll_wait_service).performClick();
        AppDriver.pass(300);
        assertEquals(1, ((ViewPager) main.findViewById(com.altador.GreenRecycle.R.id.vp_content)).getCurrentItem());
        View centre = fragmentView(main, OrderCenterFragment.class);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.vp_order)).getCurrentItem());
        // order-6: the badge of each status tab and the order tab's total
        View tabs = main.findViewById(com.altador.GreenRecycle.R.id.tl_main);
        AppDriver.until("order badge", () -> AppDriver.texts(tabs).contains("3"));
        assertEquals(List.of("首页", "订单", "3", "消息", "我的"), AppDriver.texts(tabs));
        assertEquals(List.of("待确认", "1", "待服务", "1", "服务中", "1", "全部"),
                AppDriver.texts(centre.findViewById(R.id.slidingTabLayout)));
    }

    @Test
    public void homeOrderIsAcceptedByBookingTheVisit() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        RecyclerView list = home.findViewById(R.id.rv_order);
        tapInRow(list, "李女士", R.id.tv_reserve);
        Activity picker = AppDriver.follow(com.altador.module_order.ui.dialog.SelectTimeActivity.class);
        tapInRow(picker.findViewById(R.id.rv_date), "明天", 0);
        tapInRow(picker.findViewById(R.id.rv_time), "6:00-8:00", 0);
        tap(picker.getWindow().getDecorView(), "确定");
        dialogButton("确定");
        AppDriver.until("booked", () -> "2".equals(order("20001").get("status").getAsString()));
        String tomorrow = com.library.android.utils.ToolUtil.getNextDay(1);
        assertEquals(tomorrow + " 06:00:00", order("20001").get("bookingStart").getAsString());
        assertEquals(tomorrow + " 08:00:00", order("20001").get("bookingEnd").getAsString());
        AppDriver.until("toast", () -> "预约成功！".equals(toast()));
        assertTrue(picker.isFinishing());
        // the home list holds orders to confirm only: the booked one leaves it
        AppDriver.until("list reloaded", () -> row(list, "李女士") == null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());
    }
}
