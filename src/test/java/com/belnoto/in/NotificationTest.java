/*
 * Starts the messaging service with MESSAGING_EVENT intents and checks the notifications it posts.
 * A message with a title and body must post exactly one notification on admin_channel that opens
 * MainActivity. A data-only message must add none.
 */
package com.belnoto.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void pushedMessagePostsNotificationThatOpensMain() {
        // The title and body go in as plain extras on the event intent and are delivered through
        // startCommand.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Holiday").putExtra("body", "School closed tomorrow");
        Robolectric.buildService(MyMessagingServices.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("School closed tomorrow", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel is looked up by the notification's own channel id, which must resolve to an
        // existing channel named admin_channel.
        assertEquals("admin_channel", manager.getNotificationChannel(notification.getChannelId()).getId());
        // contentIntent is a PendingIntent, and its saved intent must target MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("StudentGuid", AppRun.ASHA);
        Robolectric.buildService(MyMessagingServices.class, dataOnly).create().startCommand(0, 2);
        // The count stays at 1, so the message carrying only StudentGuid posted nothing. Its
        // startId of 2 keeps it distinct from the first start.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
