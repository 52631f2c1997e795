/*
 * Loads the contract text for signing into a WebView and offers a button that leads on to
 * SignContractActivity. signView asks the server for a view URL and appends it as the query string
 * of a bundled HTML page. If that request fails, the error is shown and the screen closes. The
 * type from the launch bundle is only passed on to SignContractActivity, and leaving by back or by
 * the toolbar's left button reports RESULT_OK to the caller.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.SignViewDto;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.Toolbar;

/**
 * 协议内容
 */

public class AgreementContentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_sign_contract)
    Button btnSignContract;

    /**
     * Read from the "type" extra, 0 when absent, and forwarded unchanged to SignContractActivity.
     */
    private int mType;
    /**
     * Full address last loaded into the web view.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mType = bundle.getInt("type", 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_agreement_content;
    }

    @Override
    public void initView() {

        // Zoom, wide viewport and overview mode let a page wider than the screen open fitted to
        // its width and still be zoomed; a text zoom of 100 keeps text at the page's own size.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
        // Only SSL errors are overridden; with a WebViewClient set, links open inside this web
        // view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书无效时取消加载
                handler.cancel();
            }
        });
    }

    @Override
    public void apiRequest() {
        signView();
    }

    @Override
    public void initListener() {
        super.initListener();

        // Both the toolbar button and onBackPressed report RESULT_OK, so the caller gets the same
        // result whether or not the user signed.
        toolbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.btn_sign_contract)
    public void onClick() {

        // This screen is not finished, so returning from SignContractActivity lands back on the
        // contract.
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        startActivity(bundle, SignContractActivity.class);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 协议
     */
    private void signView() {
        Http.http
                .createApi(LoginApi.class)
                .signView()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<SignViewDto>(mContext, true) {
                    @Override
                    public void onSuccess(SignViewDto data, String msg) {
                        mUrl = "file:///android_asset/index.html?" + data.getViewUrl();
                        webView.loadUrl(mUrl);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // With no contract to show, the screen closes after the error is reported;
                        // no result is set on this path, so the caller receives RESULT_CANCELED.
                        showError(code, msg);
                        finish();
                    }
                });
    }
}
