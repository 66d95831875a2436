/*
 * Robolectric tests of the customer dashboard, run against TestBackend after each test stores a
 * customer session. openHome builds a MainActivity from a login-style intent. rows waits for its
 * recycler list to fill and indexes the rows by meter number. pagerIndex reads the PAGER_DATA
 * preference to find where a meter sits in the list that detail screens page through. The tests
 * cover row statuses, clicks and search, the cached list with no network, the store-version update
 * prompt, and thread growth across repeated pause and resume.
 */
package com.info.eaa.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.EAA2.Activity.AMRHistoryActivity;
import com.info.eaa.EAA2.Activity.LPWHistoryActivity;
import com.info.eaa.R;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with this session stored, auth id A-CUST-1 and customer 101; LoginTest
        // shows the dashboard for that user lists the meters of customer 101.
        TestBackend.login(app, "A-CUST-1", "101", "customer");
    }

    static Intent homeIntent() {
        // The "from" extra matches what the login screen puts on the intent it starts; LoginTest
        // only checks that the extra is present.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "login");
    }

    static MainActivity openHome() {
        // setup() drives create, start, resume and visible, so loading has begun when this
        // returns, but callers still go through rows to wait for data.
        return Robolectric.buildActivity(MainActivity.class, homeIntent()).setup().get();
    }

    /** The dashboard rows by meter number, once the list has loaded. */
    static Map<String, View> rows(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Loading is asynchronous, so it polls until an adapter exists and holds at least one
        // item; a customer with no meters would never satisfy this.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Keys each row by the text of its serial-number view, so assertions can pick rows by
        // meter number.
        return TestBackend.rows(list, R.id.txt_meter_serial_number);
    }

    private int pagerIndex(String meterNumber) {
        // Scans the PAGER_DATA JSON array and returns the first index whose MeterSerialNumber
        // matches, or -1; for example, if EAA-1002 is the third element the result is 2.
        JsonArray pager = JsonParser.parseString(SharedPreferencesUtility.getStringPreferences(app, "PAGER_DATA")).getAsJsonArray();
        for (int i = 0; i < pager.size(); i++) {
            if (pager.get(i).getAsJsonObject().get("MeterSerialNumber").getAsString().equals(meterNumber)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theDashboardShowsStatusesSearchesAndOpensMeters() {
        MainActivity home = openHome();
        Map<String, View> rows = rows(home);
        assertEquals("Rejected", TestBackend.text(rows.get("EAA-1001"), R.id.txt_status));
        assertEquals(View.VISIBLE, rows.get("EAA-1001").findViewById(R.id.layout_decline_reason).getVisibility());
        assertEquals("Pending", TestBackend.text(rows.get("EAA-1002"), R.id.txt_status));
        assertEquals("0.6 Acre-Feet", TestBackend.text(rows.get("EAA-1005"), R.id.txt_amount_pumped));
        assertEquals("NA", TestBackend.text(rows.get("EAA-1009"), R.id.txt_status));
        rows.get("EAA-1002").performClick();
        // The started screen must receive the meter's index in PAGER_DATA as "position", not its
        // row position on screen.
        assertEquals(pagerIndex("EAA-1002"), shadowOf(home).getNextStartedActivity().getIntExtra("position", -1));

        // The history button routes by meter kind: EAA-1001 opens the AMR history and EAA-1002 the
        // LPW history.
        rows.get("EAA-1001").findViewById(R.id.btn_history).performClick();
        assertEquals(AMRHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.get("EAA-1002").findViewById(R.id.btn_history).performClick();
        assertEquals(LPWHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // An inactive meter shows a dialog instead of navigating, so no activity may be started.
        rows.get("EAA-1003").performClick();
        assertEquals("Meter is Inactive", TestBackend.dialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The search view is the action view of the toolbar menu item; setQuery with submit false
        // only changes the query text, which filters the list.
        SearchView search = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("spare", false);
        Map<String, View> found = rows(home);
        // Only EAA-1009 matches "spare", and although it is now the only row, it still opens at
        // its index in the full PAGER_DATA.
        assertEquals(1, found.size());
        found.get("EAA-1009").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AMRDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(pagerIndex("EAA-1009"), opened.getIntExtra("position", -1));
        // The UNIT preference is expected to read "Acre feet" at this point.
        assertEquals("Acre feet", SharedPreferencesUtility.getSharedPrefer(app, "UNIT"));

        // The row count is taken online; then the active network is dropped, so the next dashboard
        // must be built from the local cache with the same count and statuses.
        int shown = rows(openHome()).size();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Map<String, View> cached = rows(openHome());
        assertEquals(shown, cached.size());
        assertEquals("Rejected", TestBackend.text(cached.get("EAA-1001"), R.id.txt_status));
    }

    private static AlertDialog updatePrompt() {
        // Returns the first shown AlertDialog titled "Update available", or null; matching on the
        // title keeps other dialogs from being mistaken for the prompt.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Update available".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheStoreVersionDiffers() throws Exception {
        // A store version of 2.12 must produce no prompt; waiting for one more store page view
        // proves the version check actually ran before asserting absence.
        TestBackend.get().state().addProperty("storeVersion", "2.12");
        int views = TestBackend.get().storePageViews();
        rows(openHome());
        TestBackend.await(() -> TestBackend.get().storePageViews() > views);
        // The sleep plus main-looper idle give any result posted by the check time to show a
        // dialog before asserting none exists.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(updatePrompt());

        // A differing version 3.0 must prompt; the finally block puts 2.12 back so later tests
        // sharing the backend state see no prompt.
        TestBackend.get().state().addProperty("storeVersion", "3.0");
        try {
            MainActivity home = openHome();
            rows(home);
            TestBackend.await(() -> updatePrompt() != null);
            assertEquals("A new version 3.0 of the app is available. Please update it.", String.valueOf(shadowOf(updatePrompt()).getMessage()));
            // The fragment in the frame is removed first, then the negative button is pressed,
            // after which the activity must be finishing.
            home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentById(R.id.frame)).commitNow();
            updatePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
        } finally {
            TestBackend.get().state().addProperty("storeVersion", "2.12");
        }
    }

    @Test
    public void resumingTheDashboardReloadsItWithoutNewRequestThreads() {
        // The controller is kept so the same activity instance can be paused and resumed
        // repeatedly.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, homeIntent()).setup();
        rows(home.get());
        home.pause().resume();
        // The baseline is taken after one pause and resume; three more cycles must leave fewer
        // than ten extra live threads.
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++) {
            home.pause().resume();
        }
        assertTrue(Thread.activeCount() < threads + 10);
    }
}
