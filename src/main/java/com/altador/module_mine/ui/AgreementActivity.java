package com.altador.module_mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.module_mine.R;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.Toolbar;
import com.library.android.widget.html.HtmlExecutor;

/**
 * 充值协议: opened from the recharge screen. The agreement text is fetched by id and rendered as
 * HTML, like the other agreement pages (about 9, idle 13/14, recommend 28).
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Id of the recharge agreement on the server (an inference: no caller names it).
     */
    private static final String RECHARGE_AGREEMENT_ID = "10";

    // Filled by AgreementActivity_ViewBinding, which ButterKnife.bind in BaseActivity finds.
    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_agreement;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        getAgreement();
    }

    /**
     * 获取充值协议内容并显示
     */
    private void getAgreement() {
        Http.http.createApi(OrderApi.class)
                .getAgreement(RECHARGE_AGREEMENT_ID)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext, true) {
                    @Override
                    public void onSuccess(AgreementDto agreementDto, String message) {
                        if (agreementDto != null && !TextUtils.isEmpty(agreementDto.getContent())) {
                            HtmlExecutor.showHtml(agreementDto.getContent(), webView);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }
}
