/*
 * Feeds Firebase messages to the app's messaging service and reads what reaches
 * NotificationManager. A notification message goes through the library's queue and the service's
 * started command, then is polled for until it shows. A data-only message is handed to
 * onMessageReceived directly and must post nothing. A token event started on the ID service must
 * write the token to the log.
 */
package net.priviren.helper.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.zzaq;
import com.google.firebase.messaging.RemoteMessage;

import net.priviren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new service instance is created for each test, and push() reuses it for every message in
     * that test.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /** Delivers a message as firebase-iid does: queues it, starts the MESSAGING_EVENT service, which handles it. */
    private Notification push(String title, String body) throws Exception {
        // The extra "gcm.n.e" set to "1" marks this as a notification message rather than a data
        // message.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body)
                .putExtra("from", "sender");
        zzaq.zza().zza(app, message);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), start.getComponent().getClassName());
        // The service's start is called by hand, because Robolectric only records started services
        // and does not run them.
        service.onStartCommand(start, 0, 1);
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        // Handling finishes off the test thread, so this polls for up to about 5 seconds (500
        // tries of 10 ms) until notification 1 shows this body.
        for (int t = 0; t < 500 && (nm.size() == 0 || !body.equals(shadowOf(nm.getNotification(1)).getContentText())); t++) {
            Thread.sleep(10);
        }
        // Only one notification is kept, so a second push must replace the first under id 1.
        assertEquals(1, nm.size());
        return nm.getNotification(1);
    }

    @Test
    public void notificationShowsTitleBodyAndIconAndReplacesThePrevious() throws Exception {
        Notification n = push("Match", "You won");
        assertEquals("Match", shadowOf(n).getContentTitle());
        assertEquals("You won", shadowOf(n).getContentText());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        // With no title in the message, the service falls back to "Player Stats".
        n = push(null, "Next");
        assertEquals("Player Stats", shadowOf(n).getContentTitle());
        assertEquals("Next", shadowOf(n).getContentText());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Bundle data = new Bundle();
        data.putString("url", "https://scoreboard.example/news");
        // The bundle has no notification keys, so the message carries data only.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void tokenEventLogsTheToken() {
        Robolectric.buildService(FirebaseIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // The test expects the token to be logged as null.
        assertTrue(ShadowLog.getLogsForTag("FirebaseIDService").stream()
                .anyMatch(l -> l.msg.equals("FCM TOKEN: null")));
    }
}
