/*
 * Serializable value holder for a single int index, set in the constructor and readable or
 * replaceable through its getter and setter.
 */
package com.altador.common_resources.event;

import java.io.Serializable;

/**
 * Describe:首页不同模块切换事件
 */
public class HomePageSwitchingEvent implements Serializable {
    private int orderCenterIndex;

    public HomePageSwitchingEvent(int orderCenterIndex) {
        this.orderCenterIndex = orderCenterIndex;
    }

    public int getOrderCenterIndex() {
        return orderCenterIndex;
    }

    public void setOrderCenterIndex(int orderCenterIndex) {
        this.orderCenterIndex = orderCenterIndex;
    }
}
