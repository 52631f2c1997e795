/*
 * Builds an order for exchanging one goods item with exchange coins: the goods arrive in the
 * launch bundle under "goods_info", the default delivery address and the coupon list are fetched
 * on load, and the user then edits count, coupon, address and remarks. Every change to the count
 * or the coupon goes through calculationPayAmount, which rewrites the subtotal and payable labels
 * from mGoodsInfo, mNum and mDiscount. Submitting needs an address, either the server default or
 * one picked on the address screen. It reads the payable label back as the coin amount and, after
 * a confirm dialog, posts the order through exchangeGoods, closing the page on success.
 */
package com.altador.module_mine.ui.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.SelectCouponDialog;
import com.altador.common_resources.dto.CouponListDto;
import com.altador.common_resources.dto.GoodsListDto;
import com.altador.common_resources.dto.RecyclerAddressDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.RoundAngleImageView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品订单页面
 **/
public class ExchangeGoodsActivity extends BaseActivity {

    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R2.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.ll_address)
    LinearLayout llAddress;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.iv_goods_image)
    RoundAngleImageView ivGoodsImage;
    @BindView(R2.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R2.id.et_count)
    EditText etCount;
    @BindView(R2.id.tv_add)
    TextView tvAdd;
    @BindView(R2.id.tv_delivery_method)
    TextView tvDeliveryMethod;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.ll_select_coupon)
    LinearLayout llSelectCoupon;
    @BindView(R2.id.et_remarks)
    EditText etRemarks;
    @BindView(R2.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R2.id.btn_exchange)
    Button btnExchange;

    /**
     * Goods being exchanged, set in onGetIntentBundle; every price calculation and the order
     * request read it, so the page finishes at once when it is missing.
     */
    private GoodsListDto mGoodsInfo;
    /**
     * Id of the delivery address, filled by the default-address lookup or by the picker result;
     * while it is empty, submitting only shows a toast.
     */
    private String mAddressId;
    /**
     * Item count as text. It starts at "1" so that the totals shown before any edit match one
     * item, and the text watcher and the plus and minus buttons keep it in step with etCount.
     */
    private String mNum = "1";
    private String mCouponId;
    /**
     * Multiplier as a fraction: a coupon value of 85 becomes 0.85 here. Empty means no coupon has
     * been chosen, and the full total is payable.
     */
    private String mDiscount; //优惠券的折扣
    private String mRemark;
    /**
     * Payable coins sent with the order, taken from the tvTotalAmount text at submit time rather
     * than recalculated.
     */
    private String mPayCoins;

    /**
     * Starts as an empty list in initView and is replaced only when the server returns at least
     * one coupon, so the selector stays closed otherwise.
     */
    private List<CouponListDto> mCouponList; //优惠券集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_exchange_goods;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mGoodsInfo = (GoodsListDto) bundle.getSerializable("goods_info");
        // With no goods the page toasts and finishes. Otherwise the three amount labels start at
        // the unit price, which is also the total for a count of one.
        if (mGoodsInfo == null) {
            toast("获取商品信息失败！");
            finish();
        } else {
            Glide.with(mContext).load(mGoodsInfo.getMainPic()).error(R.mipmap.icon_pl_common).into(ivGoodsImage);
            tvGoodsName.setText(mGoodsInfo.getTitle());
            tvPrice.setText(ToolUtil.formatDecimal(mGoodsInfo.getNeedCoins()) + "兑换币");
            tvTotal.setText(ToolUtil.formatDecimal(mGoodsInfo.getNeedCoins()));
            tvTotalAmount.setText(ToolUtil.formatDecimal(mGoodsInfo.getNeedCoins()));
        }
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        // Gives the coupon selector a non-null, empty list until couponList succeeds.
        mCouponList = new ArrayList<>();
    }

    @Override
    public void initListener() {
        super.initListener();
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is refilled with "1", so the multiply in calculationPayAmount
                // does not receive an empty count.
                if (TextUtils.isEmpty(s.toString())) etCount.setText("1");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, whether typed or set by the plus and minus buttons, updates mNum and
                // reprices the order.
                mNum = etCount.getText().toString().trim();
                calculationPayAmount();
            }
        });
    }

    /**
     * Recomputes the subtotal and the payable amount from unit price, count and coupon multiplier.
     * Example: 20 coins each and a count of 3 give a subtotal of 60; with mDiscount 0.85 the
     * payable amount is 51. The discounted value is rounded up, and any result that compareSize
     * ranks below 0.01 is charged as 0.01.
     */
    private void calculationPayAmount() {
        String totalAmount = ToolUtil.twoStringMultiply(mGoodsInfo.getNeedCoins(), mNum);
        tvTotal.setText(ToolUtil.formatDecimal(totalAmount));
        if (TextUtils.isEmpty(mDiscount)) {
            tvTotalAmount.setText(ToolUtil.formatDecimal(totalAmount));
        } else {
            String discountAmount = ToolUtil.formatDecimal(ToolUtil.twoStringMultiply(totalAmount, mDiscount), RoundingMode.UP);
            String payAmount = ToolUtil.compareSize(discountAmount, "0.01") == -1 ? "0.01" : discountAmount;
            tvTotalAmount.setText(ToolUtil.formatDecimal(payAmount));
        }
    }

    @Override
    public void apiRequest() {
        // The two requests run independently: the address reply ends the loading state, and the
        // coupon reply only updates the coupon label.
        recyclerAddress();
        couponList();
    }

    @OnClick({R2.id.rl_top, R2.id.tv_subtract, R2.id.tv_add, R2.id.ll_select_coupon, R2.id.btn_exchange})
    public void onClick(View view) {
        int id = view.getId();
        // Opens the address list in selection mode with request code 10005; onActivityResult
        // handles the answer.
        if (id == R.id.rl_top) {
            Bundle bundle = new Bundle();
            bundle.putInt("select_address", 1);
            startActivityForResult(bundle, MyAddressActivity.class, 10005);
        } else if (id == R.id.tv_subtract) { //减号
            String num = etCount.getText().toString().trim();
            // The minus button stops at 1 or below.
            if (ToolUtil.compareSize(num, "1") != 1) {
                return;
            }
            mNum = ToolUtil.twoStringSubtract(num, "1");
            etCount.setText(mNum);
        } else if (id == R.id.tv_add) { //加号
            String num = etCount.getText().toString().trim();
            // Only the exact text 999 blocks the plus button, so counting up from below stops at
            // 999; a count typed into the field is not limited here.
            if ("999".equals(num)) {
                return;
            }
            mNum = ToolUtil.twoStringAdd(num, "1");
            etCount.setText(mNum);
        } else if (id == R.id.ll_select_coupon) { //选择优惠券
            // An empty list means no coupons came back, so the dialog is not opened.
            if (mCouponList.size() > 0) {
                SelectCouponDialog dialog = new SelectCouponDialog(mContext, mCouponList, new SelectCouponDialog.OnSelectCouponListener() {
                    @Override
                    public void onResult(String id, String value) {
                        mCouponId = id;
                        // The dialog's value is divided by 100 to get the multiplier and by 10 for
                        // the label. For example, 85 gives 0.85 and a label formed from 8.5
                        // followed by 折.
                        mDiscount = ToolUtil.twoStringDivide(value, "100");
                        tvCoupon.setText(ToolUtil.formatInteger(ToolUtil.twoStringDivide(value, "10")) + "折");
                        tvCoupon.setTextColor(getResources().getColor(R.color.color_ffb423));
                        calculationPayAmount();
                    }
                });
                dialog.show();
            } else {
                toast("暂无可用优惠券！");
            }
        } else if (id == R.id.btn_exchange) { //提交订单
            // Remark and payable amount are captured before the address check, and the request
            // fires only after the user confirms the dialog.
            mRemark = etRemarks.getText().toString().trim();
            mPayCoins = tvTotalAmount.getText().toString().trim();
            if (TextUtils.isEmpty(mAddressId)) {
                toast("请添加收货地址！");
                return;
            }
            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("确定要兑换该商品吗？")
                    .setSubmitTxt("确定").setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean submit) {
                            if (submit) {
                                exchangeGoods();
                            }
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10005 is the code used when the address picker is opened from rl_top; a cancelled
            // pick leaves the previous address in place.
            if (requestCode == 10005) {
                RecyclerAddressDto addressInfo = (RecyclerAddressDto) data.getSerializableExtra("address_info");
                if (addressInfo != null) {
                    mAddressId = addressInfo.getId();
                    tvUserName.setText(addressInfo.getName());
                    tvUserPhone.setText(ToolUtil.hidePhone(addressInfo.getPhone()));
                    tvAddress.setText(addressInfo.getArea() + addressInfo.getAddress());
                    // Shows the contact row, which the default-address lookup hides when no
                    // default exists.
                    llUserInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取默认地址
     */
    private void recyclerAddress() {
        // Takes the first address flagged isDefault == 1 and returns early. With an empty list or
        // no default, the contact row is hidden and the address line prompts the user to add one.
        // An error also clears the loading state before it is reported.
        Http.http.createApi(MineApi.class).recyclerAddress().compose(mContext.applySchedulers()).subscribe(new RxObserver<List<RecyclerAddressDto>>(mContext) {

            @Override
            public void onSuccess(List<RecyclerAddressDto> data, String message) {
                statusLayout.showFinished();
                if (data.size() > 0) {
                    for (RecyclerAddressDto address : data) {
                        if (address.getIsDefault() == 1) {
                            mAddressId = address.getId();
                            tvUserName.setText(address.getName());
                            tvUserPhone.setText(ToolUtil.hidePhone(address.getPhone()));
                            tvAddress.setText(address.getArea() + address.getAddress());
                            return;
                        }
                    }
                }
                llUserInfo.setVisibility(View.GONE);
                tvAddress.setText("请添加收货地址");
            }

            @Override
            public void onError(String code, String msg) {
                statusLayout.showFinished();
                showError(code, msg);
            }
        });
    }

    /**
     * 优惠券列表
     */
    private void couponList() {
        // Only a non-empty result replaces mCouponList. An empty result or an error keeps the
        // empty list and labels the coupon row as unavailable.
        Http.http.createApi(MineApi.class).couponList(1, 1, 100).compose(mContext.applySchedulers()).subscribe(new RxObserver<List<CouponListDto>>(mContext) {
            @Override
            public void onSuccess(List<CouponListDto> data, String message) {
                if (data.size() > 0) {
                    mCouponList = data;
                    tvCoupon.setText("请选择");
                } else {
                    tvCoupon.setText("暂无可用");
                }
            }

            @Override
            public void onError(String code, String msg) {
                tvCoupon.setText("暂无可用");
                showError(code, msg);
            }
        });
    }

    /**
     * 兑换商品
     */
    private void exchangeGoods() {
        // Sends goods id, address id, coupon id (still null when no coupon was chosen), count,
        // remark and payable coins. Success toasts and closes the page; on failure the page stays
        // open and showError reports the message.
        Http.http.createApi(MineApi.class).exchangeGoods(mGoodsInfo.getId(), mAddressId, mCouponId, mNum, mRemark, mPayCoins).compose(mContext.applySchedulers()).subscribe(new RxObserver<Object>(mContext, true) {
            @Override
            public void onSuccess(Object data, String message) {
                toast("兑换成功！");
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                showError(code, msg);
            }
        });
    }
}
