/*
 * Drives the recycler app's order flows end to end under Robolectric. Each test starts a stub
 * server and a fresh app process, reaches the main screen, and taps through views that it locates
 * by their visible text. It then checks both what the screens show and what the server holds in
 * its orders, messages, accounts and stored objects. The private helpers form a small view-finding
 * layer: text walks the view tree, row and findRow locate list rows (findRow scrolls down as
 * needed), and tap, tapInRow and dialogButton wait for a label before clicking it. Every click
 * first waits out the app's tap throttle. Tests read the server state to verify the requests the
 * app made, and some also write to it through order() to act out changes made elsewhere.
 */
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

/** Orders: home, order centre, order actions and details, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Replaced in every setUp with a newly started stub, and stopped again in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The stub is started and installed first; only then is a new app process created for this
        // test.
        server = StubServer.start().install();
        AppDriver.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The seeded recycler on the main screen, with the user info its login saved (the visit messages carry the name). */
    private MainActivity mainScreen() {
        return AppDriver.mainScreen(server);
    }

    /** In the time picker the booking opened: tomorrow, 6:00-8:00, confirmed; the picker. */
    private Activity bookTomorrowAtSix() {
        // The booking flow ends on SelectTimeActivity, which follow picks up. The second 确定
        // belongs to a dialog that the picker's own 确定 opens, so it goes through dialogButton
        // rather than tap.
        Activity picker = AppDriver.follow(com.altador.module_order.ui.dialog.SelectTimeActivity.class);
        tapInRow(picker.findViewById(R.id.rv_date), "明天", 0);
        tapInRow(picker.findViewById(R.id.rv_time), "6:00-8:00", 0);
        tap(picker.getWindow().getDecorView(), "确定");
        dialogButton("确定");
        return picker;
    }

    /**
     * Finds the order with this id in the server's "orders" list. Tests use it to read results,
     * and some call addProperty on it to change the order as if from outside.
     */
    private JsonObject order(String id) {
        return server.state().find("orders", "id", id);
    }

    /**
     * Searches only the activity's top-level fragments, not child fragments, and returns the view
     * of the first instance of cls. If none is attached, the test fails with the class's simple
     * name.
     */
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
        // A view that is INVISIBLE or GONE ends the search for its whole subtree, so labels under
        // a hidden parent are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole trimmed text only; a label with extra characters around it is not a
        // match. Children are visited depth-first in index order, so the first match in that order
        // wins.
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
        // Waits until the label shows under root, then looks it up again for the click, because
        // the condition's result is not kept. The 200 ms pass after the click lets the app react
        // before the next step.
        AppDriver.until("\"" + label + "\" shown", () -> text(root, label) != null);
        click(text(root, label));
        AppDriver.pass(200);
    }

    /** The list page of one status in the order centre. */
    private static View orderPage(MainActivity main, String status) {
        // A one-element array lets the condition lambda hand the page view back out, since a
        // lambda may only capture effectively final locals.
        View[] found = new View[1];
        AppDriver.until("order page " + status, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderCenterFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        // Pages are told apart by their "order_status" argument, so every child
                        // page must carry arguments. If several pages match, the last one wins.
                        if (status.equals(page.getArguments().getString("order_status"))) {
                            found[0] = page.getView();
                        }
                    }
                }
            }
            // A matching page whose view is not yet created leaves found[0] null, so polling goes
            // on until it exists.
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the view `id` (0: the row itself) inside the list row that shows `rowText`, scrolling down to it. */
    private static void tapInRow(RecyclerView rv, String rowText, int id) {
        View row = findRow(rv, rowText);
        // With id 0 the row view itself is clicked. Otherwise the id is looked up inside that row,
        // so it must belong to the row's layout.
        click((id == 0 ? row : row.findViewById(id)));
        AppDriver.pass(200);
    }

    /** The row that shows rowText, scrolling down to it. */
    private static View findRow(RecyclerView rv, String rowText) {
        // A RecyclerView attaches views only for rows on screen, so a row further down is reached
        // by scrolling 300 px per poll. Scrolling only ever moves down, and the check is repeated
        // after each scroll so the poll can succeed right away.
        AppDriver.until("row " + rowText, () -> {
            if (row(rv, rowText) == null) {
                rv.scrollBy(0, 300);
            }
            return row(rv, rowText) != null;
        });
        return row(rv, rowText);
    }

    /**
     * Returns the direct child of the RecyclerView that contains the text, not the matching
     * TextView, so callers can look up the row's other views.
     */
    private static View row(RecyclerView rv, String rowText) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), rowText) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static void dialogButton(String label) {
        // Only the most recent dialog is considered, and only while it is showing; an older dialog
        // still on screen is never searched.
        AppDriver.until("dialog with " + label, () -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** The next screen the app asked to start, past the permission requests. */
    private static Intent nextScreen() {
        Intent[] i = new Intent[1];
        // The assignment inside the condition keeps each intent that is read. An intent whose
        // action is the runtime permission request is passed over, and the next one is read on the
        // following poll.
        AppDriver.until("a screen started", () -> (i[0] = AppDriver.nextStarted()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i[0].getAction()));
        return i[0];
    }

    /** A tap, after the app's double-tap throttle has run out. */
    private static void click(View v) {
        // The wait comes before the tap, so even the first tap of a test waits it out.
        afterThrottle();
        v.performClick();
    }

    /** Lets the app's double-tap throttle (500 ms) run out before the next tap. */
    private static void afterThrottle() {
        // Time is moved on twice, 600 ms through AppDriver.pass and 600 ms of real sleep, each
        // more than the 500 ms throttle. That covers the throttle whichever of the two clocks it
        // reads.
        AppDriver.pass(600);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private static String toast() {
        // Robolectric records the toasts that were shown, and this reads only the latest one's
        // text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device's GPS reports a fix near the seeded orders (AMap's location SDK reads it). */
    private static void gpsFix() {
        // Location permissions are granted before the fix is posted, so the app is allowed to read
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(30.27);
        loc.setLongitude(120.15);
        loc.setAccuracy(5);
        // The fix is stamped with the current time and reports an accuracy of 5 and a satellite
        // count of 8. The provider is enabled before simulateLocation posts the fix.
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
        // Waits until the first figure has loaded. The other three are then checked once each, and
        // every one of the seeded counts is "1".
        AppDriver.until("figures", () -> ((TextView) home.findViewById(R.id.tv_wait_confirm)).getText().toString().equals("1"));
        AppDriver.expect("to serve", "1", () -> ((TextView) home.findViewById(R.id.tv_wait_service)).getText().toString());
        AppDriver.expect("in service", "1", () -> ((TextView) home.findViewById(R.id.tv_in_service)).getText().toString());
        AppDriver.expect("completed", "1", () -> ((TextView) home.findViewById(R.id.tv_completed)).getText().toString());

        // The 待服务 panel moves the main pager to item 1 and the order centre's own pager to item 1
        // too.
        click(home.findViewById(R.id.ll_wait_service));
        AppDriver.expect("order tab", 1, () -> ((ViewPager) main.findViewById(com.altador.GreenRecycle.R.id.vp_content)).getCurrentItem());
        View centre = fragmentView(main, OrderCenterFragment.class);
        AppDriver.expect("to serve tab", 1, () -> ((ViewPager) centre.findViewById(R.id.vp_order)).getCurrentItem());
        // the badge of each status tab and the order tab's total
        View tabs = main.findViewById(com.altador.GreenRecycle.R.id.tl_main);
        // The order tab's badge "3" is the sum of the three status badges checked next: 1 + 1 + 1.
        AppDriver.expect("order badge", List.of("首页", "订单", "3", "消息", "我的"), () -> AppDriver.texts(tabs));
        AppDriver.expect("status badges", List.of("待确认", "1", "待服务", "1", "服务中", "1", "全部"),
                () -> AppDriver.texts(centre.findViewById(R.id.slidingTabLayout)));
    }

    @Test
    public void homeOrderIsAcceptedByBookingTheVisit() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        RecyclerView list = home.findViewById(R.id.rv_order);
        // Clicks the row's tv_reserve view, which starts the booking flow.
        tapInRow(list, "李女士", R.id.tv_reserve);
        Activity picker = bookTomorrowAtSix();
        // After booking, the server's order goes to status "2".
        AppDriver.until("booked", () -> "2".equals(order("20001").get("status").getAsString()));
        String tomorrow = com.library.android.utils.ToolUtil.getNextDay(1);
        // The 6:00-8:00 slot on "明天" is stored as getNextDay(1) + " 06:00:00" through
        // getNextDay(1) + " 08:00:00".
        AppDriver.expect("booking start", tomorrow + " 06:00:00", () -> order("20001").get("bookingStart").getAsString());
        AppDriver.expect("booking end", tomorrow + " 08:00:00", () -> order("20001").get("bookingEnd").getAsString());
        AppDriver.until("toast", () -> "预约成功！".equals(toast()));
        AppDriver.until("picker closed", picker::isFinishing);
        // the home list holds orders to confirm only: the booked one leaves it
        AppDriver.until("list reloaded", () -> row(list, "李女士") == null);
        // With its only row gone, the home list shows its empty view.
        AppDriver.expect("empty list", View.VISIBLE, () -> home.findViewById(R.id.ll_empty).getVisibility());
    }


    /**
     * Collects the texts of the whole window, dialogs excluded, through AppDriver.texts.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    /**
     * The panel click switches to the order centre. The row is then found on the page for status,
     * and the "订单编号" label marks the detail as loaded.
     */
    private static <T extends Activity> T openDetail(MainActivity main, View panel, String status, String rowText, Class<T> cls) {
        click(panel);
        tapInRow(orderPage(main, status).findViewById(R.id.rv_order), rowText, 0);
        T detail = AppDriver.follow(cls);
        AppDriver.until("detail loaded", () -> texts(detail).contains("订单编号"));
        return detail;
    }

    @Test
    public void orderCentreRowsOpenTheDetailOfTheirStatus() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        // a cancelled row
        Activity cancelled = openDetail(main, home.findViewById(R.id.ll_today_order), "10", "孙先生",
                com.altador.module_order.ui.CancelledOrderDetailActivity.class);
        // Reached through the ll_today_order panel; the page with status "10" holds both cancelled
        // and completed rows.
        AppDriver.until("cancelled detail", () -> texts(cancelled).containsAll(List.of("用户临时有事", "用户电话告知改期，改约下周", "RC202405140005", "2024-05-14 12:30")));
        // a completed row, with its settlement
        Activity done = openDetail(main, home.findViewById(R.id.ll_completed), "10", "线上结算",
                com.altador.module_order.ui.CompletedOrderDetailActivity.class);
        // The settlement figures add up: 23.50 - 0.14 = 23.36.
        AppDriver.until("completed detail", () -> texts(done).containsAll(List.of("15.50公斤", "23.50元", "-0.14元", "23.36元", "用户已评价", "添加地址备注")));
        // Tapping the category row shows that category's products inside the detail.
        tapInRow(done.findViewById(R.id.rv_recycle_detail), "纸类", 0);
        AppDriver.until("paper's products", () -> texts(done).contains("黄纸板"));
        // a new order pushed to the recycler shows in the 待确认 tab (NotificationEvent "3")
        JsonObject fresh = order("20001").deepCopy();
        fresh.addProperty("id", "20007");
        fresh.addProperty("memberName", "陈先生");
        server.state().list("orders").add(fresh);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.altador.common_resources.event.NotificationEvent("3"));
        // The 待确认 panel opens the page for status "1". findRow keeps scrolling and polling until
        // the new row shows.
        click(home.findViewById(R.id.ll_wait_confirm));
        findRow(orderPage(main, "1").findViewById(R.id.rv_order), "陈先生");
    }

    /** An accepted transfer is the recycler's order to confirm (待确认), booked with 预约上门. */
    @Test
    public void anAcceptedTransferIsBookedFromTheToConfirmList() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        // Child 0 of the main tab layout holds the tabs, and index 2 is the third tab, 消息 in the
        // order the tab texts are checked earlier.
        click(((ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0)).getChildAt(2));
        tapInRow(main.findViewById(R.id.rv_message), "转单邀请", R.id.ll_message);
        Activity detail = AppDriver.follow(com.altador.module_message.ui.MessageDetailsActivity.class);
        AppDriver.until("detail", () -> texts(detail).contains("周女士"));
        click(detail.findViewById(R.id.btn_accept));
        // Accepting opens a confirm dialog; lib_common_submit is its submit button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_submit));
        // Acceptance shows on the server as the order's recyclerId becoming "10001".
        AppDriver.until("accepted", () -> "10001".equals(order("20006").get("recyclerId").getAsString()));
        // Closing the message detail puts the main screen back on top for the next taps.
        detail.finish();
        click(home.findViewById(R.id.ll_wait_confirm));
        tapInRow(orderPage(main, "1").findViewById(R.id.rv_order), "周女士", R.id.tv_reserve);
        bookTomorrowAtSix();
        AppDriver.until("booked", () -> "2".equals(order("20006").get("status").getAsString()));
        // The wait just above already saw status "2", so bookingStart is checked only once.
        assertEquals(com.library.android.utils.ToolUtil.getNextDay(1) + " 06:00:00", order("20006").get("bookingStart").getAsString());
    }

    /** From the login the app saved (AppDriver.mainScreen), 开始上门 greets the customer by the recycler's name. */
    @Test
    public void startingTheVisitMessagesTheCustomer() {
        // Taken before the flow starts, so messages already in the history from earlier do not
        // count.
        long start = System.currentTimeMillis();
        MainActivity main = AppDriver.mainScreen(server);
        click(fragmentView(main, HomeFragment.class).findViewById(R.id.ll_wait_service));
        tapInRow(orderPage(main, "2").findViewById(R.id.rv_order), "王先生", R.id.tv_start);
        dialogButton("确定");
        List<String> sent = new java.util.ArrayList<>();
        AppDriver.until("greeting sent", () -> {
            // Reads the latest 10 messages of the private conversation "rc_m2" (-1 means from the
            // newest). The callback may run after this poll, so sent is filled by one poll and
            // checked by the same or a later one.
            io.rong.imlib.RongIMClient.getInstance().getHistoryMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "rc_m2", -1, 10,
                    new io.rong.imlib.RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                        @Override
                        public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                            messages.stream().filter(m -> m.getSentTime() >= start && m.getContent() instanceof io.rong.message.TextMessage)
                                    .forEach(m -> sent.add(((io.rong.message.TextMessage) m.getContent()).getContent()));
                        }

                        @Override
                        public void onError(io.rong.imlib.RongIMClient.ErrorCode e) {
                        }
                    });
            // Only the start of the greeting is compared.
            return sent.stream().anyMatch(t -> t.startsWith("尊敬的用户您好，我是本次为您服务的【张师傅】"));
        });
    }

    @Test
    public void serviceStartsFromTheToServeList() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        click(home.findViewById(R.id.ll_wait_service));
        tapInRow(orderPage(main, "2").findViewById(R.id.rv_order), "王先生", R.id.tv_start);
        dialogButton("确定");
        // Starting the visit moves the order to status "3" and stamps serviceTime with today's
        // date, getNextDay(0).
        AppDriver.until("started", () -> "3".equals(order("20002").get("status").getAsString()));
        AppDriver.until("service time", () -> order("20002").get("serviceTime").getAsString().startsWith(com.library.android.utils.ToolUtil.getNextDay(0)));
        AppDriver.until("toast", () -> "开始上门！".equals(toast()));
        // The started order is expected on the page for status "3".
        AppDriver.until("in the 服务中 list", () -> row(orderPage(main, "3").findViewById(R.id.rv_order), "王先生") != null);
    }

    @Test
    public void activeOrderDetailLetsTheRecyclerCallChatAndNavigate() {
        MainActivity main = mainScreen();
        // Id 0 clicks the whole row, which opens the order's detail instead of one of its buttons.
        tapInRow(fragmentView(main, HomeFragment.class).findViewById(R.id.rv_order), "李女士", 0);
        Activity detail = AppDriver.follow(com.altador.module_order.ui.OrderDetailActivity.class);
        AppDriver.until("detail loaded", () -> texts(detail).contains("RC202405200001"));
        AppDriver.until("detail", () -> texts(detail).containsAll(List.of("李女士", "累计3单", "阳光小区3栋502", "纸类/塑料", "距离目的地1.2公里", "预约上门", "转单")));
        // The start button stays GONE for this order.
        AppDriver.expect("start button", View.GONE, () -> detail.findViewById(R.id.btn_start).getVisibility());
        // dial (the dialer is a host program)
        android.content.ComponentName dialer = new android.content.ComponentName("com.android.dialer", "com.android.dialer.Dialer");
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        click(detail.findViewById(R.id.iv_call_phone));
        // nextScreen skips any permission request that comes before the dial intent.
        Intent sent = nextScreen();
        assertEquals(Intent.ACTION_DIAL, sent.getAction());
        assertEquals("tel:13900000001", sent.getDataString());
        // chat with the member
        click(detail.findViewById(R.id.iv_contact_user));
        sent = nextScreen();
        // The chat intent is checked only for the member's id "rc_m1" anywhere in its URI form.
        assertTrue(sent.toString(), sent.toUri(0).contains("rc_m1"));
        // navigation: no map app yet, then AMap's app
        click(detail.findViewById(R.id.ll_navigation));
        dialogButton("高德地图");
        // The first try, with no map app installed, ends in this toast instead of starting a
        // screen.
        AppDriver.expect("toast", "您尚未安装高德地图！", OrderJobsTest::toast);
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once the map app's package is installed, the same two taps start an intent aimed at that
        // package, with the destination in its data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(detail.findViewById(R.id.ll_navigation));
        dialogButton("高德地图");
        sent = nextScreen();
        assertEquals("com.autonavi.minimap", sent.getPackage());
        assertTrue(sent.getDataString(), sent.getDataString().contains("dlat=30.274085&dlon=120.15507"));
    }

    @Test
    public void bookedVisitTimeIsChangedFromTheDetail() {
        MainActivity main = mainScreen();
        Activity detail = openDetail(main, fragmentView(main, HomeFragment.class).findViewById(R.id.ll_wait_service), "2", "王先生",
                com.altador.module_order.ui.OrderDetailActivity.class);
        // The seeded window is shown as date, start and end.
        AppDriver.until("booked window", () -> texts(detail).contains("2024-05-21 08:00-10:00"));
        click(detail.findViewById(R.id.toolbar).findViewById(com.library.android.R.id.lib_toolbar_right));
        // "修改上门时间" is tapped twice: first in the menu the toolbar button opens, then in the
        // confirm dialog that follows.
        dialogButton("修改上门时间");
        dialogButton("修改上门时间");
        Activity picker = AppDriver.follow(com.altador.module_order.ui.dialog.SelectTimeActivity.class);
        tapInRow(picker.findViewById(R.id.rv_date), "后天", 0);
        tapInRow(picker.findViewById(R.id.rv_time), "6:00-8:00", 0);
        tap(picker.getWindow().getDecorView(), "确定");
        dialogButton("确定");
        // "后天" is getNextDay(2), and the 6:00-8:00 slot is stored as that day + " 06:00:00".
        String day = com.library.android.utils.ToolUtil.getNextDay(2);
        AppDriver.until("rebooked", () -> (day + " 06:00:00").equals(order("20002").get("bookingStart").getAsString()));
        // Changing the time keeps the order at status "2".
        assertEquals("2", order("20002").get("status").getAsString());
        // the open detail reloads with the new window
        AppDriver.until("detail shows it", () -> texts(detail).contains(day + " 06:00-08:00"));
    }

    @Test
    public void orderIsOfferedToAnotherRecycler() {
        MainActivity main = mainScreen();
        RecyclerView list = fragmentView(main, HomeFragment.class).findViewById(R.id.rv_order);
        // Clicks the row's tv_transfer_order view, which opens the list of recyclers that can take
        // the order.
        tapInRow(list, "李女士", R.id.tv_transfer_order);
        Activity transfer = AppDriver.follow(com.altador.module_order.ui.TransferOrderActivity.class);
        tapInRow(transfer.findViewById(R.id.rv_transfer_order), "李师傅", R.id.btn_transfer_order);
        dialogButton("确定");
        // An offer shows on the order as atTransfer "1" together with the target recycler's name.
        AppDriver.until("offered", () -> "1".equals(order("20001").get("atTransfer").getAsString()));
        AppDriver.expect("offered to", "李师傅", () -> order("20001").get("transferToRecyclerName").getAsString());
        // A message addressed to recycler "10002" is the offer; the first one found is checked for
        // the order id and a transferStatus of "1".
        AppDriver.until("offer message", () -> !server.state().select("messages", m -> "10002".equals(m.get("recyclerId").getAsString())).isEmpty());
        JsonObject offer = server.state().select("messages", m -> "10002".equals(m.get("recyclerId").getAsString())).get(0);
        assertEquals("20001", offer.get("orderId").getAsString());
        assertEquals("1", offer.get("transferStatus").getAsString());
        AppDriver.until("toast", () -> "转单申请提交成功！".equals(toast()));
        // the home row now waits for the answer
        AppDriver.until("row relabelled", () -> text(row(list, "李女士"), "转单中") != null);
        // The same button, tapped again while the offer is open, shows a waiting dialog instead.
        tapInRow(list, "李女士", R.id.tv_transfer_order);
        AppDriver.until("waiting dialog", () -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("等待【李师傅】接受转单邀请"));
    }

    @Test
    public void cancellationIsRequestedWithReasonRemarkAndProof() throws Exception {
        MainActivity main = mainScreen();
        tapInRow(fragmentView(main, HomeFragment.class).findViewById(R.id.rv_order), "李女士", 0);
        Activity detail = AppDriver.follow(com.altador.module_order.ui.OrderDetailActivity.class);
        AppDriver.until("detail loaded", () -> texts(detail).contains("RC202405200001"));
        // The toolbar's right button opens a menu, and "取消订单" in it starts CancelOrderActivity.
        click(detail.findViewById(R.id.toolbar).findViewById(com.library.android.R.id.lib_toolbar_right));
        dialogButton("取消订单");
        Activity cancel = AppDriver.follow(com.altador.module_order.ui.CancelOrderActivity.class);
        // Submit is checked in order: a missing reason is refused first, then a missing remark.
        click(cancel.findViewById(R.id.btn_submit));
        AppDriver.expect("toast", "请选择取消原因！", OrderJobsTest::toast);
        tapInRow(cancel.findViewById(R.id.rv_cancel_reason), "联系不上用户", 0);
        click(cancel.findViewById(R.id.btn_submit));
        AppDriver.expect("toast", "取消订单备注不能为空！", OrderJobsTest::toast);
        ((TextView) cancel.findViewById(R.id.et_reason)).setText("电话三次无人接听");
        // a proof photo from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Child 0 of the photo list is the slot that opens the source dialog.
        RecyclerView photos = cancel.findViewById(R.id.rv_upload_image);
        click(photos.getChildAt(0));
        dialogButton("相册");
        java.io.File file = java.io.File.createTempFile("proof", ".png");
        // Writes a few fixed bytes into a temp file; its unique name is what the upload checks
        // below look for.
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 7});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        // The path and the compress path both point to the temp file, and the media is marked as
        // already compressed.
        media.setCompressed(true);
        media.setFileName(file.getName());
        Intent[] album = new Intent[1];
        // The album is started for a result. The test takes that intent and delivers RESULT_OK
        // with the media, as the picker would.
        AppDriver.until("album opened", () -> (album[0] = shadowOf(cancel).getNextStartedActivityForResult().intent) != null);
        shadowOf(cancel).receiveResult(album[0], Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        // One photo of a limit of 9.
        AppDriver.expect("photo count", "1/9", () -> ((TextView) cancel.findViewById(R.id.tv_count)).getText().toString());
        click(cancel.findViewById(R.id.btn_submit));
        dialogButton("确定");
        AppDriver.until("requested", () -> "1".equals(order("20001").get("cancelStatus").getAsString()));
        AppDriver.until("toast", () -> "已申请取消订单！".equals(toast()));
        assertEquals("联系不上用户", order("20001").get("cancelReason").getAsString());
        assertEquals("电话三次无人接听", order("20001").get("cancelRemark").getAsString());
        String proof = order("20001").get("cancelImgs").getAsString();
        // The stored proof ends with the file's name, and an object with a matching key exists on
        // the server, so the photo was uploaded before the request was made.
        assertTrue(proof, proof.endsWith("/" + file.getName()));
        assertTrue(server.state().objects.keySet().stream().anyMatch(k -> k.endsWith("/" + file.getName())));
        // A successful request closes both the cancel screen and the detail behind it.
        AppDriver.until("screens closed", () -> cancel.isFinishing() && detail.isFinishing());
    }

    @Test
    public void addressRemarkIsAddedToACompletedOrdersAddress() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        click(home.findViewById(R.id.ll_today_order));
        RecyclerView all = orderPage(main, "10").findViewById(R.id.rv_order);
        // Clicks the tv_remarks_address view in the completed order's row on the page for status
        // "10".
        tapInRow(all, "线上结算", R.id.tv_remarks_address);
        Activity remark = AppDriver.follow(com.altador.module_order.ui.AddressRemarkActivity.class);
        click(remark.findViewById(R.id.btn_submit));
        // Submitting without a label is refused with this toast.
        AppDriver.expect("toast", "请选择地址标签！", OrderJobsTest::toast);
        click(remark.findViewById(R.id.ll_address_label));
        // Confirming the label dialog without changing its choice gives "小区".
        dialogButton("确定");
        AppDriver.expect("label", "小区", () -> ((TextView) remark.findViewById(R.id.tv_address_label)).getText().toString());
        click(remark.findViewById(R.id.ll_address_remark));
        Intent ask = nextScreen();
        // Robolectric only records started activities, so the remark input screen is created from
        // the recorded intent.
        Activity input = AppDriver.start(ask);
        ((TextView) input.findViewById(R.id.et_remark)).setText("放门卫室");
        click(input.findViewById(R.id.btn_save));
        AppDriver.until("remark kept", input::isFinishing);
        // The input's result code and intent are handed back to the remark screen by hand, as the
        // system would deliver them.
        shadowOf(remark).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        AppDriver.expect("remark", "放门卫室", () -> ((TextView) remark.findViewById(R.id.tv_address_remark)).getText().toString());
        click(remark.findViewById(R.id.btn_submit));
        AppDriver.until("toast", () -> "备注成功！".equals(toast()));
        assertEquals("放门卫室", order("20004").get("memberAddrRemark").getAsString());
        // the remark belongs to the address: the open order there shows it too
        assertEquals("放门卫室", order("20001").get("memberAddrRemark").getAsString());
        assertEquals("小区", order("20004").get("memberAddrTag").getAsString());
    }
    private static String html(Activity a) {
        // Reads the HTML most recently passed to the WebView's loadDataWithBaseURL, through its
        // shadow.
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void positionIsReportedAndNoticesNearItShowWithTheForcedOneOpened() {
        // A fix is posted before the main screen starts, so one exists from the start.
        gpsFix();
        MainActivity main = mainScreen();
        // the first fix goes to the server
        AppDriver.until("position reported", () -> {
            // The fix is posted again on every poll, so a location listener that registers later
            // still receives one.
            gpsFix();
            return server.state().account("10001").has("locationTime");
        });
        // The latitude the app reported must be within 0.01 of the 30.27 that gpsFix posts.
        AppDriver.until("position kept", () -> Math.abs(Double.parseDouble(server.state().account("10001").get("lat").getAsString()) - 30.27) < 0.01);
        // the priority notice opens by itself
        Activity forced = AppDriver.follow(com.altador.module_order.ui.dialog.NotificationsActivity.class);
        // The notice marked for forced opening shows alone: 1 of 1.
        AppDriver.expect("count", "通知（1/1）", () -> ((TextView) forced.findViewById(R.id.tv_count)).getText().toString());
        AppDriver.until("notice", () -> html(forced).contains("端午节期间（6月10日）暂停接单一天。"));
        // Tapping the background closes the notice screen.
        click(forced.findViewById(R.id.ll_notification_bg));
        AppDriver.until("notice closed", forced::isFinishing);
        // the carousel holds both notices of the area; the second one opens at its place
        View home = fragmentView(main, HomeFragment.class);
        ViewGroup carousel = home.findViewById(R.id.uv_message);
        AppDriver.expect("notices", 2, carousel::getChildCount);
        AppDriver.expect("second notice", "回收价格调整通知", () -> ((TextView) carousel.getChildAt(1).findViewById(R.id.tv_up_view)).getText().toString());
        View second = carousel.getChildAt(1);
        // The carousel item at index 1 opens the notice screen at position 2 of 2, and
        // btn_previous moves back to 1 of 2.
        click(second);
        Activity notices = AppDriver.follow(com.altador.module_order.ui.dialog.NotificationsActivity.class);
        AppDriver.expect("count", "通知（2/2）", () -> ((TextView) notices.findViewById(R.id.tv_count)).getText().toString());
        AppDriver.until("second notice", () -> html(notices).contains("黄纸板指导价上调"));
        click(notices.findViewById(R.id.btn_previous));
        AppDriver.expect("count", "通知（1/2）", () -> ((TextView) notices.findViewById(R.id.tv_count)).getText().toString());
        AppDriver.until("first notice", () -> html(notices).contains("端午节"));
    }

    @Test
    public void actionsOnAnOrderThatChangedMeanwhileAreRefused() {
        MainActivity main = mainScreen();
        View home = fragmentView(main, HomeFragment.class);
        click(home.findViewById(R.id.ll_wait_service));
        RecyclerView toServe = orderPage(main, "2").findViewById(R.id.rv_order);
        // The row is found before the status changes, so the list still shows the order as it was.
        findRow(toServe, "王先生");
        // the platform cancels the order while the list still shows it
        order("20002").addProperty("status", "6");
        tapInRow(toServe, "王先生", R.id.tv_start);
        dialogButton("确定");
        // The refusal leaves the server order as it was: status "6" and an empty serviceTime.
        AppDriver.until("refusal shown", () -> "订单状态已变更，无法开始服务".equals(toast()));
        assertEquals("6", order("20002").get("status").getAsString());
        assertEquals("", order("20002").get("serviceTime").getAsString());
        // another recycler's order is not this recycler's to open
        tapInRow(home.findViewById(R.id.rv_order), "李女士", 0);
        Activity detail = AppDriver.follow(com.altador.module_order.ui.OrderDetailActivity.class);
        AppDriver.until("detail loaded", () -> texts(detail).contains("RC202405200001"));
        // The order is moved to another recycler, and an OrderDetailEvent "1" is posted so the
        // open detail loads it again and shows the refusal.
        order("20001").addProperty("recyclerId", "10002");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.altador.common_resources.event.OrderDetailEvent("1"));
        AppDriver.until("refused", () -> texts(detail).contains("无权查看该订单"));
    }
}
