/*
 * Immutable event whose status string subscribers read to decide how to refresh.
 */
package com.altador.common_resources.event;

/**
 * Describe:订单详情需要刷新的事件，带上订单的新状态
 */
public class OrderDetailEvent {

    private String orderStatus;

    public OrderDetailEvent(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
