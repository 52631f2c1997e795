// Stand-in for RongCloud IM (IMLib 5.x): send callbacks, written from the app's callers.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored (status SENDING). */
        void onAttached(Message message);

        /** Sent: status SENT. */
        void onSuccess(Message message);

        /** Not sent: status FAILED (or not stored at all for a bad message). */
        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
