/*
 * Runs the first step of password recovery. The user enters a phone number, asks the server for a
 * verification code, then sends the phone and code back to be checked. The send-code view and the
 * toolbar's right action each read the input fields into the shared phone and code fields, then
 * call LoginApi through Http, and the results come back in RxObserver callbacks. A successful send
 * starts a 60-second countdown that locks the send view. A successful check passes phone and code
 * to NewPasswordActivity and closes this screen, and onDestroy stops any running countdown.
 */
package com.altador.GreenRecycle.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.ClearEditText;
import com.library.android.widget.Toolbar;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_code)
    ClearEditText etCode;

    /**
     * The success callback of checkVerificationCode reads this field and not a local copy, so it
     * uses whatever value the field holds when the callback runs.
     */
    private String phone;

    private String code;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_forget_password;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The toolbar's right action submits the code, and both fields must be non-empty before
        // the server check is sent.
        toolbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    toast("手机号码不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    toast("验证码不能为空！");
                    return;
                }

                // Only empty input is caught here, so judging the phone format and whether the
                // code is right is left to the server.
                checkVerificationCode();

            }
        });
    }

    @Override
    public void apiRequest() {

    }

    /**
     * Only the phone is needed to request a code; the code field is not read here.
     */
    @OnClick(R.id.tv_send_code)
    public void onClick() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toast("手机号码不能为空！");
            return;
        }

        sendCode();
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Sends the type value 2, the same value that checkVerificationCode passes, so both
        // requests name the same kind of code.
        Http.http.createApi(LoginApi.class)
                .getVerificationCode(phone, 2)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the send view enabled for a retry.
                        countDown();
                        toast("发送成功！");
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error);
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void checkVerificationCode() {
        Http.http.createApi(LoginApi.class).checkVerificationCode(phone, code, 2)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_phone", phone);
                        bundle.putString("code", code);
                        // The keys "user_phone" and "code" are the names the receiving activity
                        // has to read the values under.
                        startActivity(bundle, NewPasswordActivity.class);
                        // Finishing after the start means that going back from the new screen does
                        // not return to this one.
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error);
                    }
                });
    }


    private void countDown() {
        // Disabling the view also blocks its click, so no second code can be requested until
        // onFinish enables it again.
        tvSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 45,600 ms left shows as "45s".
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvSendCode.setText("发送验证码");
                tvSendCode.setEnabled(true);
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful send, so it may be null here. Cancelling it
        // stops onTick and onFinish from touching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
