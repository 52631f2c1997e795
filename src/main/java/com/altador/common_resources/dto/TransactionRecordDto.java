/*
 * One wallet ledger entry, read-only, with amounts, times and numbers all kept as strings exactly
 * as received.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 钱包流水
public class TransactionRecordDto implements Serializable {
    private String id;
    /**
     * A string code, so compare it with equals; null or values outside "1".."12" match no listed
     * type.
     */
    private String type; //账单类型代码 "1".."12"
    /**
     * Text, so format or parse it before any arithmetic.
     */
    private String tradeAmount;
    private String createTime;
    private String afterBalance; //交易后余额
    private String transNo; //流水号
    private String memberName;
    private String orderNumber;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAfterBalance() {
        return afterBalance;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
