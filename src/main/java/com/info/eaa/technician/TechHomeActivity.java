/*
 * Hosts the technician's home screen: a toolbar, a navigation drawer, and a frame that starts out
 * showing TechDashboardFragment. Drawer selections either put a new dashboard fragment back into
 * the frame or start other activities. The logout item, after a confirmation dialog, nulls the
 * stored login preferences, empties three local tables, and opens LoginActivity. The toolbar
 * search view sends each text change to the one SearchTextListener most recently registered
 * through setOnSearchTextListener.
 */
package com.info.eaa.technician;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.Interfaces.OnResponse;
import com.info.eaa.R;
import com.info.eaa.activity.AddMeterReadingDetailActivity;
import com.info.eaa.activity.ContentActivity;
import com.info.eaa.activity.LoginActivity;
import com.info.eaa.activity.OutBoxActivity;
import com.info.eaa.technician.Fragment.TechDashboardFragment;

public class TechHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    Toolbar toolbar = null;
    /**
     * Reset to null at the start of every drawer selection and set only for nav_home; it decides
     * whether the frame is replaced.
     */
    private Fragment fragment;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    /**
     * Database helper used when logging out to empty the cached tables.
     */
    EaaFunctionFlow eaaFunctionFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_home);
        initComponents();
    }

    private void initComponents() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.getHeaderView(0);

        try {
            // Only the lookup and action-bar setup are guarded; the code below still uses toolbar
            // directly.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The local toggle links the drawer to the toolbar's navigation button so a tap opens or
        // closes the drawer, and syncState matches the indicator to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setHomeAsUpIndicator(R.drawable.menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setLogo(R.drawable.logo_for_header);
        // Set after syncState, so the menu drawable is the navigation icon shown.
        toolbar.setNavigationIcon(R.drawable.menu);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(Color.parseColor("#415968"));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(TechHomeActivity.this);

        eaaFunctionFlow = new EaaFunctionFlow(TechHomeActivity.this);

        // Runs on every creation, so the dashboard fragment is placed into the frame each time
        // onCreate runs.
        displayView();
    }

    private void displayView() {
        try {
            toolbar.setTitle("");
            toolbar.setLogo(R.drawable.logo_for_header);
            TechDashboardFragment fragment = new TechDashboardFragment();
            // replace removes whatever fragment is in R.id.frame; commit schedules the change
            // instead of applying it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ids are tested with separate ifs. Items that start another activity leave the fragment
        // field null.
        int id = item.getItemId();
        Bundle bundle = new Bundle();
        fragment = null;
        if (id == R.id.nav_home) {
            fragment = new TechDashboardFragment();
        }
        if (id == R.id.nav_Add_Meter_Reading) {
            Intent intent = new Intent(TechHomeActivity.this, AddMeterReadingDetailActivity.class);
            // Passes "Add Meter Reading" under the key "from" to the started activity.
            intent.putExtra("from", "Add Meter Reading");
            startActivity(intent);
        }
        if (id == R.id.nav_Your_Meter_List) {
            Intent intent = new Intent(TechHomeActivity.this, TechManageMeterActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_History) {
            Intent intent = new Intent(TechHomeActivity.this, TechHistoryActivity.class);
            startActivity(intent);
        }
        if (id == R.id.terms_conditions) {
            // Terms and help both open ContentActivity, differing only in the Title and Content
            // strings passed as extras.
            Intent intent = new Intent(TechHomeActivity.this, ContentActivity.class);
            intent.putExtra("Title", getResources().getString(R.string.terms_conditions));
            intent.putExtra("Content", getResources().getString(R.string.terms_conditions_content));
            startActivity(intent);
        }
        if (id == R.id.nav_Help) {
            Intent intent = new Intent(TechHomeActivity.this, ContentActivity.class);
            intent.putExtra("Title", getResources().getString(R.string.help));
            intent.putExtra("Content", getResources().getString(R.string.help_content));
            startActivity(intent);
        }

        if (id == R.id.nav_Offline_Mode) {
            Intent intent = new Intent(TechHomeActivity.this, OutBoxActivity.class);
            startActivity(intent);
        }

        if (id == R.id.nav_logout) {
            // Once CommonFunction calls back, every stored login key, AuthId included, is set to
            // null and the Meters, DashboradMetersList and TABLE_HISTORY tables are emptied, so no
            // cached rows remain for the next login.
            CommonFunction.confirmationDialog(getResources().getString(R.string.confirm), "Do you want to logout ?", new OnResponse<Boolean>() {
                @Override
                public void serviceResponse(Boolean o) {
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "UserEmail", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "password", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "AuthId", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "UserId", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "LoginType", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "LastLogin", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "Role", null);
                    SharedPreferencesUtility.putStringPreferences(TechHomeActivity.this, "IsUserLoggedIn", null);
                    eaaFunctionFlow.deleteAllTableData("Meters");
                    eaaFunctionFlow.deleteAllTableData("DashboradMetersList");
                    eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");
                    Intent intent = new Intent(TechHomeActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing LoginActivity in the
                    // task, and finish() below removes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }, TechHomeActivity.this);
        }


        // The fragment field is set only when nav_home is chosen, so only then is a fragment
        // swapped and the item checked.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
            item.setChecked(true);
        }
        // The drawer closes for every item, including those that start another activity or show
        // the logout dialog.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the selection as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu inflation and search view styling as in TechHistoryActivity, but query changes
        // go to the registered listener instead of an adapter.
        getMenuInflater().inflate(R.menu.out_box, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.searchcolor);
        ImageView mCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        mCloseButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        EditText searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(Color.BLACK);
        searchPlate.setHintTextColor(Color.DKGRAY);
        searchView.setOnQueryTextListener(TechHomeActivity.this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The listener is null until something registers, and until then text changes are dropped;
        // after that, each keystroke sends the full current text.
        if (searchTextListener != null) {
            searchTextListener.onSearchText(s);
        }
        // Returning false leaves SearchView its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Receives the toolbar search text each time it changes.
     */
    public interface SearchTextListener {
        public void onSearchText(String text);
    }

    private SearchTextListener searchTextListener = null;

    /**
     * There is a single slot, so a new registration replaces the previous listener, and passing
     * null stops forwarding.
     */
    public void setOnSearchTextListener(SearchTextListener searchTextListener) {
        this.searchTextListener = searchTextListener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar help item shows the same help title and content strings in a dialog, where
        // the nav_Help drawer item opens them in ContentActivity.
        if (item.getItemId() == R.id.help) {
            CommonFunction.showHelpDailog(TechHomeActivity.this,getResources().getString(R.string.help),getResources().getString(R.string.help_content));
        }
        return super.onOptionsItemSelected(item);
    }

}
