/*
 * Robolectric tests of the customer usage screens, run against TestBackend. They cover
 * AMRDetailActivity's monthly grid, its LPW quarter view and no-data state, and the AMR and LPW
 * history lists. Expected values are read from the same backend endpoints the screens call, so the
 * tests check what is rendered rather than fixed numbers. Each test starts logged in as a
 * customer.
 */
package com.info.eaa.EAA2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.EAA2.Activity.AMRHistoryActivity;
import com.info.eaa.EAA2.Activity.LPWHistoryActivity;
import com.info.eaa.EAA2.Adapter.MonthlyAdapter;
import com.info.eaa.dto.AMRDetail;
import com.info.eaa.dto.QuaterMonthNameDto;
import com.info.eaa.R;
import com.info.eaa.activity.AddMeterReadingDetailActivity;
import com.info.eaa.dto.DashboardMeterReadingDTO;
import com.info.eaa.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
    }

    /**
     * Writes a one-meter PAGER_DATA array to preferences, then starts AMRDetailActivity at
     * position 0 with the meter type as an extra and runs it through setup.
     */
    private AMRDetailActivity openPager(String meterId, String meterNumber, String type) {
        SharedPreferencesUtility.putStringPreferences(app, "PAGER_DATA",
                "[{\"MeterID\":\"" + meterId + "\",\"MeterSerialNumber\":\"" + meterNumber + "\",\"MeterType\":\"" + type + "\"}]");
        Intent intent = new Intent(app, AMRDetailActivity.class).putExtra("position", 0).putExtra("meterType", type);
        return Robolectric.buildActivity(AMRDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView laidOut(AMRDetailActivity activity, int id) {
        // The pager, and so the grid, only exists once the reporting periods have arrived.
        TestBackend.await(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return TestBackend.laidOut(activity.findViewById(id));
    }

    /**
     * Asks TestBackend directly for the meter's year reading, to compute the expected values.
     */
    private static JsonObject yearReading(String meterId) {
        return TestBackend.call("/api/Mobile/GetMeterYearReading?MeterID=" + meterId, null).getAsJsonObject();
    }

    /** A history screen opened from the dashboard for one of John Smith's meters. */
    private static Intent history(Class<?> screen, String meterId, String meterNumber, String type) {
        // Builds the DTO from JSON with Gson and passes it to the screen as the "object" extra.
        DashboardMeterReadingDTO meter = new Gson().fromJson("{\"MeterID\":\"" + meterId + "\",\"MeterSerialNumber\":\"" + meterNumber
                + "\",\"MeterType\":\"" + type + "\",\"CustomerName\":\"John Smith\"}", DashboardMeterReadingDTO.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("object", meter);
    }

    @Test
    public void monthsShowTheirStateAndTheOpenMonthOpensTheReadingScreen() {
        AMRDetailActivity activity = openPager("17", "EAA-1007", "Permitted");
        RecyclerView grid = laidOut(activity, R.id.arm_det_rv);
        // One grid cell for each month.
        assertEquals(12, grid.getChildCount());

        // Calendar.MONTH counts from zero, which matches the index into ReadingDetail and into the
        // grid.
        int current = Calendar.getInstance().get(Calendar.MONTH);
        JsonArray months = yearReading("17").getAsJsonArray("ReadingDetail");
        for (int i = 0; i < 12; i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.rt_arm_iv_clock);
            // A month counts as read when its CurrentMeterReading is anything other than "0".
            boolean read = !months.get(i).getAsJsonObject().get("CurrentMeterReading").getAsString().equals("0");
            // Later months expect the inactive icon. The current month expects the liked icon when
            // read and the plain quarter icon otherwise. Earlier months expect the liked icon when
            // read and the dislike icon otherwise. For example, with current at 4, index 6 expects
            // quarter_inactive, and index 1 with reading "0" expects quarter_active_dislike.
            int expected = i > current ? R.drawable.quarter_inactive
                    : i == current ? (read ? R.drawable.quarter_like : R.drawable.quarter)
                    : read ? R.drawable.quarter_like : R.drawable.quarter_active_dislike;
            assertEquals("month " + (i + 1), expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The current month's cell shows today's full month name in the default locale.
        assertEquals(new java.text.SimpleDateFormat("MMMM").format(new java.util.Date()),
                ((TextView) grid.getChildAt(current).findViewById(R.id.rt_arm_month)).getText().toString());

        // Tapping the open month starts the reading screen and stores the meter's serial number as
        // METER_NAME_NEW.
        grid.getChildAt(current).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMeterReadingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EAA-1007", SharedPreferencesUtility.getSharedPrefer(app, "METER_NAME_NEW"));

        // After the pager is opened a second time, the static period list must still be as long as
        // the backend's reporting-period list, so a second load adds no duplicates.
        laidOut(openPager("17", "EAA-1007", "Permitted"), R.id.arm_det_rv);
        JsonArray periods = TestBackend.call("/api/Mobile/GetReportingPeriodData", null).getAsJsonArray();
        assertEquals(periods.size(), AMRDetailActivity.quaterMonthNameDtoArrayList.size());
    }

    @Test
    public void anLpwMeterShowsQuartersAndWhetherItWasOverPumped() {
        AMRDetailActivity over = openPager("12", "EAA-1002", "LPW");
        // LPW meters show four quarters. Meter 12 is over its limit and meter 15 is within it, and
        // each shows its own message.
        assertEquals(4, laidOut(over, R.id.quater_recyeView).getChildCount());
        TextView message = over.findViewById(R.id.txt_message);
        assertEquals("You have over pumped water", message.getText().toString());

        AMRDetailActivity within = openPager("15", "EAA-1005", "LPW");
        laidOut(within, R.id.quater_recyeView);
        assertEquals("Water limit 1.4 acre-feet per year", ((TextView) within.findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void aMeterTheBackendDoesNotKnowShowsNoData() {
        // A meter id that TestBackend has no data for shows ll_no_data and hides ll_amr.
        AMRDetailActivity activity = openPager("999", "EAA-9999", "Permitted");
        View noData = activity.findViewById(R.id.ll_no_data);
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_amr).getVisibility());
    }

    @Test
    public void amrHistoryListsTheMonthsAndTheTotal() {
        AMRHistoryActivity activity = Robolectric.buildActivity(AMRHistoryActivity.class,
                history(AMRHistoryActivity.class, "11", "EAA-1001", "Permitted")).setup().get();
        TextView total = activity.findViewById(R.id.arm_hist_total);
        // The total is filled in later, so the test waits for any text before reading it.
        TestBackend.await(() -> total.getText().length() > 0);

        JsonObject year = yearReading("11");
        // The total is the first Master entry's TotalUse, formatted as a double; for example, 12
        // shows as "12.0".
        assertEquals("Total " + year.getAsJsonArray("Master").get(0).getAsJsonObject().get("TotalUse").getAsDouble() + " Acre feet",
                total.getText().toString());
        RecyclerView list = activity.findViewById(R.id.arm_history_rv);
        TestBackend.laidOut(list);
        assertEquals(12, list.getChildCount());
        String[] names = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Rows run from December down to January. Row 0 is month 12, and row 3 is month 9,
        // September, which is compared with ReadingDetail index 8.
        for (int row = 0; row < 12; row++) {
            int month = 12 - row;
            JsonObject detail = year.getAsJsonArray("ReadingDetail").get(month - 1).getAsJsonObject();
            View view = list.getChildAt(row);
            assertEquals(names[month - 1], ((TextView) view.findViewById(R.id.rt_hist_month)).getText().toString());
            assertEquals(detail.get("CurrentMeterReading").getAsString(), ((TextView) view.findViewById(R.id.rt_hist_reading)).getText().toString());
        }
        // At least one reading must be nonzero, so the row comparison cannot pass on zeros alone.
        boolean anyRead = false;
        for (JsonElement e : year.getAsJsonArray("ReadingDetail")) {
            anyRead |= !e.getAsJsonObject().get("CurrentMeterReading").getAsString().equals("0");
        }
        assertTrue(anyRead);
    }

    @Test
    public void aMonthRowWithoutDatesBindsAndARecycledRowIsNotLeftDimmed() {
        AMRDetailActivity activity = openPager("17", "EAA-1007", "Permitted");
        RecyclerView grid = laidOut(activity, R.id.arm_det_rv);
        JsonObject year = yearReading("17");
        // Adds a thirteenth row, copied from January, with empty dates, YearValue 13 and reading
        // "0". A matching month period is also added to the static list, so that a row without
        // dates can be bound.
        JsonObject undated = year.getAsJsonArray("ReadingDetail").get(0).deepCopy().getAsJsonObject();
        undated.addProperty("YearValue", 13);
        undated.addProperty("StartDate", "");
        undated.addProperty("EndDate", "");
        undated.addProperty("CurrentMeterReading", "0");
        year.getAsJsonArray("ReadingDetail").add(undated);
        QuaterMonthNameDto endOfYear = new Gson().fromJson("{\"Type\":\"Month\",\"Value\":13,\"DisplayName\":\"End of Year\"}", QuaterMonthNameDto.class);
        AMRDetailActivity.quaterMonthNameDtoArrayList.add(endOfYear);
        try {
            // Binds directly through a MonthlyAdapter built from the edited year, not through the
            // activity's own adapter.
            RecyclerView.Adapter adapter = new MonthlyAdapter(activity, new Gson().fromJson(year, AMRDetail.class).getReadingDetail(), "EAA-1007");
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            ImageView icon = holder.itemView.findViewById(R.id.rt_arm_iv_clock);
            // The undated row shows the star icon, dimmed to alpha 80.
            adapter.onBindViewHolder(holder, 12);
            assertEquals(R.drawable.star, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(80, icon.getImageAlpha());
            // Rebinding the same holder to January must restore full alpha 255, so the dimming
            // does not carry over to recycled rows.
            adapter.onBindViewHolder(holder, 0);
            assertEquals(255, icon.getImageAlpha());
        } finally {
            // Other tests share this static list, so the added period is removed even if an
            // assertion fails.
            AMRDetailActivity.quaterMonthNameDtoArrayList.remove(endOfYear);
        }
    }

    @Test
    public void lpwHistoryListsItsQuartersWithoutAMasterTotal() {
        // Only the next getmeteryearreading reply loses its Master object. The history must still
        // list four quarters and show a total of 0.0.
        TestBackend.get().editOnce("getmeteryearreading", year -> {
            year.getAsJsonObject().remove("Master");
            return year;
        });
        LPWHistoryActivity activity = Robolectric.buildActivity(LPWHistoryActivity.class,
                history(LPWHistoryActivity.class, "12", "EAA-1002", "LPW")).setup().get();
        RecyclerView list = activity.findViewById(R.id.arm_history_rv);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(4, TestBackend.laidOut(list).getChildCount());
        assertEquals("Total 0.0 Acre feet", ((TextView) activity.findViewById(R.id.arm_hist_total)).getText().toString());
    }
}
