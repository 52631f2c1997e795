package com.altador.common_resources.event;

/**
 * Describe:收到推送通知，按消息类型刷新列表和未读数
 */
public class NotificationEvent {

    /**
     * The push message type; the message list posts "9" after it changed the unread count.
     */
    private String messageType;

    public NotificationEvent(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }
}
