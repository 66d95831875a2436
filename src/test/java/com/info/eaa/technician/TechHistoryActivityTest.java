package com.info.eaa.technician;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.info.eaa.R;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TechHistoryActivityTest {

    /**
     * The one application context used both for the stored login preferences and for the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheTechniciansReadingsFiltersThemAndShowsTheCacheOffline() {
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        TechHistoryActivity activity = Robolectric.buildActivity(TechHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits, idling the main looper, until the activity has set an adapter, which this test
        // takes as the list having loaded.
        TestBackend.await(() -> list.getAdapter() != null);

        Map<String, View> rows = TestBackend.rows(list, R.id.txt_meter_serial_number);
        // Rows are keyed by serial number in a map, so two rows with the same serial would count
        // as one here.
        assertEquals(3, rows.size());
        View approved = rows.get("EAA-2001");
        assertEquals("Ranch Well", TestBackend.text(approved, R.id.txt_meter_nickname));
        assertEquals("760", TestBackend.text(approved, R.id.txt_last_submitted_reading));
        assertEquals("Approved", TestBackend.text(approved, R.id.txt_status));
        assertEquals("60 Acre-Feet", TestBackend.text(approved, R.id.txt_amount_pumped));
        assertEquals("Mary Jones", TestBackend.text(approved, R.id.txt_customer_name));
        View edited = rows.get("EAA-1001");
        assertEquals("Approved with edit", TestBackend.text(edited, R.id.txt_status));
        // An "Approved with edit" row shows its decline-reason block, while a "New" row hides its
        // amount block.
        assertEquals(View.VISIBLE, edited.findViewById(R.id.layout_decline_reason).getVisibility());
        View fresh = rows.get("EAA-1002");
        assertEquals("New", TestBackend.text(fresh, R.id.txt_status));
        assertEquals(View.GONE, fresh.findViewById(R.id.layout_amount_pumped).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // setQuery without submitting still fires the query-text listener, so the list filters at
        // once; lowercase "jones" is expected to leave one row.
        search.setQuery("jones", false);
        assertEquals(1, TestBackend.rows(list, R.id.txt_meter_serial_number).size());
        // Clearing the query must bring back all three rows.
        search.setQuery("", false);
        assertEquals(3, TestBackend.rows(list, R.id.txt_meter_serial_number).size());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline; the activity built next is expected
        // to show the same three rows and statuses.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TechHistoryActivity offline = Robolectric.buildActivity(TechHistoryActivity.class).setup().get();
        // No await here: the offline rows must be present after setup and the single looper idle
        // that rows() runs.
        Map<String, View> cached = TestBackend.rows(offline.findViewById(R.id.recycler_view), R.id.txt_meter_serial_number);
        assertEquals(3, cached.size());
        assertEquals("Approved with edit", TestBackend.text(cached.get("EAA-1001"), R.id.txt_status));
    }

    @Test
    public void aRowWithoutStatusShowsNaAndAnApprovedRowWithoutTypeItsAmount() {
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        // editOnce changes only the next getmeterreadinghistory reply: rows whose Status is "New"
        // get a null Status, and every other row gets a null ReadingType.
        TestBackend.get().editOnce("getmeterreadinghistory", rows -> {
            for (JsonElement row : rows.getAsJsonArray()) {
                JsonObject r = row.getAsJsonObject();
                // add replaces the existing value with JSON null rather than removing the key, so
                // the app receives the field explicitly null.
                r.add(r.get("Status").getAsString().equals("New") ? "Status" : "ReadingType", JsonNull.INSTANCE);
            }
            return rows;
        });
        TechHistoryActivity activity = Robolectric.buildActivity(TechHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null);
        Map<String, View> rows = TestBackend.rows(list, R.id.txt_meter_serial_number);
        // A row whose Status is null shows as "NA".
        assertEquals("NA", TestBackend.text(rows.get("EAA-1002"), R.id.txt_status));
        // An Approved row whose ReadingType is null still shows its pumped amount with the unit.
        assertEquals("60 Acre-Feet", TestBackend.text(rows.get("EAA-2001"), R.id.txt_amount_pumped));
    }
}
