/*
 * Turns each incoming push message that carries a notification part into a system notification;
 * tapping it opens MainActivity.
 */
package com.belnoto.in;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyMessagingServices extends FirebaseMessagingService {

 private final String ADMIN_CHANNEL_ID ="admin_channel";
@Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
      Intent intent=new Intent(this,MainActivity.class);
      NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Created on every message so the admin_channel ID exists before notify posts to it.
      notificationManager.createNotificationChannel(new NotificationChannel(ADMIN_CHANNEL_ID,"Admin",NotificationManager.IMPORTANCE_HIGH));
      // A random ID from 0 to 2999 keeps successive notifications from replacing one another in
      // most cases.
      int notificationId=new Random().nextInt(3000);
      if (remoteMessage.getNotification() == null) {
          return; // a data-only message: nothing to show
      }
      // If MainActivity is already in the task, the activities above it are removed when the
      // notification opens it.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // FLAG_ONE_SHOT lets this pending intent be sent only once.
      PendingIntent pendingIntent= PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
      Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this,ADMIN_CHANNEL_ID)
              .setSmallIcon(R.mipmap.harsh).setContentTitle(remoteMessage.getNotification().getTitle()).setContentText(remoteMessage.
                      getNotification().getBody()).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);
      notificationManager.notify(notificationId,notificationBuilder.build());
  }
}
