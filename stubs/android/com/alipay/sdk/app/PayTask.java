// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK can't run
// here: payV2 blocks on collecting the device's fingerprint and calls Alipay's servers. Nor is there
// an Alipay app or cashier to pay in, so no payment is ever made: payV2 checks the order string the
// backend signed and answers unpaid – "6001" (the cashier was left without paying) for a complete
// order string, "4000" (order payment failed) for a malformed one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the payment of an order string; called off the main thread. Keys: resultStatus, result, memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        boolean complete = activity != null && params.containsKey("app_id") && params.containsKey("out_trade_no")
                && params.containsKey("total_amount") && params.containsKey("sign");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", complete ? "6001" : "4000");
        result.put("result", "");
        result.put("memo", complete ? "用户中途取消" : "订单支付失败");
        return result;
    }
}
