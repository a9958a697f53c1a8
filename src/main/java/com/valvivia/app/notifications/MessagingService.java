/*
 * Receives Firebase Cloud Messaging events, passes every new token and every incoming message to
 * the Customer.io SDK, and then posts its own system notification for the message.
 * onMessageReceived takes title, body and channel id from the notification payload, stops when the
 * message targets the marketing channel and the user has not opted in, picks a channel and a
 * target link, and hands these with the data map to showNotification. showNotification builds the
 * notification, can load a thumbnail from the data map as the large icon, attaches either a view
 * intent for the link or the app's launch intent, and posts it.
 */
package com.valvivia.app.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.GlideApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.customer.messagingpush.CustomerIOFirebaseMessagingService;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

  public static final String TAG = "MessagingService";

  public static String notificationChannelSync = "notification_channel_sync";
  /**
   * Default channel for messages that name none, and the channel whose messages depend on the
   * user's marketing opt-in.
   */
  public static String notification_channel_marketing = "notification_channel_marketing";

  private void showNotification(Context context, String title, String body,
      String url, String channelId, Map<String, String> data) {
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // On Android 8 and later the system shows the notification only if a channel with this
    // channelId has been registered.
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(context, channelId)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setColor(ContextCompat.getColor(context, R.color.myMain))
            .setSmallIcon(R.drawable.ic_notification);

    try {
      if (data.get("thumb") != null && !data.get("thumb").equals("")) {
        // get() blocks until Glide finishes loading the image and center-cropping it to 300 by
        // 300; any failure throws into the catch below, so the notification is still posted, only
        // without a large icon.
        Bitmap b = GlideApp.with(context.getApplicationContext())
            .asBitmap()
            .load(data.get("thumb"))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.default_release_small)
            .fallback(R.drawable.default_release_small)
            .error(R.drawable.default_release_small)
            .into(300, 300)
            .get();
        if (b != null) {
          notificationBuilder.setLargeIcon(b);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Set intent to launch
    Intent notificationIntent = new Intent();
    if (url != null) {
      notificationIntent.setAction(Intent.ACTION_VIEW);
      notificationIntent.setData(Uri.parse(url));
      notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } else {
      // Without a link, tapping opens the app's launcher activity; if the package has no launch
      // intent, the empty intent created above is kept.
      Intent launchIntent =
          context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      if (launchIntent != null) {
        notificationIntent = launchIntent;
      }
    }

    // Put extra data to intent
    if (data != null && data.size() > 0) {
      // Each data entry, including thumb and url when present, becomes a string extra, so the
      // opened activity can read the whole payload.
      for (Map.Entry<String, String> entry : data.entrySet()) {
        notificationIntent.putExtra(entry.getKey(), entry.getValue());
      }
    }

    // FLAG_IMMUTABLE is only available from API 23 on
    PendingIntent contentIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      contentIntent =
          PendingIntent.getActivity(context, 0, notificationIntent,
              PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      contentIntent =
          PendingIntent.getActivity(context, 0, notificationIntent,
              PendingIntent.FLAG_ONE_SHOT);
    }

    notificationBuilder.setContentTitle(title).setContentText(body).setContentIntent(contentIntent);

    // Create notification manager
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 0 passed to notify makes each new notification replace the one this method
    // posted before, rather than stacking.
    Notification notification = notificationBuilder.build();

    // Add notification to manager
    notificationManager.notify(0, notification);
  }

  @Override
  public void onNewToken(@NonNull String token) {
    Log.d(TAG, "(FCM) Refreshed token: " + token);

    // Gives the token to Customer.io
    CustomerIOFirebaseMessagingService.onNewToken(getApplicationContext(), token);
  }

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {
    // Pass the message to Customer.io
    CustomerIOFirebaseMessagingService.onMessageReceived(getApplicationContext(), remoteMessage);

    // data we want to get
    RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
    // Title, body and channel come only from the notification payload, so a data-only message
    // leaves all three null.
    String title = remoteNotification != null ? remoteNotification.getTitle() : null;
    String body = remoteNotification != null ? remoteNotification.getBody() : null;
    String businessChannel = remoteNotification != null ? remoteNotification.getChannelId() : null;

    if (businessChannel != null) {
      if (businessChannel.equals(notification_channel_marketing)) {
        // The opt-in is read from the app's private preferences; a missing key counts as false, so
        // marketing messages are suppressed until accepts_marketing_push is set to true.
        boolean acceptsMarketingNotification = getSharedPreferences("discogs", Context.MODE_PRIVATE)
            .getBoolean("accepts_marketing_push", false);
        if (!acceptsMarketingNotification) {
          return;
        }
      }
    }

    // A missing or empty channel id falls back to the marketing channel; any other value, for
    // example notification_channel_sync, is used as given.
    String channelId =
        (businessChannel == null || businessChannel.equals("")) ? notification_channel_marketing
            : businessChannel;

    // Get url
    String url = remoteMessage.getData().get("url");

    // The notification's link takes precedence over the "url" data entry.
    showNotification(this, title, body,
        (remoteMessage.getNotification() != null && remoteMessage.getNotification().getLink() != null) ? remoteMessage.getNotification().getLink()
            .toString() : url, channelId, remoteMessage.getData());
  }
}
