/*
 * Fetches the address of the signed contract and loads it into a zoomable WebView, with a status
 * layout covering the wait, the empty case and errors. initView configures the WebView and
 * attaches the status layout, and apiRequest then starts the download request. Its answer either
 * shows the empty state or loads the address and reveals the content.
 */
package com.altador.module_mine.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.DownloadSignContractDto;
import com.altador.module_mine.R;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;

/**
 * 签约协议: shows the contract the recycler has signed. Opened from the Mine grid ("签约协议") and,
 * through the route /module_mine/sign_contract_result, from a signed contract step of the
 * authentication flow. The address of the signed document comes from recycler/sign/download.
 */
public class SignContractResultActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_sign_contract_result;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        // Zoom support with built-in controls, a wide viewport and overview mode together let a
        // full-width document open scaled to fit the screen and then be pinch-zoomed.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Fixing text zoom at 100 percent keeps the document's text size independent of the system
        // font scale.
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时取消加载
                handler.cancel();
            }
        });
        // Attaches the status layout that both request callbacks below drive through statusLayout.
        addMultiStatusView(R.id.status_layout);
    }

    @Override
    public void apiRequest() {
        downloadSignContract();
    }

    /**
     * 获取已签合同地址
     */
    private void downloadSignContract() {
        Http.http.createApi(MineApi.class)
                .downloadSignContract()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<DownloadSignContractDto>(mContext) {
                    @Override
                    public void onSuccess(DownloadSignContractDto data, String msg) {
                        // Null data and an empty or missing address both end in the empty state,
                        // so loadUrl only ever receives a non-empty address.
                        if (data == null || TextUtils.isEmpty(data.getDownloadUrl())) {
                            statusLayout.showEmpty("暂无已签署的合同");
                            return;
                        }
                        webView.loadUrl(data.getDownloadUrl());
                        // The content is revealed as soon as loading starts, not when the page has
                        // finished.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Failures go to the shared error handler together with the status layout.
                        showError(code, msg, statusLayout);
                    }
                });
    }
}
