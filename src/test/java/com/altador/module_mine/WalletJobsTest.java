package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.module_mine.ui.wallet.MyWalletActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.contrarywind.view.WheelView;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** mine1-26..29, 41..45: the wallet and the statistics, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private StubServer server;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start().install();
        AppDriver.newProcess();
        // the double-tap guard keeps the last tap time of an earlier test's clock
        java.lang.reflect.Field last = com.altador.common_resources.utils.CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        serveMineTabIfMissing();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The Mine tab's profile and the WeChat bind status are issue 12's endpoints; where this branch
     * runs without them, they are answered here from the account.
     */
    private void serveMineTabIfMissing() throws Exception {
        if (!served("recycler/deliveryman/personal/basicInfo")) {
            server.route("GET", "recycler/deliveryman/personal/basicInfo", req -> {
                JsonObject dto = new JsonObject();
                for (String f : new String[]{"id", "phone", "avatar", "name", "balance", "workStatus", "setPayPws",
                        "expireTime", "avatarBoxPic", "carbonIntegral", "hasNewAvatarBox", "medalPicList"}) {
                    dto.add(f, req.user().get(f));
                }
                JsonObject level = new JsonObject();
                level.addProperty("level", 2);
                dto.add("levelDto", level);
                return dto;
            });
        }
        if (!served("recycler/deliveryman/wallet/wxBindStatus")) {
            server.route("GET", "recycler/deliveryman/wallet/wxBindStatus", req -> {
                JsonObject dto = new JsonObject();
                dto.addProperty("wxBindStatus", State.integer(req.user(), "wxBindStatus", 0));
                return dto;
            });
        }
    }

    private boolean served(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        return c.getResponseCode() != 404;
    }

    private JsonObject me() {
        return server.state().account("10001");
    }

    // ---- the user's steps ----

    /** The main screen, then the tab 我的 until the profile has loaded. */
    private void openMine() {
        MainActivity main = AppDriver.mainScreen(server);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        AppDriver.until("profile", () -> name.getText().length() > 0);
    }

    /** 我的 → 我的钱包, until the balance shows. */
    private MyWalletActivity wallet() {
        openMine();
        tap(mine.findViewById(R.id.ll_wallet));
        MyWalletActivity w = AppDriver.follow(MyWalletActivity.class);
        AppDriver.until("balance", () -> text(w, R.id.tv_balance).startsWith("¥"));
        return w;
    }

    /** A grid entry of the Mine tab, and the screen it opens. */
    private Activity entry(String name) {
        openMine();
        RecyclerView grid = mine.findViewById(R.id.rv_business);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(text(item, R.id.tv_function))) {
                tap(item.findViewById(R.id.rl_item));
                Activity a = AppDriver.start(AppDriver.nextStarted());
                AppDriver.pass(500);
                return a;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        AppDriver.pass(300);
    }

    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit));
    }

    /** Turns the open picker's wheels to these values (year, month, day ... or a text) and taps its confirm. */
    private static void pick(int confirm, Object... values) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = wheels(picker.getWindow().getDecorView());
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()) * 2.2f;
        for (int i = 0; i < values.length; i++) {
            WheelView w = wheels.get(i);
            int index = 0;
            while (!values[i].equals(w.getAdapter().getItem(index))) {
                index++;
            }
            float dy = (index - w.getCurrentItem()) * row;
            long t = SystemClock.uptimeMillis();
            w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 3000, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 3000 - dy, 0));
            w.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 3000 - dy, 0));
        }
        tap(picker.findViewById(confirm));
    }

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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, one string per row, each scrolled into view. */
    private static List<String> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; rv.isShown() && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            out.add(String.join(" ", AppDriver.texts(rv.findViewHolderForAdapterPosition(i).itemView)));
        }
        return out;
    }

    private static void wechatInstalled() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the app: the intent the WeChat app sends to the app's wxapi screen, built by the SDK. */
    private static void wechatAnswers(String screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.altador.GreenRecycle.wxapi." + screen;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        AppDriver.start(AppDriver.nextStarted());
        AppDriver.pass(300);
    }

    // ---- jobs ----

    @Test
    public void walletShowsTheBalanceAndAMonthsBillsByType() {
        MyWalletActivity w = wallet();
        assertEquals("¥356.80", text(w, R.id.tv_balance));

        tap(w.findViewById(R.id.tv_date));
        pick(R.id.tv_confirm, 2024, 5);
        AppDriver.until("May's bills", () -> rows(w, R.id.rv_bill).size() == 5);
        assertEquals("2024年05月", text(w, R.id.tv_date));
        assertEquals("130.30元", text(w, R.id.tv_total_profit));
        assertEquals("73.50元", text(w, R.id.tv_total_expenses));
        List<String> bills = rows(w, R.id.rv_bill);
        assertTrue(bills.get(0), bills.get(0).contains("提现") && bills.get(0).contains("-50.00元"));
        assertTrue(bills.get(4), bills.get(4).contains("充值") && bills.get(4).contains("+100.00元"));

        tap(w.findViewById(R.id.tv_transaction_type));
        pick(R.id.tv_determine, "提现");
        AppDriver.until("withdrawals", () -> rows(w, R.id.rv_bill).size() == 1);
        assertEquals("提现", text(w, R.id.tv_transaction_type));
        assertEquals("0.00元", text(w, R.id.tv_total_profit));
        assertEquals("50.00元", text(w, R.id.tv_total_expenses));
        assertTrue(rows(w, R.id.rv_bill).get(0).contains("TX202405200001"));
    }
}
