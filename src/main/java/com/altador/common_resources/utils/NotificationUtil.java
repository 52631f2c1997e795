package com.altador.common_resources.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * @Description: 通知权限
 */
public class NotificationUtil {

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
