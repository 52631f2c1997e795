/*
 * Holds one service-fee payment: amount, time, trade number and covered date range, all as
 * strings.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 服务费缴费记录
public class PayRecordListDto implements Serializable {
    private String amount;
    private String payTime;
    private String tradeNo;
    /**
     * Fixed-width yyyy-MM-dd text orders correctly with compareTo, so start and end can be checked
     * without parsing.
     */
    private String serviceStart; //yyyy-MM-dd
    private String serviceEnd; //yyyy-MM-dd

    public String getAmount() {
        return amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getServiceStart() {
        return serviceStart;
    }

    public String getServiceEnd() {
        return serviceEnd;
    }
}
