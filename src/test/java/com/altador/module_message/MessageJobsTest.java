/*
 * Drives the app's message module end to end under Robolectric, against a stub server and the IM
 * client's local store. It covers the system-message list on the message tab, transfer offers,
 * private-letter conversations, the chat screen and the goods-delivery screen. Each test starts a
 * fresh server, a new app process and an empty conversation store. Views are then tapped through
 * helpers that wait for rows to bind and for the double-tap guard to clear before each click.
 * Assertions read both the screen (texts, badges, started intents, toasts, dialogs) and the
 * server's JSON state, so each UI action is checked against the record it changed.
 */
package com.altador.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.GreenRecycle.AppDriver;
import com.altador.GreenRecycle.ui.MainActivity;
import com.altador.module_message.im.idleNotice.IdleCustomMessage;
import com.altador.module_message.im.orderNotice.OrderCustomMessage;
import com.altador.module_message.ui.ConversationActivity;
import com.altador.module_message.ui.GoodsDistributionActivity;
import com.altador.module_message.ui.MessageDetailsActivity;
import com.altador.module_message.ui.NewUserActivity;
import com.altador.stubserver.State;
import com.altador.stubserver.StubServer;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;

/** The message tab, system messages, transfer detail, notices, private letters and chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Stub backend for the current test; its state() holds the JSON lists (messages, orders) that
     * assertions read and that some tests edit before or during a run.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started and installed before newProcess, so the fresh process is created with this
        // server already in place.
        server = StubServer.start().install();
        AppDriver.newProcess();
        // Runs after newProcess because the conversation store outlives it, as the helper's
        // comment says; a test that skipped this would see conversations another test inserted.
        clearConversations();
    }

    /** The IM stand-in keeps its store for the whole JVM, as the IM's database outlives a process: start each test empty. */
    private static void clearConversations() {
        // Lists every conversation and removes each one inside the success callback; the error
        // callback does nothing, so a failed listing leaves the store as it was.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Gives the asynchronous listing and removals 100 ms of app time to run; nothing here
        // checks that they finished.
        AppDriver.pass(100);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // --- helpers -------------------------------------------------------------------------------

    /** The main screen with its 消息 tab tapped. */
    private MainActivity messageTab() {
        MainActivity main = AppDriver.mainScreen(server);
        // The tab strip's first child holds one view per tab, and the click goes to that view
        // directly rather than through the tab layout's API.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.altador.GreenRecycle.R.id.tl_main)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // Lets the message fragment attach and send its first list requests before the caller
        // looks for rows.
        AppDriver.pass(500);
        return main;
    }

    /** The private-letter page of the message tab. */
    private void privateTab(Activity main) {
        // Index 1 is the private-letter title; the click is sent to the title's parent view, not
        // to the text view itself.
        SlidingTabLayout tabs = main.findViewById(R.id.sliding_tab_layout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        AppDriver.pass(500);
    }

    /** The row of a list showing {@code text}, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Walks every adapter position and scrolls each into view so its holder gets bound, then
        // returns the first item whose texts contain the text. Returns null when no row matches,
        // including on an empty list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.pass(100);
            // Null when the position is not laid out yet; that position is skipped rather than
            // waited for.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View untilRow(Activity a, int listId, String text) {
        // One-element array because the lambda can only capture effectively final locals; it
        // carries the matched row out of until().
        View[] found = new View[1];
        AppDriver.until("row " + text, () -> {
            RecyclerView list = a.findViewById(listId);
            // Checks list and adapter first because the list may not be inflated, or its adapter
            // not set, when waiting begins.
            return list != null && list.getAdapter() != null && (found[0] = row(list, text)) != null;
        });
        return found[0];
    }

    /** Taps a view of a list row, found just before the tap (rows are rebound as the list changes). */
    private static void tapRow(RecyclerView list, String text, int viewId) {
        // 1100 ms of app time lets earlier updates settle, then the wall-clock guard is waited
        // out. The row is only looked up after both, because a view found earlier may since have
        // been rebound to another item.
        AppDriver.pass(1100);
        pastTapGuard();
        View[] found = new View[1];
        AppDriver.until("row " + text, () -> (found[0] = row(list, text)) != null);
        // Clicks the child viewId of the row, such as its delete button or content area, not the
        // row itself.
        found[0].findViewById(viewId).performClick();
        AppDriver.pass(300);
    }

    private static void tapRow(Activity a, int listId, String text, int viewId) {
        // Waits on the activity first because the list may not exist or be bound yet; the overload
        // then finds the row again right before the tap.
        untilRow(a, listId, text);
        tapRow((RecyclerView) a.findViewById(listId), text, viewId);
    }

    private static void tap(View v) {
        // Same timing as tapRow for a view already in hand: settle, clear the guard, click, then
        // 300 ms for the click's effects.
        AppDriver.pass(1100);
        pastTapGuard();
        v.performClick();
        AppDriver.pass(300);
    }

    /** CommonUtils.isFastDoubleClick drops a tap within 500 ms of wall-clock time after the last one (app time passes faster). */
    private static void pastTapGuard() {
        // 550 leaves 50 ms over the guard's 500 ms window. For example, called at wall time T, the
        // wait ends once the clock passes T + 550, while until() keeps driving the app in the
        // meantime.
        long clickable = System.currentTimeMillis() + 550;
        AppDriver.until("the double-tap guard", () -> System.currentTimeMillis() > clickable);
    }

    /** Answers the latest CommonDialog. */
    private static void answer(boolean submit) {
        // The common dialog's submit or cancel button, chosen by the flag.
        int button = submit ? R.id.lib_common_submit : R.id.lib_common_cancel;
        // Waits for the latest dialog to be showing and to hold the button, since the dialog may
        // open only after a server answer.
        AppDriver.until("a dialog to answer", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // 500 ms for the request that the answer sends and for the list or record it updates.
        AppDriver.pass(500);
    }

    private JsonObject message(String id) {
        // The server's message with that id, or null once it has been removed; the deletion test
        // waits for that null.
        return server.state().find("messages", "id", id);
    }

    private static void incoming(String customer, MessageContent content) {
        // A private conversation whose target and sender are both the customer id; the trailing 0
        // and null are passed as they stand. In the first test two such inserts raise the private
        // badge to 2.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, customer, customer, content, 0, null);
        AppDriver.pass(300);
    }

    private static String tabBadge(Activity main, int tab) {
        TextView badge = ((SlidingTabLayout) main.findViewById(R.id.sliding_tab_layout)).getMsgView(tab);
        // Empty string when the badge view is hidden, so a page with no unread count compares
        // equal to "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static Intent started(String className) {
        Intent i;
        // Drains started intents in order and returns the first one for that class. Intents before
        // it are consumed and lost, and null means the queue ran dry without a match.
        while ((i = AppDriver.nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                return i;
            }
        }
        return null;
    }

    /** A dialer that answers tel: for this number. */
    private static void dialerFor(String phone) {
        // Registers an activity only for ACTION_DIAL with tel: and this exact number, so the app's
        // dial intent to that number resolves and is recorded as started.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), dialer);
    }

    @Test
    public void messageTabShowsBothPagesWithTheirUnreadCounts() {
        MainActivity main = messageTab();
        // 5 is the unread system-message count in the stub's starting data; the private page shows
        // no badge until messages arrive.
        AppDriver.until("system badge", () -> tabBadge(main, 0).equals("5"));
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("系统消息", "私信")));
        assertEquals("", tabBadge(main, 1));

        // Both messages go to the same conversation, so the private badge counts two unread in one
        // conversation.
        incoming("rc_m3", TextMessage.obtain("师傅什么时候到？"));
        incoming("rc_m3", TextMessage.obtain("在吗"));
        AppDriver.until("private badge", () -> tabBadge(main, 1).equals("2"));
    }

    @Test
    public void tappingASystemMessageOpensItByTypeAndMarksItRead() {
        MainActivity main = messageTab();
        View row = untilRow(main, R.id.rv_message, "新订单");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_red_point).getVisibility());
        // Takes one pending intent off the queue before the tap, so started() below begins with
        // what the tap starts.
        AppDriver.nextStarted();

        tap(row.findViewById(R.id.ll_message));
        Intent detail = started("com.altador.module_order.ui.OrderDetailActivity");
        assertNotNull(detail);
        // The order id the detail screen receives comes from the tapped message's record, not from
        // the row text.
        assertEquals("20001", detail.getStringExtra("order_id"));
        // isRead is stored as a string; the tap must turn record 40002's value into "1" on the
        // server.
        AppDriver.until("marked read", () -> "1".equals(State.str(message("40002"), "isRead")));
        // The row is found again inside the condition because the list rebinds its rows once the
        // read state changes.
        AppDriver.until("red point gone", () -> row(main.findViewById(R.id.rv_message), "新订单")
                .findViewById(R.id.tv_red_point).getVisibility() != View.VISIBLE);

        // type 15: the service fee page; an unlisted type: the notice screen
        tapRow(main.findViewById(R.id.rv_message), "服务费续费提醒", R.id.ll_message);
        assertNotNull(started("com.altador.module_mine.ui.ServiceFeeActivity"));
        tapRow(main.findViewById(R.id.rv_message), "欢迎加入", R.id.ll_message);
        // Any type not routed elsewhere opens NewUserActivity, which shows the message's title and
        // content.
        Intent notice = started(NewUserActivity.class.getName());
        // Started by hand from the recorded intent, because Robolectric only records startActivity
        // calls.
        Activity screen = AppDriver.start(notice);
        assertTrue(AppDriver.texts(screen).containsAll(Arrays.asList("欢迎加入", "欢迎成为绿色回收员！")));
        assertEquals("1", State.str(message("40003"), "isRead"));
    }

    @Test
    public void aTransferredOrderCannotBeOpenedButIsMarkedRead() {
        MainActivity main = messageTab();
        AppDriver.until("system badge", () -> tabBadge(main, 0).equals("5"));
        View row = untilRow(main, R.id.rv_message, "订单已转出");
        AppDriver.nextStarted();

        tap(row.findViewById(R.id.ll_message));
        // A transferred order shows a toast instead of opening, and no detail intent may follow.
        assertTrue(ShadowToast.showedToast("该订单已转单给其他回收员，无法查看详情！"));
        assertNull(started("com.altador.module_order.ui.OrderDetailActivity"));
        AppDriver.until("marked read", () -> "1".equals(State.str(message("40006"), "isRead")));
        // The row still counts as read: the unread badge drops from 5 to 4.
        AppDriver.until("badge drops", () -> tabBadge(main, 0).equals("4"));
    }

    @Test
    public void systemMessagesComeInPagesOfTwentyUntilAShortPage() {
        // Adds 20 read messages (ids "410" + i, so 41010 to 41029) for recycler 10001. With the
        // stub's own records the list reaches 20 on page one and 26 after page two.
        for (int i = 10; i < 30; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "410" + i);
            m.addProperty("recyclerId", "10001");
            m.addProperty("type", "6");
            m.addProperty("title", "通知" + i);
            m.addProperty("content", "内容");
            m.addProperty("createTime", "2024-04-01 10:" + i + ":00");
            m.addProperty("isRead", "1");
            server.state().list("messages").add(m);
        }
        MainActivity main = messageTab();
        RecyclerView list = main.findViewById(R.id.rv_message);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        AppDriver.until("first page", () -> list.getAdapter().getItemCount() == 20);
        // autoLoadMore returns true when it starts a load; the second page brings the count from
        // 20 to 26.
        assertTrue(refresh.autoLoadMore());
        AppDriver.until("second page", () -> list.getAdapter().getItemCount() == 26);
        AppDriver.pass(1000);
        assertFalse(refresh.autoLoadMore()); // 6 < 20: no more pages

        // pulling down starts again from the first page, which the server now computes without the deleted one
        server.state().remove("messages", "id", "40001");
        assertTrue(refresh.autoRefresh());
        AppDriver.until("reloaded", () -> list.getAdapter().getItemCount() == 20 && row(list, "转单邀请") == null);
        AppDriver.pass(1000);
        // After a refresh a load-more is possible again, because page one came back full with 20.
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void deletingAMessageAsksFirstThenRemovesIt() {
        MainActivity main = messageTab();
        AppDriver.until("system badge", () -> tabBadge(main, 0).equals("5"));
        // The first delete tap only opens a confirmation dialog; cancelling it must leave record
        // 40004 on the server.
        tapRow(main, R.id.rv_message, "反馈回复", R.id.tv_delete);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除此条消息吗？"));
        answer(false);
        assertNotNull(message("40004"));

        // The row is looked up again after the cancelled dialog, since the list may have rebound
        // it.
        tapRow(main.findViewById(R.id.rv_message), "反馈回复", R.id.tv_delete);
        answer(true);
        AppDriver.until("deleted", () -> message("40004") == null);
        AppDriver.until("row gone", () -> row(main.findViewById(R.id.rv_message), "反馈回复") == null);
        AppDriver.until("badge drops", () -> tabBadge(main, 0).equals("4"));
    }

    @Test
    public void aTransferOfferIsShownAndAccepted() {
        MainActivity main = messageTab();
        tapRow(main, R.id.rv_message, "转单邀请", R.id.ll_message);
        // The detail screen is followed from the tap's intent and waits for the customer name,
        // which comes from the server.
        MessageDetailsActivity detail = AppDriver.follow(MessageDetailsActivity.class);
        AppDriver.until("detail", () -> AppDriver.texts(detail).contains("周女士"));
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("转单邀请", "李师傅", "翠苑一区9幢302", "累计2单")));

        // call the initiating recycler; navigate with Gaode
        dialerFor("13800000002");
        AppDriver.nextStarted();
        // The contact button dials the initiating recycler's number, which dialerFor made
        // resolvable.
        tap(detail.findViewById(R.id.btn_contact));
        assertEquals("tel:13800000002", AppDriver.nextStarted().getDataString());
        // Installing a package under that name makes the navigation dialog offer its entry;
        // tapping it starts an intent aimed at that package, with the destination coordinates in
        // its data.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        tap(detail.findViewById(R.id.ll_navigation));
        ShadowDialog.getLatestDialog().findViewById(com.altador.common_resources.R.id.tv_gaode).performClick();
        Intent map = AppDriver.nextStarted();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString().contains("dlat=30.2855&dlon=120.1288"));

        tap(detail.findViewById(R.id.btn_accept));
        answer(true);
        // Accepting sets transferStatus "2" on offer 40001 and moves order 20006 to recycler 10001
        // with status "1".
        AppDriver.until("accepted", () -> "2".equals(State.str(message("40001"), "transferStatus")));
        JsonObject order = server.state().find("orders", "id", "20006");
        assertEquals("10001", State.str(order, "recyclerId"));
        assertEquals("1", State.str(order, "status"));
        AppDriver.until("accepted toast", () -> ShadowToast.showedToast("您已接受周女士的订单，请及时联系客户预约上门时间！"));
        AppDriver.until("status shown", () -> AppDriver.texts(detail).contains("已同意"));
    }

    @Test
    public void aWithdrawnOfferCannotBeAcceptedAndARefusalKeepsTheOrder() {
        MainActivity main = messageTab();
        tapRow(main, R.id.rv_message, "转单邀请", R.id.ll_message);
        MessageDetailsActivity detail = AppDriver.follow(MessageDetailsActivity.class);
        AppDriver.until("detail", () -> AppDriver.texts(detail).contains("周女士"));

        // the initiator takes the order back while the offer is open
        server.state().find("orders", "id", "20006").addProperty("atTransfer", "0");
        tap(detail.findViewById(R.id.btn_accept));
        answer(true);
        AppDriver.until("refused", () -> ShadowToast.showedToast("该转单已处理或已失效"));
        assertEquals("10002", State.str(server.state().find("orders", "id", "20006"), "recyclerId"));

        // Restores an open offer (atTransfer 1, transferStatus 1) so the refusal starts from the
        // same state as the accept did.
        server.state().find("orders", "id", "20006").addProperty("atTransfer", "1");
        message("40001").addProperty("transferStatus", "1");
        tap(detail.findViewById(R.id.refuse));
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否拒绝接受该订单?"));
        answer(true);
        // A refusal sets transferStatus "3" and leaves the order's recycler unchanged.
        AppDriver.until("refused", () -> "3".equals(State.str(message("40001"), "transferStatus")));
        assertEquals("10002", State.str(server.state().find("orders", "id", "20006"), "recyclerId"));
        AppDriver.until("status shown", () -> AppDriver.texts(detail).contains("已拒绝"));
    }

    @Test
    public void privateLettersListConversationsToPinDeleteAndOpen() {
        MainActivity main = messageTab();
        // Two conversations with one unread each: rc_m4, shown as 孙先生, and rc_m2, shown as 王先生.
        incoming("rc_m4", TextMessage.obtain("师傅什么时候到？"));
        incoming("rc_m2", TextMessage.obtain("谢谢"));
        privateTab(main);
        View row = untilRow(main, R.id.rc_conversation_list, "孙先生");
        // The row shows the last message, its unread count and a pin button whose label turns into
        // 取消置顶 once the conversation is pinned.
        assertTrue(AppDriver.texts(row).containsAll(Arrays.asList("师傅什么时候到？", "1", "置顶")));

        tap(row.findViewById(R.id.btn_zhiding));
        AppDriver.until("pinned", () -> AppDriver.texts(row(main.findViewById(R.id.rc_conversation_list), "孙先生")).contains("取消置顶"));
        // The pin is checked in the IM store as well as on screen.
        assertTrue(conversation("rc_m4").isTop());

        // Deleting removes the conversation from the store, so conversation() returns null, and
        // the private badge drops from 2 to 1.
        tapRow(main.findViewById(R.id.rc_conversation_list), "王先生", R.id.btn_del);
        AppDriver.until("removed", () -> row(main.findViewById(R.id.rc_conversation_list), "王先生") == null);
        assertNull(conversation("rc_m2"));
        AppDriver.until("private badge drops", () -> tabBadge(main, 1).equals("1"));

        AppDriver.nextStarted();
        tapRow(main.findViewById(R.id.rc_conversation_list), "孙先生", R.id.ll_content);
        // Tapping the content area opens ConversationActivity, with the row's display name passed
        // as the title extra.
        Intent chat = started(ConversationActivity.class.getName());
        assertEquals("孙先生", chat.getStringExtra("title"));
    }

    private static Conversation conversation(String target) {
        // Arrays let the callback set results the lambda can read. The helper waits until either
        // callback runs; found stays null on error or when the store returns no conversation.
        Conversation[] found = new Conversation[1];
        boolean[] done = new boolean[1];
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, target, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                found[0] = c;
                done[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                done[0] = true;
            }
        });
        AppDriver.until("conversation", () -> done[0]);
        return found[0];
    }

    @Test
    public void chatShowsCardsAndSendsTypedAndQuickReplies() {
        MainActivity main = messageTab();
        // An order card carrying the order id, number, address and the customer's phone, followed
        // by an idle-goods card and a plain text message.
        incoming("rc_m1", OrderCustomMessage.obtain("20001", "RC202405200001", "2024-05-20 09:00", "",
                "文一路100号", "", "0", "13900000001"));
        incoming("rc_m1", new IdleCustomMessage("60001", "旧书架", "50", ""));
        incoming("rc_m1", TextMessage.obtain("师傅在吗"));
        // the quick replies the settings' custom phrases provide
        RongConfigCenter.featureConfig().enableQuickReply(type -> Collections.singletonList("马上到"));
        privateTab(main);
        AppDriver.nextStarted();
        tapRow(main, R.id.rc_conversation_list, "李女士", R.id.ll_content);
        Activity chat = AppDriver.follow(ConversationActivity.class);
        // Each card is looked up as a row of the chat list, by a text it shows.
        View card = untilRow(chat, R.id.rc_message_list, "RC202405200001");
        assertTrue(AppDriver.texts(card).containsAll(Arrays.asList("用户正在咨询的订单", "文一路100号", "13900000001")));
        View idle = untilRow(chat, R.id.rc_message_list, "旧书架");
        AppDriver.nextStarted();
        tap(idle.findViewById(R.id.rl_layout));
        // The idle card starts the goods detail screen with its id as the idle_goods_id extra.
        assertEquals("60001", started("com.altador.module_mine.ui.idle_goods.GoodsDetailsActivity").getStringExtra("idle_goods_id"));

        // an empty message is not sent; a typed one is, and shows as unread by the customer
        EditText input = chat.findViewById(R.id.rc_edit_text);
        // A blank text is clicked first so the later check of sent texts shows it was not sent.
        input.setText("   ");
        chat.findViewById(R.id.rc_send_btn).performClick();
        input.setText("好的，十点到");
        chat.findViewById(R.id.rc_send_btn).performClick();
        chat.findViewById(R.id.rc_quick_reply_btn).performClick();
        tap(findText(chat.findViewById(R.id.rc_quick_reply_list), "马上到"));
        // sentTexts lists newest first, so the quick reply sent last comes before the typed text.
        AppDriver.until("sent", () -> sentTexts().equals(Arrays.asList("马上到", "好的，十点到")));
        AppDriver.until("unread", () -> AppDriver.texts(row(chat.findViewById(R.id.rc_message_list), "好的，十点到")).contains("未读"));
        // The input is cleared after a send.
        assertEquals("", input.getText().toString());
        // A read receipt with the largest possible time, later than any sent message, so the typed
        // message turns from 未读 to 已读.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "rc_m1", "rc_m1",
                ReadReceiptMessage.obtain(Long.MAX_VALUE), 0, null);
        AppDriver.until("read", () -> AppDriver.texts(row(chat.findViewById(R.id.rc_message_list), "好的，十点到")).contains("已读"));

        // the order card opens the order and dials the customer
        AppDriver.nextStarted();
        dialerFor("13900000001");
        tapRow(chat, R.id.rc_message_list, "RC202405200001", R.id.ll_layout);
        assertEquals("20001", started("com.altador.module_order.ui.OrderDetailActivity").getStringExtra("order_id"));
        tapRow(chat, R.id.rc_message_list, "RC202405200001", R.id.iv_call_phone);
        assertEquals("tel:13900000001", AppDriver.nextStarted().getDataString());
        // so does the customer's portrait, with the number of the latest order card
        tapRow(chat, R.id.rc_message_list, "师傅在吗", R.id.rc_left_portrait);
        AppDriver.pass(300);
        // The portrait tap dials the phone of the latest order card in the conversation.
        assertEquals("tel:13900000001", AppDriver.nextStarted().getDataString());
    }

    private static View findText(View root, String text) {
        // Depth-first search for the first TextView whose whole text equals text; returns null
        // when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The texts this side sent to rc_m1, newest first. */
    private static List<String> sentTexts() {
        // Fills out inside the callback; -1 and 100 are passed as they stand. Only outgoing text
        // messages are kept. The list is read after 100 ms of app time, so a later answer leaves
        // it short and until() asks again.
        List<String> out = new java.util.ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "rc_m1", -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getContent() instanceof TextMessage) {
                                out.add(((TextMessage) m.getContent()).getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        AppDriver.pass(100);
        return out;
    }

    @Test
    public void goodsDeliveryAsksForConfirmation() {
        AppDriver.mainScreen(server);
        // Started directly after the main screen has logged in, not reached through a tab.
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GoodsDistributionActivity.class));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        screen.findViewById(R.id.btn_complete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("是否确认配送完成？"));
        answer(true);
        // Confirming delivery leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
