/*
 * Holds order counts by state (to be served, to be confirmed, in service, finished), the overall
 * order count and a total amount, all as strings with plain accessors. Nothing here ties the parts
 * to the total. To add up the state counts, each string must be parsed first, so "2", "1", "3" and
 * "4" sum to 10, and nothing checks that this equals totalNum.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class OrderCensusDto implements Serializable {
    private String totalNum; //总订单数
    private String toBeServedNum; //待服务
    private String toBeConfirmNum; //待确认
    private String inServedNum; //服务中
    private String finishNum; //已完成
    private String totalAmount; //总金额

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public String getInServedNum() {
        return inServedNum;
    }

    public void setInServedNum(String inServedNum) {
        this.inServedNum = inServedNum;
    }

    public String getToBeConfirmNum() {
        return toBeConfirmNum;
    }

    public void setToBeConfirmNum(String toBeConfirmNum) {
        this.toBeConfirmNum = toBeConfirmNum;
    }

    public String getToBeServedNum() {
        return toBeServedNum;
    }

    public void setToBeServedNum(String toBeServedNum) {
        this.toBeServedNum = toBeServedNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
