/*
 * Carries one string from the server; the app reads it and never changes it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 支付宝支付参数
public class AliPayDto implements Serializable {
    private String orderString; //交给 PayTask.payV2 的订单串

    public String getOrderString() {
        return orderString;
    }
}
