/*
 * Holds the completed, total and transferred order counts as strings with plain accessors. The
 * same names appear as ints in PieChartDataDto.OrderStatisticsDtoBean, so copying between the two
 * means parsing, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class StatisticsDto implements Serializable {
    private String completedOrderNum;//已完成订单
    private String orderTotalNum;//总订单
    private String transferOrderNum;//转入订单

    public String getCompletedOrderNum() {
        return completedOrderNum;
    }

    public void setCompletedOrderNum(String completedOrderNum) {
        this.completedOrderNum = completedOrderNum;
    }

    public String getOrderTotalNum() {
        return orderTotalNum;
    }

    public void setOrderTotalNum(String orderTotalNum) {
        this.orderTotalNum = orderTotalNum;
    }

    public String getTransferOrderNum() {
        return transferOrderNum;
    }

    public void setTransferOrderNum(String transferOrderNum) {
        this.transferOrderNum = transferOrderNum;
    }
}
