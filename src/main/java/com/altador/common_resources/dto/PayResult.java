package com.altador.common_resources.dto;

import java.util.Map;

/**
 * 支付宝支付结果：由 PayTask.payV2 返回的键值表构造。
 * resultStatus 9000：成功 8000：处理中 6001：用户取消 6002：网络错误 其他：失败
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
