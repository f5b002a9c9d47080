/*
 * Posts a single-line notification through the NotificationManager fetched once in the
 * constructor. Each call to notify_normal_singline builds the notification on the "message"
 * channel and posts it under this instance's notifyId. Repeated calls from one instance therefore
 * replace the earlier notification instead of stacking new ones. On Android O and later, the
 * channel is created again on every call before posting.
 */
package com.taldetec.dgt.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 发送一条通知，同一个 notifyId 的新通知替换旧的。
 */
public class NotifyUtil {
    /**
     * The channel creation and the builder both use this id, so the notification lands on the
     * channel created just before it is posted.
     */
    private static final String CHANNEL_ID = "message";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 单行文本通知，点击打开 pendingIntent，点击后自动消失。
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // Notification channels exist only from Android O (API 26). Creating a channel with an id
        // that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Example: sound=true, vibrate=false, lights=true gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        // All false leaves 0, so no default sound, vibration or lights are requested.
        int defaults = 0;
        if (sound) defaults |= NotificationCompat.DEFAULT_SOUND;
        if (vibrate) defaults |= NotificationCompat.DEFAULT_VIBRATE;
        if (lights) defaults |= NotificationCompat.DEFAULT_LIGHTS;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
