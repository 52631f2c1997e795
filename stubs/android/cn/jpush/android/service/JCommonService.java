// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry): the service the
// app declares (its PushService extends this) and through which pushes reach the app. A push is
// started on it as an intent with JPushMessageReceiver.ACTION and its extras; the service hands it
// on as a broadcast to the app's receivers, where JPushMessageReceiver calls the app's callbacks.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JCommonService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && JPushMessageReceiver.ACTION.equals(intent.getAction())) {
            Intent push = new Intent(intent);
            push.setComponent(null);
            push.setPackage(getPackageName());
            sendBroadcast(push);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
