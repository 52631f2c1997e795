package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** mine1: the Mine tab and its pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private StubServer server;
    private MainActivity main;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start().install();
        AppDriver.newProcess();
        // the double-tap guard keeps the last tap time of an earlier test's clock
        java.lang.reflect.Field last = com.altador.common_resources.utils.CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        return server.state().account("10001");
    }

    /** The main screen, then the tab 我的 until the profile has loaded. */
    private View openMine() {
        main = AppDriver.mainScreen(server);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        TextView name = mine.findViewById(R.id.tv_name);
        AppDriver.until("profile", () -> name.getText().length() > 0);
        AppDriver.pass(300);
        return mine;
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

    /** The names of a function grid, in order. */
    private static List<String> entries(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_function)).getText().toString());
        }
        return out;
    }

    /** Taps a function-grid entry and returns the screen it starts. */
    private static String open(RecyclerView grid, String name) {
        while (AppDriver.nextStarted() != null) {
            // drop earlier starts
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_function)).getText().toString())) {
                tap(item.findViewById(R.id.rl_item));
                Intent started = AppDriver.nextStarted();
                return started == null ? null : started.getComponent().getClassName();
            }
        }
        throw new AssertionError("no entry " + name + " in " + entries(grid));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEachEntry() {
        openMine();
        assertEquals("张师傅", text(R.id.tv_name));
        assertEquals("13800000000", text(R.id.tv_phone));
        assertEquals("¥356.80", text(R.id.tv_balance));
        assertEquals("Lv.2", text(R.id.tv_grade));
        assertEquals("成长值320/500", text(R.id.tv_growth_value));
        assertEquals("120碳积分", text(R.id.tv_carbon_integral));
        assertEquals("服务中", text(R.id.tv_status));
        assertEquals("暂停接单", text(R.id.tv_update_status));
        assertEquals("2/3", text(R.id.tv_today_task));
        assertEquals("还有5.00元等待领取", text(R.id.tv_reward));

        RecyclerView business = mine.findViewById(R.id.rv_business);
        RecyclerView other = mine.findViewById(R.id.rv_other);
        assertEquals(java.util.Arrays.asList("推广中心", "学习中心", "账户统计", "回收统计", "闲置商品", "专属客服", "服务费", "成长中心"),
                entries(business));
        assertEquals(java.util.Arrays.asList("设置", "负责区域", "签约协议", "装备商城", "碳足迹"), entries(other));
        String ui = "com.altador.module_mine.ui.";
        assertEquals(ui + "extension_centre.ExtensionCentreActivity", open(business, "推广中心"));
        assertEquals(ui + "AcademyActivity", open(business, "学习中心"));
        assertEquals(ui + "statistics.AccountStatisticsActivity", open(business, "账户统计"));
        assertEquals(ui + "statistics.RecycleStatisticsActivity", open(business, "回收统计"));
        assertEquals(ui + "idle_goods.InstructionsActivity", open(business, "闲置商品"));
        assertEquals(ui + "EnterpriseWechatActivity", open(business, "专属客服"));
        assertEquals(ui + "ServiceFeeActivity", open(business, "服务费"));
        assertEquals(ui + "growth.GrowthCenterActivity", open(business, "成长中心"));
        assertEquals(ui + "setting.SettingActivity", open(other, "设置"));
        assertEquals(ui + "ResponsibleAreaActivity", open(other, "负责区域"));
        assertEquals(ui + "SignContractResultActivity", open(other, "签约协议"));
        assertEquals(ui + "equipment.EquipmentsMallActivity", open(other, "装备商城"));
        assertEquals(ui + "growth.CarbonFootprintActivity", open(other, "碳足迹"));
    }
}
