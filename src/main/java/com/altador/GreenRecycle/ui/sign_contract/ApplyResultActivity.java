/*
 * Shows the application result screen, whose only action is a resubmit button that returns the
 * user to the deposit payment step.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.base.BaseActivity;

/**
 * 申请结果
 */
public class ApplyResultActivity extends BaseActivity {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_fail_hint)
    TextView tvFailHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_resubmit)
    Button btnResubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
    }


    @Override
    public int bindLayout() {
        return R.layout.app_activity_apply_result;
    }

    @Override
    public void apiRequest() {

    }


    /**
     * Finishing after starting DepositPaymentActivity removes this screen from the back stack, so
     * pressing back from payment does not return here.
     */
    @OnClick(R.id.btn_resubmit)
    public void onClick() {
        startActivity(DepositPaymentActivity.class);
        finish();
    }
}
