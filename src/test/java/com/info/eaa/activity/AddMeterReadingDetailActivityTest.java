/*
 * Robolectric tests of submitting a meter reading through AddMeterReadingDetailActivity. A reading
 * with a photo is stored in the local MeterReading outbox, UploadingService sends it to
 * TestBackend, and the count on the outbox screen follows. Other cases cover the technician form
 * opened for a single meter, its once-per-24-hours limit, and refusal when no photo is given.
 * pickGalleryPhoto is public and static, so other test classes can call it.
 */
package com.info.eaa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.backgroundservices.UploadingService;
import com.info.eaa.testing.TestBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AddMeterReadingDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
    }

    /** Plays the gallery's part: answers the pick with a picture file. */
    public static void pickGalleryPhoto(Activity activity, int galleryButton) throws Exception {
        // A 40 by 30 PNG is written to the cache directory so that the picked image decodes to a
        // real bitmap.
        File picture = new File(app().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(galleryButton).performClick();
        // The button must launch ACTION_GET_CONTENT. The test answers that same intent with
        // RESULT_OK and the file's URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Outbox rows are the MeterReading rows whose SubmittedByLoginId is the logged-in customer.
     */
    private JSONArray outbox() {
        return new EaaFunctionFlow(app).getAllTableDataById("MeterReading", "SubmittedByLoginId", "A-CUST-1");
    }

    private AddMeterReadingDetailActivity openFromDrawer() {
        Intent intent = new Intent(app, AddMeterReadingDetailActivity.class).putExtra("from", "Add Meter Reading");
        AddMeterReadingDetailActivity activity = Robolectric.buildActivity(AddMeterReadingDetailActivity.class, intent).setup().get();
        Spinner meters = activity.findViewById(R.id.spinner_meter);
        // Waits until the meter spinner holds more than one entry, which shows the meter list has
        // loaded.
        TestBackend.await(() -> meters.getAdapter() != null && meters.getAdapter().getCount() > 1);
        return activity;
    }

    /**
     * Selects the first entry whose text starts with the meter number, and fails the test if no
     * entry matches.
     */
    private static void select(Spinner spinner, String meterNumber) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().startsWith(meterNumber)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no meter " + meterNumber);
    }

    /**
     * Native graphics mode makes Bitmap compress and decode produce real image data in this test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTypedReadingGoesThroughTheOutboxToTheBackend() throws Exception {
        AddMeterReadingDetailActivity activity = openFromDrawer();
        select(activity.findViewById(R.id.spinner_meter), "EAA-1006");
        ((EditText) activity.findViewById(R.id.edt_meter_reading)).setText("1525");
        pickGalleryPhoto(activity, R.id.btn_gallery);
        activity.findViewById(R.id.btn_submit).performClick();

        // Submitting queues exactly one row, for meter id 16, and starts UploadingService.
        assertEquals(1, outbox().length());
        assertEquals("16", outbox().getJSONObject(0).getString("MeterId"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadingService.class.getName(), started.getComponent().getClassName());

        OutBoxActivity outBox = Robolectric.buildActivity(OutBoxActivity.class).setup().get();
        TextView count = outBox.findViewById(R.id.txtOutboxValue);
        assertEquals("1", count.getText().toString());

        // Creating the service uploads the queued row. It is destroyed in the finally block even
        // if the wait times out.
        ServiceController<UploadingService> service = Robolectric.buildService(UploadingService.class, started).create();
        try {
            TestBackend.await(() -> outbox().length() == 0);
        } finally {
            service.destroy();
        }
        // The backend's readings must now include one for meter 16 with the typed value 1525.
        boolean stored = false;
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            stored |= r.get("MeterId").getAsString().equals("16") && r.get("CurrentMeterReading").getAsString().equals("1525");
        }
        assertTrue(stored);
        // The outbox screen that is already open updates its count to 0 without being reopened.
        TestBackend.await(() -> count.getText().toString().equals("0"));
    }

    private AddMeterReadingDetailActivity openTechnicianForm() {
        // Opens the form as if from the technician's list, with the meter's id, name and number
        // passed as extras.
        Intent intent = new Intent(app, AddMeterReadingDetailActivity.class).putExtra("from", "list")
                .putExtra("MeterId", "12").putExtra("MeterName", "South Well").putExtra("MeterNumber", "EAA-1002");
        return Robolectric.buildActivity(AddMeterReadingDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theTechnicianFormQueuesItsMeterOnceIn24Hours() throws Exception {
        TestBackend.login(app, "A-CUST-1", "201", "technician");
        AddMeterReadingDetailActivity activity = openTechnicianForm();
        // The technician form hides the meter spinner and takes its meter from the extras.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.spinner_meter).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_meter_reading)).setText("4100");
        pickGalleryPhoto(activity, R.id.btn_gallery);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, outbox().length());
        assertEquals("12", outbox().getJSONObject(0).getString("MeterId"));
        assertEquals("EAA-1002", outbox().getJSONObject(0).getString("MeterNumber"));

        // A second reading for the same meter right away is refused with the 24-hour message, and
        // the outbox still holds one row.
        AddMeterReadingDetailActivity again = openTechnicianForm();
        ((EditText) again.findViewById(R.id.edt_meter_reading)).setText("4200");
        pickGalleryPhoto(again, R.id.btn_gallery);
        again.findViewById(R.id.btn_submit).performClick();
        assertEquals("Reading can be submitted only once in 24 hrs.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, outbox().length());
    }

    @Test
    public void aReadingWithoutPhotoIsRefused() {
        AddMeterReadingDetailActivity activity = openTechnicianForm();
        ((EditText) activity.findViewById(R.id.edt_meter_reading)).setText("4100");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please capture or choose a photo of the meter.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, outbox().length());
    }
}
