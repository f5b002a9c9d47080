// Small stand-in for the Getui push SDK (com.igexin.sdk) written for this project; it has no push server behind it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 推送常驻服务；应用里的子类只需在 manifest 中声明 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
