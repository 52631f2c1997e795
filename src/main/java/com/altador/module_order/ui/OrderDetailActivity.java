/*
 * Loads one order by id from OrderApi, fills the detail screen with it, offers the actions its
 * status allows, and plots a riding route from the device's location fix to the order address on
 * an AMap view. A load from apiRequest or an OrderDetailEvent goes through getOrderDetail, whose
 * success fills the views and calls setContentVisible to pick the buttons and menu items for the
 * status. It then asks for fine location permission, and permissionSuccess takes one fix that
 * feeds initRouteSearch, whose async result onRideRouteSearched draws the path and markers.
 * orderStatus, orderDetailDto and the start and end coordinates are shared fields that these
 * callbacks read and overwrite, so a reload or resume acts on whatever the last response or fix
 * left there.
 */
package com.altador.module_order.ui;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.OrderDetailDto;
import com.altador.common_resources.event.OrderDetailEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.LocationUtils;
import com.altador.common_resources.utils.MapUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.altador.module_order.ui.dialog.SelectTimeActivity;
import com.library.android.dialog.CommonDialog;
import com.library.android.dialog.CommonDialog2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.utils.log.KtLog;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import io.rong.imkit.IMCenter;
import io.rong.imkit.utils.RouteUtils;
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

/**
 * Only the ride variant of the route search is ever started here, so only onRideRouteSearched does
 * any work.
 */
