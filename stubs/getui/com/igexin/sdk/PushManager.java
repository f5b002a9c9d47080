// Small stand-in for the Getui push SDK (com.igexin.sdk) written for this project; it has no push server behind it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 启动应用的推送服务 */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /** 登记接收事件的服务，并把服务 pid 和本机 client id 送给它 */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        context.startService(new Intent(context, intentServiceClass)
                .setAction(GTIntentService.ACTION_SERVICE_PID)
                .putExtra(GTIntentService.EXTRA_PID, Process.myPid()));
        context.startService(new Intent(context, intentServiceClass)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** 本机 client id：首次生成后保存 */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            // Unlike the real Getui SDK, whose client id is assigned by its server after
            // registration, this stub makes the id locally as a random UUID and keeps it in
            // preferences.
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
