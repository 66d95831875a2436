package com.info.eaa.technician;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.R;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TechHistoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lays the list out and returns each row's meter number with the row. */
    static Map<String, View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(text(row, R.id.txt_meter_serial_number), row);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTechniciansReadingsFiltersThemAndShowsTheCacheOffline() {
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        TechHistoryActivity activity = Robolectric.buildActivity(TechHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null);

        Map<String, View> rows = rows(list);
        assertEquals(3, rows.size());
        View approved = rows.get("EAA-2001");
        assertEquals("Ranch Well", text(approved, R.id.txt_meter_nickname));
        assertEquals("760", text(approved, R.id.txt_last_submitted_reading));
        assertEquals("Approved", text(approved, R.id.txt_status));
        assertEquals("60 Acre-Feet", text(approved, R.id.txt_amount_pumped));
        assertEquals("Tom Tech", text(approved, R.id.txt_customer_name));
        View edited = rows.get("EAA-1001");
        assertEquals("Approved with edit", text(edited, R.id.txt_status));
        assertEquals(View.VISIBLE, edited.findViewById(R.id.layout_decline_reason).getVisibility());
        View fresh = rows.get("EAA-1002");
        assertEquals("New", text(fresh, R.id.txt_status));
        assertEquals(View.GONE, fresh.findViewById(R.id.layout_amount_pumped).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("ranch", false);
        assertEquals(1, rows(list).size());
        search.setQuery("", false);
        assertEquals(3, rows(list).size());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TechHistoryActivity offline = Robolectric.buildActivity(TechHistoryActivity.class).setup().get();
        Map<String, View> cached = rows(offline.findViewById(R.id.recycler_view));
        assertEquals(3, cached.size());
        assertEquals("Approved with edit", text(cached.get("EAA-1001"), R.id.txt_status));
    }
}
