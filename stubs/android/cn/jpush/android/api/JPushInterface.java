// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry): the app's entry
// point to the push service. It keeps the init, debug, alias and stop/resume state (the last two
// survive a restart, in SharedPreferences) and reports results the way the SDK does: as broadcasts to
// the app's JPushMessageReceiver (see JPushMessageReceiver for the action and extras). Notifications
// it shows are tagged, so clearAllNotifications removes only those.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public class JPushInterface {
    /** Error codes of alias operations (JPushMessage.getErrorCode); 0 is success. */
    public static final int ERROR_NOT_INITIALISED = 1;
    public static final int ERROR_PUSH_STOPPED = 2;
    public static final int ERROR_INVALID_ALIAS = 3;

    /** Tag of every notification shown for a push. */
    public static final String NOTIFICATION_TAG = "jpush";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static boolean initialised;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the push service: registers this device once and connects unless push is stopped. */
    public static void init(Context context) {
        initialised = true;
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        log("init, registration id " + registrationId);
        if (!isPushStopped(context)) {
            Intent register = JPushMessageReceiver.newIntent(JPushMessageReceiver.KIND_REGISTER);
            register.putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId);
            deliver(context, register);
            deliver(context, connectedIntent(true));
        }
    }

    /** Stops receiving pushes until resumePush; arriving pushes are dropped meanwhile. */
    public static void stopPush(Context context) {
        boolean wasStopped = isPushStopped(context);
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("stopPush");
        if (initialised && !wasStopped) {
            deliver(context, connectedIntent(false));
        }
    }

    public static void resumePush(Context context) {
        boolean wasStopped = isPushStopped(context);
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("resumePush");
        if (initialised && wasStopped) {
            deliver(context, connectedIntent(true));
        }
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Sets this device's alias; the result reaches onAliasOperatorResult with the same sequence. */
    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = checkState(context);
        if (errorCode == 0 && TextUtils.isEmpty(alias)) {
            errorCode = ERROR_INVALID_ALIAS;
        }
        if (errorCode == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        log("setAlias " + sequence + " " + alias + " -> " + errorCode);
        deliver(context, aliasIntent(sequence, errorCode == 0 ? alias : null, errorCode));
    }

    /** Removes this device's alias; the result reaches onAliasOperatorResult with the same sequence. */
    public static void deleteAlias(Context context, int sequence) {
        int errorCode = checkState(context);
        if (errorCode == 0) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        }
        log("deleteAlias " + sequence + " -> " + errorCode);
        deliver(context, aliasIntent(sequence, null, errorCode));
    }

    /** Removes the notifications shown for pushes (other notifications of the app stay). */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            for (StatusBarNotification notification : manager.getActiveNotifications()) {
                if (NOTIFICATION_TAG.equals(notification.getTag())) {
                    manager.cancel(NOTIFICATION_TAG, notification.getId());
                }
            }
        } else {
            manager.cancelAll();
        }
        log("clearAllNotifications");
    }

    private static int checkState(Context context) {
        if (!initialised) {
            return ERROR_NOT_INITIALISED;
        }
        if (isPushStopped(context)) {
            return ERROR_PUSH_STOPPED;
        }
        return 0;
    }

    private static Intent connectedIntent(boolean connected) {
        Intent intent = JPushMessageReceiver.newIntent(JPushMessageReceiver.KIND_CONNECTED);
        intent.putExtra(JPushMessageReceiver.EXTRA_CONNECTED, connected);
        return intent;
    }

    private static Intent aliasIntent(int sequence, String alias, int errorCode) {
        Intent intent = JPushMessageReceiver.newIntent(JPushMessageReceiver.KIND_ALIAS_RESULT);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
        return intent;
    }

    /** Sends a result to the app's receivers (those declared for JPushMessageReceiver.ACTION). */
    private static void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
