/*
 * Holds two amounts as text, the overall total and the part still to withdraw, with getters only.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 长期奖励统计
public class LongTermRewardStatisticDto implements Serializable {
    private String totalAmount;
    private String tobeWithdrawAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTobeWithdrawAmount() {
        return tobeWithdrawAmount;
    }
}
