/*
 * Shows an agreement page by fetching an AgreementDto from OrderApi with the fixed argument "14",
 * on the schedulers supplied by mContext, and rendering its HTML content into the WebView.
 * IdleAgreementActivity_ViewBinding fills that WebView field from the layout id web_view.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.html.HtmlExecutor;

/**
 * 闲置回收协议
 */
public class IdleAgreementActivity extends BaseActivity {

    @BindView(R2.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_idle_agreement;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        getAgreement();
    }

    private void getAgreement() {
        Http.http.createApi(OrderApi.class)
                .getAgreement("14")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext) {
                    @Override
                    public void onSuccess(AgreementDto agreementDto, String message) {
                        // Null or empty content leaves the WebView untouched instead of loading a
                        // blank document, because TextUtils.isEmpty covers both cases. Request
                        // failures go to showError with the server code and message.
                        if (!TextUtils.isEmpty(agreementDto.getContent()))
                            HtmlExecutor.showHtml(agreementDto.getContent(), webView);
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }
}
