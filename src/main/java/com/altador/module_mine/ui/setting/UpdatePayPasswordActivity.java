/*
 * Second step of setting or changing the wallet pay password. The first entry arrives in the
 * intent bundle, and the user re-enters it on an on-screen keyboard. Each key press goes into a
 * PasswordEditText. When that widget reports it is full, the entry is compared with the first one.
 * A match sends it to the server with changePayPwd. On success, setPasswordType decides whether
 * the user lands on the wallet screen or simply leaves the flow.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.altador.module_mine.ui.wallet.MyWalletActivity;
import com.altador.module_mine.ui.wallet.WalletPayPasswordActivity;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.widget.CustomerKeyboard;
import com.library.android.widget.PasswordEditText;
import com.library.android.widget.Toolbar;

public class UpdatePayPasswordActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.pe_password)
    PasswordEditText pePassword;
    @BindView(R2.id.input)
    CustomerKeyboard input;


    /**
     * Mode read from the bundle: 0 sets the wallet pay password for the first time and 1 changes
     * it. Other values get no title and no navigation after success.
     */
    private int setPasswordType;
    /**
     * The password typed on the previous screen. If the bundle lacks it, this is null and every
     * re-entry is reported as a mismatch.
     */
    private String payPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_update_pay_password;
    }

    @Override
    public void apiRequest() {

    }

    @Override
    public void initView() {
        // Title choice: 0 gives "wallet payment password", 1 gives "change payment password", and
        // any other value leaves the toolbar title untouched.
        if (setPasswordType == 0) {
            toolbar.setTitle("钱包支付密码");
        } else if (setPasswordType == 1) {
            toolbar.setTitle("修改支付密码");
        }

        pePassword.setPasswordFullListener(new PasswordEditText.PasswordFullListener() {

            @Override
            public void passwordFull(String password) {
                // Ignores an empty report so nothing is compared or sent.
                if (TextUtils.isEmpty(password)) return;
                // Calls equals on the new entry, so a null payPassword cannot throw; it simply
                // fails the comparison.
                if (password.equals(payPassword)) {
                    changePayPwd(password);
                } else {
                    toast("两次密码输入不一致！");
                }
            }
        });

        // The custom keyboard is the only input path here: digits are appended to the password
        // widget and delete removes its last character.
        input.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                pePassword.addPassword(number);
            }

            @Override
            public void delete() {
                pePassword.deleteLastPassword();
            }
        });
    }

    /**
     * Sends the confirmed password through MineApi.changePayPwd on the schedulers from
     * applySchedulers. Results arrive through the RxObserver callbacks below.
     */
    private void changePayPwd(String password) {
        Http.http.createApi(MineApi.class)
                .changePayPwd(password)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        toast("设置成功！");

                        // First-time setup (0) opens the wallet, stores pay-password status "1"
                        // and closes both the entry screen and this one. A change (1) only closes
                        // the two screens.
                        if (setPasswordType == 0) {
                            startActivity(MyWalletActivity.class);
                            HawkUtils.savePayPwdStatus("1");
                            AppManager.getInstance().finishActivity(WalletPayPasswordActivity.class);
                            finish();
                        } else if (setPasswordType == 1) {
                            AppManager.getInstance().finishActivity(WalletPayPasswordActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMessage, String errorCode) {
                        showError(errorMessage, errorCode);
                    }
                });
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // A missing "set_pay_password" key falls back to 0, the first-time setup mode.
        setPasswordType = bundle.getInt("set_pay_password", 0);
        payPassword = bundle.getString("pay_password");
    }

}
