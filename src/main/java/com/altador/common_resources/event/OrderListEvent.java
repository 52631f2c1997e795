/*
 * Serializable event with one String refresh flag; no validation occurs, so the getter returns
 * exactly what was passed or last set, including null.
 */
package com.altador.common_resources.event;

import java.io.Serializable;

/**
 * Describe:全部订单列表需要刷新的事件
 */
public class OrderListEvent implements Serializable {
    private String needRefreshStatus;

    public OrderListEvent(String needRefreshStatus) {
        this.needRefreshStatus = needRefreshStatus;
    }

    public String getNeedRefreshStatus() {
        return needRefreshStatus;
    }

    public void setNeedRefreshStatus(String needRefreshStatus) {
        this.needRefreshStatus = needRefreshStatus;
    }
}
