/*
 * Process-wide holder for the order message click listener. The host sets a listener through the
 * setter, and the item provider reads it through getInstance on each bind. The nested holder class
 * creates the single instance the first time getInstance runs, and JVM class initialization makes
 * sure that happens once. The listener stays until it is replaced or set to null.
 */
package com.altador.module_message.im.orderNotice;

public class OrderCustomMsgContext {

    private OrderCustomMsgClickListener orderCustomMsgClickListener;

    private OrderCustomMsgContext() {
    }

    public static OrderCustomMsgContext getInstance() {
        return SingletonHolder.sInstance;
    }
    private static class SingletonHolder {

        static OrderCustomMsgContext sInstance = new OrderCustomMsgContext();
    }

    public OrderCustomMsgClickListener getOrderCustomMsgClickListener() {
        return orderCustomMsgClickListener;
    }

    public void setOrderCustomMsgClickListener(OrderCustomMsgClickListener orderCustomMsgClickListener) {
        this.orderCustomMsgClickListener = orderCustomMsgClickListener;
    }
}
