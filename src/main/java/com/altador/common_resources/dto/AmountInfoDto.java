/*
 * Carries nine values, two integer status fields and seven strings, through paired getters and
 * setters with no logic. Implementing Serializable lets instances be written with Java
 * serialization.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class AmountInfoDto implements Serializable {

    /**
     * Integer fields read 0 until set, so an unset status can't be told apart from an explicit 0.
     */
    private int fissionFeeOpenStatus;
    private int serviceFeeStatus;
    /**
     * Amounts are kept as strings, so any arithmetic or comparison on them happens outside this
     * class.
     */
    private String needPayServiceFee;
    private String discountAmount;
    private String reduceFeeAmount;
    /**
     * Dates are plain strings, and no format is checked here.
     */
    private String latestDate;
    private String recalculateDate;
    private String awardAmount;
    private String toCompleteAward;

    public int getFissionFeeOpenStatus() {
        return fissionFeeOpenStatus;
    }

    public void setFissionFeeOpenStatus(int fissionFeeOpenStatus) {
        this.fissionFeeOpenStatus = fissionFeeOpenStatus;
    }

    public int getServiceFeeStatus() {
        return serviceFeeStatus;
    }

    public void setServiceFeeStatus(int serviceFeeStatus) {
        this.serviceFeeStatus = serviceFeeStatus;
    }

    public String getNeedPayServiceFee() {
        return needPayServiceFee;
    }

    public void setNeedPayServiceFee(String needPayServiceFee) {
        this.needPayServiceFee = needPayServiceFee;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getReduceFeeAmount() {
        return reduceFeeAmount;
    }

    public void setReduceFeeAmount(String reduceFeeAmount) {
        this.reduceFeeAmount = reduceFeeAmount;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String latestDate) {
        this.latestDate = latestDate;
    }

    public String getRecalculateDate() {
        return recalculateDate;
    }

    public void setRecalculateDate(String recalculateDate) {
        this.recalculateDate = recalculateDate;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getToCompleteAward() {
        return toCompleteAward;
    }

    public void setToCompleteAward(String toCompleteAward) {
        this.toCompleteAward = toCompleteAward;
    }
}
