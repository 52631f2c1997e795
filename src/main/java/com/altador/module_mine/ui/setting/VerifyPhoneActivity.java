/*
 * First step of the pay-password flow: confirms the user owns the stored phone number by SMS code.
 * The send-code button requests a code and, once that succeeds, locks itself for a 60-second
 * countdown. Next checks that a code was entered and verifies it with the server. On success it
 * forwards setPasswordType to WalletPayPasswordActivity and closes this screen. The phone comes
 * from the stored user info, and the screen closes at once if that is empty.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.wallet.WalletPayPasswordActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.ClearEditText;

public class VerifyPhoneActivity extends BaseActivity {

    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.et_code)
    ClearEditText etCode;
    @BindView(R2.id.btn_send_code)
    Button btnSendCode;
    @BindView(R2.id.btn_next)
    Button btnNext;

    private String phone;
    private String code;
    /**
     * Held so onDestroy can cancel a running countdown; it is null until the first successful
     * send.
     */
    private CountDownTimer countDownTimer;
    /**
     * Can be filled both by route injection and by onGetIntentBundle. The bundle path falls back
     * to 0 when the key is missing.
     */
    @Autowired(name = "set_pay_password")
    int setPasswordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_verify_phone;
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initView() {
        // Both server calls use this number. Without one the screen shows a toast and closes,
        // because it cannot verify anything.
        phone = HawkUtils.getUserInfo().getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            toast("未获取到手机号！");
            finish();
            return;
        }
        // Only a masked form of the number is displayed. The prompt reads "enter the SMS code
        // received at …".
        tvPhone.setText("请输入" + ToolUtil.hidePhone(phone) + "收到的短信验证码");
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        setPasswordType = bundle.getInt("set_pay_password", 0);
    }

    @OnClick({R2.id.btn_send_code, R2.id.btn_next})
    public void onClick(View view) {
        // A second guard against double taps, on top of the binding's debouncing listener. It
        // keeps duplicate send or check requests from firing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_send_code) {
            sendCode();
        } else if (id == R.id.btn_next) {
            // Trimming means a code of only spaces counts as empty and is rejected.
            code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("验证码不能为空！");
                return;
            }
            checkVerificationCode();
        }
    }

    private void checkVerificationCode() {
        Http.http.createApi(LoginApi.class)
                .checkVerificationCode(phone, code, 3)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        Bundle bundle = new Bundle();
                        // Passes the mode on so the password-entry screen and the screens after it
                        // keep the same first-setup or change behaviour.
                        bundle.putInt("set_pay_password", setPasswordType);
                        startActivity(bundle, WalletPayPasswordActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        showError(errorMessage, errorCode);
                    }
                });
    }

    private void sendCode() {
        Http.http.createApi(LoginApi.class)
                .getVerificationCode(phone, 3)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button usable for a retry.
                        countDown();
                        toast("发送成功！");
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        showError(errorMessage, errorCode);
                    }
                });
    }

    private void countDown() {
        // Disables the button and greys it out so no new code can be requested while the timer
        // runs.
        btnSendCode.setEnabled(false);
        btnSendCode.setBackgroundResource(R.drawable.shape_c9c9c9_5dp);
        // Runs for 60,000 ms with a tick each 1,000 ms. The label uses integer division, so 4,500
        // ms left shows "4 seconds before requesting again".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(millisUntilFinished / 1000 + "秒后再次获取");
            }

            // Restores the original label, enables the button and sets the active background so a
            // new code can be requested.
            public void onFinish() {
                btnSendCode.setText("发送验证码");
                btnSendCode.setEnabled(true);
                btnSendCode.setBackgroundResource(R.drawable.shape_05e685_5dp);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
