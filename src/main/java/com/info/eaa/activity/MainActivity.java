/*
 * Hosts the main drawer screen. onCreate reads the "from" and "usertype" extras, and
 * initComponents then sets up the toolbar and drawer, shows or hides the accuracy-test menu item
 * from a stored flag, puts the meter reading dashboard fragment into the frame and sends a device
 * registration to the server. The registration is sent again once the Firebase instance token
 * arrives, and whenever a local "push_notification_token_id" broadcast carries a new token, which
 * is only received between onResume and onPause. Drawer items either put the dashboard back into
 * the frame or start other screens, and logout clears stored login values and three local tables.
 * Search text typed in the toolbar is passed to whichever listener was registered through
 * setOnSearchTextListener.
 */
package com.info.eaa.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidquery.AQuery;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Installation;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.EAA2.Activity.AMRHistoryActivity;
import com.info.eaa.EAA2.Activity.LPWHistoryActivity;
import com.info.eaa.EAA2.Activity.MeterDetailActivity;
import com.info.eaa.Fragment.DashboardMeterReadingListFragment;
import com.info.eaa.Interfaces.OnResponse;
import com.info.eaa.R;
import com.info.eaa.technician.TechHistoryActivity;
import com.info.eaa.technician.TechAddMeterActivity;
import com.info.eaa.datasynch.DeviceRegistrationSync;
import com.info.eaa.dto.DeviceRegistrationModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own drawer item listener, search query listener and back stack listener, so the
 * three callbacks below are wired up in initComponents and onCreateOptionsMenu.
 */
