/*
 * Hosts four order-list pages in a view pager under a sliding tab strip and keeps the selected tab
 * title larger and bold. It shows count badges on the first three tabs. Counts come from
 * recyclerOrderCount, which runs from apiRequest, from OrderCenterEvent with target status 2, and
 * from notifications of message type 1, 2 or 3. A change in the total is rebroadcast as
 * UnreadCountEvent. The fragment registers with EventBus when its view is created and unregisters
 * when the view is destroyed.
 */
package com.altador.module_order.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.RecyclerOrderCountDto;
import com.altador.common_resources.event.HomePageSwitchingEvent;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.event.OrderCenterEvent;
import com.altador.common_resources.event.UnreadCountEvent;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.adapter.MyFragmentPagerAdapter;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//  订单相关
public class OrderCenterFragment extends BaseFragment {


    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R2.id.vp_order)
    NoScrollViewPager vpOrder;
    /**
     * 选项名称
     */
    private List<String> titleList;
    /**
     * 存储Fragment集合
     */
    private List<Fragment> mFragments;
    /**
     * Last total seen from the server, starting at 0; a first response with total 0 posts nothing,
     * and any other first total is posted.
     */
    private int orderTotal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again on the same instance after its view is recreated, and
        // EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_fragment_order_center;
    }

    @Override
    public void initView(View view) {
        vpOrder.setNoScroll(false);
        titleList = new ArrayList<>();
        titleList.add("待确认");
        titleList.add("待服务");
        titleList.add("服务中");
        titleList.add("全部");

        // Order matches titleList: status strings 1, 2, 3 and 10 sit at tab positions 0 to 3, and
        // those positions are what the switching events select.
        mFragments = new ArrayList<>();
        mFragments.add(OrderFragment.newInstance("1"));
        mFragments.add(OrderFragment.newInstance("2"));
        mFragments.add(OrderFragment.newInstance("3"));
        mFragments.add(OrderFragment.newInstance("10"));
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        adapter.setFragments(mFragments);
        adapter.setTitles(titleList);
        vpOrder.setAdapter(adapter);
        // A limit of size minus one, 3 here, keeps all four pages alive, so moving between tabs
        // never recreates a page fragment.
        vpOrder.setOffscreenPageLimit(mFragments.size() - 1);
        slidingTabLayout.setViewPager(vpOrder);
        // onPageSelected does not fire for the initial page, so tab 0 gets the selected style
        // here.
        TextView textView = slidingTabLayout.getTitleView(0);
        textView.setTextSize(18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initListener() {
        super.initListener();
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset to 16sp and normal weight, then only the selected one is
                // enlarged and bolded.
                for (int i = 0; i < titleList.size(); i++) {
                    TextView textView = slidingTabLayout.getTitleView(i);
                    textView.setTextSize(16);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView selectedView = slidingTabLayout.getTitleView(position);
                selectedView.setTextSize(18);
                selectedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCenter(OrderCenterEvent event) {
        // The event's target status is used directly as a tab index. The null check skips
        // switching when the pager is not bound, and the current-item check avoids reselecting the
        // page already shown.
        if (vpOrder != null && vpOrder.getCurrentItem() != event.getTargetStatus()) {
            vpOrder.setCurrentItem(event.getTargetStatus());
        }
        // Only index 2, the third tab, also triggers a count refresh.
        if (event.getTargetStatus() == 2) {
            recyclerOrderCount();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitch(HomePageSwitchingEvent event) {
        // Switches to the event's index without the checks used in onOrderCenter.
        vpOrder.setCurrentItem(event.getOrderCenterIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRefresh(NotificationEvent event) {
        // recyclerOrderCount dereferences mContext for its schedulers and observer, so a null
        // context stops here.
        if (mContext == null) {
            return;
        }
        // Only message types 1, 2 and 3 refresh the counts; equals is called on getMessageType(),
        // so it must not be null.
        if (event.getMessageType().equals("1") || event.getMessageType().equals("2") || event.getMessageType().equals("3")) {
            recyclerOrderCount();
        }
    }

    @Override
    public void apiRequest() {
        recyclerOrderCount();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches per-status counts through mContext's scheduler transformer, then updates the shared
     * total and the tab badges in the success callback.
     */
    private void recyclerOrderCount() {
        Http.http.createApi(OrderApi.class)
                .recyclerOrderCount()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RecyclerOrderCountDto>(mContext) {
                    @Override
                    public void onSuccess(RecyclerOrderCountDto data, String message) {
                        // Posts only when the total changes: responses of 5, 5 and 7 post 5 and
                        // then 7, and skip the repeated 5.
                        if (orderTotal != data.getTotal()) {
                            EventBus.getDefault().post(new UnreadCountEvent(0, 0, data.getTotal()));
                            orderTotal = data.getTotal();
                        }
                        // The response can arrive after unbind has set the tab strip to null; the
                        // total is still recorded above.
                        if (slidingTabLayout == null) {
                            return;
                        }
                        // Badge index follows tab order, so positions 0, 1 and 2 show to-confirm,
                        // to-service and in-service counts, and the fourth tab never gets one. A
                        // zero count hides the badge instead of showing 0.
                        if (data.getToConfirm() != 0) {
                            slidingTabLayout.showMsg(0, data.getToConfirm());
                            slidingTabLayout.setMsgMargin(0, 1, 5);
                        } else {
                            slidingTabLayout.hideMsg(0);
                        }
                        if (data.getToService() != 0) {
                            slidingTabLayout.showMsg(1, data.getToService());
                            slidingTabLayout.setMsgMargin(1, 1, 5);
                        } else {
                            slidingTabLayout.hideMsg(1);
                        }
                        if (data.getInService() != 0) {
                            slidingTabLayout.showMsg(2, data.getInService());
                            slidingTabLayout.setMsgMargin(2, 1, 5);
                        } else {
                            slidingTabLayout.hideMsg(2);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On failure, orderTotal and the badges keep their previous values.
                        showError(errorCode, message);
                    }
                });
    }


}
