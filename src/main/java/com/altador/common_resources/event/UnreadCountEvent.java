/*
 * Immutable snapshot of three unread counts, fixed at construction and read separately by
 * receivers.
 */
package com.altador.common_resources.event;

/**
 * Describe:未读数量变化（系统消息、私信、订单）
 */
public class UnreadCountEvent {

    private int systemMessageCount;
    private int privateLetterCount;
    private int orderCount;

    /**
     * Argument order is system, private, order; all three are ints, so swapping two still compiles
     * without warning.
     */
    public UnreadCountEvent(int systemMessageCount, int privateLetterCount, int orderCount) {
        this.systemMessageCount = systemMessageCount;
        this.privateLetterCount = privateLetterCount;
        this.orderCount = orderCount;
    }

    public int getSystemMessageCount() {
        return systemMessageCount;
    }

    public int getPrivateLetterCount() {
        return privateLetterCount;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
