// Stand-in for RongCloud IM (IMKit 5.x): the kit's centre for init, sending, logout and the
// conversation operations the app's screens use. It works on the in-process IM of RongIMClient.
package io.rong.imkit;

import android.app.Application;

import io.rong.imkit.notification.MessageNotificationHelper;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class IMCenter {

    private static final IMCenter INSTANCE = new IMCenter();
    private static MessageNotificationHelper notificationHelper;

    private IMCenter() {
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Keeps the app key; received messages then raise notifications (see NotificationConfig). */
    public static void init(Application application, String appKey, boolean enablePush) {
        // enablePush is ignored and no push service is set up in this stub, unlike IMKit, where
        // this argument decides whether push is turned on.
        RongIMClient.init(application, appKey);
        if (notificationHelper == null) {
            notificationHelper = new MessageNotificationHelper(application);
            RongIMClient.getInstance().addOnReceiveMessageListener(notificationHelper);
        }
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().addOnReceiveMessageListener(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().removeOnReceiveMessageListener(listener);
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().addConnectionStatusListener(listener);
    }

    public void removeConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().removeConnectionStatusListener(listener);
    }
}
