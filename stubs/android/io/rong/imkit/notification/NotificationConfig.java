// Stand-in for RongCloud IM (IMKit 5.x): lets the app shape the notification shown for a received
// message; used by MessageNotificationHelper.
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;

import io.rong.imlib.model.Message;

public class NotificationConfig {

    public interface Interceptor {
        /** true: no notification for this message. */
        boolean isNotificationIntercepted(Message message);

        /** true: the notification gets high priority. */
        boolean isHighPriorityMessage(Message message);

        /** The intent the notification fires; targetIntent opens the conversation. */
        PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent targetIntent);

        /** The channel the notifications go to (API 26+), before it is created. */
        NotificationChannel onRegisterChannel(NotificationChannel channel);
    }

    private Interceptor interceptor;

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
