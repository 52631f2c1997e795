/*
 * Two read-only values from a settlement estimate. If the response omits them, onlyActivity reads
 * as false and totalAmount as null.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 结算金额试算结果
public class CalculateOrderAmountDto implements Serializable {
    private boolean onlyActivity; //只回收活动物品，无需支付
    private String totalAmount;

    public boolean isOnlyActivity() {
        return onlyActivity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
