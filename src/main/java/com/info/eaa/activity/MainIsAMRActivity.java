/*
 * Drawer screen for the IsAMR dashboard. onCreate reads the "from" and "usertype" extras, and
 * initComponents then sets up the toolbar, drawer toggle and navigation listener and puts
 * IsAMRDashboardFragment into the frame. The drawer offers home, which reloads that dashboard, an
 * add-user screen, and logout, which clears stored login values and three local tables before
 * returning to login. Any back stack change replaces the frame with a fresh dashboard fragment
 * through the fragmentManager assigned in displayView.
 */
package com.info.eaa.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidquery.AQuery;
import com.google.android.material.navigation.NavigationView;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.Fragment.DashboardMeterReadingListFragment;
import com.info.eaa.Fragment.IsAMRDashboardFragment;
import com.info.eaa.Interfaces.OnResponse;
import com.info.eaa.R;

/**
 * Handles drawer selections and back stack changes itself; unlike MainActivity, it sends no device
 * registration and has no search.
 */
public class MainIsAMRActivity extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        FragmentManager.OnBackStackChangedListener {
    AQuery aq;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    public Toolbar toolbar = null;
    BroadcastReceiver broadcastReceiver;
    String fromValue, sharedPrefTokenId;
    FragmentManager fragmentManager;
    String token;
    String usertype;
    boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Fragment picked for the frame by the home item or a back stack change.
     */
    private Fragment fragment;

    EaaFunctionFlow eaaFunctionFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_is_amr);
        fromValue = getIntent().getStringExtra("from");
        usertype = getIntent().getStringExtra("usertype");
        initComponents();
    }

    private void initComponents() {
        aq = new AQuery(this);
        navigationView = findViewById(R.id.nav_view);

        navigationView.getHeaderView(0);

        try {
            // A failure during toolbar setup is printed and ignored, and the toggle below still
            // uses the toolbar field.
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar button, and syncState matches its icon to the
        // drawer state before setNavigationIcon puts the menu drawable in place.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setHomeAsUpIndicator(R.drawable.menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setLogo(R.drawable.logo_for_header);
        toolbar.setNavigationIcon(R.drawable.menu);
        // The title is hidden so that the logo shows; setToolbarTitle switches between the two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(Color.parseColor("#415968"));
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mToolBarNavigationListenerIsRegistered = true;
        // displayView assigns fragmentManager before the back stack listener, which relies on it,
        // is added.
        displayView();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
    }


    /**
     * Replaces the frame with the IsAMR dashboard without adding a back stack entry; any exception
     * is printed.
     */
    private void displayView() {

        try {
            IsAMRDashboardFragment fragment = new IsAMRDashboardFragment();

            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An open drawer is closed first; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        new DashboardMeterReadingListFragment();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Only home sets fragment, so only that item replaces the frame and gets checked; the
     * add-meter item starts AddUserActivity and logout opens a confirmation dialog. The drawer
     * closes for every item.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Bundle bundle = new Bundle();
        fragment = null;
        if (id == R.id.nav_home) {
            setToolbarTitle("");
            fragment = new IsAMRDashboardFragment();
        }

        if (id == R.id.nav_Add_Meter) {
            Intent intent = new Intent(MainIsAMRActivity.this, AddUserActivity.class);
            startActivity(intent);
        }

        if (id == R.id.nav_logout) {
            // After the dialog calls back, the stored login keys are set to null and three local
            // tables are emptied so the next login starts without cached meters or history; the
            // login screen then starts with CLEAR_TOP and NEW_TASK and this activity finishes.
            CommonFunction.confirmationDialog(getResources().getString(R.string.confirm), "Do you want to logout ?", new OnResponse<Boolean>() {
                @Override
                public void serviceResponse(Boolean response) {
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "UserEmail", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "password", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "AuthId", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "UserId", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "LoginType", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "LastLogin", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "Role", null);
                    SharedPreferencesUtility.putStringPreferences(MainIsAMRActivity.this, "IsUserLoggedIn", null);
                    eaaFunctionFlow.deleteAllTableData("Meters");
                    eaaFunctionFlow.deleteAllTableData("DashboradMetersList");
                    eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");
                    Intent intent = new Intent(MainIsAMRActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }, this);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
            item.setChecked(true);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;


    }

    /**
     * An empty title restores the logo; any other title removes the logo and shows the text.
     */
    private void setToolbarTitle(String title) {

        if (title.equals("")) {
            toolbar.setLogo(R.drawable.logo_for_header);
            toolbar.setTitle(title);
        } else {

            toolbar.setLogo(null);
            toolbar.setTitle(title);
        }
    }

    /**
     * Every back stack change, push or pop, replaces the frame with a new IsAMR dashboard
     * fragment.
     */
    @Override
    public void onBackStackChanged() {
        Fragment currFrag = getSupportFragmentManager().findFragmentById((R.id.frame));
        fragment = new IsAMRDashboardFragment();
        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
    }

}
