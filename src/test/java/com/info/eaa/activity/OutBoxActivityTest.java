/*
 * Checks that the outbox screen lists only the readings that the logged-in user queued locally. It
 * also checks that the count label matches them. Readings are written straight into the local
 * database through EaaFunctionFlow, so no backend is involved.
 */
package com.info.eaa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.testing.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutBoxActivityTest {

    /**
     * Inserts one pending reading into the local database for the given login id. MeterId, image
     * and date are fixed because the outbox shows only meter number and reading.
     */
    static void queue(Context context, String authId, String meterNumber, String reading) throws Exception {
        JSONObject row = new JSONObject();
        row.put("MeterId", "1");
        row.put("MeterNumber", meterNumber);
        row.put("CurrentMeterReading", reading);
        row.put("Images", "none.jpg");
        row.put("SubmittedDate", "12/01/2026");
        row.put("SubmittedByLoginId", authId);
        new EaaFunctionFlow(context).addMeterReadingDetail(row);
    }

    @Test
    public void listsTheReadingsQueuedByTheLoggedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtility.putStringPreferences(context, "AuthId", "auth-1");
        queue(context, "auth-1", "MTR-100", "1200");
        queue(context, "auth-1", "MTR-200", "3400");
        // Queued under another login id, so it must be left out of both the count and the list.
        queue(context, "auth-2", "MTR-300", "5600");

        OutBoxActivity activity = Robolectric.buildActivity(OutBoxActivity.class).setup().get();

        TextView count = activity.findViewById(R.id.txtOutboxValue);
        assertEquals("2", count.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Forces layout so the two rows exist. They are expected in insertion order.
        TestBackend.laidOut(list);
        assertEquals(2, list.getChildCount());
        assertEquals("MTR-100", TestBackend.text(list.getChildAt(0), R.id.txt_meter_serial_number));
        assertEquals("1200", TestBackend.text(list.getChildAt(0), R.id.txt_meter_reading));
        assertEquals("MTR-200", TestBackend.text(list.getChildAt(1), R.id.txt_meter_serial_number));
        assertEquals("3400", TestBackend.text(list.getChildAt(1), R.id.txt_meter_reading));
    }

}
