/*
 * Receives push SDK callbacks in a GTIntentService subclass. Most callbacks only log, while a
 * non-empty pass-through payload is logged and turned into a local notification. skipNotify builds
 * an Intent for the target activity carrying the IntentParams in a Bundle. It wraps that Intent in
 * a PendingIntent and shows it through NotifyUtil, filling an empty title or content from string
 * resources.
 */
package com.taldetec.dgt.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.utils.NotifyUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.UIUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息的处理
        msg.getTaskId();
        msg.getMessageId();
        byte[] payload = msg.getPayload();

        if (EmptyUtils.isNotEmpty(payload)) {
            // new String(payload) uses the platform default charset. The decoded text is only
            // logged, and the notification uses a fixed title and content.
            String data = new String(payload);
            LogUtil.logE("data-->" + data);
            skipNotify(context,"馆陶圈","您有一条新消息",new IntentParams(),NoticeActivity.class);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    private static int cnt;
    /**
     * Taken once per service instance from uptime and cast to int, so every notification from this
     * instance reuses the same PendingIntent request code.
     */
    private int requestCode = (int) SystemClock.uptimeMillis();

    public void skipNotify(Context context, String title, String content,
                           IntentParams params, Class<?> jumpClass) {
        final int notifyId = 2;
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from a service context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BundleUtils.setObj(bundle, params);
        intent.setClass(context, jumpClass);
        intent.putExtras(bundle);
        // With the same request code and target, FLAG_UPDATE_CURRENT updates the existing
        // PendingIntent's extras instead of keeping the old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // An empty title or content falls back to a string resource. This happens after the
        // PendingIntent is built because only the notification text uses these values.
        if (EmptyUtils.isEmpty(title)) {
            title = UIUtils.getString(R.string.app_name);
        }
        if (EmptyUtils.isEmpty(content)) {
            content = UIUtils.getString(R.string.case_arrive);
        }
        NotifyUtil util = new NotifyUtil(context, notifyId);
        util.notify_normal_singline(contentIntent, R.mipmap.logo, title, title, content, true, true, false);
    }
}
