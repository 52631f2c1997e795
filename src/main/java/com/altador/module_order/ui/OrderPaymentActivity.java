/*
 * Shows an order total and collects a payment password, then hands the password back to the caller
 * as an activity result. The total comes from the "total_amount" extra in onGetIntentBundle and is
 * displayed in initView, so the amount appears only if the bundle hook runs first. When
 * PasswordEditText reports a full entry, the keyboard is hidden, "pay_password" is returned with
 * RESULT_OK, and the page closes. Closing by the icon or by back calls finishBottom without
 * setting any result.
 */
package com.altador.module_order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.widget.PasswordEditText;

public class OrderPaymentActivity extends BaseActivity {

    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R2.id.pe_password)
    PasswordEditText pePassword;

    /**
     * Null until onGetIntentBundle reads the extra.
     */
    private String totalAmount; // 订单总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the field regains focus and the keyboard is forced open
        // whenever the page comes back.
        pePassword.setFocusable(true);
        pePassword.setFocusableInTouchMode(true);
        pePassword.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_order_payment;
    }

    @Override
    public void initView() {
        initBarFitsSystemWindows(false);

        // With no "total_amount" extra, the concatenation prints "¥null".
        tvOrderAmount.setText("¥" + totalAmount);
    }

    @Override
    public void onGetIntentBundle(Bundle extras) {
        super.onGetIntentBundle(extras);
        totalAmount = extras.getString("total_amount");
    }

    @Override
    public void initListener() {

        super.initListener();

        pePassword.setPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                Intent resultIntent = new Intent();
                resultIntent.putExtra("pay_password", password);
                // The caller reads the entered password from the "pay_password" extra of the
                // result intent.
                setResult(RESULT_OK, resultIntent);

                finishBottom();
            }
        });
    }

    @OnClick(R2.id.iv_close)
    public void onClick() {
        finishBottom();
    }

    /**
     * Back is routed through finishBottom so that it closes the page the same way as the close
     * icon, instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        // 主动关闭页面
        finishBottom();
    }

    @Override
    public void apiRequest() {

    }
}
