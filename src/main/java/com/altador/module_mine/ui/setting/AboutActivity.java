/*
 * Shows an about screen with a version label and a web view of HTML content fetched from the order
 * API. The base activity calls bindLayout for the layout, initView to set the label to a fixed
 * prefix plus the app's version name, and apiRequest to start the fetch. The response content is
 * rendered into webView only when it is non-empty.
 */
package com.altador.module_mine.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.module_mine.R;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.html.HtmlExecutor;

public class AboutActivity extends BaseActivity {
    /**
     * Both fields are assigned by AboutActivity_ViewBinding, so they are null before binding and
     * after unbind.
     */
    @BindView(5090) TextView tvVersion;
    @BindView(5146) WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public int bindLayout() {
        return R.layout.mine_activity_about;
    }

    @Override public void initView() {
        tvVersion.setText("清源回收员v" + ToolUtil.getVersionName(mContext));
    }

    @Override public void apiRequest() {
        getAgreement();
    }


    private void getAgreement() {//获取协议内容并显示
        Http.http.createApi(OrderApi.class).getAgreement("9")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext) {
                    @Override
                    public void onSuccess(AgreementDto entity, String message) {
                        // Null or empty content leaves the web view as it is instead of loading a
                        // blank page; request failures go to the base class's showError instead.
                        if (!TextUtils.isEmpty(entity.getContent())) {
                            HtmlExecutor.showHtml(entity.getContent(), webView);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showError(errorCode,message);
                    }
                });
    }


}
