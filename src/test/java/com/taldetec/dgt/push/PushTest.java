/*
 * Tests push handling with Robolectric against the ServerTestBase server. The first test starts
 * DemoIntentService directly with a message intent built from the GTIntentService constants. It
 * then reads the posted notification through the NotificationManager shadow, fires the
 * notification's PendingIntent, and follows the recorded intent into NoticeActivity. The second
 * test pops the services that screens start, in order, from the application shadow, then checks
 * that an empty payload posts nothing.
 */
package com.taldetec.dgt.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.taldetec.dgt.R;
import com.taldetec.dgt.ServerTestBase;
import com.taldetec.dgt.activity.notice.NoticeActivity;
import com.taldetec.dgt.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a pass-through message posts the app's notification, which opens the notices; screens start push unless they turn it off. */
public class PushTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPassThroughMessagePostsTheNotificationThatOpensTheNotices() throws Exception {
        signIn("13800000001");
        // The intent mirrors a pass-through delivery: action ACTION_MESSAGE_DATA with task id,
        // message id and a UTF-8 JSON payload whose only field is type 0.
        Intent message = new Intent(app, DemoIntentService.class).setAction(GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_TASK_ID, "task-1")
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "msg-1")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"type\":0}".getBytes(StandardCharsets.UTF_8));
        // create() then startCommand(flags 0, startId 1) runs onCreate and onStartCommand on the
        // service directly, so no push connection is involved.
        Robolectric.buildService(DemoIntentService.class, message).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The test polls with waitUntil rather than asserting at once, so posting may finish after
        // startCommand returns; it also requires exactly one notification.
        waitUntil(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        // Title and text are compared with fixed strings, because the payload supplies no text.
        assertEquals("馆陶圈", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一条新消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent makes Robolectric record the started activity on the
        // application shadow, where getNextStartedActivity finds it.
        shown.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        // The screen is built from the captured intent, so it sees the same extras the
        // notification carried.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
        // The instanceof check is false while the view is null, so the poll keeps waiting until
        // the loaded notices contain the welcome text.
        waitUntil(() -> notices.findViewById(R.id.tv_content) instanceof TextView
                && ((TextView) notices.findViewById(R.id.tv_content)).getText().toString().contains("欢迎来到馆陶圈"));
    }

    @Test
    public void screensStartPushWithBothServicesButLoginDoesNotAndAnEmptyPayloadPostsNothing() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Building the login screen must leave the queue of started services empty.
        assertNull(shadowOf(app).getNextStartedService());

        signIn("13800000001");
        Robolectric.buildActivity(NoticeActivity.class).setup();
        // getNextStartedService pops in start order, so these checks fix the order:
        // AppPushService, then the PID intent, then the client-id intent.
        assertEquals(AppPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent pid = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), pid.getComponent().getClassName());
        assertEquals(GTIntentService.ACTION_SERVICE_PID, pid.getAction());
        Intent cid = shadowOf(app).getNextStartedService();
        assertEquals(GTIntentService.ACTION_CLIENT_ID, cid.getAction());
        assertTrue(cid.getStringExtra(GTIntentService.EXTRA_CLIENT_ID).length() > 0);

        Robolectric.buildService(DemoIntentService.class, new Intent(app, DemoIntentService.class)
                .setAction(GTIntentService.ACTION_MESSAGE_DATA).putExtra(GTIntentService.EXTRA_PAYLOAD, new byte[0]))
                .create().startCommand(0, 1);
        // Nothing positive can be awaited when nothing is posted, so settle() runs before the
        // count is checked for zero.
        settle();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
