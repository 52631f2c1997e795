/*
 * Shows a cancelled order's details: the cancel reason, remark and proof images, the member's
 * avatar, name, address and contact, the goods category, weight and images, and the order's
 * source, number and times. initView builds two image adapters, initListener attaches image
 * previews to them, and apiRequest fetches the order by orderId. The success callback fills every
 * view and stores the DTO and coordinates. The contact, call and navigation clicks then read that
 * stored state, so before the response arrives they see the default-constructed DTO and zero
 * coordinates. orderId comes from the "order_id" extra, which is set both by the ARouter injector
 * and by onGetIntentBundle.
 */
package com.altador.module_order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.OrderDetailDto;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消 订单详情界面
 *
 */
public class CancelledOrderDetailActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.ll_fission)
    LinearLayout llFission;
    @BindView(R2.id.tv_reason)
    TextView tvReason;
    @BindView(R2.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R2.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R2.id.rv_cancel_image)
    RecyclerView rvCancelImage;
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.iv_contact_user)
    ImageView ivContactUser;
    @BindView(R2.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R2.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.tv_category)
    TextView tvCategory;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.rv_goods_image)
    RecyclerView rvGoodsImage;
    @BindView(R2.id.ll_goods_image)
    LinearLayout llGoodsImage;
    @BindView(R2.id.tv_order_source)
    TextView tvOrderSource;
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.tv_copy_order_number)
    TextView tvCopyOrderNumber;
    @BindView(R2.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R2.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    /**
     * Request key for getOrderDetail and the order_id passed into the chat screen; it is filled by
     * the ARouter injector and again by onGetIntentBundle.
     */
    @Autowired(name = "order_id")
    String orderId;
    /**
     * Both adapters are raw-typed, so the item click handlers cast each item back to String.
     */
    private BaseQuickAdapter mCancelAdapter;
    private BaseQuickAdapter mGoodsImageAdapter;
    private List<String> mCancelList,mGoodsImageList;
    /**
     * Starts as a default-constructed instance so onClick can call its getters before the request
     * returns; it is replaced wholesale on success.
     */
    private OrderDetailDto orderDetailDto = new OrderDetailDto();
    private String addressDetail;
    /**
     * Parsed from the response and handed to the map apps as strings; each stays 0.0 until a
     * response succeeds.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_cancelled_order_detail;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // 取消原因图片适配器
        mCancelList = new ArrayList<>();
        // Cancel-proof image URLs load into a 3-column grid; the list starts empty and is replaced
        // when the response arrives.
        mCancelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_item_goods_image, mCancelList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));
            }
        };
        rvCancelImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCancelImage.setAdapter(mCancelAdapter);

        // 商品图片适配器
        mGoodsImageList = new ArrayList<>();
        // Goods images share the item layout with the cancel grid but cast iv_img to
        // RoundAngleImageView, so that view in the layout must be of that type or a subclass, or
        // binding an item throws ClassCastException.
        mGoodsImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_item_goods_image,mGoodsImageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext).load(item).into((RoundAngleImageView)helper.getView(R.id.iv_img));
            }
        };
        // A horizontal strip, so many goods images scroll sideways instead of making the page
        // taller.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodsImage.setLayoutManager(manager);
        rvGoodsImage.setAdapter(mGoodsImageAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Unlike the injector, this reads the key with no default, so a bundle without order_id
        // sets orderId to null.
        orderId = bundle.getString("order_id");
    }

    @Override
    public void initListener() {
        // Registers listeners on the adapters created in initView, so initView must run first or
        // these calls hit a null adapter.
        super.initListener();
        // 点击取消原因图片适配器，ImagePreview预览图片
        mCancelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each tap previews only the tapped URL, not the whole list, with the download
                // button hidden; the goods handler below does the same.
                String imageUrl = (String) adapter.getItem(position);
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setImage(imageUrl)
                        .setShowDownButton(false)
                        .start();
            }
        });
        // 点击商品图片适配器，ImagePreview预览图片
        mGoodsImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String imageUrl = (String) adapter.getItem(position);
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setImage(imageUrl)
                        .setShowDownButton(false)
                        .start();
            }
        });
    }

    @Override
    public void apiRequest() {
        // 获取订单详情信息
        getOrderDetail();
    }

    @OnClick({R2.id.iv_contact_user, R2.id.iv_call_phone, R2.id.tv_copy_order_number, R2.id.ll_navigation})
    public void onClick(View view) {
        // Branches on the clicked id; the annotation above lists the same four views via R2.
        int id = view.getId();
        // 联系用户
        if (id == R.id.iv_contact_user) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId);
            bundle.putString("title", orderDetailDto.getMemberName());
            // Opens a private chat with the member's Rong id and passes order_id, plus the member
            // name as the title, in the bundle.
            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, orderDetailDto.getMemberRongId(), bundle);
        }
        // 拨打电话
        else if (id == R.id.iv_call_phone) {
            ToolUtil.dialPhoneNumber(mContext, orderDetailDto.getMemberPhone());
        }
        // 复制订单编号
        else if (id == R.id.tv_copy_order_number) {
            // Copies the displayed order number trimmed of surrounding whitespace; the toast
            // appears only when the copy reports success.
            String orderNumber = tvOrderNumber.getText().toString().trim();
            if (ToolUtil.copy(mContext, orderNumber)) {
                toast("成功复制内容到剪贴板");
            }
        }
        // 导航
        else if (id == R.id.ll_navigation){
            // Each map choice uses the coordinates stored by the last successful response, so
            // before one arrives it passes "0.0" for both, since String.valueOf(0.0) gives "0.0";
            // only the Tencent option also passes addressDetail.
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {
                    OpenMapUtils.openTenCentMap(mContext,addressDetail, String.valueOf(latitude),String.valueOf(longitude));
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
        }
    }

    /**
     * 获取订单详情信息
     */
    private void getOrderDetail() {
        Http.http.createApi(OrderApi.class)
                .orderDetail(orderId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<OrderDetailDto>(mContext) {
                    @Override
                    public void onSuccess(OrderDetailDto data, String msg) {
                        // Stored so the contact and call handlers use the loaded member's Rong id,
                        // name and phone.
                        orderDetailDto = data;
                        // 是否是裂变订单
                        llFission.setVisibility(data.getIsFission() == 0 ? View.GONE : View.VISIBLE);
                        // 已取消订单原因
                        tvReason.setText(data.getCancelReason());
                        // 已取消订单备注
                        if (!TextUtils.isEmpty(data.getCancelRemark())) {
                            llRemarks.setVisibility(View.VISIBLE);
                            tvRemarks.setText(data.getCancelRemark());
                        }
                        // 已取消订单凭证图片
                        mCancelList = CommonUtils.getImageList(data.getCancelImgs());
                        mCancelAdapter.setList(mCancelList);
                        if (mCancelList.size() > 0) {
                            rvCancelImage.setVisibility(View.VISIBLE);
                        }
                        // 会员头像
                        Glide.with(mContext)
                                .load(data.getMemberAvatar())
                                .error(R.mipmap.icon_photo)
                                .into(ivPhoto);
                        // 会员名称
                        tvName.setText(data.getMemberName());
                        // 会员累计成功处理订单数
                        tvOrderCount.setText("累计" + data.getMemberCompletedOrderNum() + "单");
                        // 详细地址
                        if (TextUtils.isEmpty(data.getMemberAddrRemark())) {
                            tvAddress.setText(data.getAddressDetail());
                        } else {
                            tvDetailedAddress.setVisibility(View.VISIBLE);
                            tvAddress.setText((data.getMemberAddrRemark()));
                            tvDetailedAddress.setText(data.getAddressDetail());
                        }
                        // 用户信息
                        tvUserInfo.setText(data.getMemberAddrName() + "\t\t" + data.getMemberPhone());
                        // 品类
                        tvCategory.setText(data.getProductCategoryNames().replace(",", "/"));
                        // 重量
                        tvWeight.setText(EstimateWeight.getWeight(data.getEstimateWeight()));
                        // 商品图片
                        mGoodsImageList = CommonUtils.getImageList(data.getImage());
                        mGoodsImageAdapter.setList(mGoodsImageList);
                        if (mGoodsImageList.size() > 0){
                            llGoodsImage.setVisibility(View.VISIBLE);
                        }
                        // 订单来源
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
                                break;
                        }
                        // 订单编号
                        tvOrderNumber.setText(data.getOrderNumber());
                        // 订单时间
                        tvOrderTime.setText(CommonUtils.getTimeStr(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        // 已取消订单时间
                        tvCancelTime.setText(CommonUtils.getTimeStr(data.getCancelTime(), "yyyy-MM-dd HH:mm"));
                        // 用于导航，地址信息
                        addressDetail = data.getAddressDetail();
                        // 用于导航，纬度
                        latitude = Double.parseDouble(data.getLat());
                        // 用于导航，经度
                        longitude = Double.parseDouble(data.getLng());
                        // 加载完成
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failure leaves orderDetailDto and the coordinates at their previous
                        // values; the code and message go to showError along with statusLayout.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
