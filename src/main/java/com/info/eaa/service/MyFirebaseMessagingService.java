/*
 * Receives Firebase push messages and takes the text under the message key in the data payload. It
 * posts a notification that opens DisplayPushMessageActivity, passing that text and the app name
 * as the title. Each posted notification also raises a counter kept in shared preferences by one
 * and shows the new value as the launcher badge. New tokens are handed to
 * FirebaseIDService.tokenRefreshed, so broadcasting and storing tokens happens in one place.
 */
package com.info.eaa.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.info.eaa.Comman.NotificationID;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.activity.DisplayPushMessageActivity;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String PushType, CreatedDate, Message, Title, Date, Time, Id, createdDate, imageUrl, youtubeLink;
    Map<String, String> data;


    /** The library hands a new or refreshed token here, not to FirebaseIDService.onTokenRefresh. */
    @Override
    public void onNewToken(String token) {
        FirebaseIDService.tokenRefreshed(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        //notification message
        Log.e(TAG, "From:  push message");
        Log.e(TAG, "From: " + message);
        if (message.getNotification() != null) {
            Log.e(TAG, "Notification Message Body: " + message.getNotification().getBody());
        }

        //data message
        Map<String, String> data = message.getData();
        Log.e("data ", "data  " + data.toString());

        // If the payload has no message key, messageBody is null, and a notification is still
        // posted with that null body. PushType is read into headerData but plays no part in the
        // notification.
        String messageBody = data.get("message");
        String headerData = data.get("PushType");

        sendNotification(messageBody);
    }

    private void sendNotification(String messageBody) {

        String messageTitle = getResources().getString(R.string.app_name);

        Intent intent = new Intent(this, DisplayPushMessageActivity.class);

        intent.putExtra("messageBody", messageBody);
        intent.putExtra("messageTitle", messageTitle);

        // NEW_TASK lets the activity start from a service context. Combined with CLEAR_TASK, any
        // existing task is cleared, so the message screen opens as the only activity in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras if a matching pending intent already exists, so
        // a tap shows the latest message body rather than an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationID.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setColor(getResources().getColor(R.color.colorPrimaryDark))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // getID() is called a second time here instead of reusing the value passed to the pending
        // intent.
        notificationManager.notify(NotificationID.getID(), notificationBuilder.build());
        // The counter is read, raised and written back: a stored 4 shows a badge of 5 and is saved
        // as 5.
        int count = SharedPreferencesUtility.getIntPreferences(MyFirebaseMessagingService.this, "NotificationCount");
        count = count + 1;
        ShortcutBadger.applyCount(MyFirebaseMessagingService.this, count);
        SharedPreferencesUtility.putIntPreferences(MyFirebaseMessagingService.this, "NotificationCount", count);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Always returns the same drawable, used as the small status-bar icon.
     */
    private int getNotificationIcon() {
        int icon = R.drawable.notification_icon;
        return icon;
    }
}
