/*
 * Non-serializable event carrying a single int target status that the constructor sets and the
 * getter and setter read or replace.
 */
package com.altador.common_resources.event;

/**
 * Describe:首页进入的时候需要跳转到相应的订单中心的模块
 */
public class OrderCenterEvent {

    private int targetStatus;

    public OrderCenterEvent(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public int getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }
}
