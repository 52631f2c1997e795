/*
 * Holds referral reward figures: the total, the unclaimed part and the claimed part, all as
 * strings with plain accessors. No code here checks that unclaimed plus claimed equals the total,
 * for example "5" and "3" against "8", and callers must parse the strings before comparing them.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class ReferralStatisticDto implements Serializable{
    private String totalAmount;//	总奖励金额
    private String noReceivedAmount;//	未领取奖励数量
    private String receivedAmount;//	已领取奖励数量

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getNoReceivedAmount() {
        return noReceivedAmount;
    }

    public void setNoReceivedAmount(String noReceivedAmount) {
        this.noReceivedAmount = noReceivedAmount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }
}
