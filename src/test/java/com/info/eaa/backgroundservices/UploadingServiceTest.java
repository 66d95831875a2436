/*
 * Tests that UploadingService drains the local reading queue into the backend and that a second
 * reading for the same meter inside 24 hours is not stored. Readings are queued with a real saved
 * bitmap, the service is created, and the test polls until the local outbox is empty. It then
 * checks the backend's stored readings.
 */
package com.info.eaa.backgroundservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.testing.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UploadingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Local database helper shared by queue and outbox; it reads and writes the same tables the
     * service drains.
     */
    private final EaaFunctionFlow db = new EaaFunctionFlow(app);

    /**
     * Saves a small bitmap under the image name so the service has a file to upload. It then
     * queues a reading stamped with the current time, so the 24-hour rule sees both readings as
     * recent.
     */
    private void queue(String meterId, String reading, String image) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        CommonFunction.saveBitmap(bitmap, app, image);
        JSONObject row = new JSONObject();
        row.put("MeterId", meterId);
        row.put("MeterNumber", "EAA-1004");
        row.put("CurrentMeterReading", reading);
        row.put("Images", image);
        row.put("SubmittedDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date()));
        row.put("SubmittedByLoginId", "A-CUST-1");
        row.put("CreatedBy", "A-CUST-1");
        db.addMeterReadingDetail(row);
    }

    /**
     * Counts this user's pending rows in the local MeterReading table; zero means the service has
     * processed everything.
     */
    private int outbox() {
        return db.getAllTableDataById("MeterReading", "SubmittedByLoginId", "A-CUST-1").length();
    }

    /**
     * Starts the service and waits until the queue is empty. The service is destroyed in finally
     * so it cannot keep running into the next test, even if the wait fails.
     */
    private void runServiceUntilOutboxEmpty() {
        ServiceController<UploadingService> service = Robolectric.buildService(UploadingService.class).create();
        try {
            TestBackend.await(() -> outbox() == 0);
        } finally {
            service.destroy();
        }
    }

    private int storedReadings(String meterId) {
        int n = 0;
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("readings")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("MeterId").getAsString().equals(meterId)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void uploadsTheQueuedReadingAndRefusesASecondWithin24Hours() throws Exception {
        // The service reads AuthId from preferences, so it must be set before the service starts.
        SharedPreferencesUtility.putStringPreferences(app, "AuthId", "A-CUST-1");
        queue("14", "75", "upload-1.jpg");
        assertEquals(1, outbox());

        runServiceUntilOutboxEmpty();

        assertEquals(1, storedReadings("14"));
        JsonObject stored = null;
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("readings")) {
            if (e.getAsJsonObject().get("MeterId").getAsString().equals("14")) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals("75", stored.get("CurrentMeterReading").getAsString());
        assertEquals("upload-1.jpg", stored.get("Images").getAsString());
        assertEquals("New", stored.get("Status").getAsString());
        // PumpedAmount is not queued by queue, so this value is computed on the backend side.
        assertEquals("25", stored.get("PumpedAmount").getAsString());

        queue("14", "90", "upload-2.jpg");
        // The refused reading still leaves the local queue, which is why the wait ends; the
        // backend must still hold only the first reading for meter 14.
        runServiceUntilOutboxEmpty();

        assertEquals(1, storedReadings("14"));
    }
}
