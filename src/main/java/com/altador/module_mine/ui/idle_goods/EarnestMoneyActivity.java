/*
 * Lets the user pay the idle-goods mall deposit through the WeChat Pay SDK. Tapping the pay row
 * asks for confirmation. On confirm, payMargin() requests a prepaid order from the server, records
 * pay type 1 through HawkUtils and passes the order to WeChatPay(). WeChatPay() copies the order
 * into a PayReq and sends it to the WeChat app. The IWXAPI instance is created in initView() and
 * must exist before any payment is sent.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.Toolbar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 缴纳保证金
 */
public class EarnestMoneyActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.ll_pay)
    LinearLayout llPay;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void apiRequest() {
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_earnest_money;
    }

    @Override
    public void initView() {
        // Created without an app id because the id only arrives in the server's order;
        // registration happens just before each send.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
    }

    @OnClick({R2.id.ll_pay})
    public void onClick() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // Confirming runs payMargin(); cancelling closes the dialog without contacting the server.
        new CommonDialog.Builder(mContext).setCanceledOnTouchOutside(false).isShowTitle(true)
                .setTitleTxt("提示").setContentTxt("确定缴纳保证金？").setSubmitTxt("确定").setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean flag) {
                        if (flag) {
                            payMargin();
                        }
                    }
                }).show();
    }

    /**
     * 缴纳保证金
     */
    private void payMargin() {
        Http.http.createApi(MineApi.class).payMargin().compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto dto, String msg) {
                        // A null order body ends the flow quietly: nothing is stored and no
                        // payment starts.
                        if (dto != null) {
                            // Stored before the payment request is handed to WeChat, not after it
                            // completes.
                            HawkUtils.savePayType(1);
                            EarnestMoneyActivity.this.WeChatPay(dto);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        EarnestMoneyActivity.this.showError(code, msg);
                    }
                });
    }

    private void WeChatPay(WeChatPayDto dto) {
        // Each PayReq field is copied unchanged from the server order, since the server-computed
        // sign must match these exact values.
        PayReq payreq = new PayReq();
        payreq.appId = dto.getAppId();
        payreq.partnerId = dto.getPartnerid();
        payreq.prepayId = dto.getPrepayid();
        payreq.packageValue = dto.getPackage1();
        payreq.nonceStr = dto.getNonceStr();
        payreq.sign = dto.getSign();
        payreq.timeStamp = dto.getTimestamp();
        // 在支付前注册id到微信
        iwxapi.registerApp(payreq.appId);
        // sendReq only hands the request to the WeChat app; this class does not handle the payment
        // outcome.
        iwxapi.sendReq(payreq);
    }
}
