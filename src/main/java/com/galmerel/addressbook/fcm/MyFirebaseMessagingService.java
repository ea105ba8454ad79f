/*
 * Turns each incoming Firebase message into one system notification. The text is the data
 * payload's "message" value, the notification payload's body, or both joined. The data payload's
 * "type" decides what a tap opens: "U" in either case opens the app's store listing, and any other
 * value opens the dashboard with the activities above it cleared. Every notification uses the same
 * ID, so a new message replaces the one already shown.
 */
package com.galmerel.addressbook.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Both start as empty strings so that the length check and string comparisons below never
        // see null. With no data payload, type stays empty and the dashboard opens.
        String notificationBody = "";
        String type = "";
        // A missing "type" is concatenated as the text "null", which falls through to the
        // dashboard branch. A missing "message" adds no text.
        if (remoteMessage.getData().size() > 0) {
            if (remoteMessage.getData().get("message") != null) {
                notificationBody = notificationBody + remoteMessage.getData().get("message");
            }
            type = type + remoteMessage.getData().get("type");
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().get("message"));
        }

        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // When both payloads carry text, their texts are joined by a newline.
            notificationBody = (notificationBody.length() > 0 ? notificationBody + "\n" : "") + remoteMessage.getNotification().getBody();
        }
        Log.d(TAG, "Notification Message Body: " + notificationBody);
        sendNotification(notificationBody, type);
    }

    private void sendNotification(String messageBody, String type) {
        Intent intent;
        // Example: data {"type": "u"} matches here because the comparison ignores case. "E", "",
        // "null" and any other value all end in a dashboard intent, since the two branches below
        // build the same intent.
        if (!type.equals("") && type.equalsIgnoreCase("U")) {
            // Update message: open the app's store page.
            final String appPackageName = getPackageName();
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // Without a store app, the store's web page opens instead.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    // Thrown here so the catch below supplies the web-page intent; resolveActivity
                    // returns null when no installed app can handle the market link.
                    throw new ActivityNotFoundException();
                }
            } catch (ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }
        } else if (!type.equals("") && type.equalsIgnoreCase("E")) {
            intent = new Intent(this, NewDashBoard.class);
        } else {
            intent = new Intent(this, NewDashBoard.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT, the pending intent can be fired only once. A tap opens the target,
        // and setAutoCancel then dismisses the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name_full))
                .setColor(getResources().getColor(R.color.appColor))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.small_noti_icon)
                .setLargeIcon(icon);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed ID 0: each message replaces the notification already shown instead of adding
        // another, so only the latest text stays visible.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
