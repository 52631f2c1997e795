/*
 * Lets a user choose a password. The submit click checks that both entries are non-blank and equal
 * after trimming, then sends them to the password API. On success it opens the main screen and
 * closes this one.
 */
package com.altador.GreenRecycle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.ClearEditText;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.et_confirm_password)
    ClearEditText etConfirmPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int bindLayout() {
        return R.layout.app_activity_set_password;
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

    /**
     * Checks run in order: blank password, then blank confirmation, then mismatch. Each failure
     * shows one toast and stops there. Because both entries are trimmed, "abc " and "abc" count as
     * equal, and "abc" is what gets sent.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            toast("密码不能为空！");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            toast("确认密码不能为空！");
        } else if (!password.equals(confirmPassword)) {
            toast("两次密码输入不一致！");
        } else {
            setPwd(password, confirmPassword);
        }
    }

    private void setPwd(String password, String confirmPassword) {
        // Both values reach the server only after the equality check. On error, showError reports
        // the returned code and message, and the user stays on this screen.
        Http.http.createApi(LoginApi.class).setPwd(0, password, confirmPassword)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        toast("设置密码成功！");
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

}
