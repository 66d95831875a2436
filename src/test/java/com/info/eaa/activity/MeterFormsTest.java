/*
 * Exercises two meter forms against TestBackend: the accuracy-test form and the meter-replacement
 * form. Each test logs in a customer, picks a meter from the spinner with pickMeter and fills in
 * the fields. It then checks the backend state only after the form's own validation has run. The
 * backend is queried directly through TestBackend.call to confirm meter status changes.
 */
package com.info.eaa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.eaa.R;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MeterFormsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits for the meter spinner to be filled asynchronously, then selects the first entry whose
     * label starts with the given number. Matching is by prefix, so an earlier entry sharing the
     * prefix would be picked first. It throws AssertionError if nothing matches.
     */
    static void pickMeter(Activity activity, String meterNumber) {
        Spinner spinner = activity.findViewById(R.id.spinner_meter);
        TestBackend.await(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().startsWith(meterNumber)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no meter " + meterNumber);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Finds the first stored accuracy test with the given result text, or null, so tests can poll
     * until it appears.
     */
    private static JsonObject test(String result) {
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("accuracyTests")) {
            if (e.getAsJsonObject().get("TestResult").getAsString().equals(result)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void anAccuracyTestWithAPhotoIsStored() throws Exception {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        MeterAccuracyTestActivity activity = Robolectric.buildActivity(MeterAccuracyTestActivity.class).setup().get();
        pickMeter(activity, "EAA-1004");
        type(activity, R.id.edt_test_date, "12/01/2026");
        AddMeterReadingDetailActivityTest.pickGalleryPhoto(activity, R.id.btn_gallery);
        // The row count taken before submitting proves that the failed validation below stores
        // nothing.
        int before = TestBackend.get().state().getAsJsonArray("accuracyTests").size();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the test result.", TestBackend.dialogMessage());
        assertEquals(before, TestBackend.get().state().getAsJsonArray("accuracyTests").size());

        type(activity, R.id.edt_test_result, "97.2");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous; EAA-1004 must be stored under meter id 14 with the typed
        // date and the status New.
        TestBackend.await(() -> test("97.2") != null);
        JsonObject stored = test("97.2");
        assertEquals("14", stored.get("MeterId").getAsString());
        assertEquals("12/01/2026", stored.get("TestDate").getAsString());
        assertEquals("New", stored.get("Status").getAsString());
        assertTrue(stored.get("Images").getAsString().endsWith(".jpg"));
        TestBackend.await(() -> TestBackend.dialogMessage().equals("Accuracy test submitted successfully."));
    }

    /**
     * Asks the backend's meter list for a customer directly, bypassing the UI, and returns the
     * meter with that exact number or null. This lets the test read MeterStatus after each submit.
     */
    private static JsonObject meter(String customerId, String number) {
        for (JsonElement e : TestBackend.call("/api/mobile/GetMeters", "{\"CustomerId\":\"" + customerId + "\",\"MeterId\":\"0\"}").getAsJsonArray()) {
            if (e.getAsJsonObject().get("MeterNumber").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aReplacedMeterBecomesInactiveBesideTheNewOne() {
        TestBackend.login(app, "A-CUST-2", "102", "customer");
        CurrentMeterInformationActivity activity = Robolectric.buildActivity(CurrentMeterInformationActivity.class).setup().get();
        pickMeter(activity, "EAA-2002");
        assertEquals("Creek Well", ((TextView) activity.findViewById(R.id.txt_meter_nickname)).getText().toString());
        type(activity, R.id.edt_final_reading, "140");
        // EAA-1001 already exists, so the backend refuses the replacement. The old meter must stay
        // Active after the error dialog.
        type(activity, R.id.edt_new_meter_number, "EAA-1001");
        type(activity, R.id.edt_initial_reading, "0");
        activity.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && TestBackend.dialogMessage().equals("Meter number already exists."));
        assertEquals("Active", meter("102", "EAA-2002").get("MeterStatus").getAsString());

        type(activity, R.id.edt_new_meter_number, "EAA-2099");
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits for the new meter to appear before checking the old one. The replacement must set
        // the old meter Inactive, and the new meter must be Active and keep the old nickname.
        TestBackend.await(() -> meter("102", "EAA-2099") != null);
        assertEquals("Inactive", meter("102", "EAA-2002").get("MeterStatus").getAsString());
        JsonObject replacement = meter("102", "EAA-2099");
        assertNotNull(replacement);
        assertEquals("Active", replacement.get("MeterStatus").getAsString());
        assertEquals("Creek Well", replacement.get("MeterName").getAsString());
        TestBackend.await(() -> TestBackend.dialogMessage().equals("Meter replaced successfully."));
    }
}