public class OrderDetailActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * Read from the "order_id" extra; every API call and every child screen's bundle uses it, and
     * it stays null if the extra is absent.
     */
    String orderId;

    @BindView(R2.id.map_view)
    MapView mapView;

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    @BindView(R2.id.ll_top)
    LinearLayout llTop;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.tv_left)
    TextView tvLeft;

    @BindView(R2.id.tv_right)
    TextView tvRight;

    @BindView(R2.id.nsl_content)
    NestedScrollView nslContent;

    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.iv_contact_user)
    ImageView ivContactUser;

    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;

    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;

    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;

    @BindView(R2.id.tv_address)
    TextView tvAddress;

    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;

    @BindView(R2.id.tv_category)
    TextView tvCategory;

    @BindView(R2.id.tv_weight)
    TextView tvWeight;

    @BindView(R2.id.tv_appointed_time)
    TextView tvAppointedTime;

    @BindView(R2.id.tv_distance)
    TextView tvDistance;

    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R2.id.tv_new_hope)
    TextView tvNewHope;

    @BindView(R2.id.rv_goods_image)
    RecyclerView rvGoodsImage;

    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;

    @BindView(R2.id.ll_start_time)
    LinearLayout llStartTime;

    @BindView(R2.id.ll_appointed_time)
    LinearLayout llAppointedTime;

    @BindView(R2.id.ll_button_group)
    LinearLayout llButtonGroup;

    @BindView(R2.id.btn_reserve)
    Button btnReserve;

    @BindView(R2.id.btn_start)
    Button btnStart;

    @BindView(R2.id.btn_transfer_order)
    Button btnTransferOrder;

    @BindView(R2.id.btn_settle_accounts)
    Button btnSettleAccounts;

    @BindView(R2.id.ll_goods_image)
    LinearLayout llGoodsImage;

    @BindView(R2.id.ll_fission)
    LinearLayout llFission;

    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;

    @BindView(R2.id.tv_copy_order_number)
    TextView tvCopyOrderNumber;

    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R2.id.tv_order_source)
    TextView tvOrderSource;

    @BindView(R2.id.tv_order_type)
    TextView tvOrderType;

    /**
     * Taken from mapView once in initView; initListener dereferences it, so it relies on initView
     * having run first.
     */
    private AMap aMap;
    /**
     * Replaced by a new instance on every initRouteSearch call.
     */
    private RouteSearch routeSearch;

    /**
     * Built over mGoodsImageList, but getOrderDetail later swaps in a new list through setList, so
     * the field and the adapter's data are only kept in step by that call.
     */
    private BaseQuickAdapter mGoodsImageAdapter;
    private List<String> mGoodsImageList;

    /**
     * Items of the top-right action sheet, replaced by setContentVisible; the click handler maps
     * index 0 to cancelling and index 1 to changing the visit time, so the order of entries
     * matters.
     */
    private String[] titles = {"取消订单"};
    private String memberPhone;
    /**
     * Stays empty until the first load or event sets it; the action sheet refuses to act while it
     * is empty. Only "1", "2" and "3" get their own UI.
     */
    private String orderStatus = "";
    /**
     * Lets onResume skip the first resume, since the first route is drawn only after the detail
     * load and the location fix.
     */
    private boolean isFirst = true;
    /**
     * Set once a location fix succeeds, so later resumes redraw the route from the stored start
     * point without taking a new fix.
     */
    private boolean isLocation = false;
    private String addressDetail;
    /**
     * "1" means a transfer is pending: the button reads 转单中 and tapping it only shows who must
     * accept.
     */
    private String atTransfer = "0";
    private String transferToRecyclerName = "";

    /**
     * Start is the device's last fix; end is the order address parsed from the detail response.
     */
    private double startLatitude, startLongitude;
    private double endLatitude, endLongitude;

    /**
     * Starts as an empty object rather than null, so getters used before the first response (such
     * as getMemberRongId on a click) have an instance to call on.
     */
    private OrderDetailDto orderDetailDto = new OrderDetailDto();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，
        //创建地图
        mapView.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_order_detail;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        // The map is fetched only once even if initView runs again, and the built-in zoom buttons
        // are turned off.
        if (aMap == null) {
            aMap = mapView.getMap();
            //隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        mGoodsImageList = new ArrayList<>();
        // Each item is an image URL that Glide loads into the round-corner image view of the row.
        mGoodsImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_item_goods_image, mGoodsImageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext)
                        .load(item)
                        .into((RoundAngleImageView) helper.getView(R.id.iv_img));
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Lays the goods images out as a horizontal strip.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvGoodsImage.setLayoutManager(layoutManager);
        rvGoodsImage.setAdapter(mGoodsImageAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        orderId = bundle.getString("order_id");
    }

    @Override
    public void initListener() {
        super.initListener();

        toolbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // which is the index into titles at the moment the sheet was built.
                new ActionSheetDialog.Builder(mContext)
                        .setTitle("请选择")
                        .addSheetItem(titles)
                        .setNoTitle()
                        .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which, String title) {
                                // Until a status is known the cancel screen could not be given
                                // one, so the tap only shows a loading toast.
                                if (TextUtils.isEmpty(orderStatus)) {
                                    toast("订单信息加载中...");
                                    return;
                                }
                                // The same bundle is captured by the dialog listener below and
                                // receives its extra keys only if the user confirms.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("order_id", orderId);
                                switch (which) {
                                    case 0:
                                        mBundle.putString("order_status", orderStatus);
                                        startActivity(mBundle, CancelOrderActivity.class);
                                        break;
                                    // Reachable only when titles has two entries, which
                                    // setContentVisible gives just for status "2".
                                    case 1:
                                        new CommonDialog.Builder(mContext)
                                                .setCanceledOnTouchOutside(false)
                                                .isShowTitle(false)
                                                .setTitleTxt("提示")
                                                .setContentTxt("上门时间发生变化时，请提前与客户沟通联系。")
                                                .setSubmitTxt("修改上门时间")
                                                .setCancelTxt("取消")
                                                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                                                    @Override
                                                    public void onClick(boolean confirm) {
                                                        if (confirm) {
                                                            // Opens the time picker with the member's chat id
                                                            // and open_type 1, the same extras used by the
                                                            // reschedule button.
                                                            mBundle.putString("rong_user_id", orderDetailDto.getMemberRongId());
                                                            mBundle.putInt("open_type", 1);
                                                            startActivityFromBottom(mBundle, SelectTimeActivity.class);
                                                        }
                                                    }
                                                }).show();
                                        break;
                                }
                            }
                        }).show();
            }
        });

        // A tap previews the tapped image's URL full screen, with the download button hidden.
        mGoodsImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String imageUrl = (String) adapter.getItem(position);
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(imageUrl)
                        .setShowDownButton(false)
                        .start();
            }
        });

        //解决滑动冲突
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nslContent.requestDisallowInterceptTouchEvent(false);
                } else {
                    nslContent.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDetailRefresh(OrderDetailEvent event) {
        statusLayout.showLoading();
        orderStatus = event.getOrderStatus();
        setContentVisible();
        getOrderDetail();
    }

    @Override
    public void apiRequest() {
        getOrderDetail();
    }

    @OnClick({R2.id.iv_contact_user, R2.id.iv_call_phone, R2.id.ll_navigation, R2.id.tv_copy_order_number,
            R2.id.btn_transfer_order, R2.id.btn_reserve, R2.id.btn_start, R2.id.btn_settle_accounts})
    public void onClick(View v) {
        // Repeated fast taps are dropped, so one tap cannot open two screens or send two requests.
        if (CommonUtils.isFastDoubleClick())
            return;

        Bundle mBundle = new Bundle();
        // Every branch below reuses this bundle, so each child screen gets the order id.
        mBundle.putString("order_id", orderId);

        int id = v.getId();
        // Opens a private chat with the member's chat id, titled with the member's name; both are
        // null before the first load.
        if (id == R.id.iv_contact_user) {//联系用户
            mBundle.putString("title", orderDetailDto.getMemberName());
            RouteUtils.routeToConversationActivity(
                    mContext, Conversation.ConversationType.PRIVATE, orderDetailDto.getMemberRongId(), mBundle);

        } else if (id == R.id.iv_call_phone) {//一键拨号
            // memberPhone is set only by getOrderDetail, so before that it is null.
            ToolUtil.dialPhoneNumber(mContext, memberPhone);

        } else if (id == R.id.ll_navigation) {//跳转导航
            // Each choice hands the order's end coordinates, as strings, to an external map app;
            // only the first choice also passes the address text.
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {//腾讯地图导航
                    OpenMapUtils.openTenCentMap(mContext, addressDetail,
                            String.valueOf(endLatitude), String.valueOf(endLongitude));
                }

                @Override
                public void onBaiDuListener() {//百度地图导航
                    OpenMapUtils.openBaiDuMap(mContext, String.valueOf(endLatitude),
                            String.valueOf(endLongitude));
                }

                @Override
                public void onGaoDeListener() {//高德地图导航
                    OpenMapUtils.openGaoDeMap(mContext, String.valueOf(endLatitude),
                            String.valueOf(endLongitude));
                }
            }).show();

        } else if (id == R.id.tv_copy_order_number) {//复制订单号
            // Copies the shown order number, trimmed, and toasts only when the copy reports
            // success.
            if (ToolUtil.copy(mContext, tvOrderNumber.getText().toString().trim())) {
                toast("成功复制内容到剪贴板");
            }

        } else if (id == R.id.btn_transfer_order) {//转单

            // While a transfer is pending, the dialog's button only closes it and the method
            // returns without opening the transfer screen.
            if ("1".equals(atTransfer)) {
                //弹框提示等待接受转单
                new CommonDialog2.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("等待【" + transferToRecyclerName + "】接受转单邀请")
                        .setSubmitTxt("关闭")
                        .setSubmitsBackgroundRes(R.drawable.shape_ffffff_bottom_10dp)
                        .setOnBtnClickListener(new CommonDialog2.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean confirm) {

                            }
                        }).show();
                return;
            }

            // A status "1" order goes straight to the transfer screen; any other status first asks
            // the user to confirm, because the customer should be told.
            if (orderStatus.equals("1")) {
                mBundle.putString("order_status", orderStatus);
                mBundle.putInt("open_type", 1);
                startActivity(mBundle, TransferOrderActivity.class);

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
                            public void onClick(boolean confirm) {
                                if (confirm) {
                                    mBundle.putString("order_status", orderStatus);
                                    mBundle.putInt("open_type", 1);
                                    startActivity(mBundle, TransferOrderActivity.class);
                                }
                            }
                        }).show();
            }

        } else if (id == R.id.btn_reserve) {//重新预约
            // Sends the member's chat id and open_type 1 to the time picker, which slides in from
            // the bottom.
            mBundle.putString("rong_user_id", orderDetailDto.getMemberRongId());
            mBundle.putInt("open_type", 1);
            startActivityFromBottom(mBundle, SelectTimeActivity.class);

        } else if (id == R.id.btn_start) {//开始上门
            // Service starts only after the user confirms; startServe does the request and
            // notifications.
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("确定开始上门服务?")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean confirm) {
                            if (confirm) {
                                startServe();
                            }
                        }
                    }).show();

        } else if (id == R.id.btn_settle_accounts) {//填写结算单
            // Opens the settlement form with just the order id.
            startActivity(mBundle, OrderSettlementActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

        // The first resume comes before any fix exists, so nothing is redrawn then.
        if (isFirst) {
            isFirst = false;
            return;
        }

        // A later resume, such as returning from another screen, redraws the route from the stored
        // start point.
        if (isLocation) {
            initRouteSearch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy; the map view is destroyed and nulled only if it is
        // still set, so a second call does nothing to it.
        EventBus.getDefault().unregister(mContext);
        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Fetches the order, fills every view from the response, then asks for location permission
        // so the route can be computed; a failure shows the error state in statusLayout.
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OrderDetailDto>(mContext) {
                    @Override
                    public void onSuccess(OrderDetailDto data, String msg) {
                        orderDetailDto = data;

                        // The status comes from the response and drives the button and menu layout
                        // before the fields are filled.
                        orderStatus = orderDetailDto.getStatus();
                        setContentVisible();

                        // An isFission value of 0 hides the section; any other value shows it.
                        llFission.setVisibility(orderDetailDto.getIsFission() == 0 ? View.GONE : View.VISIBLE);

                        // The header's right-hand text depends on status: "1" shows time elapsed
                        // since creation, "2" the booking slot, "3" the service start time. For
                        // "2", when compareDate returns -1 for booking end against the current
                        // date, the header turns red; any other result keeps it green.
                        if (orderStatus.equals("1")) {
                            tvRight.setText(CommonUtils.getTimeDuration(orderDetailDto.getCreateTime()));
                            llTop.setBackgroundColor(getResources().getColor(R.color.color_05e685));

                        } else if (orderStatus.equals("2")) {
                            tvRight.setText(CommonUtils.getTimeSlot(orderDetailDto.getBookingStart(), orderDetailDto.getBookingEnd()));
                            if (CommonUtils.compareDate(orderDetailDto.getBookingEnd(), CommonUtils.getNowDate()) == -1) {
                                llTop.setBackgroundColor(getResources().getColor(R.color.color_fc8585));
                            } else {
                                llTop.setBackgroundColor(getResources().getColor(R.color.color_05e685));
                            }

                        } else if (orderStatus.equals("3")) {
                            tvRight.setText(CommonUtils.getTimeStr(orderDetailDto.getServiceTime(), "yyyy-MM-dd HH:mm"));
                            llTop.setBackgroundColor(getResources().getColor(R.color.color_05e685));
                        }

                        tvNewHope.setText(orderDetailDto.getActivityLabel());
                        // The activity label is hidden when it is empty.
                        tvNewHope.setVisibility(TextUtils.isEmpty(orderDetailDto.getActivityLabel()) ? View.GONE : View.VISIBLE);

                        Glide.with(mContext)
                                .load(orderDetailDto.getMemberAvatar())
                                .error(R.mipmap.icon_photo)
                                .into(ivPhoto);
                        tvName.setText(orderDetailDto.getMemberName());
                        memberPhone = orderDetailDto.getMemberPhone();
                        tvOrderCount.setText("累计" + orderDetailDto.getMemberCompletedOrderNum() + "单");
                        // Without an address remark only the full address is shown. With one, the
                        // remark takes the main line and the full address moves to a second line
                        // made visible.
                        if (TextUtils.isEmpty(orderDetailDto.getMemberAddrRemark())) {
                            tvAddress.setText(orderDetailDto.getAddressDetail());
                        } else {
                            tvDetailedAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText(orderDetailDto.getMemberAddrRemark());
                            tvDetailedAddress.setText(orderDetailDto.getAddressDetail());
                        }
                        tvUserInfo.setText(orderDetailDto.getMemberAddrName() + "\t\t" + orderDetailDto.getMemberPhone());
                        // Category names arrive comma-separated and are shown with slashes, so
                        // "a,b" becomes "a/b".
                        tvCategory.setText(orderDetailDto.getProductCategoryNames().replace(",", "/"));
                        tvWeight.setText(EstimateWeight.getWeight(orderDetailDto.getEstimateWeight()));
                        tvDistance.setText("距离目的地" + MapUtils.getFriendlyLengths(orderDetailDto.getDistance()));
                        // A distance of 0 hides the distance line.
                        tvDistance.setVisibility(orderDetailDto.getDistance() == 0 ? View.GONE : View.VISIBLE);
                        mGoodsImageList = CommonUtils.getImageList(orderDetailDto.getImage());
                        mGoodsImageAdapter.setList(mGoodsImageList);
                        // The goods image block is shown only when the parsed list has at least
                        // one URL.
                        if (mGoodsImageList.size() > 0)
                            llGoodsImage.setVisibility(View.VISIBLE);

                        // Platform codes 2, 3 and 4 each get their own source label; any other
                        // code falls back to the default label.
                        switch (data.getPlatform()) {
                            case 2:
                                tvOrderSource.setText("支付宝");
                                break;
                            case 3:
                                tvOrderSource.setText("抖音");
                                break;
                            case 4:
                                tvOrderSource.setText("百度");
                                break;
                            default:
                                tvOrderSource.setText("微信");
                        }
                        tvOrderNumber.setText(orderDetailDto.getOrderNumber());
                        tvOrderTime.setText(CommonUtils.getTimeStr(orderDetailDto.getCreateTime(), "yyyy-MM-dd HH:mm"));

                        tvAppointedTime.setText(CommonUtils.getTimeSlot(orderDetailDto.getBookingStart(), orderDetailDto.getBookingEnd()));
                        tvStartTime.setText(CommonUtils.getTimeStr(orderDetailDto.getServiceTime(), "yyyy-MM-dd HH:mm"));

                        addressDetail = orderDetailDto.getAddressDetail();
                        // The order's lat and lng strings become the route end point and the
                        // navigation target.
                        endLatitude = Double.parseDouble(orderDetailDto.getLat());
                        endLongitude = Double.parseDouble(orderDetailDto.getLng());
                        // Request code 1025 is matched in permissionSuccess, which starts the
                        // location fix.
                        requestPermission(1025, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

                        atTransfer = data.getAtTransfer();
                        transferToRecyclerName = data.getTransferToRecyclerName();
                        // The button text and the pending-transfer dialog both follow the value
                        // sent by the server.
                        btnTransferOrder.setText(!"1".equals(data.getAtTransfer()) ? "转单" : "转单中");

                        // The content is revealed only after all fields are filled.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 上报位置
     */
    private void updateLocation(double latitude, double longitude) {
        // Reports the device position to the server; the result is only logged and the screen does
        // not change either way.
        Http.http.createApi(OrderApi.class)
                .updateLocation(latitude, longitude)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        KtLog.e(TAG, "位置更新成功");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        KtLog.e(TAG, "位置更新失败");
                    }
                });
    }

    /**
     * 开始上门
     */
    private void startServe() {
        Http.http.createApi(OrderApi.class)
                .startServe(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("开始上门！");
                        // The first event reloads this screen in the in-service state through
                        // onOrderDetailRefresh; the second one is sent to OrderListEvent
                        // subscribers.
                        EventBus.getDefault().post(new OrderDetailEvent("3"));
                        EventBus.getDefault().post(new OrderListEvent("2"));

                        // The notice names the signed-in user and the current time, formatted as
                        // yyyy-MM-dd HH:mm.
                        TextMessage textMessage = TextMessage.obtain("尊敬的用户您好，我是本次为您服务的【" + HawkUtils.getUserInfo().getUserName() + "】，" +
                                "我已在" + CommonUtils.getNowDate("yyyy-MM-dd HH:mm") + "开始上门服务，请保持联系畅通~");

                        KtLog.e(TAG, "messageContent:" + textMessage);

                        // Sent as a private message to the member's chat id. Only failure of the
                        // start request shows an error; a failed message is just logged.
                        Message message = Message.obtain(orderDetailDto.getMemberRongId(), Conversation.ConversationType.PRIVATE, textMessage);
                        IMCenter.getInstance().sendMessage(message, "订单", null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                                KtLog.e("message", "成功了");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                KtLog.e("message", "失败了:::" + errorCode);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        // Only the location request started in getOrderDetail is handled here.
        if (requestCode == 1025) {
            LocationUtils.getInstance().startLocationService(mContext);
            LocationUtils.getInstance().setResultListener(new LocationUtils.OnLocationResultListener() {
                @Override
                public void result(double latitude, double longitude, String province, String provinceName, String cityName) {
                    // One fix is enough: it is stored as the route start, used to plan the route
                    // and reported to the server, then location updates are stopped.
                    isLocation = true;
                    startLatitude = latitude;
                    startLongitude = longitude;
                    initRouteSearch();
                    updateLocation(latitude, longitude);
                    LocationUtils.getInstance().stopLocalService();
                }

                @Override
                public void fail() {
                    // On failure no route is drawn and later resumes do not retry the route.
                    isLocation = false;
                    toast("定位失败！");
                    LocationUtils.getInstance().stopLocalService();
                }
            });
        }
    }

    /**
     * Applies status-dependent texts, menu items and button visibility. Views are only set for the
     * new status and never reset, so a move from "2" to "3" hides the start button but keeps rows
     * shown earlier. Any unknown status only resets the menu to the single cancel entry.
     */
    private void setContentVisible() {

        switch (orderStatus) {
            case "1":
                tvOrderType.setText("待确认");
                titles = new String[]{"取消订单"};
                btnReserve.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvOrderType.setText("待服务");
                tvLeft.setText("预约上门时间");
                titles = new String[]{"取消订单", "修改上门时间"};
                btnReserve.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                break;
            case "3":
                tvOrderType.setText("服务中");
                tvLeft.setText("开始服务时间");
                titles = new String[]{"取消订单"};
                llAppointedTime.setVisibility(View.VISIBLE);
                llStartTime.setVisibility(View.VISIBLE);
                btnReserve.setVisibility(View.GONE);
                btnStart.setVisibility(View.GONE);
                btnSettleAccounts.setVisibility(View.VISIBLE);
                break;
            default:
                titles = new String[]{"取消订单"};
        }
    }

    private void initRouteSearch() {
        // A new searcher is built on every call, with this activity as listener.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // The ride goes from the current position (the last location fix) to the order address.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLatitude, startLongitude), new LatLonPoint(endLatitude, endLongitude));
        RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        // The result comes back asynchronously in onRideRouteSearched.
        routeSearch.calculateRideRouteAsyn(rideRouteQuery);
    }

    /**
     * Bus, drive and walk searches are never started here, so these callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // Clearing first keeps a redraw on resume from stacking a second polyline and marker pair;
        // it also runs on failure, leaving an empty map.
        aMap.clear();
        // 1000 表示路线规划成功
        if (errorCode == 1000 && rideRouteResult != null && rideRouteResult.getPaths() != null
                && !rideRouteResult.getPaths().isEmpty()) {
            // The text for duration and distance comes from the first path only, formatted by
            // MapUtils.
            String duration = MapUtils.getFriendlyTime((int) rideRouteResult.getPaths().get(0).getDuration());
            String distance = MapUtils.getFriendlyLength((int) rideRouteResult.getPaths().get(0).getDistance());

            List<RidePath> paths = rideRouteResult.getPaths();
            List<LatLng> mRideRouteList = new ArrayList<>();
            LatLngBounds.Builder latlngBounds = new LatLngBounds.Builder();
            // The start, every point of every step and the end all go into the bounds, so both
            // markers stay in view even when the route points stop short of them.
            latlngBounds.include(new LatLng(startLatitude, startLongitude));
            for (RidePath ridePath : paths) {
                List<RideStep> rides = ridePath.getSteps();
                for (RideStep rideStep : rides) {
                    List<LatLonPoint> latLonPoints = rideStep.getPolyline();
                    for (LatLonPoint latLonPoint : latLonPoints) {
                        latlngBounds.include(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        mRideRouteList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    }
                }
            }
            latlngBounds.include(new LatLng(endLatitude, endLongitude));
            LatLngBounds mRideBounds = latlngBounds.build();
            // The fixed zoom is set first, then overridden by fitting the bounds with 240 pixels
            // of padding.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mRideBounds, 240));
            aMap.addPolyline(new PolylineOptions().addAll(mRideRouteList).width(30).setUseTexture(true)
                    .geodesic(false).setCustomTexture(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_alr)))
                    .color(0xffff0000));

            // Markers are added after the polyline, using the formatted duration and distance.
            drawMarker(duration, distance);
            KtLog.e(TAG, "获取路线规划成功");
        } else {
            toast("获取路线规划失败");
            KtLog.e(TAG, "获取路线规划失败");
        }
    }

    /**
     * Puts a start marker titled 我的位置 at the device fix, and an end marker at the order address
     * whose title shows the distance and whose snippet shows the expected travel time.
     */
    private void drawMarker(String duration, String distance) {
        LatLng startLatLng = new LatLng(startLatitude, startLongitude);
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(startLatLng);
        startMarkerOptions.draggable(false);
        startMarkerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_navigation_start)));
        startMarkerOptions.title("我的位置");

        LatLng endLatLng = new LatLng(endLatitude, endLongitude);
        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(endLatLng);
        endMarkerOptions.draggable(false);
        endMarkerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_navigation_end)));
        endMarkerOptions.title("距离" + distance);
        endMarkerOptions.snippet("预计" + duration + "可到达");


        aMap.addMarker(startMarkerOptions);
        aMap.addMarker(endMarkerOptions);
    }

}
