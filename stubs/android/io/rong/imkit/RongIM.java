// Stand-in for RongCloud IM (IMKit 5.x): the kit's static entry for init and connect, written from the
// app's callers. The state lives in io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.app.Application;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;

public class RongIM {

    private RongIM() {
    }

    public static void init(Application application, String appKey) {
        IMCenter.init(application, appKey, true);
    }

    /** Taps on the conversation screen (a sender's portrait) go to this listener. */
    public static void setConversationClickListener(ConversationClickListener listener) {
        RongConfigCenter.conversationConfig().setConversationClickListener(listener);
    }

    /** Succeeds for a non-empty token after init, fails for an empty one (callbacks on the main looper). */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }
}
