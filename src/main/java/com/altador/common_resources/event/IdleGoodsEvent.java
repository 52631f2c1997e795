/*
 * Serializable event holding one String status, given at construction; nothing checks it, so null
 * or any text passes through unchanged to whoever reads it.
 */
package com.altador.common_resources.event;

import java.io.Serializable;

/**
 * Describe:闲置物品相关的事件
 */
public class IdleGoodsEvent implements Serializable {

    private String refreshStatus;

    public IdleGoodsEvent(String refreshStatus) {
        this.refreshStatus = refreshStatus;
    }

    public String getRefreshStatus() {
        return refreshStatus;
    }

    public void setRefreshStatus(String refreshStatus) {
        this.refreshStatus = refreshStatus;
    }
}
