/*
 * Handles incoming Firebase Cloud Messaging messages. onMessageReceived logs the sender and skips
 * any message without a notification payload. It passes the rest to showNotification, which builds
 * a system notification from the payload's title and body and posts it.
 */
package net.priviren.helper.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.priviren.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());

        // getNotification() is null for data-only messages, which show nothing.
        if (remoteMessage.getNotification() == null) return;
        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());

        showNotification(remoteMessage);
    }

    private void showNotification(RemoteMessage remoteMessage) {

        try {

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

            // A missing title falls back to the app name string.
            if (remoteMessage.getNotification().getTitle() != null) {
                notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            } else {
                notificationBuilder.setContentTitle(getString(R.string.app_name));
            }

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            // Auto-cancel removes the notification when the user taps it.
            notificationBuilder.setAutoCancel(true);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = notificationBuilder.build();

            // Because the id is always 1, each new notification replaces the one still showing
            // instead of stacking beside it.
            mNotificationManager.notify(1, notification);

        } catch (Exception e) {
            // A failure while building or posting is only printed here and does not propagate out
            // of onMessageReceived.
            e.printStackTrace();
        }
    }

}
