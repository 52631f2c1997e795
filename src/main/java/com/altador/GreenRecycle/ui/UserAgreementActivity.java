package com.altador.GreenRecycle.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.base.BaseActivity;
import com.library.android.widget.Toolbar;

/**
 * 用户协议/隐私政策
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;


    private String agreementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // A missing key defaults to "0", the user agreement.
        agreementType = bundle.getString("agreement_type", "0");
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_user_agreement;
    }

    @Override
    public void initView() {

        // Any value other than "0" or "1" leaves the toolbar title from the layout.
        if ("0".equals(agreementType)) {
            toolbar.setTitle("用户协议");
        } else if ("1".equals(agreementType)) {
            toolbar.setTitle("隐私政策");
        }
    }


    @Override
    public void apiRequest() {

    }

}
