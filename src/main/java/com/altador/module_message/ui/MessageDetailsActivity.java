/*
 * Shows one system message together with the order it refers to. apiRequest fetches the details by
 * messageId, and the success callback fills the customer, goods and staff sections. The same
 * callback caches orderId, staffPhone, addressDetail and the coordinates for the click handlers to
 * use. optType and transferStatus decide which action buttons appear. Accept or refuse asks for
 * confirmation in a dialog, then posts the transfer result for orderId and reloads the details so
 * the buttons match the new state.
 */
package com.altador.module_message.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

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
import com.altador.common_resources.api.MessageCenterApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.NavigationDialog;
import com.altador.common_resources.dto.SystemMessageDetailDto;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.status.EstimateWeight;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OpenMapUtils;
import com.altador.module_message.R;
import com.altador.module_message.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Field injection comes from the view binder and the router syringe. The lifecycle hooks
 * (bindLayout, initView, initListener, apiRequest) are overrides of BaseActivity.
 */
public class MessageDetailsActivity extends BaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_create_duration)
    TextView tvCreateDuration;
    @BindView(R2.id.tv_appointed_hint)
    TextView tvAppointedHint;
    @BindView(R2.id.tv_appointed_time)
    TextView tvAppointedTime;
    @BindView(R2.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;
    @BindView(R2.id.rv_recycle_category)
    RecyclerView rvRecycleCategory;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;
    @BindView(R2.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R2.id.rv_goods_image)
    RecyclerView rvGoodsImage;
    @BindView(R2.id.iv_staff_photo)
    CircleImageView ivStaffPhoto;
    @BindView(R2.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R2.id.tv_score)
    TextView tvScore;
    @BindView(R2.id.tv_staff_order_count)
    TextView tvStaffOrderCount;
    @BindView(R2.id.btn_contact)
    Button btnContact;
    @BindView(R2.id.refuse)
    Button refuse;
    @BindView(R2.id.btn_accept)
    Button btnAccept;
    @BindView(R2.id.view_space)
    Space viewSpace;
    @BindView(R2.id.btn_transfer_status)
    Button btnTransferStatus;
    @BindView(R2.id.ll_button)
    LinearLayout llButton;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    /**
     * Filled by the router syringe or by onGetIntentBundle, and sent unchanged as the detail
     * request parameter. It defaults to "" until one of them sets it.
     */
    @Autowired(name = "system_message_id")
    String messageId="";

    /**
     * Adapter for the horizontal strip of category images. It is built in initView over mList.
     */
    private BaseQuickAdapter mAdapter;
    private List<String> mList;
    /**
     * Adapter for the goods photo grid. Its item clicks open a full-screen preview.
     */
    private BaseQuickAdapter mGoodsImageAdapter;
    private List<String> mGoodsImageList;
    /**
     * Latitude and longitude stay 0.0 until a detail response is parsed. Before that, the
     * navigation dialog would pass "0.0" for both.
     */
    private double latitude;
    private double longitude;
    /**
     * Set from the loaded order and sent by transferHandle. It is "" until the first successful
     * load.
     */
    private String orderId = "";//订单id
    private String memberName;//客户名字
    /**
     * Number dialed by the contact button. It stays "" until the recycler info has loaded.
     */
    private String staffPhone = "";//员工电话
    /**
     * Address text handed to the first map option in the navigation dialog.
     */
    private String addressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.msg_activity_message_details;
    }

    @Override
    public void initView(){
        // Registers status_layout as the container for the loading, error and finished states,
        // which systemMessageDetail and transferHandle switch between.
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each item is an image URL that Glide loads into the row's category image. The adapter
        // starts out bound to an empty list and is refilled with setList after loading.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.msg_item_recycle_category, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_category_image));
            }
        };
        // Lays the category images out as a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecycleCategory.setLayoutManager(layoutManager);
        rvRecycleCategory.setAdapter(mAdapter);
        mGoodsImageList = new ArrayList<>();
        // Goods photos use rounded image views, with one URL per cell.
        mGoodsImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.msg_item_goods_image, mGoodsImageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext)
                        .load(item)
                        .into((RoundAngleImageView) helper.getView(R.id.iv_img));
            }
        };
        // Three columns, so for example seven photos fill three rows laid out 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvGoodsImage.setLayoutManager(gridLayoutManager);
        rvGoodsImage.setAdapter(mGoodsImageAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Runs with the intent bundle and overwrites messageId with the bundle's value for the
        // same key the syringe reads.
        messageId = bundle.getString("system_message_id");
    }

    @Override
    public void initListener() {
        super.initListener();
        // The listener depends on initView having created mGoodsImageAdapter first.
        mGoodsImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击查看大图浏览
                String imageUrl = (String) adapter.getItem(position);
                // Opens the tapped URL in a full-screen preview with the download button hidden.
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
        // Also called after a successful transfer action, so the whole page is reloaded from the
        // server.
        systemMessageDetail();
    }

    /**
     * The annotation names R2 ids, while the body compares against R ids. Both refer to the same
     * four views.
     */
    @OnClick({R2.id.ll_navigation, R2.id.btn_contact, R2.id.refuse, R2.id.btn_accept})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_navigation) {
            // Each map callback converts the cached coordinates with String.valueOf. For example,
            // 31.5 becomes "31.5".
            new NavigationDialog(mContext, new NavigationDialog.OnClickListener() {
                @Override
                public void onTenCentListener() {//腾讯导航
                    OpenMapUtils.openTenCentMap(mContext, addressDetail, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onBaiDuListener() {//百度导航
                    OpenMapUtils.openBaiDuMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }

                @Override
                public void onGaoDeListener() {//高德导航
                    OpenMapUtils.openGaoDeMap(mContext, String.valueOf(latitude), String.valueOf(longitude));
                }
            }).show();
        } else if (i == R.id.btn_contact) {
            // Uses staffPhone as cached by the last successful load.
            ToolUtil.dialPhoneNumber(mContext, staffPhone);

        } else if (i == R.id.refuse) {
            // "2" is the refuse code and "1" the accept code. hint passes the code on to
            // transferHandle unchanged.
            hint("2");

        } else if (i == R.id.btn_accept) {
            hint("1");

        }
    }

    /**
     * Requests the detail for messageId on the schedulers from applySchedulers. It fills every
     * section and leaves the status layout finished on success, or shows an error in it on
     * failure.
     */
    private void systemMessageDetail() {
        Http.http.createApi(MessageCenterApi.class)
                .systemMessageDetail(messageId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<SystemMessageDetailDto>(mContext) {
                    @Override
                    public void onSuccess(SystemMessageDetailDto result, String msg) {
                        tvTitle.setText(result.getMsgInfo().getTitle());
                        tvCreateTime.setText(CommonUtils.getTimeStr(result.getMsgInfo().getCreateTime(), "yyyy-MM-dd HH:mm"));
                        tvContent.setText(result.getMsgInfo().getContent());
                        orderId = result.getOrderInfo().getId();
                        tvCreateDuration.setText(CommonUtils.getTimeDifference(result.getOrderInfo().getCreateTime()));
                        // If either booking bound is empty, only the hint changes and
                        // tvAppointedTime keeps its previous text.
                        if (TextUtils.isEmpty(result.getOrderInfo().getBookingStart())||TextUtils.isEmpty(result.getOrderInfo().getBookingEnd())) {
                            tvAppointedHint.setText("未预约上门时间");
                        }else{
                            tvAppointedHint.setText("预约上门时间");
                            tvAppointedTime.setText(CommonUtils.getTimeSlot(result.getOrderInfo().getBookingStart(),result.getOrderInfo().getBookingEnd()));
                        }
                        Glide.with(mContext).load(result.getOrderInfo().getMemberAvatar()).error(R.mipmap.icon_photo).into(ivPhoto);
                        memberName = result.getOrderInfo().getMemberName();
                        tvName.setText(result.getOrderInfo().getMemberName());
                        // Wraps the completed-order count in text. For example, 12 becomes
                        // "累计12单".
                        tvOrderCount.setText("累计" + result.getOrderInfo().getCompletedOrderNum() + "单");
                        tvAddress.setText(result.getOrderInfo().getAddressDetail());
                        // The remark view is hidden when there is no remark. Otherwise it shows
                        // the remark text, with its visibility left as it was.
                        if (TextUtils.isEmpty(result.getOrderInfo().getMemberAddrRemark())) {
                            tvRemark.setVisibility(View.GONE);
                        } else {
                            tvRemark.setText(result.getOrderInfo().getMemberAddrRemark());
                        }
                        // getImageList turns the response field into a URL list. The list is then
                        // handed to the adapter with setList, which refreshes the strip.
                        mList = CommonUtils.getImageList(result.getOrderInfo().getProductCategoryImgs());
                        mAdapter.setList(mList);
                        tvWeight.setText(EstimateWeight.getWeight(result.getOrderInfo().getEstimateWeight()));
                        mGoodsImageList = CommonUtils.getImageList(result.getOrderInfo().getImage());
                        mGoodsImageAdapter.setList(mGoodsImageList);
                        // The photo grid is only made visible here. This method never hides it, so
                        // an empty list leaves it in whatever state it had.
                        if (mGoodsImageList.size() > 0) {
                            rvGoodsImage.setVisibility(View.VISIBLE);
                        }
                        Glide.with(mContext).load(result.getRecyclerInfo().getAvatar()).error(R.mipmap.icon_photo).into(ivStaffPhoto);
                        tvStaffName.setText(result.getRecyclerInfo().getNickname());
                        tvScore.setText(result.getRecyclerInfo().getScore());
                        tvStaffOrderCount.setText(result.getRecyclerInfo().getOrderNum());

                        staffPhone = result.getRecyclerInfo().getPhone();
                        addressDetail = result.getOrderInfo().getAddressDetail();
                        // The coordinate strings are parsed into doubles for the navigation
                        // dialog.
                        latitude = Double.parseDouble(result.getOrderInfo().getLat());
                        longitude = Double.parseDouble(result.getOrderInfo().getLng());

                        //"1" 按转单状态显示操作按钮，其余为平台转单
                        switch (result.getOptType()) {
                            case "1":
                                // For example, transferStatus "1" shows accept, refuse and the
                                // spacer between them. "2" and "3" hide those three and show the
                                // status button with the accepted or refused label.
                                switch (result.getTransferStatus()) {
                                    // 1 已发起 2 已接受 3 已拒绝 4已超时
                                    case "1":
                                        refuse.setVisibility(View.VISIBLE);
                                        viewSpace.setVisibility(View.VISIBLE);
                                        btnAccept.setVisibility(View.VISIBLE);
                                        break;
                                    case "2":
                                        refuse.setVisibility(View.GONE);
                                        viewSpace.setVisibility(View.GONE);
                                        btnAccept.setVisibility(View.GONE);
                                        btnTransferStatus.setText("已同意");
                                        btnTransferStatus.setVisibility(View.VISIBLE);
                                        break;
                                    case "3":
                                        refuse.setVisibility(View.GONE);
                                        viewSpace.setVisibility(View.GONE);
                                        btnAccept.setVisibility(View.GONE);
                                        btnTransferStatus.setText("已拒绝");
                                        btnTransferStatus.setVisibility(View.VISIBLE);
                                        break;
                                    // Only the status button is changed here. The refuse, spacer
                                    // and accept views keep their current visibility.
                                    case "4":
                                        btnTransferStatus.setText("已失效");
                                        btnTransferStatus.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                refuse.setVisibility(View.GONE);
                                viewSpace.setVisibility(View.GONE);
                                btnAccept.setVisibility(View.GONE);
                                btnTransferStatus.setText("平台转单");
                                btnTransferStatus.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Reached only after every view has been filled, so the finished state
                        // appears with complete content.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The failure is shown inside statusLayout.
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 转单
     */
    private void hint(String handleResult) {
        // Any code other than "2" gets the accept wording. For example, "1" produces a prompt
        // ending in "同意接受该订单?".
        String hint = handleResult.equals("2") ? "拒绝接受" : "同意接受";
        // Outside touches do not dismiss the dialog, so it closes only through its two buttons.
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("是否" + hint + "该订单?")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isSubmit) {
                        if (isSubmit) {
                            // Only the confirm button sends the request. Cancel just closes the
                            // dialog.
                            transferHandle(handleResult);
                        }
                    }
                })
                .show();
    }

    /**
     * Sends orderId and the result code. On success it shows a toast, switches the status layout
     * to loading and calls apiRequest, so the buttons are rebuilt from the updated transferStatus.
     */
    private void transferHandle(String handleResult) {
        Http.http.createApi(MessageCenterApi.class)
                .transferHandle(orderId, handleResult)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // Accepting also posts OrderListEvent("5") on the default EventBus, which
                        // notifies any order list subscribed to it.
                        if (handleResult.equals("1")) {//接受转单
                            toast("您已接受" + memberName + "的订单，请及时联系客户预约上门时间！");
                            EventBus.getDefault().post(new OrderListEvent("5"));
                        } else {
                            toast("操作成功！");
                        }
                        statusLayout.showLoading();
                        apiRequest();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Unlike the detail load, this error is shown without statusLayout, so the
                        // page already loaded stays visible.
                        showError(code, msg);
                    }
                });
    }

}
