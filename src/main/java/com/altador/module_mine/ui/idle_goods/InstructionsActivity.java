/*
 * Shows the idle-mall agreement text in a WebView and lets the user apply to open an idle mall.
 * The agreement is fetched once the screen requests data and rendered as HTML. Tapping the check
 * icon toggles agreement, and the text link opens the full agreement screen. The apply button
 * needs agreement first, then a confirmation dialog, then the apply request. On success the
 * activity records a local flag, opens the earnest-money screen and closes itself.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.AgreementDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.html.HtmlExecutor;

/**
 * 开启闲置商城使用说明
 */
public class InstructionsActivity extends BaseActivity {
    @BindView(R2.id.web_view)
    WebView webView;
    @BindView(R2.id.iv_check)
    ImageView ivCheck;
    @BindView(R2.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R2.id.btn_apply)
    Button btnApply;

    /**
     * Starts false, so the apply button does nothing but toast until the user has tapped the check
     * icon an odd number of times.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_instructions;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        // The WebView stays blank until this request succeeds with non-empty content.
        getAgreement();
    }

    @OnClick({R2.id.iv_check, R2.id.tv_agreement, R2.id.btn_apply})
    public void onClick(View v) {
        // Drops a click that CommonUtils judges too close to the previous one, so one quick double
        // tap can't, for example, open two confirmation dialogs.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.iv_check) {//是否同意协议
            // The icon is switched with the flag on every tap, so what the user sees always
            // matches isAgree.
            isAgree = !isAgree;
            if (isAgree) {
                ivCheck.setImageResource(R.mipmap.icon_checked);
            } else {
                ivCheck.setImageResource(R.mipmap.icon_unchecked);
            }
        } else if (id == R.id.tv_agreement) {//闲置商城申请协议
            startActivity(IdleAgreementActivity.class);
        } else if (id == R.id.btn_apply) {//申请开通闲置商城
            // Without agreement no dialog and no request happen; only the reminder toast is shown.
            if (isAgree) {
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("确定申请开通闲置商城？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(confirm -> {
                            // Cancel reports false and leaves everything unchanged; only confirm
                            // sends the apply request.
                            if (confirm) {
                                applyOpen();
                            }
                        })
                        .show();
            } else {
                toast("请阅读并同意《闲置商城申请协议》");
            }
        }
    }

    /**
     * 获取闲置商城协议
     */
    private void getAgreement() {
        Http.http.createApi(OrderApi.class)
                .getAgreement("13")
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<AgreementDto>(mContext) {
                    @Override
                    public void onSuccess(AgreementDto bean, String msg) {
                        // Empty or missing content is skipped, leaving whatever the WebView
                        // already shows.
                        if (!TextUtils.isEmpty(bean.getContent())) {
                            HtmlExecutor.showHtml(bean.getContent(), webView);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 申请开通闲置商城
     */
    private void applyOpen() {
        Http.http.createApi(MineApi.class)
                .applyOpen()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object bean, String msg) {
                        // The flag is saved before navigating, so any later code that reads it
                        // through HawkUtils sees the application as made.
                        HawkUtils.saveIdleHasApply("1");
                        startActivity(EarnestMoneyActivity.class);
                        // Finishing removes this screen from the back stack, so pressing back on
                        // the earnest-money screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }
}
