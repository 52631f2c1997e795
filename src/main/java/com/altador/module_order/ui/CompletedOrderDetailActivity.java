/*
 * Shows the detail screen of one completed order. Through BaseActivity hooks it supplies the
 * layout, sets up the item list and status view, and requests the order detail by orderId. A
 * successful response fills the member, address, settlement, timeline and item sections. It also
 * caches member and location fields that the click handler later reuses. Those clicks open a chat,
 * dial the member, choose a map app for navigation, copy the order number, or open
 * AddressRemarkActivity. orderId can be set both by ARouter injection and by onGetIntentBundle.
 */
package com.altador.module_order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.FirstNode;
import com.altador.common_resources.dto.OrderDetailDto;
import com.altador.common_resources.dto.SecondNode;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.altador.module_order.adapter.RecycleInfoAdapter;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：已完成订单
 */
public class CompletedOrderDetailActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife through R2 ids; the onClick annotation also uses R2 ids,
     * while its body compares view ids against R ids.
     */
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R2.id.tv_order_source)
    TextView tvOrderSource;
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R2.id.tv_appointed_time)
    TextView tvAppointedTime;
    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R2.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R2.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R2.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.ll_fission)
    LinearLayout llFission;
    @BindView(R2.id.tv_new_hope)
    TextView tvNewHope;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.rv_recycle_detail)
    RecyclerView rvRecycleDetail;
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.tv_settlement_time)
    TextView tvSettlementTime;
    @BindView(R2.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R2.id.tv_profit)
    TextView tvProfit;
    @BindView(R2.id.tv_weight1)
    TextView tvWeight1;
    @BindView(R2.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.btn_address_remarks)
    Button btnAddressRemarks;
    @BindView(R2.id.tv_copy_order_number)
    TextView tvCopyOrderNumber;
    @BindView(R2.id.iv_contact_user)
    ImageView ivContactUser;
    @BindView(R2.id.ll_fission_fee_amount)
    LinearLayout llFissionFeeAmount;
    @BindView(R2.id.ll_fission_settle_amount)
    LinearLayout llFissionSettleAmount;
    @BindView(R2.id.tv_fission_fee_amount)
    TextView tvFissionFeeAmount;
    @BindView(R2.id.tv_fission_settle_amount)
    TextView tvFissionSettleAmount;

    /**
     * Receives the two-level node list built by getEntity; getOrderDetail's success path calls
     * setList on it, so it must exist before a response arrives.
     */
    private RecycleInfoAdapter mAdapter;

    /**
     * Written by the ARouter injector from the "order_id" extra and written again in
     * onGetIntentBundle; getOrderDetail sends whatever value it holds.
     */
    @Autowired(name = "order_id")
    String orderId;
    /**
     * Starts as an empty DTO so onClick always has an object to call getMemberName or
     * getMemberRongId on before the request succeeds; onSuccess replaces it with the server
     * result.
     */
    private OrderDetailDto orderDetailDto = new OrderDetailDto();

    /**
     * These fields are copied from the response in onSuccess and stay null until then; onClick
     * reads them for dialing, map navigation and the address remark screen.
     */
    private String addressId;
    private String memberAvatar;
    private String memberName;
    private String memberCompletedOrderNum;
    private String addressDetail;
    private String memberPhone;
    /**
     * Both stay 0.0 until a response is parsed, so navigating before that passes "0.0" as each
     * coordinate.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_completed_order_detail;
    }

    @Override
    public void initView() {
        mAdapter = new RecycleInfoAdapter();
        rvRecycleDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecycleDetail.setAdapter(mAdapter);
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // getString without a default returns null when the key is absent, so this can replace a
        // value the ARouter injector had already set.
        orderId = bundle.getString("order_id");
    }

    @Override
    public void apiRequest() {
        getOrderDetail();
    }

    @OnClick({R2.id.iv_contact_user, R2.id.iv_call_phone, R2.id.ll_navigation,
                      R2.id.tv_copy_order_number, R2.id.btn_address_remarks})
    public void onClick(View view) {
        // Drops rapid repeated taps so a double tap does not open two screens or dialogs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // One bundle serves every branch, but only the chat and address remark branches put
        // anything in it.
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.iv_contact_user) {
            bundle.putString("order_id", orderId);
            bundle.putString("title", orderDetailDto.getMemberName());
            // Opens a private conversation with the member's Rong id, passing the order id and the
            // member name as the screen title.
            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, orderDetailDto.getMemberRongId(), bundle);
        } else if (view.getId() == R.id.iv_call_phone) {
            ToolUtil.dialPhoneNumber(mContext, memberPhone);
        } else if (view.getId() == R.id.ll_navigation) {
            // The dialog offers three map apps; each callback turns the cached coordinates into
            // strings, for example 30.25 to "30.25", and only the Tencent option also receives the
            // address text.
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {
                    OpenMapUtils.openTenCentMap(mContext, addressDetail, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onBaiDuListener() {
                    OpenMapUtils.openBaiDuMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onGaoDeListener() {
                    OpenMapUtils.openGaoDeMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }
            }).show();
        } else if (view.getId() == R.id.tv_copy_order_number) {
            // Copies the order number as displayed, trimmed, and shows the success toast only when
            // the copy reports true.
            boolean isOk = ToolUtil.copy(mContext, tvOrderNumber.getText().toString().trim());
            if (isOk) {
                toast("成功复制内容到剪贴板");
            }
        } else if (view.getId() == R.id.btn_address_remarks) {
            // Passes the cached member and address fields plus the DTO's address name and Rong id,
            // so this screen depends on onSuccess having run first.
            bundle.putString("order_id", orderId);
            bundle.putString("address_id", addressId);
            bundle.putString("member_avatar", memberAvatar);
            bundle.putString("member_name", memberName);
            bundle.putString("member_address_remark", orderDetailDto.getMemberAddrName());
            bundle.putString("member_order_num", memberCompletedOrderNum);
            bundle.putString("address_detail", addressDetail);
            bundle.putString("member_phone", memberPhone);
            bundle.putString("rong_user_id", orderDetailDto.getMemberRongId());
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            startActivity(bundle, AddressRemarkActivity.class);
        }
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        // Builds the OrderApi through the shared Http client, requests the detail for orderId, and
        // applies the activity's schedulers. Results then go to onSuccess or onError.
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OrderDetailDto>(mContext) {

                    @Override
                    public void onSuccess(OrderDetailDto dto, String msg) {
                        // Kept so onClick reads the latest member name and Rong id.
                        orderDetailDto = dto;
                        // An isFission of 0 hides both fission rows; any other value shows them.
                        llFission.setVisibility(dto.getIsFission() == 0 ? View.GONE : View.VISIBLE);
                        llFissionFeeAmount.setVisibility(dto.getIsFission() == 0 ? View.GONE : View.VISIBLE);
                        tvNewHope.setText(dto.getActivityLabel());
                        // The activity label is hidden when it is null or empty.
                        tvNewHope.setVisibility(TextUtils.isEmpty(dto.getActivityLabel()) ? View.GONE : View.VISIBLE);
                        tvSettlementTime.setText(CommonUtils.getTimeStr(dto.getFinishTime(), "yyyy-MM-dd HH:mm"));//结算时间
                        // Only the string "1" is shown as online settlement; any other value is
                        // shown as offline settlement.
                        tvPayMethod.setText(dto.getSettlementType().equals("1") ? "线上结算" : "线下结算");//支付方式
                        tvWeight.setText(ToolUtil.formatDecimal(dto.getTotalWeight()) + "公斤");//订单总重量
                        tvAmount.setText(ToolUtil.formatDecimal(dto.getTotalAmount()) + "元");//订单总金额
                        // The service fee is prefixed with a minus sign and the fission fee
                        // further down with a plus sign, so both read as adjustments to the total.
                        tvServiceFee.setText("-" + ToolUtil.formatDecimal(dto.getFeeAmount()) + "元");//服务费
                        tvWeight1.setText(ToolUtil.formatDecimal(dto.getTotalWeight()) + "公斤");//订单总重量
                        tvProfit.setText(ToolUtil.formatDecimal(dto.getRealAmount()) + "元");//实际收益
                        tvFissionFeeAmount.setText("+" + ToolUtil.formatDecimal(dto.getFissionFeeAmount()) + "元");//裂变服务费
                        // The fission settle amount is used only when isFission is exactly 1; any
                        // other value, including ones that showed the rows above, shows the order
                        // total instead.
                        if (dto.getIsFission() == 1) {
                            tvFissionSettleAmount.setText(ToolUtil.formatDecimal(dto.getFissionSettleAmount()) + "元");//裂变结算
                        } else {
                            tvFissionSettleAmount.setText(ToolUtil.formatDecimal(dto.getTotalAmount()) + "元");//裂变结算
                        }
                        // Loads the member avatar and falls back to the default photo icon if
                        // loading fails.
                        Glide.with(mContext).load(dto.getMemberAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
                        tvName.setText(dto.getMemberName());
                        // These values are cached for onClick, which has no other copy of them.
                        memberPhone = dto.getMemberPhone();
                        addressId = dto.getAddressId();
                        memberAvatar = dto.getMemberAvatar();
                        memberName = dto.getMemberName();
                        memberCompletedOrderNum = dto.getMemberCompletedOrderNum();
                        addressDetail = dto.getAddressDetail();
                        // Parses coordinate strings, e.g. "30.25" becomes 30.25; a non-numeric or
                        // null string throws here, before any of the views below are filled.
                        latitude = Double.parseDouble(dto.getLat());
                        longitude = Double.parseDouble(dto.getLng());
                        tvOrderCount.setText("累计" + dto.getMemberCompletedOrderNum() + "单");
                        // Without an address remark, the full address goes on the main line and
                        // the remark button is shown. With a remark, the remark goes on the main
                        // line and the full address on a second line, and the button's visibility
                        // is left unchanged.
                        if (TextUtils.isEmpty(dto.getMemberAddrRemark())) {
                            tvAddress.setText(dto.getAddressDetail());
                            btnAddressRemarks.setVisibility(View.VISIBLE);
                        } else {
                            tvDetailedAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText(dto.getMemberAddrRemark());
                            tvDetailedAddress.setText(dto.getAddressDetail());
                        }
                        tvUserInfo.setText(dto.getMemberAddrName() + "\t\t" + dto.getMemberPhone());
                        // Platform codes 2, 3 and 4 get their own source labels; every other
                        // value, 0 and 1 included, falls to the default label.
                        switch (dto.getPlatform()) {
                            case 2://支付宝
                                tvOrderSource.setText("支付宝");
                                break;
                            case 3://抖音
                                tvOrderSource.setText("抖音");
                                break;
                            case 4://百度
                                tvOrderSource.setText("百度");
                                break;
                            default://微信
                                tvOrderSource.setText("微信");
                                break;
                        }
                        tvOrderNumber.setText(dto.getOrderNumber());
                        tvOrderTime.setText(CommonUtils.getTimeStr(dto.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        // Shows the booking window built from its start and end times.
                        tvAppointedTime.setText(CommonUtils.getTimeSlot(dto.getBookingStart(), dto.getBookingEnd()));
                        tvServiceTime.setText(CommonUtils.getTimeStr(dto.getServiceTime(), "yyyy-MM-dd HH:mm"));
                        tvFinishTime.setText(CommonUtils.getTimeStr(dto.getFinishTime(), "yyyy-MM-dd HH:mm"));
                        // Total duration runs from order creation to finish, not from service
                        // time.
                        tvTotalDuration.setText(CommonUtils.getTimeDuration(dto.getCreateTime(), dto.getFinishTime()));
                        tvEvaluate.setText(dto.isIsAssess() ? "用户已评价" : "暂未评价");
                        // The list is set only when there is at least one item, so an empty item
                        // list leaves the adapter's current content in place.
                        if (dto.getOrderItems().size() > 0) {
                            mAdapter.setList(getEntity(dto.getOrderItems()));
                        }
                        // Switches the status layout to its finished state once every view is
                        // filled; failures go to showError with the same layout.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String error, String code) {
                        showError(error, code, statusLayout);
                    }
                });
    }

    /**
     * Builds the adapter's tree with one FirstNode per order item, titled by its category name,
     * holding one SecondNode per product. For example, two items with 3 and 1 products give two
     * FirstNodes holding 3 and 1 children.
     */
    private List<BaseNode> getEntity(List<OrderDetailDto.OrderItemsBean> list) {
        BaseNode baseNode;
        List<BaseNode> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<BaseNode> list2 = new ArrayList<>();
            for (int j = 0; j < list.get(i).getOrderItemProducts().size(); j++) {
                OrderDetailDto.OrderItemsBean.OrderItemProductsBean bean1 = list.get(i).getOrderItemProducts().get(j);
                // When isFace is "1" the weight string is shown as is with no unit; otherwise it
                // is formatted and suffixed with kilograms. The price is suffixed with yuan and
                // the quantity with boxes.
                baseNode = new SecondNode(bean1.getProductName(), "1".equals(bean1.getIsFace()) ? bean1.getWeight() : ToolUtil.formatDecimal(bean1.getWeight()) + "公斤", ToolUtil.formatDecimal(bean1.getPrice()) + "元", bean1.getType(), bean1.getQuantity() + "盒");
                list2.add(baseNode);
            }
            data.add(new FirstNode(list.get(i).getProductCategoryName(), list2));
        }
        return data;
    }
}
