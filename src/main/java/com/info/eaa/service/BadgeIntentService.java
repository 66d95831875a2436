/*
 * Runs as a background intent service that reads an integer extra named badgeCount from each
 * intent it is asked to handle.
 */
package com.info.eaa.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class BadgeIntentService extends IntentService {

    private NotificationManager mNotificationManager;
    private int notificationId = 0;

    public BadgeIntentService()
    {
        super("BadgeIntentService");
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        // The manager is fetched after the superclass call, which queues the intent for
        // onHandleIntent.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent badgeIntent)
    {
        int badgeCount = 0;
        // A null intent, or one without the extra, leaves the count at zero.
        if (badgeIntent != null)
            badgeCount = badgeIntent.getIntExtra("badgeCount", 0);
    }
}
