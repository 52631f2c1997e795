/*
 * Shows the details of one exchange record, fetched by the id taken from the launch bundle. The
 * server response selects one of two layouts: a goods order, with price, shipping and logistics
 * fields, or a recharge record with coins, order number, time and amount. The fetch is started
 * from apiRequest and fills the views in onSuccess; only then is the status layout switched to
 * finished. The copy button relies on the logistics number cached during that fill, and the
 * customer-service button opens a separate chat screen.
 */
package com.altador.module_mine.ui.equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.ExchangeRecordDetailsDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.EnterpriseWechatActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;

/**
 * 兑换记录详情
 */
public class ExchangeRecordsDetailActivity extends BaseActivity {

    @BindView(R2.id.iv_goods_image)
    RoundAngleImageView ivGoodsImage;
    @BindView(R2.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_not_delivered)
    TextView tvNotDelivered;
    @BindView(R2.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R2.id.tv_logistics_number)
    TextView tvLogisticsNumber;
    @BindView(R2.id.btn_copy)
    Button btnCopy;
    @BindView(R2.id.ll_logistics_info)
    LinearLayout llLogisticsInfo;
    @BindView(R2.id.ll_goods_record)
    LinearLayout llGoodsRecord;
    @BindView(R2.id.tv_exchange_currency)
    TextView tvExchangeCurrency;
    @BindView(R2.id.tv_order_number2)
    TextView tvOrderNumber2;
    @BindView(R2.id.tv_recharge_time)
    TextView tvRechargeTime;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R2.id.btn_add_customer_service)
    Button btnAddCustomerService;

    /**
     * Record id read from the "id" extra and sent as-is to the details request; it is null if the
     * extra is missing.
     */
    private String mId;
    /**
     * Cached logistics number for the copy button; it is set only in the goods branch, so for
     * recharge records it stays null and copying shows the failure toast.
     */
    private String mLogisticsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_exchange_records_detail;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mId = bundle.getString("id");
    }

    @Override
    public void initView() {
        // Registers the status layout so the loading, finished and error states can be shown over
        // the content.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void apiRequest() {
        exchangeRecordDetails();
    }

    @OnClick({R2.id.btn_copy, R2.id.btn_add_customer_service})
    public void onClick(View view) {
        int i = view.getId();
        // Handlers compare against R ids while the annotations use R2 ids; R2 holds ButterKnife's
        // constant copies of the same ids, so they match at runtime.
        if (i == R.id.btn_copy) {
            // Covers both null and empty: a recharge record, or a goods order whose number has not
            // been filled in yet.
            if (TextUtils.isEmpty(mLogisticsNumber)) {
                toast("物流单号获取失败！");
                return;
            }
            ToolUtil.copy(mContext, mLogisticsNumber);
            toast("成功复制内容到剪贴板！");
        } else if (i == R.id.btn_add_customer_service) {
            startActivity(EnterpriseWechatActivity.class);
        }
    }

    /**
     * 兑换记录详情
     */
    private void exchangeRecordDetails() {
        Http.http.createApi(MineApi.class)
                .exchangeRecordDetails(mId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<ExchangeRecordDetailsDto>(mContext) {
                    @Override
                    public void onSuccess(ExchangeRecordDetailsDto result, String msg) {
                        // Type 2 is a goods exchange; any other type value is rendered as a
                        // recharge record.
                        if (result.getType() == 2) {
                            llGoodsRecord.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(result.getMainPic()).error(R.mipmap.icon_pl_common).into(ivGoodsImage);
                            tvGoodsName.setText(result.getTitle());
                            // Unit price and total are formatted separately: tvPrice shows
                            // needCoins per item, and tvTotalPrice shows the tradeCoins actually
                            // spent for the quantity.
                            tvPrice.setText(ToolUtil.formatDecimal(result.getNeedCoins()) + "兑换币");
                            tvCount.setText("x" + result.getQuantity());
                            tvTotalPrice.setText(ToolUtil.formatDecimal(result.getTradeCoins()) + "兑换币");

                            tvOrderNumber.setText(result.getOrderNumber());
                            tvCreateTime.setText(result.getCreateTime());
                            // A missing delivery time is shown as "-" rather than leaving the
                            // field blank.
                            tvDeliveryTime.setText(TextUtils.isEmpty(result.getDeliveryTime()) ? "-" : result.getDeliveryTime());
                            tvUserName.setText(result.getName());
                            // The phone number is passed through hidePhone before display, so the
                            // full number is never shown.
                            tvUserPhone.setText(ToolUtil.hidePhone(result.getRecyclerAddrPhone()));
                            tvAddress.setText(result.getRecyclerAddrDetail());
                            // Status 1 shows the not-delivered notice; status 2 shows the
                            // logistics block and the customer-service button; any other status
                            // hides all three.
                            tvNotDelivered.setVisibility(result.getStatus() == 1 ? View.VISIBLE : View.GONE);

                            llLogisticsInfo.setVisibility(result.getStatus() == 2 ? View.VISIBLE : View.GONE);
                            tvLogisticsName.setText(result.getLogisticsName());
                            tvLogisticsNumber.setText(result.getLogisticsNumber());
                            // Cached whatever the status, so the copy button works whenever the
                            // server supplied a number.
                            mLogisticsNumber = result.getLogisticsNumber();

                            btnAddCustomerService.setVisibility(result.getStatus() == 2 ? View.VISIBLE : View.GONE);
                        } else {
                            llRecharge.setVisibility(View.VISIBLE);
                            tvExchangeCurrency.setText(result.getTradeCoins());
                            tvOrderNumber2.setText("订单编号：" + result.getRecyclerOrderNum());
                            tvRechargeTime.setText("充值时间：" + result.getRechargeTime());
                            tvAmount.setText("充值金额：" + result.getTradeAmount());
                        }
                        // Switched to finished only after the chosen layout is populated, so
                        // partially filled views are not shown.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Failures are handed to the base class together with the status layout,
                        // which then shows the error state instead of the content.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
