/*
 * Shows the order home screen: counters for today's orders, a rotating notice bar, a
 * mission-progress card and a paged list of orders. A pull-to-refresh, a matching notification
 * event or an order-list event starts the network calls; a load-more call fetches only the next
 * page of orders. Location permission is asked on the first resume. A granted location fetches the
 * notices and sends the position to the server. Taps on the counters post HomePageSwitchingEvent
 * with a tab index. Taps on list rows open the detail, transfer or time-selection screens.
 */
package com.altador.module_order.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.HomeApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.MissionStatusInfoDto;
import com.altador.common_resources.dto.NoticeListDto;
import com.altador.common_resources.dto.OpenMissionDto;
import com.altador.common_resources.dto.OrderCensusDto;
import com.altador.common_resources.dto.OrderListDto;
import com.altador.common_resources.event.HomePageSwitchingEvent;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.LocationUtils;
import com.altador.common_resources.utils.MapUtils;
import com.altador.common_resources.utils.UpView;
import com.altador.module_order.R;
import com.altador.module_order.ui.OrderDetailActivity;
import com.altador.module_order.ui.TransferOrderActivity;
import com.altador.module_order.ui.dialog.NotificationsActivity;
import com.altador.module_order.ui.dialog.SelectTimeActivity;
import com.library.android.dialog.CommonDialog2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * The ButterKnife-bound views below are used by the network callbacks. They are only valid
     * while the layout from bindLayout is attached.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.uv_message)
    UpView uvMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_today_order)
    TextView tvTodayOrder;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.tv_wait_confirm)
    TextView tvWaitConfirm;
    @BindView(R.id.tv_wait_service)
    TextView tvWaitService;
    @BindView(R.id.tv_in_service)
    TextView tvInService;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.tv_today_task)
    TextView tvTodayTask;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.ll_task_info)
    LinearLayout llTaskInfo;

    /**
     * This is a 1-based page index. Load-more increments it, refreshes reset it to 1, and a failed
     * load-more rolls it back.
     */
    private int pageNum = 1;
    /**
     * This is the page size sent to the server. It is also the threshold for deciding whether more
     * pages exist: a reply shorter than 20 ends paging.
     */
    private final int pageSize = 20;
    /**
     * A value of 0 means the next order reply replaces the list and updates the empty view. A
     * value of 1 means the reply is appended as the next page. Each request path sets it before
     * calling getOrderList.
     */
    private int loadMode = 0;

    private BaseQuickAdapter mOrderAdapter;
    /**
     * This list is handed to the adapter as its initial data. Later updates go through the
     * adapter's setList and addData, not through this field.
     */
    private List<OrderListDto> mOrderList;

    /**
     * Holds every notice from the last notice reply. The notice-bar click passes this whole list,
     * so the rotated views must stay index-aligned with it.
     */
    private List<NoticeListDto> mMessageList;
    /**
     * Collects notices whose priority is "1". When it is not empty, they are shown at once in
     * NotificationsActivity.
     */
    private List<NoticeListDto> mCriticalMessageList;
    /**
     * Makes sure the location-permission request in onResume is scheduled only once. The flag is
     * cleared inside the delayed runnable, not when the runnable is posted.
     */
    private boolean isFirst = true;
    /**
     * Starts from the value cached by HawkUtils. It is overwritten by each mission-status reply
     * and is passed to the growth-center route when the task card is tapped.
     */
    private int mNewbieTask = HawkUtils.getNewbieTask();
    /**
     * Stays true until the first isOpenMission call succeeds. Until then, onResume does not repeat
     * the mission check, so the first check comes only from apiRequest.
     */
    private boolean mIsFirstOpen = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The registration is guarded because onCreateView can run again for the same fragment
        // instance. It pairs with the unregister call in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_fragment_home;
    }

    @Override
    public void initView(View v) {
        mMessageList = new ArrayList<>();
        mCriticalMessageList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        // Fills the task card with zero values so it shows "0/0" and a 0.00 reward before any
        // mission-status reply arrives.
        setTaskStyle("0", "0", "0.00");
        mOrderAdapter = new BaseQuickAdapter<OrderListDto, BaseViewHolder>(R.layout.order_item_home_order, mOrderList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, OrderListDto item) {
                // In this adapter, setGone(id, true) hides a view. Here the fission tag is hidden
                // when isFission is 0.
                helper.setGone(R.id.tv_fission, item.getIsFission() == 0);
                // A cancel status of "1" switches the card header to the grey drawable, shows the
                // cancel-pending label and hides the elapsed-time text. Any other value shows the
                // green header and the time elapsed since createTime.
                if (item.getCancelStatus().equals("1")) {
                    helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
                    helper.setText(R.id.tv_left, "取消待审核");
                    helper.setGone(R.id.tv_right, true);
                } else {
                    helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_05e685_top_10dp);
                    helper.setText(R.id.tv_left, "已下单时长");
                    helper.setText(R.id.tv_right, CommonUtils.getTimeDuration(item.getCreateTime()));
                    helper.setGone(R.id.tv_right, false);
                }
                Glide.with(HomeFragment.this.mContext).load(item.getMemberAvatar())
                        .error(R.mipmap.icon_photo).into((CircleImageView) helper.getView(R.id.iv_photo));
                helper.setText(R.id.tv_user_name, item.getMemberName());
                helper.setText(R.id.tv_order_count, item.getMemberCompletedOrderNum() + "单");
                helper.setText(R.id.tv_new_hope, item.getActivityLabel());
                helper.setGone(R.id.tv_new_hope, TextUtils.isEmpty(item.getActivityLabel()));
                // The source tag is hidden for platform "1". Values "2" to "4" get their own
                // colour, background and label in the switch below. Any other value keeps the tag
                // visible with no styling set in this method.
                helper.setGone(R.id.tv_order_source, item.getPlatform().equals("1"));
                // The transfer tag is hidden when isTransfer is "2". The public tag is shown only
                // when type is "2".
                helper.setGone(R.id.tv_transfer_label, item.getIsTransfer().equals("2"));
                helper.setGone(R.id.tv_public_label, !item.getType().equals("2"));
                switch (item.getPlatform()) {
                    case "2":
                        helper.setTextColorRes(R.id.tv_order_source, R.color.color_0e78ff);
                        helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_bbd6ff_10dp);
                        helper.setText(R.id.tv_order_source, "支付宝");
                        break;
                    case "3":
                        helper.setTextColorRes(R.id.tv_order_source, R.color.color_f7b537);
                        helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_f9e0af_10dp);
                        helper.setText(R.id.tv_order_source, "抖音");
                        break;
                    case "4":
                        helper.setTextColorRes(R.id.tv_order_source, R.color.color_f7b537);
                        helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_f9e0af_10dp);
                        helper.setText(R.id.tv_order_source, "百度");
                        break;
                    default:
                        break;
                }
                // An atTransfer value of "1" labels the button as a transfer in progress. The
                // child-click handler uses the same check to choose between a waiting dialog and
                // the transfer screen.
                helper.setText(R.id.tv_transfer_order, "1".equals(item.getAtTransfer()) ? "转单中" : "转单");
                // With no address remark, the full address goes in the main line and the second
                // line is hidden. With a remark, the remark becomes the main line and the full
                // address moves to the second line.
                if (TextUtils.isEmpty(item.getMemberAddrRemark())) {
                    helper.setGone(R.id.tv_detailed_address, true);
                    helper.setText(R.id.tv_address, item.getAddressDetail());
                } else {
                    helper.setGone(R.id.tv_detailed_address, false);
                    helper.setText(R.id.tv_address, item.getMemberAddrRemark());
                    helper.setText(R.id.tv_detailed_address, item.getAddressDetail());
                }
                helper.setText(R.id.tv_user_info, item.getMemberAddrName() + "\t\t" + item.getMemberPhone());
                helper.setText(R.id.tv_category, CommonUtils.getCategoryLabel(item.getProductCategoryNames()));
                helper.setText(R.id.tv_weight, EstimateWeight.getWeight(item.getEstimateWeight()));
                helper.setText(R.id.tv_distance, "距离目的地" + MapUtils.getFriendlyLengths(item.getDistance()));
                // A distance of exactly 0 hides the distance text, so a zero value never shows up
                // as a length.
                helper.setGone(R.id.tv_distance, item.getDistance() == 0);
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvOrder.setAdapter(mOrderAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, the location-permission request is posted 10 ms later rather than
        // made inline. Request code 1025 is matched again in permissionSuccess to start locating.
        if (isFirst) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermission(1025, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    isFirst = false;
                }
            }, 10);
        }
        // Once the first mission check has succeeded, every later resume checks again. This way
        // the task card follows mission changes made on other screens.
        if (!mIsFirstOpen) isOpenMission();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The position from the notice bar indexes mMessageList directly. This relies on setData
        // building one view per list entry, in the same order.
        uvMessage.setOnItemClickListener(new UpView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("message_position", position);
                bundle.putSerializable("message_list", (Serializable) mMessageList);
                startActivityFromBottom(bundle, NotificationsActivity.class);
            }
        });
        // Only these two child ids are sent to the child-click listener. Taps elsewhere on a row
        // go to the item-click listener.
        mOrderAdapter.addChildClickViewIds(R.id.tv_transfer_order, R.id.tv_reserve);
        mOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A fast double tap is ignored, so the detail screen does not open twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                OrderListDto orderListDto = (OrderListDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Order status "1" is sent together with the order id to the detail screen. The
                // transfer screen receives the same status.
                bundle.putString("order_status", "1");
                bundle.putString("order_id", orderListDto.getId());
                startActivity(bundle, OrderDetailActivity.class);
            }
        });
        mOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                OrderListDto orderListDto = (OrderListDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderListDto.getId());
                // A transfer already in progress (atTransfer "1") only shows a dialog naming the
                // recycler who must accept; its single button just closes it. Otherwise, the
                // transfer screen opens with open_type 0.
                if (view.getId() == R.id.tv_transfer_order) {
                    if ("1".equals(orderListDto.getAtTransfer())) {
                        new CommonDialog2.Builder(mContext)
                                .setCanceledOnTouchOutside(false)
                                .isShowTitle(true)
                                .setTitleTxt("提示")
                                .setContentTxt("等待【" + orderListDto.getTransferToRecyclerName() + "】接受转单邀请")
                                .setSubmitTxt("关闭")
                                .setSubmitsBackgroundRes(R.drawable.shape_ffffff_bottom_10dp)
                                .setOnBtnClickListener(new CommonDialog2.Builder.OnBtnClickListener() {
                                    @Override
                                    public void onClick(boolean isSubmit) {

                                    }
                                }).show();
                    } else {
                        bundle.putString("order_status", "1");
                        bundle.putInt("open_type", 0);
                        startActivity(bundle, TransferOrderActivity.class);
                    }
                } else if (view.getId() == R.id.tv_reserve) {
                    // The reserve button passes the member's rong id with the order id to the
                    // time-selection sheet.
                    bundle.putString("rong_user_id", orderListDto.getMemberRongId());
                    bundle.putInt("open_type", 0);
                    startActivityFromBottom(bundle, SelectTimeActivity.class);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets to page 1 in replace mode and reloads everything
                // through apiRequest: mission state, counters and the order list.
                loadMode = 0;
                pageNum = 1;
                apiRequest();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page in append mode and fetches only the order list.
                // If the request fails, getOrderList rolls pageNum back.
                loadMode = 1;
                pageNum++;
                getOrderList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRefresh(NotificationEvent event) {
        // Only notifications of type "3" trigger a full reload, the same one as a pull-to-refresh.
        // All other types are ignored here.
        if (event.getMessageType().equals("3")) {
            loadMode = 0;
            pageNum = 1;
            apiRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListRefresh(OrderListEvent event) {
        // Refresh statuses "1" and "5" reload the counters and the first page of orders. The
        // mission card is not reloaded here.
        if (event.getNeedRefreshStatus().equals("1") || event.getNeedRefreshStatus().equals("5")) {
            loadMode = 0;
            pageNum = 1;
            getOderCensus();
            getOrderList();
        }
    }

    @Override
    public void apiRequest() {
        // Sets the mHasLoadedOnce flag inherited from BaseFragment before starting the three
        // independent requests. Their replies can arrive in any order.
        mHasLoadedOnce = true;
        isOpenMission();
        getOderCensus();
        getOrderList();
    }

    @OnClick({R.id.ll_task_info, R.id.ll_today_order, R.id.ll_wait_confirm,
            R.id.ll_in_service, R.id.ll_wait_service, R.id.ll_completed})
    public void onClick(View view) {
        int id = view.getId();
        // The task card opens the growth-center route with the cached newbie-task flag. Each
        // counter tile posts a tab index: wait-confirm 0, wait-service 1, in-service 2, and both
        // today-order and completed 3.
        if (id == R.id.ll_task_info) {
            ARouter.getInstance().build("/module_mine/growth_center")
                    .withInt("newbie_task", mNewbieTask).navigation();
        } else if (id == R.id.ll_today_order) {
            EventBus.getDefault().post(new HomePageSwitchingEvent(3));
        } else if (id == R.id.ll_wait_confirm) {
            EventBus.getDefault().post(new HomePageSwitchingEvent(0));
        } else if (id == R.id.ll_wait_service) {
            EventBus.getDefault().post(new HomePageSwitchingEvent(1));
        } else if (id == R.id.ll_in_service) {
            EventBus.getDefault().post(new HomePageSwitchingEvent(2));
        } else if (id == R.id.ll_completed) {
            EventBus.getDefault().post(new HomePageSwitchingEvent(3));
        }
    }

    @Override
    public void permissionSuccess(int permissionCode) {
        super.permissionSuccess(permissionCode);
        // Only the location request code 1025 leads to locating. Other codes fall through to the
        // base class handling only.
        if (permissionCode == 1025) {
            getLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregister call pairs with the guarded registration in onCreateView. A later
        // onCreateView registers the fragment again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 公告弹窗
     */
    private void getNoticeList(double lat, double lng) {
        Http.http.createApi(HomeApi.class)
                .noticeList(lat, lng)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<NoticeListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<NoticeListDto> dtos, String msg) {
                        // The field is replaced with the server list. The notice bar is shown and
                        // rebuilt only when that list is not empty.
                        mMessageList = dtos;
                        if (mMessageList.size() > 0) {
                            llMessage.setVisibility(View.VISIBLE);
                            setData();
                        }
                        // Notices with priority "1" are appended to mCriticalMessageList, which is
                        // not cleared here. The critical list opens in the bottom sheet starting
                        // at index 0.
                        for (int i = 0; i < dtos.size(); i++) {
                            if (dtos.get(i).getPriority().equals("1")) {
                                mCriticalMessageList.add(dtos.get(i));
                            }
                        }
                        if (mCriticalMessageList.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("message_position", 0);
                            bundle.putSerializable("message_list", (Serializable) mCriticalMessageList);
                            startActivityFromBottom(bundle, NotificationsActivity.class);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 任务中心是否开启
     */
    private void isOpenMission() {
        Http.http.createApi(MineApi.class)
                .isOpenMission()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OpenMissionDto>(mContext) {
                    @Override
                    public void onSuccess(OpenMissionDto dto, String msg) {
                        // The first-open flag is cleared only on success. Until a check succeeds,
                        // onResume does not retry the mission check.
                        mIsFirstOpen = false;
                        // An isOpenMission value of 1 shows the task card and fetches progress.
                        // Any other value hides the card, and no progress request is made.
                        if (dto.getIsOpenMission() == 1) {
                            llTaskInfo.setVisibility(View.VISIBLE);
                            missionStatusInfo();
                        } else {
                            llTaskInfo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 任务进度情况
     */
    private void missionStatusInfo() {
        Http.http.createApi(MineApi.class)
                .missionStatusInfo()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<MissionStatusInfoDto>(mContext) {
                    @Override
                    public void onSuccess(MissionStatusInfoDto dto, String msg) {
                        // Stores the newbie-mission flag for the task-card click. The other three
                        // values fill the card through setTaskStyle.
                        mNewbieTask = dto.getIsCompletedNoviceMission();
                        setTaskStyle(dto.getToCompleteMissionNum(), dto.getTotalMissionNum(), dto.getToCompleteAward());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 订单情况
     */
    private void getOderCensus() {
        Http.http.createApi(HomeApi.class)
                .orderCensus()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OrderCensusDto>(mContext) {
                    @Override
                    public void onSuccess(OrderCensusDto dto, String msg) {
                        tvTodayOrder.setText(dto.getTotalNum());
                        // The total amount is formatted with ToolUtil.formatDecimal. The five
                        // counts are written to their TextViews as received.
                        tvTodayAmount.setText(ToolUtil.formatDecimal(dto.getTotalAmount()));
                        tvWaitConfirm.setText(dto.getToBeConfirmNum());
                        tvWaitService.setText(dto.getToBeServedNum());
                        tvInService.setText(dto.getInServedNum());
                        tvCompleted.setText(dto.getFinishNum());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 列表展示
     */
    private void getOrderList() {
        Http.http.createApi(HomeApi.class)
                .orderList(pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<OrderListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<OrderListDto> dtos, String msg) {
                        // In replace mode, the reply becomes the whole list and the empty view
                        // toggles on its size. In append mode, the reply is added after the
                        // existing rows and the empty view is left as it is.
                        if (loadMode == 0) {
                            if (dtos.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                            mOrderAdapter.setList(dtos);
                        } else {
                            mOrderAdapter.addData(dtos);
                        }
                        // A short page ends paging. For example, 12 rows against a page size of 20
                        // calls finishLoadMoreWithNoMoreData. A full page of 20 calls
                        // resetNoMoreData, so load-more stays available.
                        if (dtos.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failed load-more steps pageNum back so the next attempt asks for the
                        // same page. For example, a load-more moves from page 2 to 3; if it fails,
                        // pageNum returns to 2.
                        if (loadMode == 1) pageNum--;
                        showError(code, msg);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Stops the refresh or load-more animation whenever the request's progress
                        // is hidden, whether it succeeded or failed.
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 获取当前定位的经纬度
     */
    private void getLocation() {
        // The location service is started first, and the result listener is attached on the same
        // singleton right after. The service is stopped after the first result or failure.
        LocationUtils.getInstance().startLocationService(mContext);
        LocationUtils.getInstance().setResultListener(new LocationUtils.OnLocationResultListener() {
            @Override
            public void result(double latitude, double longitude, String country, String province, String city) {
                // A single location fix drives two requests: the notice list for that position and
                // the position upload to the server.
                getNoticeList(latitude, longitude);
                updateLocation(latitude, longitude);
                LocationUtils.getInstance().stopLocalService();
            }

            @Override
            public void fail() {
                // On failure, the user sees a toast and the service is stopped. No notices are
                // requested in that case.
                toast("定位失败！");
                LocationUtils.getInstance().stopLocalService();
            }
        });
    }

    /**
     * 更新位置给后台
     */
    private void updateLocation(double latitude, double longitude) {
        Http.http.createApi(OrderApi.class)
                .updateLocation(latitude, longitude)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object dtos, String msg) {
                        // The upload result is only logged. Neither success nor failure changes
                        // the screen.
                        Log.e(HomeFragment.this.TAG, "位置更新成功");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        Log.e(HomeFragment.this.TAG, "位置更新失败");
                    }
                });
    }

    /**
     * 设置任务展示样式
     */
    private void setTaskStyle(String toComplete, String totalTask, String malus) {
        // ==============日常任务================
        String totalNum = "/" + totalTask;
        // The spans use the end-inclusive flag, so earlier spans stretch over text appended later.
        // To handle this, each segment's own span is set right after it is appended, measured back
        // from the end. For example, toComplete "3" and totalTask "5" give "3/5", with "3" at 24dp
        // and "/5" at 14dp.
        SpannableStringBuilder taskBuilder = new SpannableStringBuilder(toComplete);
        taskBuilder.setSpan(new AbsoluteSizeSpan(24, true), 0, taskBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        taskBuilder.append(totalNum);
        taskBuilder.setSpan(new AbsoluteSizeSpan(14, true), taskBuilder.length() - totalNum.length(),
                taskBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTodayTask.setText(taskBuilder);

        // ================奖励========================
        SpannableStringBuilder rewardBuilder = new SpannableStringBuilder("还有");
        rewardBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9E5E14")), 0,
                rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rewardBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The amount span covers exactly the appended amount, measured back from the end. For
        // example, malus "12.50" after the two-character prefix spans characters 2 to 7.
        rewardBuilder.append(malus);
        rewardBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                rewardBuilder.length() - malus.length(), rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rewardBuilder.setSpan(new AbsoluteSizeSpan(24, true), rewardBuilder.length() - malus.length(),
                rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        rewardBuilder.append("元等待领取");
        // The value 5 is the length of the five-character suffix just appended. With malus
        // "12.50", the text is 12 characters long and the suffix spans characters 7 to 12, in the
        // same colour and size as the prefix.
        rewardBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9E5E14")), rewardBuilder.length() - 5,
                rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rewardBuilder.setSpan(new AbsoluteSizeSpan(14, true), rewardBuilder.length() - 5,
                rewardBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvReward.setText(rewardBuilder);
    }

    /**
     * 轮播公告
     */
    private void setData() {
        // Builds one inflated title view per notice, in list order. This keeps the notice bar's
        // click position aligned with mMessageList.
        List<View> upViewList = new ArrayList<>();
        for (int i = 0; i < mMessageList.size(); i++) {
            View view = View.inflate(mContext, R.layout.order_item_up_view, null);
            TextView textView = view.findViewById(R.id.tv_up_view);
            textView.setText(mMessageList.get(i).getNoticeTitle());
            upViewList.add(view);
        }
        uvMessage.setViews(upViewList);
    }
}
