/*
 * Covers the notification history list (online and from cache), the forgot-password form, Firebase
 * push handling and the HTML content page. The notification test depends on call order: a
 * throwaway launch takes a null answer, the real launch fills the list, and then the network is
 * removed so a third launch must show the same rows without the backend. The push test feeds
 * messages straight into the messaging service. It then follows the posted notification's intent
 * into the display screen.
 */
package com.info.eaa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.google.gson.JsonNull;
import com.info.eaa.service.MyFirebaseMessagingService;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsAndContentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theUsersNotificationsListNewestFirstAndShowOffline() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        // The first launch gets a null history body and its dialog is closed, so the next launch
        // gets the two seeded notifications.
        TestBackend.get().answerOnce("getnotificationshistorybyauthid", JsonNull.INSTANCE);
        Robolectric.buildActivity(NotificationHubActivity.class).setup();
        TestBackend.awaitDialogClosed();

        NotificationHubActivity activity = Robolectric.buildActivity(NotificationHubActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly two items because the list fills asynchronously. Rows are then
        // expected newest first (12-02-2026 above 11-20-2026).
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        TestBackend.laidOut(list);
        assertEquals(2, list.getChildCount());
        assertEquals("Quarterly readings are due by December 31.", TestBackend.text(list.getChildAt(0), R.id.txt_notification));
        assertEquals("12-02-2026", TestBackend.text(list.getChildAt(0), R.id.txt_date));
        assertEquals("11-20-2026", TestBackend.text(list.getChildAt(1), R.id.txt_date));
        // Tapping a row opens a dialog with the full message of that notification.
        list.getChildAt(1).performClick();
        assertEquals("Your reading for EAA-1001 was approved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Removing the active network makes the next launch use the locally stored list, which
        // must still hold the two rows and their order.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationHubActivity offline = Robolectric.buildActivity(NotificationHubActivity.class).setup().get();
        RecyclerView cached = TestBackend.laidOut(offline.findViewById(R.id.recycler_view));
        assertEquals(2, cached.getChildCount());
        assertEquals("12-02-2026", TestBackend.text(cached.getChildAt(0), R.id.txt_date));
    }

    /**
     * Opens the forgot-password screen, types the email and presses send, returning the activity
     * so each case can check its own outcome.
     */
    private ForgotPasswordActivity forgot(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userEmailEditText)).setText(email);
        activity.findViewById(R.id.btn_Send).performClick();
        return activity;
    }

    @Test
    public void aForgottenPasswordIsSentOnlyToAKnownWellFormedEmail() {
        // A malformed address is rejected on the field itself, before any request, so no dialog
        // appears.
        ForgotPasswordActivity malformed = forgot("john.smith@");
        assertEquals("Invalid Email ID", ((EditText) malformed.findViewById(R.id.userEmailEditText)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ForgotPasswordActivity unknown = forgot("nobody@example.com");
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No account is registered with this email address.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        ForgotPasswordActivity known = forgot("john.smith@example.com");
        // Only a registered address finishes the screen; the toast names the address the password
        // was sent to.
        TestBackend.await(known::isFinishing);
        assertEquals("Your password has been sent to john.smith@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensIt() {
        // Clears the static preference holder so the notification count does not carry over from
        // earlier tests; the count must end at 2 after two messages.
        SharedPreferencesUtility.sPreference = null;
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("eaa@fcm").addData("message", "Meter EAA-1001 reading approved").build());
        service.onMessageReceived(new RemoteMessage.Builder("eaa@fcm").addData("message", "Second message").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Notification first = null;
        // Picks the notification by its text, because the manager's list order is not relied on.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (shadowOf(n).getContentText().toString().equals("Meter EAA-1001 reading approved")) {
                first = n;
            }
        }
        assertEquals("EAA Meter Reading", shadowOf(first).getContentTitle().toString());
        // The notification's pending intent carries the message to DisplayPushMessageActivity,
        // which must show it unchanged.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(DisplayPushMessageActivity.class.getName(), open.getComponent().getClassName());
        DisplayPushMessageActivity shown = Robolectric.buildActivity(DisplayPushMessageActivity.class, open).setup().get();
        assertEquals("Meter EAA-1001 reading approved", ((TextView) shown.findViewById(R.id.txt_message)).getText().toString());
        assertEquals(2, SharedPreferencesUtility.getIntPreferences(app, "NotificationCount"));
    }

    @Test
    public void aContentPageShowsItsTitleAndHtmlText() {
        Intent intent = new Intent(app, ContentActivity.class).putExtra("Title", app.getString(R.string.help))
                .putExtra("Content", app.getString(R.string.help_content));
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("Help", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        String shown = ((TextView) activity.findViewById(R.id.txt_content)).getText().toString();
        // The help text is rendered as HTML, so the visible text must hold no raw <b> tag.
        assertTrue(shown, shown.startsWith("Choose a meter, type its reading") && !shown.contains("<b>"));
    }
}
