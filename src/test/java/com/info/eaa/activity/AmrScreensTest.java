/*
 * Drives the AMR-meter screens end to end against the in-process TestBackend, logged in as the
 * customer set up in setUp. The tests cover three screens: the telemetry history list and its
 * comment button, the comment form with its photo upload, and sharing checked meters with another
 * user. Each test that calls the backend first launches a screen once against a one-off blank
 * answer and waits for its dialog to close. The real launch after that reads the seeded data.
 * Results are checked in both the UI and TestBackend's stored JSON state.
 */
package com.info.eaa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.info.eaa.R;
import com.info.eaa.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AmrScreensTest {

    /**
     * Shared application context; every screen and TestBackend call in this class uses it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so every screen sees a logged-in customer; the second and third
        // arguments are passed through as given.
        TestBackend.login(app, "A-AMR-1", "301", "customer");
    }

    /**
     * Builds the launch intent shared by the history and comment screens: meter 501 with serial
     * AMR-5001 on well WELL-51. The assertions below expect these exact values back from the UI
     * and the backend.
     */
    private Intent meter(Class<?> screen) {
        return new Intent(app, screen).putExtra("meter_id", "501").putExtra("serial_no", "AMR-5001").putExtra("wellId", "WELL-51");
    }

    @Test
    public void theTelemetryOfAnAmrMeterListsNewestFirst() throws Exception {
        // The first launch gets a null body for the history call. It has to be dismissed with
        // awaitDialogClosed before the second launch reads the seeded rows.
        TestBackend.get().answerOnce("getisamrmeterreadinghistorybymeterno", JsonNull.INSTANCE);
        Robolectric.buildActivity(MeterReadingIsAMRActivity.class, meter(MeterReadingIsAMRActivity.class)).setup();
        TestBackend.awaitDialogClosed();

        MeterReadingIsAMRActivity activity = Robolectric.buildActivity(MeterReadingIsAMRActivity.class, meter(MeterReadingIsAMRActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The history loads asynchronously, so the adapter stays null until the backend reply
        // arrives; asserting on child views earlier would find none.
        TestBackend.await(() -> list.getAdapter() != null);
        // Forces a measure and layout pass; without it the RecyclerView has no child rows to
        // inspect.
        TestBackend.laidOut(list);
        assertEquals(3, list.getChildCount());
        String[] readings = {"8240", "8185", "8120"};
        SimpleDateFormat shown = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        // Starts at the largest long so the first row always passes. Each later row must be no
        // later than the one above it, which checks that the list is sorted newest first (8240
        // above 8185 above 8120).
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("AMR-5001", ((TextView) row.findViewById(R.id.txt_meter_number)).getText().toString());
            assertEquals(readings[i], ((TextView) row.findViewById(R.id.txt_meter_reading)).getText().toString());
            String date = ((TextView) row.findViewById(R.id.txt_submitted_date_time)).getText().toString();
            // The row shows date and time, so it is parsed with seconds. Equal timestamps are
            // allowed by the <= comparison.
            long at = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).parse(date).getTime();
            assertTrue(date, at <= previous);
            previous = at;
        }

        activity.findViewById(R.id.btn_comment).performClick();
        // The comment button starts CommentActivity instead of finishing; the well id must travel
        // with the intent.
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("WELL-51", comment.getStringExtra("wellId"));
    }

    /**
     * Linear scan of the backend's stored comments by exact text. It returns the first match or
     * null, which lets callers poll with await and also assert absence.
     */
    private JsonObject storedComment(String text) {
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("Comment").getAsString().equals(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aCommentWithAPhotoReachesTheBackend() throws Exception {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, meter(CommentActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.edt_message)).setText("Gate leaks at night");
        AddMeterReadingDetailActivityTest.pickGalleryPhoto(activity, R.id.img_gallary);
        activity.findViewById(R.id.btn_submit).performClick();

        // Submission runs off the main thread, so this polls until the backend has stored the
        // comment.
        TestBackend.await(() -> storedComment("Gate leaks at night") != null);
        JsonObject stored = storedComment("Gate leaks at night");
        assertEquals("501", stored.get("MeterId").getAsString());
        String image = stored.get("Images").getAsString();
        // The stored Images value is a generated file name, so only its .jpg suffix is checked.
        assertTrue(image.endsWith(".jpg"));
        // The success dialog appears only after the upload finishes. Its OK button must be
        // clicked, and the main looper idled, before the activity starts finishing.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && TestBackend.dialogMessage().equals("Comment submitted successfully."));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Fetches the uploaded image back from the backend's image path, which proves the photo
        // bytes were sent and not just the file name.
        java.net.URL url = new java.net.URL(TestBackend.get().baseUrl() + "/rimages/" + image);
        assertTrue(url.openStream().readAllBytes().length > 0);
    }

    @Test
    public void aCommentNeedsTextAndAPhoto() throws Exception {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, meter(CommentActivity.class)).setup().get();
        AddMeterReadingDetailActivityTest.pickGalleryPhoto(activity, R.id.img_gallary);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Comment required !", TestBackend.dialogMessage());

        CommentActivity noPhoto = Robolectric.buildActivity(CommentActivity.class, meter(CommentActivity.class)).setup().get();
        ((EditText) noPhoto.findViewById(R.id.edt_message)).setText("No photo here");
        noPhoto.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Capture/Choose Image Before Upload", ShadowToast.getTextOfLatestToast());
        // Gives any stray asynchronous submit time to reach the backend, so the null check below
        // is meaningful.
        Thread.sleep(300);
        assertNull(storedComment("No photo here"));
    }

    /**
     * Opens the add-user screen and waits until its meter list has an adapter and laid-out rows,
     * so that check can find the checkboxes.
     */
    private AddUserActivity openAddUser() {
        AddUserActivity activity = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        RecyclerView meters = activity.findViewById(R.id.recycler_view);
        TestBackend.await(() -> meters.getAdapter() != null);
        TestBackend.laidOut(meters);
        return activity;
    }

    /**
     * Clicks every laid-out checkbox whose label equals any of the given meter numbers. Rows that
     * are not laid out and numbers with no matching row are skipped without error.
     */
    private static void check(AddUserActivity activity, String... meterNumbers) {
        RecyclerView meters = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < meters.getChildCount(); i++) {
            CheckBox box = meters.getChildAt(i).findViewById(R.id.chk_meter);
            for (String number : meterNumbers) {
                if (box.getText().toString().equals(number)) {
                    box.performClick();
                }
            }
        }
    }

    /**
     * Returns the first stored user whose field equals the value, or null. The first await below
     * calls into the result directly, so it depends on the user already existing.
     */
    private JsonObject user(String key, String value) {
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void checkedMetersAreSharedWithAnExistingOrANewUser() {
        // An empty object answers the first meter-list request, so the real launch below gets the
        // seeded meters.
        TestBackend.get().answerOnce("getmeterlistbycustomerid", new JsonObject());
        Robolectric.buildActivity(AddUserActivity.class).setup();
        TestBackend.awaitDialogClosed();

        AddUserActivity activity = openAddUser();
        activity.findViewById(R.id.btn_go).performClick();
        // Validation runs in a fixed order: user name first, then at least one checked meter. No
        // request is made until both pass.
        assertEquals("Please enter user name", TestBackend.dialogMessage());
        ((EditText) activity.findViewById(R.id.userNameEditText)).setText("amrfriend");
        activity.findViewById(R.id.btn_go).performClick();
        assertEquals("Please select atleast one meter", TestBackend.dialogMessage());

        check(activity, "AMR-5001", "AMR-5002");
        activity.findViewById(R.id.btn_go).performClick();
        TestBackend.await(() -> user("UserName", "amrfriend").getAsJsonArray("AMRMeterIds").size() == 2);
        // Meter ids are stored in the order the rows were checked, 501 then 502.
        assertEquals("[\"501\",\"502\"]", user("UserName", "amrfriend").getAsJsonArray("AMRMeterIds").toString());

        AddUserActivity second = openAddUser();
        // Choosing "no" switches to the new-user form, which shows the name and email fields; the
        // submit button then creates the user instead of btn_go.
        second.findViewById(R.id.radioButton_no).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.linear_email_address).getVisibility());
        ((EditText) second.findViewById(R.id.firstNameEditText)).setText("Nora");
        ((EditText) second.findViewById(R.id.lastNameEditText)).setText("New");
        ((EditText) second.findViewById(R.id.userEmailEditText)).setText("nora.new@example.com");
        check(second, "AMR-5003");
        second.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(() -> user("EmailID", "nora.new@example.com") != null);
        assertEquals("[\"503\"]", user("EmailID", "nora.new@example.com").getAsJsonArray("AMRMeterIds").toString());
    }
}
