/*
 * Drives the app under Robolectric against a StubServer through the equipment mall reached from
 * the Mine tab, checking both what the screens show and what the stub's state holds afterwards.
 * setUp starts a fresh stub and app process for each test, and openMall then walks from the main
 * screen to the mall while saving the Mine tab's view for enterMall. Tests move between screens
 * with AppDriver.follow and wait with AppDriver.until for content that arrives from the stub. tap
 * sleeps in real time before each click so the app's double-tap guard accepts it, and results from
 * picker or password screens are handed back by hand through resultBack.
 */
package com.altador.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_mine.ui.MineFragment;
import com.altador.module_mine.ui.equipment.CheckPasswordActivity;
import com.altador.module_mine.ui.equipment.EquipmentDetailsActivity;
import com.altador.module_mine.ui.equipment.EquipmentMallFragment;
import com.altador.module_mine.ui.equipment.EquipmentsMallActivity;
import com.altador.module_mine.ui.equipment.ExchangeCurrencyActivity;
import com.altador.module_mine.ui.equipment.ExchangeGoodsActivity;
import com.altador.module_mine.ui.equipment.ExchangeRecordsActivity;
import com.altador.module_mine.ui.equipment.ExchangeRecordsDetailActivity;
import com.altador.module_mine.ui.equipment.MyAddressActivity;
import com.altador.module_mine.ui.equipment.MyCouponsFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The equipment mall, coins, coupons and addresses, from the Mine tab's 装备商城. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * The stub whose state the tests seed before opening screens and read back after actions; it
     * is created in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start().install();
        AppDriver.newProcess();
        // Sets the service fee end 60 days after the real current date, so the seeded value moves
        // with the day the tests run; LocalDate.toString gives a yyyy-MM-dd string.
        me().addProperty("serviceFeeEnd", java.time.LocalDate.now().plusDays(60).toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        // Account 10001 in the stub's state; tests edit it before opening screens and read its
        // coins and balance back after actions.
        return server.state().account("10001");
    }

    /** The main screen, tab 我的, grid entry 装备商城, until the goods have loaded. */
    private EquipmentsMallActivity openMall() {
        MainActivity main = AppDriver.mainScreen(server);
        // The TabLayout's first child is the strip that holds the tab views; index 3 is the 我的
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // Saves the MineFragment's root view in the mine field, which enterMall reads, so this
        // must run before enterMall.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        return enterMall();
    }

    /**
     * Set by openMall and reused by enterMall, so a test can leave the mall and enter it again
     * without going back through the main screen.
     */
    private View mine;

    /** Taps 装备商城 on the Mine tab. */
    private EquipmentsMallActivity enterMall() {
        RecyclerView other = mine.findViewById(R.id.rv_other);
        // The grid fills only after loading, so this waits for its five entries, then taps each
        // row whose label reads 装备商城.
        AppDriver.until("装备商城", () -> other.getChildCount() == 5);
        for (int i = 0; i < other.getChildCount(); i++) {
            View item = other.getChildAt(i);
            if ("装备商城".contentEquals(((TextView) item.findViewById(R.id.tv_function)).getText())) {
                tap(item.findViewById(R.id.rl_item));
            }
        }
        // The wait needs both the adapter's three goods and at least one laid-out row, so callers
        // can use getChildAt on the grid straight away.
        EquipmentsMallActivity mall = AppDriver.follow(EquipmentsMallActivity.class);
        AppDriver.until("goods", () -> goods(mall).getAdapter().getItemCount() == 3 && goods(mall).getChildCount() > 0);
        return mall;
    }

    /**
     * Returns the root view of the first fragment of the given class; the AssertionError names the
     * class when no such page exists.
     */
    private static View page(EquipmentsMallActivity mall, Class<? extends Fragment> cls) {
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView goods(EquipmentsMallActivity mall) {
        return page(mall, EquipmentMallFragment.class).findViewById(R.id.rv_goods);
    }

    /** A tap, 0.5 s (real time, which the double-tap guard reads) after the last one. */
    private static void tap(View v) {
        try {
            // 520 ms is just over the 0.5 s guard, and it is a real sleep because the guard reads
            // wall-clock time rather than Robolectric's looper time.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test, since a cut-short pause could let the guard
            // drop the click.
            throw new AssertionError(e);
        }
        v.performClick();
        // Lets the work started by the click run before the caller checks anything.
        AppDriver.pass(300);
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        // Focus is set both on the view and in the activity's shadow, so code that asks the
        // activity for its current focus sees this field before the text changes.
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e);
        e.setText(text);
        AppDriver.pass(100);
    }

    /** Answers the open CommonDialog (confirm or cancel). */
    private static void answer(boolean confirm) {
        // Waits until the latest dialog is showing and contains the common submit button, so the
        // tap lands on the confirm dialog the previous step opened.
        AppDriver.until("dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.library.android.R.id.lib_common_submit) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(confirm ? com.library.android.R.id.lib_common_submit
                : com.library.android.R.id.lib_common_cancel));
    }

    private static String toast() {
        // Only the most recent toast, so each check reads the message of the action just before
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The HTML a rules dialog shows in its WebView. */
    private static String rules(Dialog d) {
        WebView web = d.findViewById(com.altador.common_resources.R.id.web_content);
        // The HTML string last passed to the WebView's loadDataWithBaseURL, not rendered text.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A finished screen's result handed back to the screen that asked for it. */
    private static void resultBack(Activity caller, Activity done) {
        // receiveResult looks up the request code from the intent the caller started, here the
        // finished screen's own intent, then calls the caller's onActivityResult with that
        // screen's result code and data.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppDriver.pass(300);
    }

    /** Balance, rules and the goods grid; the rules can't be read before they've loaded. */
    @Test
    public void mallShowsBalanceRulesAndGoods() {
        // Empty rules make the first tap on tv_rule show the failure toast instead of a dialog;
        // the rules are then filled in and the mall entered again before the second tap.
        server.state().data.getAsJsonObject("coinRecharge").addProperty("rules", "");
        EquipmentsMallActivity mall = openMall();
        View home = page(mall, EquipmentMallFragment.class);
        // 260 is the account's seeded coin count.
        AppDriver.expect("balance", "260", () -> ((TextView) home.findViewById(R.id.tv_balance)).getText().toString());
        // three goods, two to a row (the first row on screen)
        assertEquals(java.util.Arrays.asList("蓝牙电子秤", "300.00兑换币", "已兑128份", "回收员工作马甲", "80.00兑换币", "已兑56份"),
                AppDriver.texts(goods(mall)));
        tap(home.findViewById(R.id.tv_rule));
        assertEquals("规则信息获取失败！请稍后再试！", toast());

        server.state().data.getAsJsonObject("coinRecharge").addProperty("rules", "<p>1元可充值10兑换币</p>");
        // iv_back finishes this instance; enterMall then opens a new one from the saved Mine view.
        tap(mall.findViewById(R.id.iv_back));
        assertTrue(mall.isFinishing());
        EquipmentsMallActivity again = enterMall();
        // Reads the new instance's fragment, because home belongs to the finished activity.
        AppDriver.until("balance", () -> "260".contentEquals(((TextView) page(again, EquipmentMallFragment.class).findViewById(R.id.tv_balance)).getText()));
        tap(page(again, EquipmentMallFragment.class).findViewById(R.id.tv_rule));
        AppDriver.until("rules", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rules(ShadowDialog.getLatestDialog()).contains("1元可充值10兑换币"));
    }
    /** An item's detail, then its exchange: no default address yet, one picked, two pieces, a coupon. */
    @Test
    public void exchangeAnItemForCoinsWithACoupon() {
        // Clearing the default flag on address 61002 makes the order open with 请添加收货地址, and
        // exchanging is then refused with a toast.
        server.state().find("addresses", "id", "61002").addProperty("isDefault", 0);
        EquipmentsMallActivity mall = openMall();
        // Child 1 is the second goods item, 回收员工作马甲 at 80.00 coins.
        tap(goods(mall).getChildAt(1));
        EquipmentDetailsActivity detail = AppDriver.follow(EquipmentDetailsActivity.class);
        AppDriver.until("detail", () -> AppDriver.texts(detail).contains("回收员工作马甲"));
        assertTrue(AppDriver.texts(detail).contains("80.00兑换币"));
        tap(detail.findViewById(R.id.btn_exchange));
        ExchangeGoodsActivity order = AppDriver.follow(ExchangeGoodsActivity.class);
        AppDriver.until("address and coupons", () -> "请添加收货地址".equals(text(order, R.id.tv_address)) && "请选择".equals(text(order, R.id.tv_coupon)));
        tap(order.findViewById(R.id.btn_exchange));
        assertEquals("请添加收货地址！", toast());

        // pick mode: the second address goes back to the order
        tap(order.findViewById(R.id.rl_top));
        // Opened from the order, the address list is in pick mode: tapping an entry finishes it
        // with a result, which resultBack then delivers to the order.
        MyAddressActivity pick = AppDriver.follow(MyAddressActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_address);
        AppDriver.until("addresses", () -> list.getChildCount() == 2);
        tap(list.getChildAt(1).findViewById(R.id.ll_address));
        assertTrue(pick.isFinishing());
        resultBack(order, pick);
        assertEquals("北京市朝阳区幸福里社区回收站", text(order, R.id.tv_address));
        assertEquals("139****0001", text(order, R.id.tv_user_phone));

        // the minus button stops at 1 and below, so a typed 0 never turns negative
        type(order, R.id.et_count, "0");
        tap(order.findViewById(R.id.tv_subtract));
        assertEquals("0", text(order, R.id.et_count));
        type(order, R.id.et_count, "1");
        // From 1, plus gives two pieces: 2 × 80.00 = 160.00.
        tap(order.findViewById(R.id.tv_add));
        assertEquals("160.00", text(order, R.id.tv_total_amount));
        tap(order.findViewById(R.id.ll_select_coupon));
        // The coupon picker is the latest dialog, and its list here holds the one coupon usable
        // for this order.
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView valid = coupons.findViewById(com.altador.common_resources.R.id.rv_coupon);
        AppDriver.until("coupons", () -> valid.getChildCount() == 1);
        tap(valid.getChildAt(0).findViewById(com.altador.common_resources.R.id.btn_use));
        assertEquals("9折", text(order, R.id.tv_coupon));
        // The 9折 coupon takes 10% off: 160.00 × 0.9 = 144.00.
        assertEquals("144.00", text(order, R.id.tv_total_amount));
        type(order, R.id.et_remarks, "放门卫室");
        tap(order.findViewById(R.id.btn_exchange));
        // Exchanging asks for confirmation in a CommonDialog before anything is sent.
        answer(true);
        AppDriver.until("exchanged", order::isFinishing);
        assertEquals("兑换成功！", toast());
        // Coins drop by the discounted 144, from 260 to 116, and coupon 73001 now has status 1,
        // the value notEnoughCoinsOrBalance seeds to leave no usable coupon.
        assertEquals("116", State.str(me(), "coins"));
        assertEquals(1, State.integer(server.state().find("recyclerCoupons", "id", "73001"), "status", 0));
        // Takes the last coin record for goods 50002, because a seeded exchange of the same goods
        // is also listed; quantity 2 and 144 coins match the totals traced above.
        List<JsonObject> mine = server.state().select("coinRecords", r -> "50002".equals(State.str(r, "goodsId")));
        JsonObject record = mine.get(mine.size() - 1);
        assertEquals("2", State.str(record, "quantity"));
        assertEquals("144", State.str(record, "tradeCoins"));
        assertEquals("北京市朝阳区幸福里社区回收站", State.str(record, "recyclerAddrDetail"));
        assertEquals("放门卫室", State.str(record, "remark"));
    }

    /** The rules the exchange and top-up rest on: no usable coupon; coins or balance too low (nothing changes). */
    @Test
    public void notEnoughCoinsOrBalance() {
        // Coupon 73001 set to status 1 leaves the picker empty; the 50.00 balance is for the
        // top-up half of the test.
        server.state().find("recyclerCoupons", "id", "73001").addProperty("status", 1);
        me().addProperty("balance", "50.00");
        EquipmentsMallActivity mall = openMall();
        // Item 0 is the scale at 300.00 coins, more than the 260 held.
        tap(goods(mall).getChildAt(0));
        EquipmentDetailsActivity detail = AppDriver.follow(EquipmentDetailsActivity.class);
        AppDriver.until("detail", () -> AppDriver.texts(detail).contains("蓝牙电子秤"));
        tap(detail.findViewById(R.id.btn_exchange));
        ExchangeGoodsActivity order = AppDriver.follow(ExchangeGoodsActivity.class);
        AppDriver.until("default address", () -> "北京市朝阳区阳光小区3号楼".equals(text(order, R.id.tv_address)));
        tap(order.findViewById(R.id.ll_select_coupon));
        assertEquals("暂无可用优惠券！", toast());
        tap(order.findViewById(R.id.btn_exchange));
        answer(true);
        // The stub refuses with 兑换币余额不足, so the order stays open and coins stay at 260.
        AppDriver.until("refused", () -> "兑换币余额不足".equals(toast()));
        assertFalse(order.isFinishing());
        assertEquals("260", State.str(me(), "coins"));

        tap(page(mall, EquipmentMallFragment.class).findViewById(R.id.btn_recharge));
        ExchangeCurrencyActivity topUp = AppDriver.follow(ExchangeCurrencyActivity.class);
        RecyclerView packages = topUp.findViewById(R.id.rv_recharge_amount);
        AppDriver.until("packages", () -> packages.getChildCount() == 3);
        // Picks the third package; after the password step the stub refuses with 余额不足 against the
        // 50.00 balance, and neither coins nor balance change.
        tap(packages.getChildAt(2));
        tap(topUp.findViewById(R.id.btn_recharge));
        CheckPasswordActivity check = AppDriver.follow(CheckPasswordActivity.class);
        // The password is typed on the check screen, whose result is handed to the top-up screen,
        // and only then is the payment sent.
        type(check, R.id.pe_password, "123456");
        resultBack(topUp, check);
        AppDriver.until("refused", () -> "余额不足".equals(toast()));
        assertEquals("260", State.str(me(), "coins"));
        assertEquals("50.00", State.str(me(), "balance"));
    }

    /** 50-1000 coins of one's own, paid from the balance once the pay password is right. */
    @Test
    public void topUpCoinsConfirmedWithThePayPassword() {
        EquipmentsMallActivity mall = openMall();
        View home = page(mall, EquipmentMallFragment.class);
        tap(home.findViewById(R.id.btn_recharge));
        ExchangeCurrencyActivity topUp = AppDriver.follow(ExchangeCurrencyActivity.class);
        RecyclerView packages = topUp.findViewById(R.id.rv_recharge_amount);
        AppDriver.until("packages", () -> packages.getChildCount() == 3);
        // Package prices show with a ¥ sign and two decimals.
        assertEquals("¥30.00", ((TextView) packages.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        // 20 is below the 50–1000 range, so the tap only shows the range toast.
        type(topUp, R.id.et_custom_amount, "20");
        tap(topUp.findViewById(R.id.btn_recharge));
        assertEquals("兑换币请填写50-1000任意整数！", toast());
        type(topUp, R.id.et_custom_amount, "55");
        // The amount due follows the typed count: 55 coins at 10 coins per yuan is 5.50.
        assertEquals("需支付：5.50元", text(topUp, R.id.tv_need_pay_amount));

        tap(topUp.findViewById(R.id.btn_recharge));
        CheckPasswordActivity check = AppDriver.follow(CheckPasswordActivity.class);
        // A wrong password is refused with 支付密码错误, coins stay at 260, and the screen stays open so
        // the button can be tapped again.
        type(check, R.id.pe_password, "654321");
        resultBack(topUp, check);
        AppDriver.until("refused", () -> "支付密码错误".equals(toast()));
        assertEquals("260", State.str(me(), "coins"));

        tap(topUp.findViewById(R.id.btn_recharge));
        CheckPasswordActivity again = AppDriver.follow(CheckPasswordActivity.class);
        type(again, R.id.pe_password, "123456");
        // The right password completes the top-up: 260 + 55 = 315 coins, the balance becomes
        // 351.30, and the top-up screen finishes.
        resultBack(topUp, again);
        AppDriver.until("topped up", topUp::isFinishing);
        assertEquals("充值成功！", toast());
        assertEquals("315", State.str(me(), "coins"));
        assertEquals("351.30", State.str(me(), "balance"));
        // Handing the top-up's result to the mall makes it show the new 315 balance.
        resultBack(mall, topUp);
        AppDriver.until("balance", () -> "315".contentEquals(((TextView) home.findViewById(R.id.tv_balance)).getText()));
    }

    /** The coin records, a top-up's detail, a shipped exchange's logistics copied, support opened. */
    @Test
    public void coinRecordsAndTheirDetails() {
        EquipmentsMallActivity mall = openMall();
        tap(page(mall, EquipmentMallFragment.class).findViewById(R.id.tv_record));
        ExchangeRecordsActivity records = AppDriver.follow(ExchangeRecordsActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_exchange_records);
        // Waits for both the three rows and the header balance before reading either.
        AppDriver.until("records", () -> rows.getChildCount() == 3 && "260".equals(text(records, R.id.tv_balance)));
        List<String> shown = AppDriver.texts(rows);
        // The rendered texts are the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("兑换币充值", "+300", "-60", "回收员工作马甲", "-80")));

        // Row 1 is a top-up record; its detail shows the amount paid and the order number.
        tap(rows.getChildAt(1));
        ExchangeRecordsDetailActivity recharge = AppDriver.follow(ExchangeRecordsDetailActivity.class);
        AppDriver.until("recharge", () -> AppDriver.texts(recharge).contains("充值金额：30.00"));
        assertTrue(AppDriver.texts(recharge).contains("订单编号：CZ202405120001"));

        // Row 2 is a shipped exchange, so the not-delivered label is hidden and the logistics
        // fields are filled.
        tap(rows.getChildAt(2));
        ExchangeRecordsDetailActivity shipped = AppDriver.follow(ExchangeRecordsDetailActivity.class);
        AppDriver.until("shipped", () -> "SF1234567890".equals(text(shipped, R.id.tv_logistics_number)));
        assertEquals("顺丰速运", text(shipped, R.id.tv_logistics_name));
        assertEquals(View.GONE, shipped.findViewById(R.id.tv_not_delivered).getVisibility());
        tap(shipped.findViewById(R.id.btn_copy));
        assertEquals("成功复制内容到剪贴板！", toast());
        // Copying puts the logistics number in the primary clip's first item.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Empties the queue of started intents, so the next nextStarted returns the one the
        // support button starts.
        while (AppDriver.nextStarted() != null) {
            // earlier starts
        }
        // Only the started intent's target class is checked; the support screen itself is not run.
        tap(shipped.findViewById(R.id.btn_add_customer_service));
        assertEquals("com.altador.module_mine.ui.EnterpriseWechatActivity",
                AppDriver.nextStarted().getComponent().getClassName());
    }

    /** My addresses (the default marked); browsing picks nothing; delete asks first; edit opens the form. */
    @Test
    public void myAddressesListEditAndDelete() {
        EquipmentsMallActivity mall = openMall();
        tap(page(mall, EquipmentMallFragment.class).findViewById(R.id.ll_address));
        MyAddressActivity my = AppDriver.follow(MyAddressActivity.class);
        RecyclerView list = my.findViewById(R.id.rv_address);
        AppDriver.until("addresses", () -> list.getChildCount() == 2);
        assertTrue(AppDriver.texts(list.getChildAt(0)).contains("北京市朝阳区阳光小区3号楼"));
        // The first address is the default and shows tv_default; the second has it GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_default).getVisibility());
        // Opened from the mall, the list is in browse mode, so tapping an address leaves it open.
        tap(list.getChildAt(0).findViewById(R.id.ll_address));
        assertFalse(my.isFinishing());

        // The first delete is cancelled and 61003 stays in the stub; the second is confirmed,
        // which removes it and shrinks the list to one row.
        tap(list.getChildAt(1).findViewById(R.id.tv_delete));
        answer(false);
        assertTrue(server.state().find("addresses", "id", "61003") != null);
        tap(list.getChildAt(1).findViewById(R.id.tv_delete));
        answer(true);
        AppDriver.until("deleted", () -> list.getChildCount() == 1);
        assertEquals("删除成功！", toast());
        assertNull(server.state().find("addresses", "id", "61003"));

        // Empties the started-intent queue again, so the edit intent is the next one read.
        while (AppDriver.nextStarted() != null) {
            // earlier starts
        }
        // Edit starts the address form with type 1 and the remaining address, 61002, as the
        // serializable extra address_info.
        tap(list.getChildAt(0).findViewById(R.id.iv_edit));
        Intent edit = AppDriver.nextStarted();
        assertEquals("com.altador.module_mine.ui.growth.EditAddressActivity", edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals("61002", ((com.altador.common_resources.dto.RecyclerAddressDto) edit.getSerializableExtra("address_info")).getId());
    }

    /** Valid coupons and their rules, expired ones removed (after a cancelled ask), "use" back to the mall. */
    @Test
    public void myCouponsRulesRemoveExpiredAndUse() {
        EquipmentsMallActivity mall = openMall();
        // The mall's own TabLayout; tab 1 switches to the coupons page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.tl_main)).getChildAt(0);
        tap(tabs.getChildAt(1));
        View coupons = page(mall, MyCouponsFragment.class);
        RecyclerView rows = coupons.findViewById(R.id.rv_coupon);
        // The list starts on valid coupons, one here.
        AppDriver.until("coupons", () -> rows.getChildCount() == 1);
        assertTrue(AppDriver.texts(rows).containsAll(java.util.Arrays.asList("9折", "装备9折券", "2099-12-31后过期")));
        // Usage rules load into a dialog WebView like the mall rules; the dialog is dismissed so
        // answer() later waits on the remove confirmation rather than on this dialog.
        tap(rows.getChildAt(0).findViewById(R.id.tv_usage_rules));
        AppDriver.until("rules", () -> rules(ShadowDialog.getLatestDialog()).contains("每单限用一张"));
        ShadowDialog.getLatestDialog().dismiss();

        // tv_expired switches the list to expired coupons; tv_remove asks before removing them, so
        // the cancel keeps 73002 and the confirm deletes it.
        tap(coupons.findViewById(R.id.tv_expired));
        AppDriver.until("expired", () -> AppDriver.texts(rows).contains("2024-01-31已过期"));
        tap(coupons.findViewById(R.id.tv_remove));
        answer(false);
        assertTrue(server.state().find("recyclerCoupons", "id", "73002") != null);
        tap(coupons.findViewById(R.id.tv_remove));
        answer(true);
        AppDriver.until("removed", () -> rows.getChildCount() == 0);
        assertEquals("移除成功！", toast());
        assertNull(server.state().find("recyclerCoupons", "id", "73002"));

        // tv_no_expired switches back to valid coupons; using one returns vp_content to page 0,
        // the goods grid.
        tap(coupons.findViewById(R.id.tv_no_expired));
        AppDriver.until("valid", () -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.btn_use));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) mall.findViewById(R.id.vp_content)).getCurrentItem());
    }
    /**
     * Equipment purchase, reached (as the mall offers no way there) from the authentication step
     * 采购设备: the equipment sent to another address, picked from my addresses, and paid by WeChat.
     */
    @Test
    public void buyTheCertificationEquipmentToAPickedAddress() {
        // Adds a copy of address 61001 as the non-default 61009 on another street, giving the
        // picker a second entry.
        JsonObject other = server.state().find("addresses", "id", "61001").deepCopy();
        other.addProperty("id", "61009");
        other.addProperty("address", "莫干山路8号");
        other.addProperty("isDefault", 0);
        server.state().list("addresses").add(other);
        // Gives account 10003 an authFlow of eight entries, matching the eight steps awaited
        // below; the purchase button sits on step index 4.
        com.google.gson.JsonArray flow = new com.google.gson.JsonArray();
        for (int step : new int[]{4, 4, 4, 4, 1, 0, 0, 0}) {
            flow.add(step);
        }
        server.state().account("10003").add("authFlow", flow);
        AppDriver.savedLogin(server, "10003", 1);
        // Logs in as 10003 from a saved session, and the skip button moves past the launch screen
        // to authentication.
        AppDriver.launch().findViewById(com.altador.GreenRecycle.R.id.btn_skip).performClick();
        Activity auth = AppDriver.follow(com.altador.GreenRecycle.ui.sign_contract.AuthenticationActivity.class);
        RecyclerView steps = auth.findViewById(com.altador.GreenRecycle.R.id.rv_authentication);
        AppDriver.until("the steps", () -> steps.getAdapter().getItemCount() == 8);
        // Scrolls first so the row at position 4 is laid out; findViewHolderForAdapterPosition
        // returns null for rows that aren't.
        steps.scrollToPosition(4);
        AppDriver.pass(100);
        steps.findViewHolderForAdapterPosition(4).itemView.findViewById(com.altador.GreenRecycle.R.id.btn_submit).performClick();
        Activity details = AppDriver.follow(com.altador.module_mine.ui.equipment.BuyEquipmentDetailsActivity.class);
        AppDriver.until("goods", () -> AppDriver.texts(details).contains("回收员认证装备包"));
        tap(details.findViewById(R.id.btn_buy));
        Activity buy = AppDriver.follow(com.altador.module_mine.ui.equipment.BuyEquipmentActivity.class);
        // The purchase screen opens with the account's default address.
        AppDriver.until("address", () -> "浙江省杭州市西湖区文三路100号".equals(text(buy, R.id.tv_address)));

        // Picking from the list works as in the exchange test; entry 1 is the added 61009, whose
        // street then shows on the purchase screen.
        tap(buy.findViewById(R.id.rl_address));
        MyAddressActivity pick = AppDriver.follow(MyAddressActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_address);
        AppDriver.until("addresses", () -> list.getChildCount() == 2);
        tap(list.getChildAt(1).findViewById(R.id.ll_address));
        resultBack(buy, pick);
        assertEquals("浙江省杭州市西湖区莫干山路8号", text(buy, R.id.tv_address));

        type(buy, R.id.et_remarks, "工作日送达");
        // Marks WeChat as installed, so paying goes on to a WeChat payment request.
        AppDriver.wechatInstalled();
        tap(buy.findViewById(R.id.btn_pay));
        // Paying creates a stub payment with purpose equipment; the test waits for it, then checks
        // it is unpaid, for 199.00, to address 61009.
        AppDriver.until("order", () -> !server.state().select("payments", p -> "equipment".equals(State.str(p, "purpose"))).isEmpty());
        JsonObject order = server.state().select("payments", p -> "equipment".equals(State.str(p, "purpose"))).get(0);
        assertEquals("unpaid", State.str(order, "status"));
        assertEquals("199.00", State.str(order, "amount"));
        assertEquals("61009", State.str(order, "addressId"));
        // Waits until the pay type saved through HawkUtils reads 4, then checks that the prepayId
        // sent to WeChat is the stub order's.
        AppDriver.until("pay type", () -> com.altador.common_resources.utils.HawkUtils.getPayType() == 4);
        assertEquals(State.str(order, "prepayId"), AppDriver.wechatRequest(new com.tencent.mm.opensdk.modelpay.PayReq()).prepayId);
    }
}
