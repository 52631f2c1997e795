/*
 * Keeps one process-wide CustomConversionClickListener in a lazily created singleton. Code that
 * registers the listener and code that fires it can share it without passing references to each
 * other.
 */
package com.altador.module_message.im.conversationProvider;

public class CustomConversionContext {

    private CustomConversionClickListener customConversionClickListener;


    private CustomConversionContext() {
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the instance is
     * created once and only when needed.
     */
    private static class SingletonHolder {
        static CustomConversionContext sInstance = new CustomConversionContext();
    }

    public static CustomConversionContext getInstance() {
        return SingletonHolder.sInstance;
    }

    public CustomConversionClickListener getCustomConversionClickListener() {
        // Returns null until a listener has been set; a later set replaces the earlier one.
        return customConversionClickListener;
    }

    public void setCustomConversionClickListener(CustomConversionClickListener customConversionClickListener) {
        this.customConversionClickListener = customConversionClickListener;
    }
}
