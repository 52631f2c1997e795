/*
 * Lets a user sign in with a phone number and an SMS verification code, after picking one of two
 * user types. onClick dispatches the bound views. Send-code calls the verification-code API and,
 * on success, starts a 60-second countdown that disables the button. Login validates both inputs,
 * calls loginByVerifyCode, and on success chains into getRcToken, which fetches a RongIM token and
 * connects. Login status, token and user info are saved through HawkUtils once that connection
 * succeeds, and the screen then routes to password setup or the main screen.
 */
package com.altador.GreenRecycle.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.LoginDto;
import com.altador.common_resources.dto.RcTokenDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_message.im.IMManager;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.ClearEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 手机号登录界面
 */
public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.ll_user_type)
    LinearLayout llUserType;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_pass_login)
    TextView tvPassLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * Labels for the type picker, mapped to userType in selectUserType: position 0 gives 2 and
     * position 1 gives 0. The default userType of 2 therefore matches the first label.
     */
    private String[] titles = {"回收员", "管理员"};
    // 用户类型 0管理员,2回收员
    private int userType = 2;
    /**
     * Created anew on each successful code send and cancelled in onDestroy, so no tick writes to
     * the button after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last trimmed number read in onClick. sendCode reads this field instead of taking a
     * parameter, so it must be set just before sendCode runs.
     */
    private String phone;

    @Override
    public int bindLayout() {
        return R.layout.app_activity_phone_login;
    }

    @Override
    public void initView() {
    }

    @Override
    public void apiRequest() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ll_user_type, R.id.btn_send_code, R.id.tv_pass_login, R.id.btn_login,
            R.id.tv_forget_password})
    public void onClick(View view) {
        // A click that CommonUtils judges too soon after the previous one is dropped here, on top
        // of the debouncing in the view binding.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_user_type:
                selectUserType();
                break;
            case R.id.btn_send_code:
                // The value is trimmed, so a number made only of spaces counts as empty and is
                // rejected before any request.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号码不能为空！");
                } else {
                    sendCode();
                }
                break;
            case R.id.tv_pass_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.btn_login:
                // Both inputs are trimmed and checked in order, phone first, so a blank phone is
                // reported even when the code is also blank.
                phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号码不能为空！");
                } else if (TextUtils.isEmpty(code)) {
                    toast("验证码不能为空！");
                } else {
                    loginByVerifyCode(phone, code);
                }
                break;
            case R.id.tv_forget_password:
                startActivity(ForgetPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The countdown starts only in onSuccess. After an error the button stays enabled and
     * showError reports the server's code and message.
     */
    private void sendCode() {
        Http.http.createApi(LoginApi.class).getVerificationCode(phone, 1).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        countDown();
                        toast("发送成功");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * The session from the response goes onto Http.user_session and the auth status is saved
     * before the RongIM token is requested. The LoginDto is passed on so that getRcToken can
     * persist it once the IM connection succeeds.
     */
    private void loginByVerifyCode(String phone, String code) {
        Http.http.createApi(LoginApi.class).loginByVerifyCode(phone, code, userType).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<LoginDto>(mContext, true) {
                    @Override
                    public void onSuccess(LoginDto loginDto, String msg) {
                        Http.user_session = loginDto.getAuthentication();
                        HawkUtils.saveAuthStatus(loginDto.getAuthStatus());
                        getRcToken(loginDto, userType + "");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Position 0 sets userType to 2 and position 1 sets it to 0, and the label is updated to
     * match. Any other position leaves both unchanged. The chosen type is sent with the next login
     * request.
     */
    private void selectUserType() {
        new ActionSheetDialog.Builder(this)
                .setTitle("请选择")
                .addSheetItem(titles)
                .setNoTitle()
                .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        switch (position) {
                            case 0:
                                userType = 2;
                                tvUserType.setText("回收员");
                                break;
                            case 1:
                                userType = 0;
                                tvUserType.setText("管理员");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * type is userType rendered as a string, for example "2" for the default.
     */
    private void getRcToken(LoginDto loginDto, String type) {
        Http.http.createApi(LoginApi.class).getRcToken(type).compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RcTokenDto>(mContext, true) {
                    @Override
                    public void onSuccess(RcTokenDto data, String msg) {
                        // Loading is shown around the RongIM connect, and both connect callbacks
                        // hide it again.
                        showLoading();
                        RongIM.connect(data.getToken(), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String s) {
                                hideLoading();
                                // 在融云更新用户缓存数据
                                IMManager.getInstance().updateUserInfoCache(data.getUserId(), data.getUserName(), Uri.parse(data.getUserPortrait()));
                                // Login status, token, the serialized LoginDto and the RongIM user
                                // id are written only on this path. A failed connect leaves them
                                // unsaved even though the HTTP login succeeded.
                                HawkUtils.saveLoginStatus(true);
                                HawkUtils.saveToken(loginDto.getAuthentication());
                                HawkUtils.saveUserInfo(JSON.toJSONString(loginDto));
                                HawkUtils.saveRongUserId(data.getUserId());
                                toast("登录成功");
                                // 登录服务器返回第一次登录需要设置密码
                                if (loginDto.isFirstLogin()) {
                                    startActivity(SetPasswordActivity.class);
                                } else {
                                    startActivity(MainActivity.class);
                                }
                                AppManager.getInstance().finishActivity(LoginActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                                hideLoading();
                                // Http.user_session and the auth status set earlier stay as they
                                // are, and the user can tap login again.
                                toast("登录失败，请稍后重试");
                            }

                            @Override
                            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Disables the button for 60 s and rewrites its text every second with the whole seconds left,
     * using integer division; for example, 45300 ms shows "45s". onFinish restores the label and
     * re-enables the button.
     */
    private void countDown() {
        btnSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnSendCode.setText("发送验证码");
                btnSendCode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed without ever sending a code. Cancelling stops
        // onTick from writing to the button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
