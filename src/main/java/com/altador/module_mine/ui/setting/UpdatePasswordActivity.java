/*
 * Changes the account password using an SMS verification code. initView prefills and locks the
 * phone field from stored user info. The send button requests a code and starts a 60-second
 * countdown, and the submit button validates the inputs before calling LoginApi.setPassword. The
 * phone and code fields are re-read from the inputs on each click and then read by the request
 * methods. A successful change ends the session with the same steps as SettingActivity's logout,
 * then routes to login; onDestroy cancels any running countdown.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.widget.ClearEditText;

import io.rong.imkit.IMCenter;

/**
 * Description: 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    ClearEditText etCode;
    @BindView(R2.id.btn_send_code)
    Button btnSendCode;
    @BindView(R2.id.et_new_password)
    ClearEditText etNewPassword;
    @BindView(R2.id.et_confirm_password)
    ClearEditText etConfirmPassword;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    /**
     * Assigned in onClick just before sendCode or setPassword runs, and read by those request
     * builders.
     */
    private String phone;
    private String code;
    /**
     * Kept so onDestroy can cancel the timer; each successful code send replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_update_password;
    }

    @Override
    public void initView() {
        // The phone field is filled and made unfocusable only when stored user info has a
        // non-empty phone; otherwise the user types the number.
        if (HawkUtils.getUserInfo() != null && !TextUtils.isEmpty(HawkUtils.getUserInfo().getUserPhone())) {
            etPhone.setText(HawkUtils.getUserInfo().getUserPhone());
            etPhone.setFocusable(false);
        }
    }

    @Override
    public void apiRequest() {

    }

    @OnClick({R2.id.btn_send_code, R2.id.btn_submit})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.btn_send_code) {  //发送验证码
            // Re-read on every tap so a typed number is used; only emptiness is checked before the
            // request.
            phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toast("手机号码不能为空！");
                return;
            }
            sendCode();
        } else if (id == R.id.btn_submit) {  //提交
            // The checks run in order and stop at the first failure. For example, an empty code
            // shows the code message even if the passwords also differ.
            phone = etPhone.getText().toString().trim();
            code = etCode.getText().toString().trim();
            String newPassword = etNewPassword.getText().toString().trim();
            String confirmPassword = etConfirmPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toast("手机号码不能为空！");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                toast("验证码不能为空！");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                toast("密码不能为空！");
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                toast("确认密码不能为空！");
                return;
            }
            // Both values are compared after trimming, so "abc " and "abc" count as equal.
            if (!newPassword.equals(confirmPassword)) {
                toast("两次密码输入不一致！");
                return;
            }
            setPassword(newPassword, confirmPassword);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching btnSendCode after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        Http.http.createApi(LoginApi.class)
                .getVerificationCode(phone, 2)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // The countdown starts only after the server accepts the send; a failed
                        // send leaves the button enabled for a retry.
                        UpdatePasswordActivity.this.countDown();
                        UpdatePasswordActivity.this.toast("发送成功");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        UpdatePasswordActivity.this.showError(code, msg);
                    }
                });
    }

    /**
     * 设置密码
     */
    private void setPassword(String newPassword, String confirmPassword) {
        Http.http.createApi(LoginApi.class)
                .setPassword(phone, code, newPassword, confirmPassword)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // The toast is shown first, then the session is cleared with the same
                        // steps as SettingActivity.loginOut.
                        UpdatePasswordActivity.this.toast("密码修改成功！请重新登录！");

                        HawkUtils.saveLoginStatus(false);
                        HawkUtils.saveToken("");
                        HawkUtils.saveUserInfo("");
                        HawkUtils.saveIdleAuthority("");
                        HawkUtils.saveIdleHasApply("");
                        HawkUtils.saveRongUserId("");
                        IMCenter.getInstance().logout();//融云登出
                        JPushInterface.clearAllNotifications(UpdatePasswordActivity.this.mContext);//清除所有通知
                        JPushInterface.deleteAlias(UpdatePasswordActivity.this.mContext, HawkUtils.getSequence());//删除别名

                        ARouter.getInstance().build("/app/login").navigation();
                        AppManager.getInstance().finishAllActivity();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        UpdatePasswordActivity.this.showError(code, msg);
                    }
                });
    }

    /**
     * 计时器
     */
    private void countDown() {
        // The send button stays disabled until onFinish, so no second code can be requested during
        // the countdown.
        btnSendCode.setEnabled(false);
        // Runs for 60,000 ms in 1,000 ms steps; onTick receives the remaining milliseconds, and
        // integer division truncates, so 59,990 shows "59s".
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long l) {
                btnSendCode.setText((l / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables sending once the 60 seconds have run
                // out.
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
            }
        }.start();
    }
}
