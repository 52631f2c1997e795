package com.library.android.utils.log;

import timber.log.Timber;

/**
 * 日志
 * Was a Kotlin object: callers use both KtLog.INSTANCE.e(..) and KtLog.e(..), so the methods are
 * static and INSTANCE is kept. Logs go through Timber only after init(true).
 */
public final class KtLog {

    public static final KtLog INSTANCE = new KtLog();

    private static boolean enabled;

    private KtLog() {
    }

    /** @param enable BuildConfig.LOG_ENABLE; false keeps every call silent */
    public static void init(boolean enable) {
        enabled = enable;
        if (enable && Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).e(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Timber.tag(tag).d(msg);
        }
    }
}