public class MainActivity extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        SearchView.OnQueryTextListener,
        FragmentManager.OnBackStackChangedListener {
    AQuery aq;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    public Toolbar toolbar = null;
    BroadcastReceiver broadcastReceiver;
    /**
     * fromValue holds the "from" extra, and the value "registration" makes displayView open the
     * add-meter screen.
     */
    String fromValue, sharedPrefTokenId;
    FragmentManager fragmentManager;
    /**
     * Firebase instance token, null until the success listener or the token broadcast sets it, and
     * sent unchanged in each registration.
     */
    String token;
    String usertype;
    boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Fragment chosen for the frame by a drawer selection or a back stack change.
     */
    private Fragment fragment;
    /**
     * Receives each change of search text; while it is null, changes are dropped.
     */
    private SearchTextListener searchTextListener = null;
    EaaFunctionFlow eaaFunctionFlow;
    /**
     * Stored accuracy-test flag read in initComponents.
     */
    String Accuracytest = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The extras are read before initComponents because displayView checks fromValue during
        // setup.
        fromValue = getIntent().getStringExtra("from");
        usertype = getIntent().getStringExtra("usertype");
        initComponents();
    }

    private void initComponents() {
        aq = new AQuery(this);
        navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0);
        Menu nav_Menu = navigationView.getMenu();

        // The accuracy item is hidden first and then set from the stored flag: "TRUE" or "true"
        // shows it, while "false" or any other text leaves it hidden.
        nav_Menu.findItem(R.id.nav_meter_accuracy).setVisible(false);

        Accuracytest = SharedPreferencesUtility.getSharedPrefer(MainActivity.this, "Accuracytest");;
        Log.e("Accuracytest MAIN",Accuracytest+"");
        if (Accuracytest.equalsIgnoreCase("true")) {

            nav_Menu.findItem(R.id.nav_meter_accuracy).setVisible(true);
        } else {

            nav_Menu.findItem(R.id.nav_meter_accuracy).setVisible(false);

        }


        try {
            // setSupportActionBar has to run before the toggle and the getSupportActionBar call
            // below; an exception here is only printed and setup carries on.
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button, and syncState aligns its
        // icon with the drawer's current open or closed state before setNavigationIcon puts the
        // menu drawable in place.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setHomeAsUpIndicator(R.drawable.menu);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setLogo(R.drawable.logo_for_header);
        toolbar.setNavigationIcon(R.drawable.menu);
        // The title is hidden so that the logo stands in for it; setToolbarTitle later switches
        // between the two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(Color.parseColor("#415968"));
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mToolBarNavigationListenerIsRegistered = true;
        // displayView also assigns fragmentManager, which onBackStackChanged uses.
        displayView();
        // From here on, every back stack change puts a fresh dashboard fragment into the frame.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        // currentDateStr is formatted once here as month/day/year and captured by the listeners
        // below, so every later registration from this activity carries the same date.
        String dateFormatStr = "MM/dd/yyyy";
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm:ss a");
        String currentDateStr = sdf.format(currentDate);

        // The instance id lookup is asynchronous, and the success listener is bound to this
        // activity and runs on the main thread after onCreate returns, so token is still null at
        // the log call below.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        token = instanceIdResult.getToken();
                        // The registration sent below in onCreate has no token yet, so it is sent
                        // again with the token.
                        sendDeviceRegistration(currentDateStr);
                        try {
                            // The token is logged only when a connection is available. A failing
                            // connectivity check is caught and printed.
                            if (CommonFunction.haveInternet(MainActivity.this)) {

                                Log.e("firebase_token", token);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        Log.e("New Token", token + "");
        // The receiver is created here but only registered in onResume; a broadcast carrying a
        // "tokenId" extra replaces token and resends the registration.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                token = intent.getStringExtra("tokenId");
                sendDeviceRegistration(currentDateStr);
            }
        };
        // First registration, carrying the AuthId, device id and date; the token catches up
        // through the two callbacks above.
        sendDeviceRegistration(currentDateStr);

        CommonFunction.haveInternet(this);

    }

    /**
     * Builds the registration record from stored preferences and the current token, serialises it
     * with Gson and hands the JSON to DeviceRegistrationSync, whose response string is only
     * logged. The one AuthId preference fills the auth, created-by and modified-by fields, and
     * both dates use the passed string. It runs during setup, on token success and on each token
     * broadcast.
     */
    private void sendDeviceRegistration(String currentDateStr) {
        DeviceRegistrationModel deviceRegistrationModel = new DeviceRegistrationModel();
        deviceRegistrationModel.setAuthID(SharedPreferencesUtility.getStringPreferences(this, "AuthId"));
        deviceRegistrationModel.setOSID("1");
        deviceRegistrationModel.setCreatedBy(SharedPreferencesUtility.getStringPreferences(this, "AuthId"));
        deviceRegistrationModel.setCreatedDate(currentDateStr);
        deviceRegistrationModel.setModifyBy(SharedPreferencesUtility.getStringPreferences(this, "AuthId"));
        deviceRegistrationModel.setModifyDate(currentDateStr);
        deviceRegistrationModel.setIMEI(Installation.id(this));
        deviceRegistrationModel.setTokenID(token);
        Gson gson = new Gson();
        // The Gson output is parsed again into a JSONObject; a JSONException from that parse is
        // printed and nothing is sent.
        String deviceRegistration = gson.toJson(deviceRegistrationModel);
        Log.e("deviceRegistrationResponse : ==== : ", deviceRegistration);
        try {
            DeviceRegistrationSync.sendDeviceRegistrationDetail(new JSONObject(deviceRegistration), this, new OnResponse<String>() {
                @Override
                public void serviceResponse(String response) {
                    Log.e("deviceRegistrationResponse ", response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both "UNIT" and "METER_NAME_NEW" are reset to "0" whenever the dashboard is set up. Arriving
     * with from "registration" opens TechAddMeterActivity and passes that value on.
     */
    private void displayView() {
     SharedPreferencesUtility.setSharedPrefer(this,"UNIT","0");
     SharedPreferencesUtility.setSharedPrefer(this,"METER_NAME_NEW","0");
        try {
            DashboardMeterReadingListFragment fragment = null;
            // Starting the add-meter screen does not end setup: the dashboard is still committed
            // below, so it is in place when that screen closes.
            if (fromValue.equals("registration")) {
                Intent intent = new Intent(MainActivity.this, TechAddMeterActivity.class);
                intent.putExtra("from", fromValue);
                startActivity(intent);
            }
            fragment = new DashboardMeterReadingListFragment();
            fragmentManager = getSupportFragmentManager();
            // replace drops whatever was in the frame, and no back stack entry is added.
            fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An open drawer is closed first; only a back press with the drawer closed reaches the default
     * behaviour.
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
     * Every item resets the two preferences and closes the drawer. Only home yields a fragment,
     * which replaces the frame and checks the item; the other ids start a screen or, for logout, a
     * confirmation dialog, and leave the dashboard in place underneath. Returning true marks the
     * selection as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        fragment = null;
        Bundle bundle = new Bundle();
        // These are the same resets as in displayView, and they run before any screen below is
        // started.
        SharedPreferencesUtility.setSharedPrefer(this,"UNIT","0");
        SharedPreferencesUtility.setSharedPrefer(this,"METER_NAME_NEW","0");
        // Resource ids are distinct, so at most one of these independent checks matches.
        if (id == R.id.nav_home) {
            setToolbarTitle("");
            fragment = new DashboardMeterReadingListFragment();
        }
        if (id == R.id.nav_arm_hist) {
            Intent intent = new Intent(MainActivity.this, AMRHistoryActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_lwp_hist) {
            Intent intent = new Intent(MainActivity.this, LPWHistoryActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_lwp) {
            Intent intent = new Intent(MainActivity.this, MeterDetailActivity.class);
            startActivity(intent);
        }

        if (id == R.id.nav_arm) {
            Intent intent = new Intent(MainActivity.this, AMRDetailActivity.class);
            startActivity(intent);
        }
        // This opens the same screen as nav_Register_New_Meter further down.
        if (id == R.id.nav_Add_Meter) {
            Intent intent = new Intent(MainActivity.this, TechAddMeterActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_Add_Meter_Reading) {
            Intent intent = new Intent(MainActivity.this, AddMeterReadingDetailActivity.class);
            intent.putExtra("from", "Add Meter Reading");
            startActivity(intent);
        }
        if (id == R.id.nav_Your_Meter_List) {
            Intent intent = new Intent(MainActivity.this, ManageMeterActivity.class);
            startActivity(intent);

        }
        if (id == R.id.nav_History) {
            Intent intent = new Intent(MainActivity.this, TechHistoryActivity.class);
            intent.putExtra("from", "Add Meter Reading");
            startActivity(intent);
        }
        if (id == R.id.nav_notification_hub) {
            Intent intent = new Intent(MainActivity.this, NotificationHubActivity.class);
            intent.putExtra("from", "Notification Hub");
            startActivity(intent);
        }
        // Disclaimer, terms and help all use ContentActivity and pass their title and body text as
        // extras.
        if (id == R.id.nav_Disclaimer) {
            Intent intent = new Intent(MainActivity.this, ContentActivity.class);
            intent.putExtra("Title", getResources().getString(R.string.disclaimer));
            intent.putExtra("Content", getResources().getString(R.string.diclaimer_content));
            startActivity(intent);
        }
        if (id == R.id.terms_conditions) {
            Intent intent = new Intent(MainActivity.this, ContentActivity.class);
            intent.putExtra("Title", getResources().getString(R.string.terms_conditions));
            intent.putExtra("Content", getResources().getString(R.string.terms_conditions_content));
            startActivity(intent);

        }
        if (id == R.id.nav_Help) {
            Intent intent = new Intent(MainActivity.this, ContentActivity.class);
            intent.putExtra("Title", getResources().getString(R.string.help));
            intent.putExtra("Content", getResources().getString(R.string.help_content));
            startActivity(intent);
        }
        if (id == R.id.nav_Offline_Mode) {
            Intent intent = new Intent(MainActivity.this, OutBoxActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_logout) {
            // Once the dialog calls back, the session is dropped by writing null to the stored
            // login keys and emptying three local tables, so the next login starts without cached
            // meters or history.
            CommonFunction.confirmationDialog(getResources().getString(R.string.confirm), "Do you want to logout ?", new OnResponse<Boolean>() {
                @Override
                public void serviceResponse(Boolean response) {
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "UserEmail", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "password", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "AuthId", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "UserId", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "LoginType", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "LastLogin", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "Role", null);
                    SharedPreferencesUtility.putStringPreferences(MainActivity.this, "IsUserLoggedIn", null);
                    eaaFunctionFlow.deleteAllTableData("Meters");
                    eaaFunctionFlow.deleteAllTableData("DashboradMetersList");
                    eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing login instance, and
                    // finish then removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }, this);
        }
        if (id == R.id.nav_Register_New_Meter) {
            Intent intent = new Intent(MainActivity.this, TechAddMeterActivity.class);
            startActivity(intent);
        }
        if (id == R.id.nav_Report_replace_repair_Meter) {
            Intent intent = new Intent(MainActivity.this, CurrentMeterInformationActivity.class);
            startActivity(intent);
        }

        // This item can only be picked when the stored accuracy flag made it visible in
        // initComponents.
        if (id == R.id.nav_meter_accuracy) {
            Intent intent1 = new Intent(MainActivity.this, MeterAccuracyTestActivity.class);
            intent1.putExtra("from", "Add Meter Accuracy");
            startActivity(intent1);
        }
        if (id == R.id.nav_Manage_Accuracy_test) {
            Intent intent1 = new Intent(MainActivity.this, ManageAccuracyTestActivity.class);
            startActivity(intent1);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Only the home item sets fragment, so only that item changes the frame and stays checked.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
            item.setChecked(true);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;


    }

    /**
     * An empty title brings the logo back; any other title removes the logo and shows the text
     * instead.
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
     * Inflates the out_box menu and styles its search view: a drawable behind the text field, a
     * close icon tinted with the primary colour, black text and a dark grey hint. Registering this
     * activity as the query listener routes every edit to onQueryTextChange.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.out_box, menu);
        //noinspection ConstantConditions
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.searchcolor);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

        SearchView.SearchAutoComplete searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(Color.BLACK);
        searchTextView.setHintTextColor(Color.DKGRAY);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Returning false leaves the submit to the search view's default handling; submits are not
     * forwarded.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        // Forwards each edit, including clearing the field to empty, to the registered listener if
        // there is one.
        if (searchTextListener != null)
            searchTextListener.onSearchText(newText);
        return false;
    }

    /**
     * Any back stack change, whether a push or a pop, puts a new dashboard fragment into the frame
     * in place of its current content, using the fragmentManager that displayView assigned.
     */
    @Override
    public void onBackStackChanged() {
        Fragment currFrag = getSupportFragmentManager().findFragmentById((R.id.frame));
        fragment = new DashboardMeterReadingListFragment();
        fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();
    }



    /**
     * Implemented by a screen that wants the toolbar search text; only one listener is held at a
     * time.
     */
    public interface SearchTextListener {
        void onSearchText(String newText);
    }

    /**
     * A later call replaces the earlier listener, and passing null stops the forwarding.
     */
    public void setOnSearchTextListener(SearchTextListener listener) {
        this.searchTextListener = listener;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The help item shows the help text in a dialog, and every item is then passed on to the
        // superclass.
        if (menuItem.getItemId() == R.id.help) {

            CommonFunction.showHelpDailog(this, getResources().getString(R.string.help), getResources().getString(R.string.help_content));
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because the receiver is registered here and unregistered in onPause, token broadcasts
        // sent while this screen is not in the foreground are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("push_notification_token_id"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

}
