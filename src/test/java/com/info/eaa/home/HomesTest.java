/*
 * Robolectric tests of sessions around the home screens: device registration with the push token,
 * logout clearing preferences and cached tables, the technician dashboard and its search, and the
 * AMR customer home. Each test stores its own fixture user through TestBackend. Results are
 * checked through the backend's in-memory devices array, the local database via EaaFunctionFlow,
 * or the intents the screens start. DashboardTest's openHome and rows are reused to open the
 * customer dashboard and wait for it.
 */
package com.info.eaa.home;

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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.eaa.Comman.Installation;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.activity.AddUserActivity;
import com.info.eaa.activity.LoginActivity;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.activity.MainIsAMRActivity;
import com.info.eaa.activity.MeterReadingIsAMRActivity;
import com.info.eaa.service.MyFirebaseMessagingService;
import com.info.eaa.technician.TechHomeActivity;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the backend device record for the auth id whose IMEI equals this installation's id,
     * so records of other installs are skipped; null until the app has registered.
     */
    private JsonObject device(String authId) {
        for (JsonElement e : TestBackend.get().state().getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("AuthID").getAsString().equals(authId) && d.get("IMEI").getAsString().equals(Installation.id(app))) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theDeviceIsRegisteredAndAgainWithTheRefreshedToken() {
        TestBackend.login(app, "A-CUST-2", "102", "customer");
        DashboardTest.openHome();
        TestBackend.await(() -> device("A-CUST-2") != null);
        // The first registration is expected with an empty TokenID.
        assertEquals("", device("A-CUST-2").get("TokenID").getAsString());

        // Calling onNewToken on a set-up service simulates a refreshed push token; the same device
        // record must then carry it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        TestBackend.await(() -> device("A-CUST-2").get("TokenID").getAsString().equals("token-42"));
    }

    @Test
    public void logoutClearsTheSessionAndTheCaches() {
        TestBackend.login(app, "A-CUST-1", "101", "customer");
        MainActivity home = DashboardTest.openHome();
        DashboardTest.rows(home);
        // The database is opened directly to show the dashboard was cached before logout, so the
        // later zero counts prove logout emptied it.
        EaaFunctionFlow db = new EaaFunctionFlow(app);
        assertTrue(db.getAllTableData("DashboradMetersList").length() > 0);

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Logout asks for confirmation; the positive button confirms it, and idling the main
        // looper lets the posted work run before checks.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(SharedPreferencesUtility.getStringPreferences(app, "AuthId"));
        assertEquals(0, db.getAllTableData("DashboradMetersList").length());
        assertEquals(0, db.getAllTableData("Meters").length());
        assertEquals(0, db.getAllTableData("TABLE_HISTORY").length());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // A fresh login screen must stay open, showing no stored session is left to redirect it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(!login.isFinishing());
    }

    @Test
    public void theTechnicianDashboardListsAllMetersAndSearches() {
        TestBackend.login(app, "A-TECH-1", "201", "technician");
        TechHomeActivity home = Robolectric.buildActivity(TechHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The backend count for CustomerId=0 is the expected size of the technician list.
        int all = TestBackend.call("/api/mobile/GetMobileDashboardMeterList?CustomerId=0", null).getAsJsonArray().size();
        assertEquals(all, list.getAdapter().getItemCount());

        SearchView search = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Searching "mary" must leave only meters numbered EAA-2…; laidOut is needed so child
        // views exist to read.
        search.setQuery("mary", false);
        TestBackend.laidOut(list);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(TestBackend.text(list.getChildAt(i), R.id.txt_meter_serial_number).startsWith("EAA-2"));
        }
    }

    @Test
    public void theAmrHomeListsItsMetersAndOpensReadingsAndAddUser() {
        TestBackend.login(app, "A-AMR-1", "301", "customer");
        MainIsAMRActivity home = Robolectric.buildActivity(MainIsAMRActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The AMR home for customer 301 must show exactly three meters.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TestBackend.laidOut(list);
        View first = list.getChildAt(0);
        assertEquals("AMR-5001", TestBackend.text(first, R.id.txt_meter_number));
        assertEquals("8240", TestBackend.text(first, R.id.txt_meter_reading));
        // The click target is the inner item layout; the reading screen gets the meter number in
        // serial_no.
        first.findViewById(R.id.layout_listview_item1).performClick();
        Intent readings = shadowOf(home).getNextStartedActivity();
        assertEquals(MeterReadingIsAMRActivity.class.getName(), readings.getComponent().getClassName());
        assertEquals("AMR-5001", readings.getStringExtra("serial_no"));

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // On the AMR home the Add Meter drawer item opens AddUserActivity.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_Add_Meter));
        assertEquals(AddUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
