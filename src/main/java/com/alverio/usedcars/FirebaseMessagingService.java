/*
 * Receives Firebase Cloud Messaging messages and turns any notification payload into a local
 * notification. onMessageReceived reads the data payload through a JSONObject only to store and
 * log its "main_picture" entry. It then hands the notification's title, body and click action to
 * sendNotification. That method picks the activity to open, wraps it in a one-shot PendingIntent,
 * creates the "notifications" channel on Android 8.0 and later, and posts the notification.
 */
package com.alverio.usedcars;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMessagingServic";
    /**
     * The builder and the channel created in sendNotification both use this id, so on Android 8.0
     * and later the notification lands in that channel only while the two stay equal.
     */
    private static final String CHANNEL_ID = "notifications";
    Bitmap bitmap;
    /**
     * Holds the "main_picture" value of the latest data payload; when a payload lacks that key,
     * getString throws before the assignment, so the earlier value stays.
     */
    String extra_information;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                extra_information = jsonObject.getString("main_picture");
                Log.d(TAG, "onMessageReceived: \n" +
                        "Extra Information: " + extra_information);

            } catch (JSONException e) {
                // A missing "main_picture" key ends up here; the error is only printed, and the
                // notification payload below is still handled.
                e.printStackTrace();
            }
        }
        // Only messages with a notification payload produce a local notification; data-only
        // messages end after the parsing above.
        if (remoteMessage.getNotification() != null) {
            String message_title = remoteMessage.getNotification().getTitle();
            String message_body = remoteMessage.getNotification().getBody();
            String message_data = remoteMessage.getNotification().getClickAction();
            Log.d(TAG, "Message Notification Title: " + message_title);
            Log.d(TAG, "Message Notification Body: " + message_body);
            Log.d(TAG, "Message Notification click_action: " + message_data);
            sendNotification(message_title, message_body, message_data);
        }

    }
    private void sendNotification(
            String title,
            String body,
            String selection_data) {

        Intent intent;
        // A notification without click_action falls through to the default screen
        switch (selection_data == null ? "" : selection_data) {
            // "LULU" is the only click_action that opens MainActivity. Any other value, or none,
            // opens Splash_Screen.
            case "LULU":
                intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;


            default:
                intent = new Intent(this, Splash_Screen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a tap opens the chosen
        // activity one time.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;

            // The two branches differ only in the small icon: ic_stat_name from Lollipop on, the
            // launcher icon before it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_name)
                        .setSound(soundUri)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setSound(soundUri)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one whose id already exists adds no
        // second channel, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is always 0, so each new notification replaces the one still shown instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {
    }
}
