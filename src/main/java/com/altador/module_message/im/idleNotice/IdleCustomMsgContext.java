/*
 * Lazy singleton holding the one IdleCustomMsgClickListener that IdleCustomMessageItemProvider
 * reads on each bind; setting a new listener replaces the old one.
 */
package com.altador.module_message.im.idleNotice;

public class IdleCustomMsgContext {

    private IdleCustomMsgClickListener idleCustomMsgClickListener;


    private IdleCustomMsgContext() {
    }

    /**
     * Initialized on the first getInstance call, so the instance is created once.
     */
    private static class SingletonHolder {
        static IdleCustomMsgContext sInstance = new IdleCustomMsgContext();
    }

    public static IdleCustomMsgContext getInstance() {
        return SingletonHolder.sInstance;
    }

    public IdleCustomMsgClickListener getIdleCustomMsgClickListener() {
        // Null until a listener has been set; callers must check before use.
        return idleCustomMsgClickListener;
    }

    public void setIdleCustomMsgClickListener(IdleCustomMsgClickListener idleCustomMsgClickListener) {
        this.idleCustomMsgClickListener = idleCustomMsgClickListener;
    }
}
