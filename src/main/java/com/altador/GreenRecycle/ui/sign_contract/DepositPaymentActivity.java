/*
 * Shows the deposit amount fetched from the server and pays it through WeChat Pay. apiRequest
 * loads the amount and registers for events; an AuthenticationEvent closes the screen. Tapping the
 * pay row checks that WeChat is installed, asks the server for payment parameters, saves pay type
 * 3 and sends a PayReq. Leaving by the toolbar back button or the system back key posts a
 * NeedSignEvent before finishing.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.PromiseMoneyDto;
import com.altador.common_resources.dto.WeChatPayDto;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.event.NeedSignEvent;
import com.altador.common_resources.utils.HawkUtils;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缴纳定金
 */
public class DepositPaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;
    /**
     * Created with no app id; WeChatPay registers the app id from each server response just before
     * sending.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);

        iwxapi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
    }

    @Override
    public void apiRequest() {
        getPromiseMoney();

        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Does the same as onBackPressed, so both ways out post NeedSignEvent.
        toolbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NeedSignEvent());
                finish();
            }
        });
    }

    @OnClick(R.id.ll_pay)
    public void onClick() {
        // The payment request goes to the server only when WeChat is installed; otherwise the user
        // is pointed to the store page.
        if (ToolUtil.hasPackage(mContext, "com.tencent.mm")) {
            payPromiseMoney();
        } else {
            toast("您尚未安装微信！");
            openMarket("com.tencent.mm");
        }

    }

    /**
     * Any AuthenticationEvent closes this screen, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(AuthenticationEvent completeEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Override
    public int bindLayout() {
        return R.layout.app_activity_deposit_payment;
    }

    /**
     * 查询保证金
     */
    private void getPromiseMoney() {
        Http.http.createApi(LoginApi.class).getPromiseMoney()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<PromiseMoneyDto>(mContext) {
                    @Override
                    public void onSuccess(PromiseMoneyDto entity, String msg) {
                        // The amount is shown with the currency suffix appended; for example, 500
                        // becomes "500元".
                        tvAmount.setText(entity.getPromiseMoney() + "元");

                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error, statusLayout);
                    }
                });
    }

    /**
     * 支付保证金
     */
    private void payPromiseMoney() {
        Http.http.createApi(LoginApi.class).payPromiseMoney()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<WeChatPayDto>(mContext, true) {
                    @Override
                    public void onSuccess(WeChatPayDto entity, String msg) {

                        // A null response does nothing. Otherwise pay type 3 is saved before the
                        // payment request is sent to WeChat.
                        if (entity != null) {
                            HawkUtils.savePayType(3);
                            WeChatPay(entity);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        showError(code, error);
                    }
                });
    }

    /**
     * 微信支付
     */
    private void WeChatPay(WeChatPayDto data) {
        // Copies the server's payment fields into the request, registers the app id from the same
        // response, then sends it.
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackage1();
        req.nonceStr = data.getNonceStr();
        req.sign = data.getSign();
        req.timeStamp = data.getTimestamp();
        iwxapi.registerApp(req.appId);
        iwxapi.sendReq(req);
    }

    @Override
    public void onBackPressed() {
        // The system back key also posts NeedSignEvent before finishing, instead of only closing
        // the screen.
        EventBus.getDefault().post(new NeedSignEvent());
        finish();
    }

    /**
     * 跳转到应用市场中的应用详情
     */
    private void openMarket(String packageName) {
        // Does nothing if no installed app can handle the market link, so startActivity cannot
        // throw ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


}
