// Stand-in for RongCloud IM (IMLib 5.x): the SDK's log helper, written from the app's callers.
package io.rong.common;

import android.util.Log;

public class RLog {

    private RLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
