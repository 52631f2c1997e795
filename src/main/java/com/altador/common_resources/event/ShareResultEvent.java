/*
 * Immutable event whose int code is fixed when it is posted and only read by receivers.
 */
package com.altador.common_resources.event;

/**
 * Describe:微信分享结果
 */
public class ShareResultEvent {

    /**
     * 1 shared, 0 failed or cancelled.
     */
    private int result;

    public ShareResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
