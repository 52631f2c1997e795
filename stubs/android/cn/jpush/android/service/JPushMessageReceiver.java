// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry): the receiver
// the app extends for push callbacks. A push reaches it as a broadcast with ACTION and EXTRA_KIND
// (the manifest declares the app's subclass with an intent-filter for ACTION); it turns the intent
// into the SDK's message objects and calls the matching callback. An arriving notification is shown
// in the status bar (tagged JPushInterface.NOTIFICATION_TAG); tapping it comes back here as
// KIND_NOTIFICATION_OPENED, swiping it away as KIND_NOTIFICATION_DISMISSED. While push is stopped
// (JPushInterface.stopPush) arriving notifications and messages are dropped.
package cn.jpush.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /** Action of every intent this receiver handles. */
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Which event the intent carries: one of the KIND_* values. */
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";

    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_MULTI_ACTION = "multi_action";
    public static final String KIND_ALIAS_RESULT = "alias_result";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";

    /** Notification and message fields (all strings except EXTRA_NOTIFICATION_ID, an int). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_CONTENT = "cn.jpush.android.CONTENT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    /** The notification button a KIND_MULTI_ACTION intent reports (the app reads it itself). */
    public static final String EXTRA_NOTIFICATION_ACTION = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";
    /** Alias results: int sequence, String alias, int error code. */
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTED = "cn.jpush.android.CONNECTED";

    private static final String CHANNEL_ID = "jpush";

    /** An intent for this receiver carrying the given KIND_*. */
    public static Intent newIntent(String kind) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case KIND_NOTIFICATION_ARRIVED:
                if (!JPushInterface.isPushStopped(context)) {
                    NotificationMessage message = notificationMessage(intent);
                    showNotification(context, message);
                    onNotifyMessageArrived(context, message);
                }
                break;
            case KIND_NOTIFICATION_OPENED: {
                NotificationMessage message = notificationMessage(intent);
                cancelNotification(context, message.notificationId);
                onNotifyMessageOpened(context, message);
                break;
            }
            case KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case KIND_MESSAGE:
                if (!JPushInterface.isPushStopped(context)) {
                    CustomMessage message = new CustomMessage();
                    message.messageId = intent.getStringExtra(EXTRA_MSG_ID);
                    message.title = intent.getStringExtra(EXTRA_TITLE);
                    message.message = intent.getStringExtra(EXTRA_CONTENT);
                    message.contentType = intent.getStringExtra(EXTRA_CONTENT_TYPE);
                    message.extra = intent.getStringExtra(EXTRA_EXTRA);
                    onMessage(context, message);
                }
                break;
            case KIND_MULTI_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case KIND_ALIAS_RESULT:
                onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(EXTRA_SEQUENCE, 0),
                        intent.getStringExtra(EXTRA_ALIAS), intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
                break;
            case KIND_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID,
                message.msgId != null ? message.msgId.hashCode() : 0);
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
        return message;
    }

    /** Shows the notification; its tap and its removal come back to this receiver class. */
    private void showNotification(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_HIGH));
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(selfIntent(context, KIND_NOTIFICATION_OPENED, message, message.notificationId * 2))
                .setDeleteIntent(selfIntent(context, KIND_NOTIFICATION_DISMISSED, message, message.notificationId * 2 + 1));
        manager.notify(JPushInterface.NOTIFICATION_TAG, message.notificationId, builder.build());
    }

    private PendingIntent selfIntent(Context context, String kind, NotificationMessage message, int requestCode) {
        Intent intent = newIntent(kind);
        intent.setClass(context, getClass());
        intent.putExtra(EXTRA_MSG_ID, message.msgId);
        intent.putExtra(EXTRA_NOTIFICATION_ID, message.notificationId);
        intent.putExtra(EXTRA_TITLE, message.notificationTitle);
        intent.putExtra(EXTRA_CONTENT, message.notificationContent);
        intent.putExtra(EXTRA_EXTRA, message.notificationExtras);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    private static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(JPushInterface.NOTIFICATION_TAG, notificationId);
        }
    }
}
