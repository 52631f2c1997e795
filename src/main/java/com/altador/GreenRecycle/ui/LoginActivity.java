/*
 * Runs the password login screen: it checks the phone and password fields, posts them with the
 * chosen user type to the login API and branches on the returned auth status. Status 2 goes on to
 * fetch an IM token and connect RongIM, and only after that connect succeeds are the login state
 * and user data saved and the next screen opened. Any other status shows a certification dialog
 * that saves the token and opens AuthenticationActivity. The userType field is shared between the
 * action-sheet picker and both requests, and isShow drives the password visibility toggle. When
 * the screen's requests start it also asks to enable notifications if they are off.
 */
package com.altador.GreenRecycle.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altador.GreenRecycle.R;
import com.altador.GreenRecycle.ui.sign_contract.AuthenticationActivity;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.CertificationTipsDialog;
import com.altador.common_resources.dto.LoginDto;
import com.altador.common_resources.dto.RcTokenDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.common_resources.utils.NotificationUtil;
import com.altador.module_message.im.IMManager;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.AlertDialog;
import com.library.android.widget.ClearEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.ll_user_type)
    LinearLayout llUserType;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_is_show)
    ImageView ivIsShow;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Flipped on each eye-icon tap; true means the password is shown as plain text.
     */
    private boolean isShow = false;
    /**
     * Order matters: selectUserType maps position 0 to userType 2 and position 1 to userType 0.
     */
    private final String[] titles = {"回收员", "管理员"};
    /**
     * Sent with the login request and, as a string, to getRcToken. The default 2 matches the first
     * title, so a user who never opens the picker logs in with that type.
     */
    private int userType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        // Only the notification check runs here; no network request starts until the login button
        // is tapped.
        initNotification();
    }

    @OnClick({R.id.btn_login, R.id.iv_is_show, R.id.tv_forget_password, R.id.ll_user_type, R.id.tv_phone_login})
    public void onClick(View v) {
        // Taps that CommonUtils judges too close to the previous one are dropped before any
        // branch, so a double tap on login does not send two requests.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_login:
                //账号密码登录
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    toast("密码不能为空！");
                    return;
                }
                loginByPassword(phone, password);
                break;
            case R.id.iv_is_show:
                //是否显示密码
                isShow = !isShow;
                if (isShow) {
                    ivIsShow.setImageResource(R.mipmap.icon_pwd_show);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivIsShow.setImageResource(R.mipmap.icon_pwd_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_forget_password:
                //忘记密码
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.ll_user_type:
                //选择回收员或管理员登录
                selectUserType();
                break;
            case R.id.tv_phone_login:
                startActivity(PhoneLoginActivity.class);
                break;
        }

    }

    private void initNotification() {
        // The dialog appears only when notifications are disabled. It cannot be dismissed by back
        // or outside taps, and the cancel button does nothing else.
        boolean enable = NotificationUtil.isNotificationEnable(mContext);
        if (!enable) {
            new AlertDialog.Builder(mContext)
                    .setMsg("检测到您没有打开通知权限，是否去打开")
                    .setCancelable(false)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNotificationSetting();
                        }
                    }).show();
        }
    }

    private void openNotificationSetting() {
        Intent localIntent = new Intent();
        // The settings intent is chosen by API level. 26 and up uses the APP_PACKAGE extra, 21 to
        // 25 uses app_package plus app_uid, and anything lower falls back to the app details page
        // addressed by a package URI.
        if (Build.VERSION.SDK_INT >= 26) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            //其他
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // The settings page is started in a new task rather than on top of this screen's stack.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(localIntent);
    }


    /**
     * The first step of login. Its result decides whether the IM connection in getRcToken runs or
     * the certification dialog is shown.
     */
    private void loginByPassword(final String phone, String password) {
        Http.http.createApi(LoginApi.class)
                .loginByPassword(phone, password, userType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<LoginDto>(mContext, true) {
                    @Override
                    public void onSuccess(final LoginDto data, String msg) {
                        // The session value goes into Http before getRcToken is called, and it is
                        // stored in either branch.
                        Http.user_session = data.getAuthentication();
                        HawkUtils.saveAuthStatus(data.getAuthStatus());
                        // Only status 2 continues to the IM login. For any other value, login
                        // status and token are persisted only if the user taps the dialog button,
                        // which then opens AuthenticationActivity and closes this screen.
                        if (data.getAuthStatus() == 2) {
                            // The int type is sent as text, for example 2 becomes "2".
                            getRcToken(data, userType + "");
                        } else {
                            CertificationTipsDialog dialog = new CertificationTipsDialog(mContext, "去认证", "您还未完成回收员认证，请先通过平台认证审核~", new CertificationTipsDialog.OnListener() {
                                @Override
                                public void onResult() {
                                    HawkUtils.saveLoginStatus(true);
                                    HawkUtils.saveToken(data.getAuthentication());
                                    startActivity(AuthenticationActivity.class);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    }


                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Fetches the IM token, then connects RongIM. Login status, token, the serialized LoginDto and
     * the Rong user id are saved only in the connect success callback, so a failed connect leaves
     * none of them stored.
     */
    private void getRcToken(final LoginDto loginDto, String userType) {
        Http.http.createApi(LoginApi.class)
                .getRcToken(userType)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<RcTokenDto>(mContext, true) {
                    @Override
                    public void onSuccess(final RcTokenDto data, String msg) {
                        // The loading indicator covers the RongIM connect. It is hidden in both
                        // onSuccess and onError, but not in onDatabaseOpened.
                        showLoading();
                        RongIM.connect(data.getToken(), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                hideLoading();
                                //更新用户信息
                                IMManager.getInstance()
                                        .updateUserInfoCache(data.getUserId(), data.getUserName(), Uri.parse(data.getUserPortrait()));
                                toast("登录成功");
                                HawkUtils.saveLoginStatus(true);
                                HawkUtils.saveToken(loginDto.getAuthentication());
                                HawkUtils.saveUserInfo(JSON.toJSONString(loginDto));
                                HawkUtils.saveRongUserId(data.getUserId());
                                // A first login is sent to SetPasswordActivity; otherwise the user
                                // goes to MainActivity.
                                if (loginDto.isFirstLogin()) {
                                    startActivity(SetPasswordActivity.class);
                                } else {
                                    startActivity(MainActivity.class);
                                }
                                // PhoneLoginActivity is also asked to finish through AppManager,
                                // alongside this screen.
                                AppManager.getInstance().finishActivity(PhoneLoginActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                                hideLoading();
                                // On connect failure the user stays on this screen and can retry
                                // the whole login.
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
     * 选择回收员或者管理员登录
     */
    private void selectUserType() {
        // Position 0 sets userType 2 and position 1 sets userType 0, each updating the label with
        // the same text. Any other position leaves both unchanged.
        new ActionSheetDialog.Builder(this)
                .setTitle("请选择")
                .addSheetItem(titles)
                .setNoTitle()
                .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        switch (position) {
                            case 0:
                                //回收员
                                userType = 2;
                                tvUserType.setText("回收员");
                                break;
                            case 1:
                                //管理员
                                userType = 0;
                                tvUserType.setText("管理员");
                                break;
                        }
                    }
                })
                .show();
    }
}
