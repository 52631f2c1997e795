package com.altador.module_message.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.altador.common_resources.api.MessageCenterApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.UnreadCountDto;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.module_message.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.NoScrollViewPager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: the message tab of the main screen (FRAGMENT route /module_message/main). Its pages are
 * 系统消息 (SystemMessageFragment) and 私信 (PrivateLetterFragment); each tab shows its unread count,
 * the system messages' from MessageCenterApi.unreadCount and the private letters' from the IM.
 * The counts are reloaded whenever the tab is shown, on every push (NotificationEvent, "9" included:
 * the message list posts it after it changed the unread count) and on every IM message received.
 */
public class MessageFragment extends BaseFragment {

    private static final int TAB_SYSTEM = 0;
    private static final int TAB_PRIVATE = 1;

    private SlidingTabLayout slidingTabLayout;
    private NoScrollViewPager vpMessage;
    private List<String> titleList;
    private List<Fragment> mFragments;

    private final RongIMClient.OnReceiveMessageListener receiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            // Counted once the last message of a batch has arrived.
            if (left == 0 && vpMessage != null) {
                vpMessage.post(new Runnable() {
                    @Override
                    public void run() {
                        privateUnreadCount();
                    }
                });
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView unregisters, so a recreated view registers again; the check avoids a second
        // registration while the view is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveMessageListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.msg_fragment_message;
    }

    @Override
    public void initView(View view) {
        // The root view is kept between onCreateView calls, so the pages and their listener are set
        // up once.
        if (mFragments != null) {
            return;
        }
        slidingTabLayout = view.findViewById(R.id.sliding_tab_layout);
        vpMessage = view.findViewById(R.id.vp_message);
        vpMessage.setNoScroll(false);

        titleList = new ArrayList<>();
        titleList.add("系统消息");
        titleList.add("私信");
        mFragments = new ArrayList<>();
        mFragments.add(SystemMessageFragment.newInstance());
        mFragments.add(PrivateLetterFragment.newInstance());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(titleList);
        vpMessage.setAdapter(adapter);
        vpMessage.setOffscreenPageLimit(mFragments.size() - 1);
        slidingTabLayout.setViewPager(vpMessage);
        selectTitle(TAB_SYSTEM);
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
    }

    /** The selected tab's title is larger and bold, the others plain. */
    private void selectTitle(int position) {
        for (int i = 0; i < titleList.size(); i++) {
            TextView textView = slidingTabLayout.getTitleView(i);
            textView.setTextSize(i == position ? 18 : 16);
            textView.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Runs on every resume (mHasLoadedOnce stays false): coming back from a message or a chat is
     * when the counts drop.
     */
    @Override
    public void apiRequest() {
        unreadCount();
        privateUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRefresh(NotificationEvent event) {
        if (mContext == null) {
            return;
        }
        unreadCount();
        privateUnreadCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveMessageListener);
        EventBus.getDefault().unregister(this);
    }

    /*系统消息未读数*/
    private void unreadCount() {
        Http.http.createApi(MessageCenterApi.class)
                .unreadCount()
                .compose(mContext.<UnreadCountDto>applySchedulers())
                .subscribe(new RxObserver<UnreadCountDto>(mContext) {
                    @Override
                    public void onSuccess(UnreadCountDto data, String msg) {
                        showCount(TAB_SYSTEM, data == null ? 0 : data.getCount());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /*私信未读数*/
    private void privateUnreadCount() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                showCount(TAB_PRIVATE, count == null ? 0 : count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** A count of 0 hides the badge; the reply may come after the view is gone. */
    private void showCount(int tab, int count) {
        if (slidingTabLayout == null || getView() == null) {
            return;
        }
        if (count > 0) {
            slidingTabLayout.showMsg(tab, count);
            slidingTabLayout.setMsgMargin(tab, 1, 5);
        } else {
            slidingTabLayout.hideMsg(tab);
        }
    }
}
