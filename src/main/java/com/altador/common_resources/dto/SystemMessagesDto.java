/*
 * One system message list item. Everything is read-only text except the read flag, which has the
 * only setter so an item can be marked read in place.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 系统消息列表项
public class SystemMessagesDto implements Serializable {
    private String id;
    private String type;
    private String title;
    private String content;
    private String createTime;
    private String isRead; //"0"：未读 "1"：已读
    /**
     * Any value but "1", including null, is an ordinary message.
     */
    private String isTransfer; //"1"：转单消息
    private String orderId;
    private String orderStatus;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * Changes only this object; nothing here reports the change to the server.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
