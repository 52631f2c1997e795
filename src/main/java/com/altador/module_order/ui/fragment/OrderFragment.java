/*
 * Shows a paged list of orders for one status key, fetched through OrderApi.orderList and drawn by
 * a BaseQuickAdapter whose rows are laid out per order status in setItemStatus. Pull-to-refresh,
 * load-more and event-driven reloads all go through getOrderList, with loadMode and pageNum as the
 * shared state that decides whether a response replaces or extends the list and whether an
 * outdated response is dropped. EventBus events from pushes and from other screens reload this tab
 * when their code matches its status key; the fragment registers in onCreateView and unregisters
 * in onDestroyView. Tapping a row opens a detail screen, and the row buttons open transfer,
 * booking, settlement and address-remark screens or start the visit through startServe.
 */
package com.altador.module_order.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.OrderListDto;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.event.OrderCenterEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.MapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.altador.module_order.ui.AddressRemarkActivity;
import com.altador.module_order.ui.CancelledOrderDetailActivity;
import com.altador.module_order.ui.CompletedOrderDetailActivity;
import com.altador.module_order.ui.OrderDetailActivity;
import com.altador.module_order.ui.OrderSettlementActivity;
import com.altador.module_order.ui.TransferOrderActivity;
import com.altador.module_order.ui.dialog.SelectTimeActivity;
import com.altador.module_order.ui.map.MapModeActivity;
import com.library.android.dialog.CommonDialog;
import com.library.android.dialog.CommonDialog2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {

    @BindView(R2.id.statusLayout)
    StatusLayout statusLayout;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R2.id.btn_map_model)
    Button btnMapModel;
    /**
     * Status key this tab lists and sends to orderList. onCreate sets it from the "order_status"
     * argument, falling back to "1" when that key is absent. It also decides whether the map
     * button shows and which refresh events apply.
     */
    private String orderStatus;
    /**
     * Backing list handed to the adapter in initView; after that the adapter's setList and addData
     * manage the rows.
     */
    private List<OrderListDto> mOrderList;
    /**
     * 1-based page to request. Load-more increments it before fetching, and onError steps it back
     * when that request fails.
     */
    private int pageNum = 1;
    /**
     * Rows per request. onSuccess compares the response size with the literal 20, so both values
     * must change together.
     */
    private final int pageSize = 20;
    private BaseQuickAdapter mOrderAdapter;
    /**
     * Read when a response arrives to choose between replacing and appending the rows.
     * getOrderList also captures it per request so that a response from an older request can be
     * recognised.
     */
    private int loadMode = 0;// 0-刷新，1-加载更多

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the status key under "order_status", the key that onCreate reads back. Create the
     * fragment this way so the argument is kept when the fragment is recreated.
     */
    public static OrderFragment newInstance(String orderStatus) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("order_status", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderStatus = getArguments().getString("order_status", "1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a recreated view from registering the same instance twice, which
        // EventBus rejects by throwing. onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_fragment_order;
    }

    @Override
    public void initView(View rootView) {
        // The map-mode button starts out visible only on the "1" tab. getOrderList hides it again
        // when that tab's first page comes back empty.
        if (orderStatus.equals("1")) {
            btnMapModel.setVisibility(View.VISIBLE);
        }
        mOrderList = new ArrayList<>();
        // convert runs for each bound row, and setItemStatus does all of the row layout.
        mOrderAdapter = new BaseQuickAdapter<OrderListDto, BaseViewHolder>(R.layout.order_item_order, mOrderList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListDto item) {
                setItemStatus(helper, item);
            }
        };
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvOrder.setAdapter(mOrderAdapter);
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these views' clicks reach onItemChildClick, so a new button in the row layout must
        // be added here as well.
        mOrderAdapter.addChildClickViewIds(R.id.tv_transfer_order,
                R.id.tv_reserve,
                R.id.tv_start,
                R.id.tv_settle_accounts,
                R.id.tv_remarks_address);
        mOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a second tap in quick succession so the same screen isn't opened twice.
                if (CommonUtils.isFastDoubleClick())
                    return;
                OrderListDto dto = (OrderListDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", dto.getId());

                // Status "5" and status "6" each have their own detail screen. Every other status
                // opens the general one, and order_id is the only extra passed.
                if (dto.getStatus().equals("5")) {
                    startActivity(bundle, CompletedOrderDetailActivity.class);
                } else if (dto.getStatus().equals("6")) {
                    // 已取消
                    startActivity(bundle, CancelledOrderDetailActivity.class);
                } else {
                    startActivity(bundle, OrderDetailActivity.class);
                }
            }
        });

        mOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Each button branch reads the tapped row and starts from a bundle holding
                // order_id, which the branches then extend.
                OrderListDto data = (OrderListDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", data.getId());
                if (view.getId() == R.id.tv_transfer_order) {
                    // 转单
                    if ("1".equals(data.getAtTransfer())) {
                        // While a transfer is already pending (atTransfer "1"), only an info
                        // dialog naming the transfer target is shown, and its button just closes
                        // it.
                        new CommonDialog2.Builder(mContext)
                                .setCanceledOnTouchOutside(false)
                                .isShowTitle(true)
                                .setTitleTxt("提示")
                                .setContentTxt("等待【"+ data.getTransferToRecyclerName() +"】接受转单邀请")
                                .setSubmitTxt("关闭")
                                .setSubmitsBackgroundRes(R.drawable.shape_ffffff_bottom_10dp)
                                .setOnBtnClickListener(new CommonDialog2.Builder.OnBtnClickListener() {
                                    @Override
                                    public void onClick(boolean isOk) {

                                    }
                                })
                                .show();
                    } else {
                        // Among the statuses setItemStatus lays out, the transfer button is
                        // visible only for "1" and "2". A status "1" row opens
                        // TransferOrderActivity directly. Any other status first shows a warning
                        // dialog and opens the same screen with the same extras only if the user
                        // confirms.
                        if (data.getStatus().equals("1")) {
                            bundle.putString("order_status", data.getStatus());
                            bundle.putInt("open_type", 0);
                            startActivity(bundle, TransferOrderActivity.class);
                        } else {
                            new CommonDialog.Builder(mContext)
                                    .setCanceledOnTouchOutside(false)
                                    .isShowTitle(false)
                                    .setTitleTxt("提示")
                                    .setContentTxt("你若需要转单时，为避免投诉，请提前与用户联系告知原因。")
                                    .setSubmitTxt("继续转单")
                                    .setCancelTxt("取消")
                                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                        @Override
                                        public void onClick(boolean isOk) {
                                            if (isOk) {
                                                bundle.putString("order_status", data.getStatus());
                                                bundle.putInt("open_type", 0);
                                                startActivity(bundle, TransferOrderActivity.class);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }

                } else if (view.getId() == R.id.tv_reserve) {
                    // 预约
                    bundle.putString("rong_user_id", data.getMemberRongId());
                    // The booking button is visible only on status "1" rows. SelectTimeActivity
                    // receives the member's IM id and open_type 0 and opens from the bottom.
                    bundle.putInt("open_type", 0);
                    startActivityFromBottom(bundle, SelectTimeActivity.class);
                } else if (view.getId() == R.id.tv_start) {
                    // 开始上门
                    new CommonDialog.Builder(mContext)
                            .setCanceledOnTouchOutside(false)
                            .isShowTitle(true)
                            .setTitleTxt("提示")
                            .setContentTxt("确定开始上门服务?")
                            .setSubmitTxt("确定")
                            .setCancelTxt("取消")
                            .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                @Override
                                public void onClick(boolean isOk) {
                                    if (isOk) {
                                        // The visit starts only after the user confirms, because
                                        // startServe calls the server and then messages the
                                        // member. The start button appears only on status "2"
                                        // rows.
                                        startServe(data.getId(), data.getMemberRongId());
                                    }
                                }
                            })
                            .show();
                } else if (view.getId() == R.id.tv_settle_accounts) {
                    // 结算
                    startActivity(bundle, OrderSettlementActivity.class);
                } else if (view.getId() == R.id.tv_remarks_address) {
                    // 地址备注
                    bundle.putString("address_id", data.getAddressId());
                    // The address-remark screen receives the member's profile and address fields.
                    // Only status "5" rows whose address remark is empty show this button.
                    bundle.putString("member_avatar", data.getMemberAvatar());
                    bundle.putString("member_name", data.getMemberName());
                    bundle.putString("member_address_remark", data.getMemberAddrName());
                    bundle.putString("member_order_num", data.getMemberCompletedOrderNum());
                    bundle.putString("member_phone", data.getMemberPhone());
                    bundle.putString("rong_user_id", data.getMemberRongId());
                    bundle.putString("address_detail", data.getAddressDetail());
                    // Coordinates arrive as strings and are parsed here. If lat or lng does not
                    // hold numeric text, parseDouble throws NumberFormatException before the
                    // screen opens.
                    bundle.putDouble("latitude", Double.parseDouble(data.getLat()));
                    bundle.putDouble("longitude", Double.parseDouble(data.getLng()));
                    startActivity(bundle, AddressRemarkActivity.class);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 in replace mode.
                loadMode = 0;
                pageNum = 1;
                getOrderList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before fetching. If the request fails, onError steps
                // it back so the next load-more asks for the same page again.
                loadMode = 1;
                pageNum ++;
                getOrderList();
            }
        });

    }

    // 收到推送消息，刷新订单列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRefresh(NotificationEvent event) {
        // Type "3" reloads tabs "10" and "1"; type "2" reloads only tab "10". Other types are
        // ignored.
        if (event.getMessageType().equals("3")) {
            if (orderStatus.equals("10") || orderStatus.equals("1"))
                orderListRefresh();
        } else if (event.getMessageType().equals("2")){
            if (orderStatus.equals("10"))
                orderListRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListRefresh(OrderListEvent event) {
        // Skips events that arrive while there is no context, because getOrderList needs mContext
        // for scheduling and for its observer.
        if (mContext == null)
            return;

        // The "10" tab reloads on every OrderListEvent, while the other tabs reload only when the
        // event's code names them below. For example, code "2", which startServe posts, reloads
        // the "10", "2" and "3" tabs.
        if (orderStatus.equals("10")) {
            orderListRefresh();
        }
        if (event.getNeedRefreshStatus().equals("1") && (orderStatus.equals("1") || orderStatus.equals("2"))) {
            orderListRefresh();
            // 1 刷新1或2列表
        } else if (event.getNeedRefreshStatus().equals("2") && (orderStatus.equals("2") || orderStatus.equals("3"))) {
            orderListRefresh();
            // 2-开始服务 刷新2或3列表
        } else if (event.getNeedRefreshStatus().equals("3") && orderStatus.equals("3")) {
            orderListRefresh();
            // 3 刷新3列表
        } else if (event.getNeedRefreshStatus().equals("5") && orderStatus.equals("1")) {
            // 5 刷新1列表
            orderListRefresh();
        } else if (event.getNeedRefreshStatus().equals("6") && orderStatus.equals("2")) {
            // 6 刷新2列表
            orderListRefresh();
        } else if (event.getNeedRefreshStatus().equals("7") && orderStatus.equals("3")) {
            // 7 刷新3列表
            orderListRefresh();
        }
    }

    /**
     * Shared reset used by the event handlers: go back to page 1 in replace mode, then fetch.
     */
    private void orderListRefresh() {
        loadMode = 0;
        pageNum = 1;
        getOrderList();
    }

    @Override
    public void apiRequest() {
        mHasLoadedOnce = true;

        // Uses the current pageNum and loadMode, which start at 1 and 0, so the first call fetches
        // page 1 in replace mode.
        getOrderList();
    }

    @OnClick(R2.id.btn_map_model)
    public void onClick() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        startActivity(MapModeActivity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清除EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // Snapshot of the state this request was made for. The callbacks compare it with the live
        // fields to detect a response that a newer refresh or load-more has overtaken.
        final int requestMode = loadMode;
        final int requestPage = pageNum;
        Http.http.createApi(OrderApi.class)
                .orderList(orderStatus, pageNum, pageSize)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<OrderListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<OrderListDto> data, String msg) {
                                // Example: a load-more for page 3 is still in flight when the user
                                // pulls to refresh, which sets loadMode 0 and pageNum 1. The
                                // page-3 response then sees requestMode 1 ≠ 0 and is discarded
                                // instead of being appended to the fresh list.
                                if (requestMode != loadMode || requestPage != pageNum) {
                                    return;
                                }
                                // Replace mode swaps in the whole list and switches the status
                                // layout between empty and finished. On the "1" tab it also hides
                                // the map button when there are no orders and shows it again when
                                // there are.
                                if (loadMode == 0){
                                    if (data.size() <= 0){
                                        statusLayout.showEmpty();
                                        if (orderStatus.equals("1")) {
                                            btnMapModel.setVisibility(View.GONE);
                                        }
                                    } else {
                                        statusLayout.showFinished();
                                        if (orderStatus.equals("1")) {
                                            btnMapModel.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mOrderAdapter.setList(data);
                                } else {
                                    // Append mode adds the rows and leaves the status layout as it
                                    // is.
                                    mOrderAdapter.addData(data);
                                }

                                // A page with fewer than 20 rows marks the end, so load-more stops
                                // offering more, while a full page turns it back on. A total that
                                // is an exact multiple of 20, such as 40, takes one extra empty
                                // request to reach the end.
                                if (data.size() < 20){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                    }

                    @Override
                    public void onError(String errCode, String msg) {
                        // Only a load-more that failed and is still the current request undoes its
                        // page increment. A failed refresh stays at page 1.
                        if (requestMode == 1 && requestMode == loadMode && requestPage == pageNum) {
                            pageNum--;
                        }
                        showError(errCode, msg, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        // Stops the refresh or load-more indicator once the request finishes,
                        // whether it succeeded or failed.
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    /**
     * 开始上门
     */
    private void startServe(String orderId, String rongUserId) {
        // Starts the visit for one order on the server. On success it reloads or notifies the
        // order lists and sends the member a chat message.
        Http.http.createApi(OrderApi.class)
                .startServe(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("开始上门！");
                        // The "10" tab reloads directly here. The OrderListEvent "2" posted below
                        // also reaches every registered OrderFragment, including this one, through
                        // onOrderListRefresh.
                        if (orderStatus.equals("10")) {
                            loadMode = 0;
                            pageNum = 1;
                            getOrderList();
                        }
                        EventBus.getDefault().post(new OrderCenterEvent(2));
                        EventBus.getDefault().post(new OrderListEvent("2"));
                        // The message to the member names the signed-in user from HawkUtils and
                        // gives the current time as yyyy-MM-dd HH:mm. It is sent as a private
                        // conversation to rongUserId.
                        TextMessage messageContent = TextMessage.obtain("尊敬的用户您好，我是本次为您服务的【" + HawkUtils.getUserInfo().getUserName()
                                + "】，我已在" + CommonUtils.getNowDate("yyyy-MM-dd HH:mm") + "开始上门服务，请保持联系畅通~");
                        Log.e(TAG, "messageContent:" + messageContent);
                        Message mes = Message.obtain(rongUserId, Conversation.ConversationType.PRIVATE, messageContent);
                        // The send result is only logged. The order has already been started and
                        // the lists notified, whatever the message outcome.
                        IMCenter.getInstance().sendMessage(mes, "订单", null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                Log.e("message", "成功了");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.e("message", "失败了:::" + errorCode);
                            }
                        });
                    }

                    @Override
                    public void onError(String errCode, String msg) {
                        // A failure only shows the error; no list is reloaded and no event is
                        // posted.
                        showError(errCode, msg);
                    }
                });
    }

    /**
     * Lays out one row from its order status, cancel state, platform and type. In setGone, true
     * hides the view and false shows it.
     */
    private void setItemStatus(BaseViewHolder helper, OrderListDto item) {
        // Rows are recycled, so each status branch below sets the header background and texts and
        // shows or hides the weight, cancel and payment sections, the button row, each button and
        // the distance. A status other than "1", "2", "3", "5" or "6" keeps whatever the holder
        // showed last.
        helper.setGone(R.id.tv_fission, item.getIsFission() == 0);
        //设置按钮状态
        if (item.getStatus().equals("1")) {
            // A cancellation under review (cancelStatus "1") replaces the header for statuses "1",
            // "2" and "3" with a grey background and a fixed label, and hides the right-hand text.
            // The buttons still follow the order status.
            if (item.getCancelStatus().equals("1")) {
                helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
                helper.setText(R.id.tv_left, "取消待审核");
                helper.setGone(R.id.tv_right, true);
            } else {
                helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_05e685_top_10dp);
                helper.setText(R.id.tv_left, "已下单时长");
                // The right-hand header text shows the time elapsed since createTime.
                helper.setText(R.id.tv_right, CommonUtils.getTimeDuration(item.getCreateTime()));
                helper.setGone(R.id.tv_right, false);
            }

            helper.setGone(R.id.ll_weight, false);// 预估重量
            helper.setGone(R.id.ll_cancel, true);
            helper.setGone(R.id.ll_order_pay, true);
            helper.setGone(R.id.ll_button_group, false);
            helper.setGone(R.id.tv_transfer_order, false);
            helper.setGone(R.id.tv_reserve, false);
            helper.setGone(R.id.tv_start, true);
            helper.setGone(R.id.tv_settle_accounts, true);
            helper.setGone(R.id.tv_remarks_address, true);
            // The distance is hidden only when it is exactly 0.
            helper.setGone(R.id.tv_distance, item.getDistance() == 0);
        } else if (item.getStatus().equals("2")) {
            // 待上门
            if (item.getCancelStatus().equals("1")) {
                helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
                helper.setText(R.id.tv_left, "取消待审核");
                helper.setGone(R.id.tv_right, true);
            } else {
                // The header uses the fc8585 shape when compareDate on bookingEnd and the current
                // date returns -1, and the 05e685 shape otherwise.
                if (CommonUtils.compareDate(item.getBookingEnd(), CommonUtils.getNowDate()) == -1){
                    // 红色
                    helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_fc8585_top_10dp);
                }else{
                    // 绿色
                    helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_05e685_top_10dp);
                }

                helper.setText(R.id.tv_left, "预约上门时间");
                // Shows the booking window built from bookingStart and bookingEnd.
                helper.setText(R.id.tv_right, CommonUtils.getTimeSlot(item.getBookingStart(), item.getBookingEnd()));
                helper.setGone(R.id.tv_right, false);
            }

            helper.setGone(R.id.ll_weight, false);
            helper.setGone(R.id.ll_cancel, true);
            helper.setGone(R.id.ll_order_pay, true);
            helper.setGone(R.id.ll_button_group, false);
            helper.setGone(R.id.tv_transfer_order, false);//转单按钮

            helper.setGone(R.id.tv_reserve, true);
            helper.setGone(R.id.tv_start, false);
            helper.setGone(R.id.tv_settle_accounts, true);
            helper.setGone(R.id.tv_remarks_address, true);
            helper.setGone(R.id.tv_distance, item.getDistance() == 0);

        } else if (item.getStatus().equals("3")) {
            // 待结算，显示结算按钮
            if (item.getCancelStatus().equals("1")) {
                helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
                helper.setText(R.id.tv_left, "取消待审核");
                helper.setGone(R.id.tv_right, true);
            } else {
                helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_05e685_top_10dp);
                helper.setText(R.id.tv_left, "开始服务时间");
                // Server times arrive as yyyy-MM-dd HH:mm:ss and are shown without the seconds.
                helper.setText(R.id.tv_right, CommonUtils.getTimeStr(item.getServiceTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                helper.setGone(R.id.tv_right, false);
            }

            helper.setGone(R.id.ll_weight, false);
            helper.setGone(R.id.ll_cancel, true);
            helper.setGone(R.id.ll_order_pay, true);
            helper.setGone(R.id.ll_button_group, false);

            helper.setGone(R.id.tv_transfer_order, true);

            helper.setGone(R.id.tv_reserve, true);
            helper.setGone(R.id.tv_start, true);
            helper.setGone(R.id.tv_settle_accounts, false);
            helper.setGone(R.id.tv_remarks_address, true);
            helper.setGone(R.id.tv_distance, item.getDistance() == 0);
        } else if (item.getStatus() .equals( "5")) {
            // 显示结算金额合计 支付状态
            helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
            helper.setText(R.id.tv_left, "结算时间");
            helper.setText(R.id.tv_right, CommonUtils.getTimeStr(item.getFinishTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            helper.setGone(R.id.tv_right, false);
            helper.setGone(R.id.ll_weight, true);
            helper.setGone(R.id.ll_cancel, true);
            helper.setGone(R.id.ll_order_pay, false);

            // For type "1" the label reads online settlement when settlementType is "1" and
            // offline otherwise. Type "2" gets a fixed label, and any other type keeps the
            // holder's previous text.
            if (item.getType().equals("1")) {
                helper.setText(R.id.tv_pay_type, item.getSettlementType().equals("1") ? "线上结算" : "线下结算");
            } else if (item.getType().equals("2")) {
                helper.setText(R.id.tv_pay_type, "公益订单");
            }

            // The no-payment view shows for every type except "1".
            helper.setGone(R.id.tv_no_payment, item.getType().equals("1") ? true : false);

            // The total is formatted by ToolUtil.formatDecimal and followed by the currency
            // suffix.
            helper.setText(R.id.tv_order_amount, ToolUtil.formatDecimal(item.getTotalAmount()) + "元");

            // Completed orders keep the button row only while the address has no remark, and then
            // show just the remark button, so that one can be added.
            helper.setGone(R.id.ll_button_group, TextUtils.isEmpty(item.getMemberAddrRemark()) ? false : true);

            helper.setGone(R.id.tv_transfer_order, true);
            helper.setGone(R.id.tv_reserve, true);
            helper.setGone(R.id.tv_start, true);
            helper.setGone(R.id.tv_settle_accounts, true);
            helper.setGone(R.id.tv_remarks_address, TextUtils.isEmpty(item.getMemberAddrRemark()) ? false : true);
            helper.setGone(R.id.tv_distance, true);
        } else if (item.getStatus().equals("6")) {
            helper.setBackgroundResource(R.id.ll_top, R.drawable.shape_9c9b9b_top_10dp);
            helper.setText(R.id.tv_left, "取消时间");
            helper.setText(R.id.tv_right, CommonUtils.getTimeStr(item.getCancelTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            helper.setGone(R.id.tv_right, false);
            helper.setGone(R.id.ll_weight, true); // 预估重量
            helper.setGone(R.id.ll_cancel, false); // 显示取消原因
            helper.setText(R.id.tv_cancel_reason, item.getCancelReason()); // 取消原因

            helper.setGone(R.id.ll_order_pay, true);
            helper.setGone(R.id.ll_button_group, true);
            helper.setGone(R.id.tv_transfer_order, true);
            helper.setGone(R.id.tv_reserve, true);
            helper.setGone(R.id.tv_start, true);
            helper.setGone(R.id.tv_settle_accounts, true);
            helper.setGone(R.id.tv_remarks_address, true);
            helper.setGone(R.id.tv_distance, true);
        }

        // The source tag is hidden for platform "1". Platforms "2", "3" and "4" each set their own
        // text color, background and label, and any other value leaves the tag visible with the
        // holder's previous styling.
        helper.setGone(R.id.tv_order_source, item.getPlatform().equals("1") ? true : false);
        switch (item.getPlatform()) {
            case "2":
                // 支付宝
                helper.setTextColorRes(R.id.tv_order_source, R.color.color_0e78ff);
                helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_bbd6ff_10dp);
                helper.setText(R.id.tv_order_source, "支付宝");
                break;
            case "3":
                // 抖音
                helper.setTextColorRes(R.id.tv_order_source, R.color.color_f7b537);
                helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_f9e0af_10dp);
                helper.setText(R.id.tv_order_source, "抖音");
                break;
            case "4":
                // 百度
                helper.setTextColorRes(R.id.tv_order_source, R.color.color_f7b537);
                helper.setBackgroundResource(R.id.tv_order_source, R.drawable.shape_f9e0af_10dp);
                helper.setText(R.id.tv_order_source, "百度");
                break;
        }
        // 显示转单
        helper.setText(R.id.tv_transfer_order, "1".equals(item.getAtTransfer()) ? "转单中" : "转单");
        // 显示头像
        Glide.with(mContext)
                .load(item.getMemberAvatar())
                .error(R.mipmap.icon_photo)
                .into((CircleImageView) helper.getView(R.id.iv_photo));
        // 显示名称
        helper.setText(R.id.tv_user_name, item.getMemberName());
        helper.setText(R.id.tv_order_count, item.getMemberCompletedOrderNum() + "单");
        // 新客标签
        helper.setText(R.id.tv_new_hope, item.getActivityLabel());
        helper.setGone(R.id.tv_new_hope, TextUtils.isEmpty(item.getActivityLabel()) ? true : false);
        // 转单标签
        helper.setGone(R.id.tv_transfer_label, item.getIsTransfer().equals("2") ? true : false);
        // The public-welfare tag shows only for type "2". The transfer tag above is hidden when
        // isTransfer is "2".
        if (item.getType().equals("2")) {
            helper.setGone(R.id.tv_public_label, false);
        } else {
            helper.setGone(R.id.tv_public_label, true);
        }
        // When the address has a remark, the remark becomes the main address line and the full
        // address moves to the secondary line. Without a remark, the full address is the main line
        // and the secondary line is hidden.
        if (TextUtils.isEmpty(item.getMemberAddrRemark())) {
            helper.setGone(R.id.tv_detailed_address, true);
            helper.setText(R.id.tv_address, item.getAddressDetail());
        } else {
            helper.setGone(R.id.tv_detailed_address, false);
            helper.setText(R.id.tv_address, item.getMemberAddrRemark());
            helper.setText(R.id.tv_detailed_address, item.getAddressDetail());
        }
        // The name and phone are joined by two tab characters.
        helper.setText(R.id.tv_user_info, item.getMemberAddrName() + "\t\t" + item.getMemberPhone());
        helper.setText(R.id.tv_category, CommonUtils.getCategoryLabel(item.getProductCategoryNames()));
        helper.setText(R.id.tv_weight, EstimateWeight.getWeight(item.getEstimateWeight()));
        // The distance text is set for every status, including those whose branch hid the view
        // above.
        helper.setText(R.id.tv_distance, "距离目的地" + MapUtils.getFriendlyLengths(item.getDistance()));

    }
}
