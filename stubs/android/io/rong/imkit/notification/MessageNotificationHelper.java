// Stand-in for RongCloud IM (IMKit 5.x): posts a system notification for each received, counted message
// unless its conversation is on screen or the NotificationConfig interceptor holds it back.
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageNotificationHelper implements RongIMClient.OnReceiveMessageListener {
    private static final String CHANNEL_ID = "rc_notification_id";

    private static Conversation.ConversationType openType;
    private static String openTargetId;

    private final Context context;

    public MessageNotificationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The conversation screen on show (null, null when none): its messages raise no notification. */
    public static void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openType = type;
        openTargetId = targetId;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        // This stub does not check the conversation's do-not-disturb status. IMKit's own
        // notification handling honours that status before it posts.
        if (message.getMessageDirection() != Message.MessageDirection.RECEIVE || tag == null
                || (tag.flag() & MessageTag.ISCOUNTED) == 0
                || (message.getConversationType() == openType && TextUtils.equals(message.getTargetId(), openTargetId))) {
            return false;
        }
        NotificationConfig.Interceptor interceptor = RongConfigCenter.notificationConfig().getInterceptor();
        if (interceptor != null && interceptor.isNotificationIntercepted(message)) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            if (interceptor != null) {
                channel = interceptor.onRegisterChannel(channel);
            }
            manager.createNotificationChannel(channel);
            channelId = channel.getId();
        }
        Intent target = RouteUtils.conversationIntent(context, message.getConversationType(), message.getTargetId(), null);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getMessageId(), target, flags);
        if (interceptor != null) {
            pendingIntent = interceptor.onPendingIntent(pendingIntent, target);
        }
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String title = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : message.getTargetId();
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        boolean high = interceptor != null && interceptor.isHighPriorityMessage(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(RongConfigCenter.conversationConfig().getMessageSummary(context, message.getContent()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(high ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        manager.notify((message.getConversationType().getValue() + ":" + message.getTargetId()).hashCode(), builder.build());
        return false;
    }
}
