/*
 * Read-only pair of recycling totals kept as text; only reflection can set its fields.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 回收统计：总重量与总金额
public class RecycleStatisticTotalDto implements Serializable {
    private String totalWeight;
    private String totalPrice;

    public String getTotalWeight() {
        return totalWeight;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
