/*
 * Checks map mode: pending orders appear as markers, coloured by how old they are, with distance
 * titles and address snippets, and tapping an info window opens the order. When location is
 * refused, no markers appear. Each test seeds extra orders into a fresh StubServer, simulates a
 * GPS fix through Robolectric's LocationManager shadow, then opens the map from the home screen.
 * The map draws nothing here, so markers and listeners are found by reflection: the code walks the
 * map engine's fields from the activity's aMap. Marker icons are traced back through Robolectric's
 * bitmap shadows to the resource they came from.
 */
package com.altador.module_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_order.ui.fragment.HomeFragment;
import com.altador.module_order.ui.fragment.OrderCenterFragment;
import com.altador.module_order.ui.map.MapModeActivity;
import com.altador.stubserver.StubServer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.altador.module_order.ui.OrderDetailActivity;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Map mode: the pending orders as markers on the map, one opened by its info window. */
@RunWith(RobolectricTestRunner.class)
public class MapModeJobsTest {

    /**
     * Replaced in every setUp; pendingOrder writes extra orders into its state before the map
     * screen loads them.
     */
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

    /**
     * Returns the view of the first attached fragment of the class; a missing one fails the test
     * and names the class.
     */
    private static View fragmentView(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /** Main screen, home's "待确认" panel, then the pending tab's "地图模式" button. */
    private MapModeActivity openMap() {
        MainActivity main = AppDriver.mainScreen(server);
        // The home panel switches to the order center; the pending tab's page is found by its
        // arguments.
        click(fragmentView(main, HomeFragment.class).findViewById(R.id.ll_wait_confirm));
        View page = pendingPage(main);
        // The button only becomes visible once the pending page has loaded.
        AppDriver.until("map button", () -> page.findViewById(R.id.btn_map_model).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.btn_map_model));
        MapModeActivity map = AppDriver.follow(MapModeActivity.class);
        return map;
    }

