/*
 * Holds one flow record as six private strings with getters only; with no setters or constructor,
 * values can only arrive by reflective mapping such as JSON parsing, or by Java deserialization.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 统计流水明细
public class FlowRecordsDto implements Serializable {
    private String type; //账单类型代码
    private String memberName;
    private String createTime;
    private String orderNumber;
    private String tradeAmount;
    private String orderId;

    public String getType() {
        return type;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getOrderId() {
        return orderId;
    }
}
