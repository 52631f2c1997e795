/*
 * Holds one beginner task as sent by the server, plus a local open flag. Server values have
 * getters only, while open alone has a setter.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 新手任务
public class NoviceMissionListDto implements Serializable {
    private String id;
    private int type; //1：关注公众号 2：添加企业微信 3：订单线上结算
    private int status; //1：去完成 2：已完成
    private String growthValue;
    /**
     * completedQuantity and orderNumber are both text; parse both to measure progress, so "2" of
     * "3" leaves one order to go.
     */
    private String completedQuantity;
    private String orderNumber; //要求的订单数
    private String rule;
    // 本地展开状态（规则）
    private boolean open;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public String getCompletedQuantity() {
        return completedQuantity;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getRule() {
        return rule;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
