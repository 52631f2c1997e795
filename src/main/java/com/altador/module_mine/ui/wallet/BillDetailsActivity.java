/*
 * Shows the details of a single wallet transaction record. The record id comes from the intent
 * bundle, and apiRequest fetches the record from MineApi by that id on the screen's schedulers.
 * The success callback fills the bound views and marks the status layout finished. A failure is
 * handed to showError together with the same status layout.
 */
package com.altador.module_mine.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.TransactionRecordDto;
import com.altador.common_resources.status.BillType;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;

/**
 * 账单详情
 */
public class BillDetailsActivity extends BaseActivity {

    /**
     * Record id sent to the detail request; it is null when the bundle lacks the key.
     */
    String transactionRecordId;

    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;
    @BindView(R2.id.tv_amount)
    TextView tvAmount;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.ll_order_number)
    LinearLayout llOrderNumber;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.ll_user_name)
    LinearLayout llUserName;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_bill_details;
    }

    @Override
    public void initView() {
        // Registers the status layout as the multi-state container that later shows the finished
        // or error state.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Reads the key without a default, so a missing entry overwrites any earlier value with
        // null.
        transactionRecordId = bundle.getString("transaction_record_id");
    }

    @Override
    public void apiRequest() {
        this.transactionRecordDetail();
    }

    private void transactionRecordDetail() {

        Http.http.createApi(MineApi.class)
                .transactionRecordDetail(transactionRecordId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<TransactionRecordDto>(mContext) {
                    @Override
                    public void onSuccess(TransactionRecordDto transactionRecordDto, String msg) {


                        // Types 1, 2 and 9 count as money coming in and get a green plus sign. Any
                        // other type, including null, gets a red minus. For example, type 2 with
                        // trade amount 10.00 reads +10.00元.
                        if ("1".equals(transactionRecordDto.getType())
                                || "2".equals(transactionRecordDto.getType())
                                || "9".equals(transactionRecordDto.getType())) {
                            tvAmount.setTextColor(getResources().getColor(R.color.color_19d785));
                            tvAmount.setText("+" + transactionRecordDto.getTradeAmount() + "元");
                        } else {
                            tvAmount.setTextColor(getResources().getColor(R.color.color_fe5580));
                            tvAmount.setText("-" + transactionRecordDto.getTradeAmount() + "元");
                        }

                        // Only type 2 swaps the order number row for the member name row. For
                        // other types, both rows keep the visibility the layout gives them.
                        if ("2".equals(transactionRecordDto.getType())) {
                            llOrderNumber.setVisibility(View.GONE);
                            llUserName.setVisibility(View.VISIBLE);
                            tvUserName.setText(transactionRecordDto.getMemberName());
                        }

                        tvType.setText(BillType.getType(transactionRecordDto.getType()));
                        // Empty or null order numbers and serial numbers are shown as a dash.
                        tvOrderNumber.setText(TextUtils.isEmpty(transactionRecordDto.getOrderNumber()) ? "-" : transactionRecordDto.getOrderNumber());
                        tvDate.setText(transactionRecordDto.getCreateTime());
                        tvSerialNumber.setText(TextUtils.isEmpty(transactionRecordDto.getTransNo()) ? "-" : transactionRecordDto.getTransNo());
                        tvBalance.setText(transactionRecordDto.getAfterBalance());
                        // Called last, so the content is revealed only after every field has been
                        // set.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Errors bypass all view filling and go straight to the shared error
                        // display on the status layout.
                        BillDetailsActivity.this.showError(code, msg, statusLayout);
                    }
                });
    }
}
