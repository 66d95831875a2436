/*
 * Robolectric tests of meter lists, accuracy tests, the add-meter form's GPS listening, and drawer
 * navigation, all run against TestBackend. Helpers call the GetMeters endpoint directly for
 * expected values and wait for a screen's list to reach an exact size. Other helpers submit the
 * add-or-edit form and reopen a list with the network off, so its data must come from the cache.
 * Customers add, edit and delete their own meters, while technicians see every meter but get no
 * delete icon. opens checks that a drawer item starts its screen and that the screen sets up.
 */
package com.info.eaa.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.EAA2.Activity.MeterDetailActivity;
import com.info.eaa.R;
import com.info.eaa.activity.AddMeterReadingDetailActivity;
import com.info.eaa.activity.ContentActivity;
import com.info.eaa.activity.CurrentMeterInformationActivity;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.activity.ManageAccuracyTestActivity;
import com.info.eaa.activity.ManageMeterActivity;
import com.info.eaa.activity.MeterAccuracyTestActivity;
import com.info.eaa.activity.NotificationHubActivity;
import com.info.eaa.activity.OutBoxActivity;
import com.info.eaa.technician.TechAddMeterActivity;
import com.info.eaa.technician.TechHistoryActivity;
import com.info.eaa.technician.TechHomeActivity;
import com.info.eaa.technician.TechManageMeterActivity;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MetersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static JsonObject meter(String customerId, String number) {
        // Posts a GetMeters body with MeterId 0 and returns the first meter whose MeterNumber
        // matches exactly, or null; tests use null to detect a deletion.
        for (JsonElement e : TestBackend.call("/api/mobile/GetMeters", "{\"CustomerId\":\"" + customerId + "\",\"MeterId\":\"0\"}").getAsJsonArray()) {
            if (e.getAsJsonObject().get("MeterNumber").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int meterCount(String customerId) {
        // Same request as meter, used to derive expected row counts.
        return TestBackend.call("/api/mobile/GetMeters", "{\"CustomerId\":\"" + customerId + "\",\"MeterId\":\"0\"}").getAsJsonArray().size();
    }

    /** The list's rows by meter number, once the list has loaded. */
    private static Map<String, View> rows(Activity screen, int expected) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for an exact count rather than any rows, so a list still holding before rows when
        // before - 1 is expected keeps the wait going.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
        return TestBackend.rows(list, R.id.txt_meter_serial_number);
    }

    /** The last reading that a meter list shows for one meter when it opens offline, from its cache. */
    private String offlineLastReading(Class<? extends Activity> screen, int meters, String number) {
        // The network is turned off before the screen is built, so it loads from its cache; it
        // stays off for the rest of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return TestBackend.text(rows(Robolectric.buildActivity(screen).setup().get(), meters).get(number), R.id.txt_last_submitted_reading);
    }

    private static void okLatestDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TechAddMeterActivity submitMeter(Intent intent, String number, String nickname) {
        // Building from the given intent lets one helper serve both add and edit; it returns right
        // after the click, leaving the asynchronous save for the caller to await.
        TechAddMeterActivity form = Robolectric.buildActivity(TechAddMeterActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edtMeterNumber)).setText(number);
        ((EditText) form.findViewById(R.id.edtMeterNickName)).setText(nickname);
        form.findViewById(R.id.btnSubmit).performClick();
        return form;
    }

    @Test
    public void aCustomerListsAddsEditsAndDeletesMeters() {
        TestBackend.login(app, "A-CUST-2", "102", "customer");
        MainActivity home = DashboardTest.openHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_Add_Meter));
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        // The meter entered as eaa-3001 is later found in the backend as EAA-3001, so the number
        // is saved uppercased.
        TechAddMeterActivity added = submitMeter(addIntent, "eaa-3001", "Hill Well");
        // In add mode the initial reading, both permit number sections and history are hidden.
        for (int editOnly : new int[]{R.id.layout_initial_reading, R.id.layout_permit_number, R.id.layout_well_permit_number, R.id.layout_history}) {
            assertEquals(View.GONE, added.findViewById(editOnly).getVisibility());
        }
        // The submission layout turning visible marks a completed save.
        TestBackend.await(() -> added.findViewById(R.id.submissionlayout).getVisibility() == View.VISIBLE);
        assertEquals("Hill Well", meter("102", "EAA-3001").get("MeterName").getAsString());

        // Submitting the same number with the add intent must be refused with the duplicate
        // message.
        submitMeter(addIntent, "EAA-3001", "Again");
        TestBackend.await(() -> "Meter number already exists.".equals(TestBackend.dialogMessage()));

        TechAddMeterActivity up = Robolectric.buildActivity(TechAddMeterActivity.class, addIntent).setup().get();
        // Selecting the home (Up) item on the add form must start MainActivity.
        up.onOptionsItemSelected(shadowMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());

        ManageMeterActivity list = Robolectric.buildActivity(ManageMeterActivity.class).setup().get();
        Map<String, View> rows = rows(list, meterCount("102"));
        // A customer's own meter offers the delete icon.
        assertEquals(View.VISIBLE, rows.get("EAA-3001").findViewById(R.id.img_delete).getVisibility());
        rows.get("EAA-3001").findViewById(R.id.img_edit).performClick();
        // Edit is started for a result, so its intent is read from the started-for-result record.
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        TechAddMeterActivity edited = submitMeter(editIntent, "EAA-3001", "Hill Well North");
        TestBackend.await(() -> edited.findViewById(R.id.submissionlayout).getVisibility() == View.VISIBLE);
        assertEquals("Hill Well North", meter("102", "EAA-3001").get("MeterName").getAsString());
        // Done sets RESULT_OK; delivering that result back to the list makes the list finish.
        edited.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edited).getResultCode());
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());

        ManageMeterActivity again = Robolectric.buildActivity(ManageMeterActivity.class).setup().get();
        int before = meterCount("102");
        // A fresh list is used for deletion; after OK on the confirmation, the backend must lose
        // the meter and the list must shrink by one.
        rows(again, before).get("EAA-3001").findViewById(R.id.img_delete).performClick();
        okLatestDialog();
        TestBackend.await(() -> meter("102", "EAA-3001") == null);
        rows(again, before - 1);
        // Offline, the cached list must show EAA-2001's last reading exactly as the backend holds
        // it.
        assertEquals(meter("102", "EAA-2001").get("LastMeterReading").getAsString(), offlineLastReading(ManageMeterActivity.class, before - 1, "EAA-2001"));
    }

    private static MenuItem shadowMenuItem(int id) {
        // A menu item that carries only the given id, which is all onOptionsItemSelected needs to
        // branch on.
        return new org.robolectric.fakes.RoboMenuItem(id);
    }

    @Test
    public void aTechnicianListsAndEditsAllMetersWithoutDeleting() {
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        TechManageMeterActivity list = Robolectric.buildActivity(TechManageMeterActivity.class).setup().get();
        // The technician list must hold every meter, the CustomerId 0 count, and no row may show
        // delete.
        Map<String, View> rows = rows(list, meterCount("0"));
        for (View row : rows.values()) {
            assertEquals(View.GONE, row.findViewById(R.id.img_delete).getVisibility());
        }
        rows.get("EAA-1007").findViewById(R.id.img_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The technician edits EAA-1007, which the backend lists under customer 101, and the new
        // name must reach that record.
        TechAddMeterActivity edited = submitMeter(editIntent, "EAA-1007", "Field Well N");
        TestBackend.await(() -> edited.findViewById(R.id.submissionlayout).getVisibility() == View.VISIBLE);
        assertEquals("Field Well N", meter("101", "EAA-1007").get("MeterName").getAsString());
        assertEquals(meter("101", "EAA-1007").get("LastMeterReading").getAsString(), offlineLastReading(TechManageMeterActivity.class, rows.size(), "EAA-1007"));
    }

    @Test
    public void accuracyTestsListFromTheBackendAndFromTheCache() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        // Expected count for customer 101, with MeterId and AccuracyTestID both 0.
        int tests = TestBackend.call("/api/mobile/GetAccuracyTests", "{\"CustomerId\":\"101\",\"MeterId\":\"0\",\"AccuracyTestID\":\"0\"}").getAsJsonArray().size();
        ManageAccuracyTestActivity screen = Robolectric.buildActivity(ManageAccuracyTestActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == tests);
        TestBackend.laidOut(list);
        View approved = null;
        View rejected = null;
        // Keeps the last laid-out row with each status, so an Approved row and a Rejected row must
        // both be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            String status = TestBackend.text(list.getChildAt(i), R.id.txt_status);
            approved = status.equals("Approved") ? list.getChildAt(i) : approved;
            rejected = status.equals("Rejected") ? list.getChildAt(i) : rejected;
        }
        // The approved test shows a month/day/year date, an amount with an "Acre-Feet" suffix, and
        // no reading type section.
        assertEquals("03/15/2026", TestBackend.text(approved, R.id.txt_submitted_date_time));
        assertEquals("12 Acre-Feet", TestBackend.text(approved, R.id.txt_amount_pumped));
        assertEquals("Test outside tolerance", TestBackend.text(rejected, R.id.txt_decline_reason));
        assertEquals(View.GONE, approved.findViewById(R.id.layout_reading_type).getVisibility());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ManageAccuracyTestActivity offline = Robolectric.buildActivity(ManageAccuracyTestActivity.class).setup().get();
        // Offline, a new screen must already show the same count right after setup, with no
        // waiting.
        assertEquals(tests, ((RecyclerView) offline.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anAccuracyTestWithoutStatusShowsNa() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        // editOnce rewrites only the next getaccuracytests response, setting every Status to JSON
        // null, and the first row must then show NA.
        TestBackend.get().editOnce("getaccuracytests", tests -> {
            tests.getAsJsonArray().forEach(t -> t.getAsJsonObject().add("Status", JsonNull.INSTANCE));
            return tests;
        });
        ManageAccuracyTestActivity screen = Robolectric.buildActivity(ManageAccuracyTestActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals("NA", TestBackend.text(TestBackend.laidOut(list).getChildAt(0), R.id.txt_status));
    }

    @Test
    public void theAddMeterScreenListensForGpsOnlyWhileOpenAndOnlyWithPermission() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        // Declaring location support and granting fine location lets the form register one
        // listener while open; destroying the form must remove it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<TechAddMeterActivity> screen = Robolectric.buildActivity(TechAddMeterActivity.class).setup();
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());

        // Without the GPS provider and with permission denied, setting up the form must register
        // no listener.
        shadowOf(location).removeProvider(LocationManager.GPS_PROVIDER);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(TechAddMeterActivity.class).setup();
        assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
    }

    private static void opens(Activity home, int item, Class<?> screen) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        MenuItem menuItem = drawer.getMenu().findItem(item);
        assertNotNull(menuItem);
        // Only the two home types are expected here: anything that is not a MainActivity is cast
        // to TechHomeActivity.
        if (home instanceof MainActivity) {
            ((MainActivity) home).onNavigationItemSelected(menuItem);
        } else {
            ((TechHomeActivity) home).onNavigationItemSelected(menuItem);
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Setting up the target with the started intent checks that the screen opens from that
        // intent.
        Robolectric.buildActivity(screen.asSubclass(Activity.class), started).setup();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        // Accuracytest is set to true so the accuracy-test drawer item is visible and can be
        // opened.
        com.info.eaa.Comman.SharedPreferencesUtility.setSharedPrefer(app, "Accuracytest", "true");
        MainActivity home = DashboardTest.openHome();
        DashboardTest.rows(home);
        // Some items share a target: Add Meter and Register New Meter both open the add form, and
        // disclaimer, terms and help all open ContentActivity.
        Object[][] customer = {{R.id.nav_Add_Meter_Reading, AddMeterReadingDetailActivity.class}, {R.id.nav_Your_Meter_List, ManageMeterActivity.class},
                {R.id.nav_Add_Meter, TechAddMeterActivity.class}, {R.id.nav_Register_New_Meter, TechAddMeterActivity.class},
                {R.id.nav_History, TechHistoryActivity.class}, {R.id.nav_arm, AMRDetailActivity.class}, {R.id.nav_lwp, MeterDetailActivity.class},
                {R.id.nav_Report_replace_repair_Meter, CurrentMeterInformationActivity.class}, {R.id.nav_meter_accuracy, MeterAccuracyTestActivity.class},
                {R.id.nav_Manage_Accuracy_test, ManageAccuracyTestActivity.class}, {R.id.nav_notification_hub, NotificationHubActivity.class},
                {R.id.nav_Offline_Mode, OutBoxActivity.class}, {R.id.nav_Disclaimer, ContentActivity.class},
                {R.id.terms_conditions, ContentActivity.class}, {R.id.nav_Help, ContentActivity.class}};
        for (Object[] entry : customer) {
            opens(home, (Integer) entry[0], (Class<?>) entry[1]);
        }
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_meter_accuracy).isVisible());
        // Home leaves the dashboard in place, so nothing is started.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_home));
        assertNull(shadowOf(home).getNextStartedActivity());

        // After switching to the technician session, TechHomeActivity's shorter drawer maps Your
        // Meter List to the technician list.
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        TechHomeActivity tech = Robolectric.buildActivity(TechHomeActivity.class).setup().get();
        Object[][] technician = {{R.id.nav_Add_Meter_Reading, AddMeterReadingDetailActivity.class}, {R.id.nav_Your_Meter_List, TechManageMeterActivity.class},
                {R.id.nav_History, TechHistoryActivity.class}, {R.id.nav_Offline_Mode, OutBoxActivity.class},
                {R.id.terms_conditions, ContentActivity.class}, {R.id.nav_Help, ContentActivity.class}};
        for (Object[] entry : technician) {
            opens(tech, (Integer) entry[0], (Class<?>) entry[1]);
        }
    }
}
