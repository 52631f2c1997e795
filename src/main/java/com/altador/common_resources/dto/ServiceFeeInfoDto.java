/*
 * Read-only snapshot of the service-fee state: whether the fee applies, its due date and status
 * code, days left, the current billing period and the amounts, with money and dates all as strings
 * in the noted formats.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 服务费信息
public class ServiceFeeInfoDto implements Serializable {
    private boolean open; //是否开启服务费
    private String latestDate; //服务费到期日 yyyy-MM-dd
    /**
     * Codes outside 1..3, including 0 when the value is absent, match none of the listed states.
     */
    private int serviceFeeStatus; //1：正常 2：可提前缴费 3：已逾期
    private String remainingDays; //距到期天数
    private String serviceStart; //本次缴费周期开始 yyyy-MM-dd
    private String serviceEnd; //本次缴费周期结束 yyyy-MM-dd
    private String needPayServiceFee; //应缴金额（元）
    private String discountAmount; //已优惠金额（元）

    public boolean isOpen() {
        return open;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public int getServiceFeeStatus() {
        return serviceFeeStatus;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public String getServiceStart() {
        return serviceStart;
    }

    public String getServiceEnd() {
        return serviceEnd;
    }

    public String getNeedPayServiceFee() {
        return needPayServiceFee;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }
}
