/*
 * Receives the WeChat payment result and reacts based on a pay type that HawkUtils stores
 * elsewhere. On success each pay type shows its own toast, posts its own EventBus events and may
 * close related screens. Failures map errCode to a toast. The activity finishes after any pay
 * response.
 */
package com.altador.GreenRecycle.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.event.MyWalletRefreshEvent;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.event.ServiceFeeEvent;
import com.altador.common_resources.utils.HawkUtils;
import com.altador.module_mine.ui.idle_goods.EarnestMoneyActivity;
import com.altador.module_mine.ui.wallet.RechargeActivity;
import com.altador.module_order.ui.OrderDetailActivity;
import com.altador.module_order.ui.OrderSettlementActivity;
import com.library.android.utils.AppManager;
import com.library.android.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private Intent mIntent;
    /**
     * Selects the success branch in onResp. Values 0 to 5 have branches, and any other value shows
     * nothing on success.
     */
    private int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // Read once here. onNewIntent does not reread it, so later results in the same instance
        // use this value.
        payType = HawkUtils.getPayType();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The SDK parses the new intent and calls onResp again.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WeChat", "ErrorCode" + baseResp.errCode);

        // Only pay responses are acted on, and finish is called only inside this branch.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {//支付成功
                // 0 is wallet recharge: it refreshes the wallet and closes RechargeActivity.
                if (payType == 0) {//支付成功充值成功
                    ToastUtil.showToast(this, "充值成功！");
                    EventBus.getDefault().post(new MyWalletRefreshEvent());//发送刷新我的钱包通知
                    AppManager.getInstance().finishActivity(RechargeActivity.class);//关闭充值页面
                } else if (payType == 1) {//缴纳保证金
                    ToastUtil.showToast(this, "缴费成功！");
                    // 1 is the deposit payment: it opens the apply result route and closes
                    // EarnestMoneyActivity.
                    ARouter.getInstance().build("/module_mine/apply_result").navigation();
                    AppManager.getInstance().finishActivity(EarnestMoneyActivity.class);
                } else if (payType == 2) {//缴纳服务费
                    ToastUtil.showToast(this, "缴费成功！");
                    // 2 is the service fee: it posts ServiceFeeEvent and an authentication
                    // refresh. Types 3 and 4 post only the refresh.
                    EventBus.getDefault().post(new ServiceFeeEvent());//发送缴费成功通知
                    //刷新认证状态
                    EventBus.getDefault().post(new AuthenticationEvent());

                } else if (payType == 3) {
                    ToastUtil.showToast(this, "缴费成功！");
                    //刷新认证状态
                    EventBus.getDefault().post(new AuthenticationEvent());

                } else if (payType == 4) {
                    ToastUtil.showToast(this, "购买成功！");
                    //刷新认证状态
                    EventBus.getDefault().post(new AuthenticationEvent());
                } else if (payType == 5) {
                    ToastUtil.showToast(this, "支付成功！");
                    //需要刷新订单列表及订单状态，关闭订单详情页面，关闭订单结算页面
                    EventBus.getDefault().post(new OrderListEvent("3"));
                    AppManager.getInstance().finishActivity(OrderDetailActivity.class);//关闭订单详情页面
                    AppManager.getInstance().finishActivity(OrderSettlementActivity.class);//关闭订单结算页面
                }
            } else if (baseResp.errCode == 800) {
                // errCode 800 gets its own message.
                ToastUtil.showToast(this, "商户订单号重复或生成错误！");
            } else if (baseResp.errCode == -1) {
                // -1 is the SDK's general error code and -2 its user-cancel code. Any other
                // nonzero code falls to the generic failure toast.
                ToastUtil.showToast(this, "支付异常！");
            } else if (baseResp.errCode == -2) {
                ToastUtil.showToast(this, "支付取消！");
            } else {
                ToastUtil.showToast(this, "支付失败！");
            }
            finish();
        }
    }
}
