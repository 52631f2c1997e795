/*
 * Reads two password fields, checks them locally and, if they agree, sends them together with the
 * phone and code kept from the intent. On success the user goes back to login. ButterKnife binds
 * the views and the two eye icons. Each eye icon flips its own flag, and showPassword then applies
 * that flag to both the icon and the field's masking.
 */
package com.altador.GreenRecycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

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

/**
 * Second step of password reset: the phone and SMS code checked by ForgetPasswordActivity come in
 * as "user_phone" and "code"; the new password is submitted with the toolbar's right action.
 */
public class NewPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_is_show)
    ImageView ivIsShow;
    @BindView(R.id.et_confirm_password)
    ClearEditText etConfirmPassword;
    @BindView(R.id.iv_is_shows)
    ImageView ivIsShows;

    /**
     * Both values are only stored here and are sent unchanged as the first two arguments of
     * setPassword.
     */
    private String phone;
    private String code;
    /**
     * One flag per field; both start masked.
     */
    private boolean isShow = false;
    private boolean isShows = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_new_password;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Bundle.getString returns null for a missing key, so an absent extra leaves phone or code
        // null instead of failing here.
        phone = bundle.getString("user_phone");
        code = bundle.getString("code");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that CommonUtils reports as a fast repeat, so one press does not send
                // the reset request twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Both values are trimmed before they are compared, so "abc " and "abc" match, and
                // surrounding spaces never reach the server.
                String password = etPassword.getText().toString().trim();
                String confirmPassword = etConfirmPassword.getText().toString().trim();
                // The checks run in order and stop at the first failure: empty new password, then
                // empty confirmation, then mismatch. For example, "" and "x" shows only the first
                // toast.
                if (TextUtils.isEmpty(password)) {
                    toast("新密码不能为空！");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    toast("确认密码不能为空！");
                } else if (!password.equals(confirmPassword)) {
                    toast("两次密码输入不一致！");
                } else {
                    // The two values are equal at this point, yet the confirmation is still passed
                    // as its own request parameter.
                    setPassword(password, confirmPassword);
                }
            }
        });
    }

    @Override
    public void apiRequest() {

    }

    @OnClick({R.id.iv_is_show, R.id.iv_is_shows})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_show:
                // The flag is flipped first and then applied, so the icon and masking always
                // follow the new state. Because the field starts masked, the first tap reveals the
                // text.
                isShow = !isShow;
                showPassword(etPassword, ivIsShow, isShow);
                break;
            case R.id.iv_is_shows:
                isShows = !isShows;
                showPassword(etConfirmPassword, ivIsShows, isShows);
                break;
        }
    }

    /**
     * Shared by both fields. HideReturnsTransformationMethod shows the text plainly, while
     * PasswordTransformationMethod masks it with dots, and the eye image is swapped to match.
     */
    private void showPassword(ClearEditText editText, ImageView eye, boolean show) {
        if (show) {
            eye.setImageResource(R.mipmap.icon_pwd_show);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eye.setImageResource(R.mipmap.icon_pwd_hide);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 重置密码
     */
    private void setPassword(String password, String confirmPassword) {
        // Sends the stored phone and code with both passwords; any failure is handed to showError,
        // and the user stays on this screen.
        Http.http.createApi(LoginApi.class)
                .setPassword(phone, code, password, confirmPassword)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("密码重置成功，请重新登录！");
                        // Back to the login screen that led here (a new one if none is open);
                        // every screen above it, this one included, closes.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }
}
