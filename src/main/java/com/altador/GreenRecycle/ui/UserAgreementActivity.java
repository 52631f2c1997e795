/*
 * Shows either the user agreement or the privacy policy, picked by the agreement_type string in
 * the launch bundle. initView sets the toolbar title from that value, and apiRequest fetches the
 * matching text and renders its HTML in a WebView.
 */
package com.altador.GreenRecycle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.Toolbar;
import com.library.android.widget.html.HtmlExecutor;

/**
 * 用户协议/隐私政策
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;


    /**
     * Compared against "0" and "1"; a missing key gives "0".
     */
    private String agreementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        agreementType = bundle.getString("agreement_type", "0");
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_user_agreement;
    }

    @Override
    public void initView() {

        // Values other than "0" and "1" leave the title as the layout sets it, while apiRequest
        // still treats them as the user agreement.
        if ("0".equals(agreementType)) {
            toolbar.setTitle("用户协议");
        } else if ("1".equals(agreementType)) {
            toolbar.setTitle("隐私政策");
        }
    }


    /**
     * The text is fetched by id like the other agreement pages: 1 the user agreement, 2 the privacy
     * policy (ids inferred; no caller names them).
     */
    @Override
    public void apiRequest() {
        // Only "1" maps to id "2"; "0", a missing type or any other value requests id "1".
        Http.http.createApi(OrderApi.class).getAgreement("1".equals(agreementType) ? "2" : "1")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext) {
                    @Override
                    public void onSuccess(AgreementDto entity, String message) {
                        // Empty or null content leaves the web view blank without reporting an
                        // error.
                        if (!TextUtils.isEmpty(entity.getContent())) {
                            HtmlExecutor.showHtml(entity.getContent(), webView);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // Request failures go to the shared showError handler.
                        showError(errorCode, message);
                    }
                });
    }

}
