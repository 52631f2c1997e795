package com.altador.module_mine.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.altador.common_resources.base.BaseActivity;
import com.altador.module_mine.R;
import com.altador.module_mine.ui.setting.UpdatePayPasswordActivity;
import com.library.android.widget.CustomerKeyboard;
import com.library.android.widget.PasswordEditText;
import com.library.android.widget.Toolbar;

/**
 * First entry of the wallet pay password, after the SMS check in VerifyPhoneActivity. A full
 * 6-digit entry opens UpdatePayPasswordActivity with the same "set_pay_password" type and the entry
 * as "pay_password" for the confirmation; that screen closes this one once the password is saved.
 */
public class WalletPayPasswordActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvHint;
    private PasswordEditText pePassword;
    private CustomerKeyboard input;

    /**
     * 0 sets up the wallet password and 1 changes it; passed on unchanged.
     */
    private int setPasswordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_wallet_pay_password;
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        setPasswordType = bundle.getInt("set_pay_password", 0);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvHint = findViewById(R.id.tv_hint);
        pePassword = findViewById(R.id.pe_password);
        input = findViewById(R.id.input);

        if (setPasswordType == 0) {
            toolbar.setTitle("钱包支付密码");
        } else if (setPasswordType == 1) {
            toolbar.setTitle("修改支付密码");
            tvHint.setText("请输入新的6位数字支付密码");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        pePassword.setPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                if (TextUtils.isEmpty(password)) return;
                Bundle bundle = new Bundle();
                bundle.putInt("set_pay_password", setPasswordType);
                bundle.putString("pay_password", password);
                startActivity(bundle, UpdatePayPasswordActivity.class);
            }
        });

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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the confirmation (e.g. the two entries differed): start a fresh first entry.
        pePassword.setText("");
    }

    @Override
    public void apiRequest() {

    }
}
