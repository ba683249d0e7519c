/*
 * Drives the app's FirebaseMessagingService under Robolectric by handing it RemoteMessages built
 * from raw bundles. It then checks what the shadow NotificationManager holds and which activity a
 * tap on the notification starts. push builds and delivers a message, and screenOpenedByTapping
 * fires the content intent of notification 0. JUnit makes a new instance for each test, so every
 * test gets a fresh service and a fresh notification shadow.
 */
package com.alverio.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    /**
     * setupService creates the service and runs its onCreate, so onMessageReceived can then be
     * called directly.
     */
    private final FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /** A push in FCM's wire format. */
    private void push(boolean notification, String clickAction) {
        Bundle bundle = new Bundle();
        if (notification) {
            // "gcm.n.e" set to "1" marks the bundle as carrying a notification payload. Leaving it
            // out, as push(false, …) does, makes a data-only message whose getNotification() is
            // null.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Offers");
            bundle.putString("gcm.n.body", "New cars this week");
            bundle.putString("gcm.n.click_action", clickAction);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private String screenOpenedByTapping() throws Exception {
        // Sending the PendingIntent makes Robolectric record the activity start on the
        // application's shadow, which is read on the next line.
        notifications.getNotification(0).contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notificationReplacesTheShownOneAndLuluOpensHome() throws Exception {
        // The test pushes twice but expects only one notification, so the second push must reuse
        // the first one's id and replace it instead of stacking.
        push(true, "OTHER");
        push(true, "LULU");
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("Offers", shadowOf(notification).getContentTitle());
        assertEquals("New cars this week", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        // The test expects the notification to be posted on the first channel of the service's
        // NotificationManager, and that channel must have a sound.
        NotificationChannel channel = service.getSystemService(NotificationManager.class).getNotificationChannels().get(0);
        assertEquals(notification.getChannelId(), channel.getId());
        assertNotNull(channel.getSound());
        // FLAG_AUTO_CANCEL makes a tap dismiss the notification as well as open the screen.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), screenOpenedByTapping());
    }

    @Test
    public void otherOrNoClickActionOpensTheSplashAndDataOnlyPostsNothing() throws Exception {
        // A data-only push must post nothing. The two pushes after it check that an unrecognised
        // click action and a missing one both lead to Splash_Screen.
        push(false, null);
        assertEquals(0, notifications.size());
        push(true, "OFFER");
        assertEquals(Splash_Screen.class.getName(), screenOpenedByTapping());
        // Reading notification 0 again works only because each push replaces the previous
        // notification.
        push(true, null);
        assertEquals(Splash_Screen.class.getName(), screenOpenedByTapping());
    }
}