    private static View pendingPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderCenterFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // The pending page is the child whose order_status argument is "1".
                    if ("1".equals(page.getArguments().getString("order_status"))) {
                        return page.getView();
                    }
                }
            }
        }
        throw new AssertionError("待确认");
    }

    private static void click(View v) {
        // The 600 ms of AppDriver time plus 600 ms of wall-clock sleep keep taps far enough apart
        // for a click guard that reads real time.
        AppDriver.pass(600);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of failing, and the click still happens.
            Thread.currentThread().interrupt();
        }
        v.performClick();
    }

    private static void gpsFix() {
        // The fix is only read once the app holds both location permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.27);
        loc.setLongitude(120.15);
        loc.setAccuracy(5);
        loc.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // A satellite count in the extras, which some location readers check before they accept a
        // GPS fix.
        extras.putInt("satellites", 8);
        loc.setExtras(extras);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Called again on every poll in the markers test, so a listener that registers after the
        // first fix still receives one.
        shadowOf(lm).simulateLocation(loc);
    }

    private static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found; an inherited field fails
            // with AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A pending order of the seeded recycler at (lat, lng), created `minutes` ago. */
    private JsonObject pendingOrder(String id, String lat, String lng, String address, int minutes) {
        // Deep-copies seeded order 20001, so changing the copy leaves the seeded order as it was.
        JsonObject o = server.state().find("orders", "id", "20001").deepCopy();
        o.addProperty("id", id);
        o.addProperty("orderNumber", "RC" + id);
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        o.addProperty("addressDetail", address);
        // For example, minutes = 60 gives a time one hour before now. Multiplying by 60_000L keeps
        // the product a long.
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - minutes * 60_000L)));
        server.state().list("orders").add(o);
        return o;
    }

    /**
     * The objects of `type` the served map engine holds, in the order it keeps them (the markers
     * the app added, the listeners it registered): the map draws nothing here, so a test reaches
     * them through the engine's fields.
     */
    private static <T> List<T> held(Object root, Class<T> type) {
        List<T> out = new ArrayList<>();
        walk(root, type, out, new IdentityHashMap<>(), 0);
        return out;
    }

    private static <T> void walk(Object o, Class<T> type, List<T> out, IdentityHashMap<Object, Boolean> seen, int depth) {
        // The depth limit of 6 bounds the search, and the identity map stops it from visiting an
        // object twice in a cycle.
        if (o == null || depth > 6 || seen.put(o, true) != null) {
            return;
        }
        if (type.isInstance(o)) {
            out.add(type.cast(o));
            // A match is collected without searching inside it, so objects of the type nested in a
            // match are not returned.
            return;
        }
        if (o instanceof Iterable) {
            for (Object e : (Iterable<?>) o) {
                walk(e, type, out, seen, depth + 1);
            }
        } else if (o instanceof Map) {
            for (Object e : ((Map<?, ?>) o).values()) {
                walk(e, type, out, seen, depth + 1);
            }
        } else if (o instanceof Object[]) {
            for (Object e : (Object[]) o) {
                walk(e, type, out, seen, depth + 1);
            }
        } else if (o.getClass().getName().startsWith("com.amap.") || o.getClass().getName().startsWith("com.autonavi.")) {
            for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Primitive fields cannot hold an object of the type, and static fields are
                    // shared state rather than this map's.
                    if (!f.getType().isPrimitive() && !Modifier.isStatic(f.getModifiers())) {
                        try {
                            f.setAccessible(true);
                            walk(f.get(o), type, out, seen, depth + 1);
                        } catch (RuntimeException | IllegalAccessException e) {
                            // a field the module system keeps closed holds none of them
                        }
                    }
                }
            }
        }
    }

    /** The markers on map mode's map, with their titles, snippets and icons. */
    private static List<Marker> markers(MapModeActivity map) {
        List<Marker> out = new ArrayList<>();
        // aMap's mapDelegate is the engine that holds the marker delegates; each one is wrapped in
        // the public Marker type.
        for (IMarker m : held(field(field(map, "aMap"), "mapDelegate"), IMarker.class)) {
            out.add(new Marker(m));
        }
        return out;
    }

    /** The app resource a marker's icon was copied from. */
    private static int icon(Marker m) {
        ShadowLegacyBitmap b = Shadow.extract(m.getIcons().get(0).getBitmap());
        // Scaled or copied bitmaps remember their source bitmap, so the chain is followed until
        // one records a resource id. The result is -1 when none does.
        while (b.getCreatedFromResId() == -1 && b.getCreatedFromBitmap() != null) {
            b = Shadow.extract(b.getCreatedFromBitmap());
        }
        return b.getCreatedFromResId();
    }

    @Test
    public void pendingOrdersShowAsMarkersAndOneOpensItsOrder() {
        // Pending orders created 10 and 60 minutes ago, plus seeded order 20001, give three
        // markers.
        pendingOrder("20010", "30.280000", "120.150000", "银杏苑1幢", 10);
        pendingOrder("20011", "30.250000", "120.150000", "香樟苑2幢", 60);
        gpsFix();
        MapModeActivity map = openMap();
        // the location SDK reads the device's GPS; then the pending orders of the server become markers
        AppDriver.until("markers", () -> {
            gpsFix();
            return markers(map).size() == 3;
        });
        // The assertions expect the seeded order first, then 20010 and 20011, in the server's list
        // order.
        AppDriver.expect("titles", List.of("距离712米", "距离1.4公里", "距离2.0公里"), () -> titles(markers(map)));
        List<Marker> shown = markers(map);
        assertEquals("阳光小区3栋502", shown.get(0).getSnippet());
        assertEquals("银杏苑1幢", shown.get(1).getSnippet());
        // coloured by age against the thresholds the server holds
        AppDriver.expect("icons", List.of(R.mipmap.icon_location_red, R.mipmap.icon_location_green, R.mipmap.icon_location_yellow),
                () -> List.of(icon(markers(map).get(0)), icon(markers(map).get(1)), icon(markers(map).get(2))));
        // the tap on a marker's info window goes to the listener the screen registered
        List<AMap.OnInfoWindowClickListener> taps = held(field(field(map, "aMap"), "mapDelegate"), AMap.OnInfoWindowClickListener.class);
        assertEquals(1, taps.size());
        // Marker 1 is order 20010, so the detail screen must show RC20010 and its address.
        taps.get(0).onInfoWindowClick(shown.get(1));
        Activity detail = AppDriver.follow(OrderDetailActivity.class);
        AppDriver.until("detail loaded", () -> AppDriver.texts(detail).contains("RC20010"));
        AppDriver.until("detail address", () -> AppDriver.texts(detail).contains("银杏苑1幢"));
    }

    @Test
    public void refusingTheLocationLeavesTheMapEmpty() {
        MapModeActivity map = openMap();
        // the user refuses the location permission the screen asks for
        AppDriver.until("location asked", () -> shadowOf(map).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(map).getLastRequestedPermission();
        // the platform's location permission, as a device knows it (the refusal dialog lists it)
        android.content.pm.PermissionInfo fine = new android.content.pm.PermissionInfo();
        fine.name = Manifest.permission.ACCESS_FINE_LOCATION;
        fine.group = "android.permission-group.LOCATION";
        android.content.pm.PermissionGroupInfo location = new android.content.pm.PermissionGroupInfo();
        location.name = fine.group;
        location.labelRes = android.R.string.unknownName;
        shadowOf(map.getPackageManager()).addPermissionInfo(fine);
        shadowOf(map.getPackageManager()).addPermissionGroupInfo(location);
        // Answers the request with a refusal of the permission the screen asked for, using its
        // request code.
        map.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.until("refusal dialog", () -> ShadowDialog.getLatestDialog().isShowing() && AppDriver.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("使用该功能，需要您同意以下权限，鉴于您禁用相关权限，请手动设置开启权限"));
        View refusal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicks every touchable TextView whose text is "拒绝" in the refusal dialog.
        for (View v : refusal.getTouchables()) {
            if (v instanceof TextView && "拒绝".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        AppDriver.until("refusal toast", () -> "权限获取失败，无法使用此功能~".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any late location or order work time to run before checking that nothing was
        // added.
        AppDriver.pass(1000);
        assertTrue(markers(map).isEmpty());
        // The order list field stays null, which shows that no orders were loaded after the
        // refusal.
        assertEquals(null, field(map, "mList"));
    }

    private static List<String> titles(List<Marker> markers) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers) {
            out.add(m.getTitle());
        }
        return out;
    }
}
