/*
 * Takes a Firebase registration token, either from this service's refresh callback or from the
 * messaging service. It broadcasts the token inside the app and saves it in shared preferences.
 */
package com.info.eaa.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.info.eaa.Comman.SharedPreferencesUtility;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {
        Log.d("MyFirebaseIIDService", "MyFirebaseIIDService");
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Broadcasting and saving come first, so listeners and storage have the new token before
        // sendRegistrationToServer is called.
        tokenRefreshed(this, refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /** Broadcasts and stores a new token; MyFirebaseMessagingService.onNewToken hands its token here too. */
    static void tokenRefreshed(Context context, String refreshedToken) {
        // Receivers registered for the action push_notification_token_id get the token under the
        // extra tokenId. LocalBroadcastManager keeps this broadcast inside the app process.
        Intent registrationComplete = new Intent("push_notification_token_id");
        registrationComplete.putExtra("tokenId", refreshedToken);
        LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);

        //Storing token in preferences
        SharedPreferencesUtility.putStringPreferences(context, "Token_id", refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }
}
