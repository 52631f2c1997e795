/*
 * Holds a single text field exposed by one getter and set only reflectively.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 兑换币充值比例
public class RechargeRateDto implements Serializable {
    private String rate;

    public String getRate() {
        return rate;
    }
}
