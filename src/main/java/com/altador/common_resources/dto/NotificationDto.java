/*
 * Holds ten strings read from a push payload, with getters only. Any field absent from the payload
 * stays null, so compare with a constant first, as in "1".equals(field), rather than calling
 * field.equals.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

// 推送附加字段（JPush notificationExtras），全部按字符串比较
public class NotificationDto implements Serializable {
    private String type; //1：订单消息 3、4 ……
    private String id; //系统消息ID
    private String orderId;
    private String orderStatus;
    private String transferStatus; //1：已发起 2：已接受 3：已拒绝 4：已超时
    private String optType;
    /**
     * Any value other than "1", null included, means the current user is not the receiver.
     */
    private String isReceiver; //"1"：本人是接收方
    private String title;
    private String content;
    private String createTime;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getOptType() {
        return optType;
    }

    public String getIsReceiver() {
        return isReceiver;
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
}
