package com.altador.common_resources.event;

/**
 * Describe:点击了推送通知
 */
public class NotificationClickEvent {

    /**
     * Id of the clicked notification's message.
     */
    private String id;

    public NotificationClickEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
