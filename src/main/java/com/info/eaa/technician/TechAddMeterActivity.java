/*
 * Runs a screen that either registers a new meter or edits an existing one, and the "from" extra
 * picks the mode: "list" means edit, anything else or no extras means add. In edit mode, onCreate
 * fills the fields from the passed MeterListWithHistoryDTO and loads that meter's history rows
 * from the local database into a RecyclerView. GetLocation runs once at creation and stores the
 * last known coordinates. Submit builds a RequestAddEditMeterDTO from the fields, coordinates and
 * stored AuthId, validates the meter number, and posts it as JSON. On success the form is swapped
 * for a confirmation layout whose Done button opens the reading screen. Mode (strWhere), the
 * passed meter (dto) and the coordinates are shared between these steps.
 */
package com.info.eaa.technician;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.activity.AddMeterReadingDetailActivity;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.adapter.HistoryAdapter;
import com.info.eaa.dto.HistoryDto;
import com.info.eaa.dto.MeterListWithHistoryDTO;
import com.info.eaa.dto.RequestAddEditMeterDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechAddMeterActivity extends AppCompatActivity implements LocationListener{
    private String TAG = "Add Meter Permission";
    AQuery aq;
    Toolbar toolbar;
    LinearLayout mLayout;
    /**
     * Set only in edit mode from the "MeterDetail" extra and stays null in add mode; the submit
     * and add-reading handlers read its id, name, number and status.
     */
    MeterListWithHistoryDTO dto = null;
    TextView txtMessage;
    EditText edtMeterNumber,edtMeterNickName;
    EditText edtMeterReading;
    TextView edtPermitNumber;
    TextView edtWellPermitNumber;
    LinearLayout layout_initial_reading;
    LinearLayout layout_well_permit_number, layout_no_result_found;
    Button btnSubmit;
    Button btnDone;
    LinearLayout submissionlayout;
    LinearLayout addmeterlayout;
    LinearLayout layout_permit_number;
    LinearLayout layout_history;
    Button img_add_meter_reading;
    EaaFunctionFlow eaaFunctionFlow;
    LocationManager locationManager;
    Location location;
    /**
     * These stay 0.0 when there is no location feature, no location permission or no last-known
     * fix from any provider, and are then sent as the string "0.0".
     */
    double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * "list" selects edit mode for the title, visible layouts, request fields and the Done result;
     * it stays "" when the activity was started without extras.
     */
    String strWhere = "";
    private String ADD_UPDATE_METER_URL=Const.URL_ADD_UPDATE_METER;
    String msg = "";
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meter);

        initializeView();
        GetLocation();
    }

    void initializeView()
    {
        aq=new AQuery(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        // Initialize Toolbar
        toolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.add_meter));

        //layout
        mLayout = (LinearLayout) findViewById(R.id.root_layout);
        txtMessage =(TextView) findViewById(R.id.txtMessage);
        edtMeterNumber =(EditText) findViewById(R.id.edtMeterNumber);
        edtMeterNickName =(EditText) findViewById(R.id.edtMeterNickName);
        edtMeterReading =(EditText) findViewById(R.id.edtMeterReading);
        edtPermitNumber =(TextView) findViewById(R.id.edtPermitNumber);
        edtWellPermitNumber = (TextView) findViewById(R.id.edtWellPermitNumber);
        layout_initial_reading=(LinearLayout) findViewById(R.id.layout_initial_reading);
        layout_permit_number=(LinearLayout) findViewById(R.id.layout_permit_number);
        layout_history=(LinearLayout) findViewById(R.id.layout_history);
        submissionlayout=(LinearLayout) findViewById(R.id.submissionlayout);
        addmeterlayout=(LinearLayout) findViewById(R.id.addmeterlayout);
        layout_well_permit_number = (LinearLayout) findViewById(R.id.layout_well_permit_number);
        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // With no extras, strWhere stays "" and the screen acts as add mode, and the optional
        // layouts keep the visibility set in the layout file: gone.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the exact, case-sensitive value "list" enters edit mode here.
            strWhere = extras.getString("from").toString();
            if (strWhere.equals("list")) {
                toolbar.setTitle(getResources().getString(R.string.edit_meter));
                // setData runs after every field view above has been looked up, because it writes
                // into them and into the RecyclerView.
                dto = (MeterListWithHistoryDTO) extras.getSerializable("MeterDetail");
                layout_initial_reading.setVisibility(View.VISIBLE);
                layout_permit_number.setVisibility(View.VISIBLE);
                layout_history.setVisibility(View.VISIBLE);
                layout_well_permit_number.setVisibility(View.VISIBLE);
                setData(dto);
            }
            else
            {
                toolbar.setTitle(getResources().getString(R.string.add_meter));
                layout_initial_reading.setVisibility(View.GONE);
                layout_permit_number.setVisibility(View.GONE);
                layout_history.setVisibility(View.GONE);
                layout_well_permit_number.setVisibility(View.GONE);


            }
        }

        //button
        btnSubmit=(Button) findViewById(R.id.btnSubmit);
        // Each button gets its own BtnClick instance, and all of them dispatch on the clicked
        // view's id.
        btnSubmit.setOnClickListener(new BtnClick());
        btnDone=(Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new BtnClick());
        img_add_meter_reading=(Button) findViewById(R.id.btn_add_meter_reading);
        img_add_meter_reading.setOnClickListener(new BtnClick());

    }

    //setData
    void setData(MeterListWithHistoryDTO dto) {

        edtMeterNumber.setText(dto.getMeterNumber());
        edtMeterNickName.setText(dto.getMeterName());
        // Places the cursor after the existing nickname so typing appends to it.
        edtMeterNickName.setSelection(dto.getMeterName().length());
        // The confirmation text is preset here, so only edit mode shows this wording; in add mode
        // txtMessage keeps its layout text.
        txtMessage.setText("Meter Updated successfully.");
        // The meter number cannot be edited in edit mode, but it is still read back and sent on
        // submit.
        edtMeterNumber.setFocusable(false);
        // Each optional value is copied only when CommonFunction.checkString(value, "") is not
        // empty; otherwise the field keeps its layout text.
        if (!CommonFunction.checkString(dto.getInitialMeterReading(), "").equalsIgnoreCase(""))
            edtMeterReading.setText(dto.getInitialMeterReading().toString());
        if (!CommonFunction.checkString(dto.getPermitNumber(), "").equalsIgnoreCase(""))
            edtPermitNumber.setText(dto.getPermitNumber().toString());

        if (!CommonFunction.checkString(dto.getWellPermitNumber(), "").equalsIgnoreCase(""))
            edtWellPermitNumber.setText(dto.getWellPermitNumber().toString());

        // Reads the TABLE_HISTORY rows whose MeterId column matches this meter, as a JSON array.
        JSONArray jsonArray = eaaFunctionFlow.getAllTableDataById("TABLE_HISTORY", ParameterUtill.MeterId, dto.getMeterId());
        Gson gson = new Gson();

        // The TypeToken keeps the generic element type through Java's type erasure, so Gson builds
        // HistoryDto objects instead of generic maps.
        ArrayList<HistoryDto> meterListDTO = gson.fromJson(jsonArray.toString(), new TypeToken<List<HistoryDto>>() {
        }.getType());
        LoggerUtil.e("meterListDTO SIZe", "" + meterListDTO.size());
        // specify an adapter
        mAdapter = new HistoryAdapter(meterListDTO, this, "MeterHistory");
        mRecyclerView.setAdapter(mAdapter);
        // An empty history hides the list and shows the no-result layout instead.
        if (meterListDTO.size() == 0) {
            layout_no_result_found.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            layout_no_result_found.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    //    Check Gps Services
    public void GetLocation() {

        PackageManager manager = getPackageManager();
        // On a device without the location feature nothing below runs, and the coordinates stay
        // 0.0.
        boolean hasGPS = manager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
        if (hasGPS) {
            // Get a reference to the LocationManager object.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        /*
         * Before we can call requestLocationUpdates(), we need to check if the
         * user has granted us permission. Since this app calls
         * requestLocationUpdates() in its onCreate() method,
         * the app needs that permission as soon as it starts up.
         */
            List<String> myList = locationManager.getAllProviders();
            // With neither fine nor coarse location granted, it returns early with no coordinates.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // With neither permission granted, no updates are registered, no GPS dialog
                // appears and the coordinates stay 0.0.
                return;
            }

            // Register the listener with the Location Manager to receive
            // location updates, where the device has a GPS provider
            if (myList.contains(LocationManager.GPS_PROVIDER)) {
                // Asks for GPS fixes at most every 2000 ms with no minimum distance. The listener
                // callbacks below have empty bodies, so the coordinates come only from the
                // last-known fixes read next.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
            }
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The dialog does not block this method: the last-known lookup below still runs
                // while it is showing.
                createGpsDisabledAlert();
            }
            // Falls back from GPS to the network provider and then to the passive provider, and
            // the first non-null fix supplies both coordinates.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            LoggerUtil.e("Location", "" + location);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                LoggerUtil.e("loctn== null esme aaya", "loctn== null esme aaya");
                if (location != null) {
                    LoggerUtil.e("loctn!= null esme aaya", "loctn!= null esme aaya");
                    LoggerUtil.e(" AFTER NEWTWORK loctn", "" + location);
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                } else {
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                    }
                    else
                    {
                        LoggerUtil.e("loctn== null esme aaya", "loctn== null esme aaya");

                    }
                }
            } else {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                LoggerUtil.e("mlat,mlng", "" + mLatitude + ":" + mLongitude);
            }

        }

    }

    /**
     * Has an empty body, so new fixes never change mLatitude or mLongitude.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updates requested in GetLocation stop with the screen.
        if (locationManager != null) {
            // Stops the updates requested in GetLocation so the location manager no longer calls
            // this destroyed activity.
            locationManager.removeUpdates(this);
        }
    }

    /***************
     * Method to show the GPS Options
     *******************/
    private void showGpsOptions() {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // This class defines no onActivityResult, so GetLocation does not run again after the user
        // returns from the settings screen.
        startActivityForResult(gpsOptionsIntent, 12345);
    }

    /******************
     * Method render an alertdialog to enable the GPS
     *******************/
    private void createGpsDisabledAlert() {
        // Because the dialog cannot be cancelled, the user has to pick one of its two buttons.
        AlertDialog.Builder gpsDialogBuilder = new AlertDialog.Builder(this);
        gpsDialogBuilder
                .setMessage(
                        "GPS is disabled! Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                showGpsOptions();
                            }
                        });
        gpsDialogBuilder.setNegativeButton("No Thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }

                });
        AlertDialog alert = gpsDialogBuilder.create();
        alert.show();
    }

    private void addMeterServies(RequestAddEditMeterDTO dto) {

        // The request goes to the fixed constant URL with no query parameters; all data travels in
        // the body.
        Uri.Builder builtUri = Uri.parse(ADD_UPDATE_METER_URL).buildUpon();
        String myUrl = builtUri.build().toString();
        try {
            //  json
            Gson gson = new Gson();
            // Gson leaves out null fields by default, so DTO fields left unset in the chosen mode
            // are missing from the body.
            String json = gson.toJson(dto);
            // The JSON text is parsed again into a JSONObject because the AQuery post call below
            // takes one as its body.
            JSONObject jsonobject = new JSONObject(json);
            LoggerUtil.e("jsonobject", jsonobject.toString());

            // The progress dialog from Utility.GetDialog stays on screen while the request runs.
            AQuery aQuery2 = aq.progress(Utility.GetDialog("Please wait...", TechAddMeterActivity.this));
            aQuery2.post(myUrl, jsonobject, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
                    LoggerUtil.e("--", "Update InspectionFormsData Url--->" + url);
                    LoggerUtil.e("--", "Update InspectionFormsData Res--->" + jsonObject);
                    // A null response leaves the form unchanged and shows no message. A response
                    // missing either the Error key or the IsSuccess key is ignored the same way.
                    if (jsonObject != null) {
                        if (jsonObject.has("Error") && jsonObject.has("IsSuccess")) {
                            // optString turns a JSON boolean true into "true", so both a boolean
                            // and a string value match.
                            if (jsonObject.optString("IsSuccess").equals("true")) {
                                submissionlayout.setVisibility(View.VISIBLE);
                                addmeterlayout.setVisibility(View.GONE);
                                layout_history.setVisibility(View.GONE);
                                toolbar.setVisibility(View.GONE);
                            } else {
                                try {
                                    // The Error value is parsed as a JSON array, and only its
                                    // first entry is shown; for example, ["Invalid meter",
                                    // "Other"] shows "Invalid meter".
                                    JSONArray errorArray = new JSONArray(jsonObject.optString("Error"));
                                    if (errorArray.length() > 0) {
                                        CommonFunction.showMessage(errorArray.get(0).toString().trim(), TechAddMeterActivity.this);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle the home/up button
        int id = item.getItemId();
        // Returns to the user's home (TechHomeActivity for a technician, else MainActivity) and
        // clears the activities above it, instead of just popping this screen.
        if(id == android.R.id.home){
            // The LoginType preference is compared with "technician" ignoring case to choose the
            // home screen.
            Intent i = new Intent(TechAddMeterActivity.this, "technician".equalsIgnoreCase(SharedPreferencesUtility.getStringPreferences(this, "LoginType")) ? TechHomeActivity.class : MainActivity.class);
            i.putExtra("from", "home");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }

        // The home item still reaches the superclass after this activity has finished.
        return super.onOptionsItemSelected(item);
    }


    //Btn click
    class BtnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDone:
                    Intent intent_meter_reading = new Intent(TechAddMeterActivity.this, AddMeterReadingDetailActivity.class);
                    intent_meter_reading.putExtra("from", "Add Meter Reading");
                    // In edit mode this sets RESULT_OK with no data for the activity that started
                    // this screen.
                    if (strWhere.equals("list"))
                        setResult(Activity.RESULT_OK, null);
                    startActivity(intent_meter_reading);
                    // This screen closes after starting the reading screen, so Back does not
                    // return to the confirmation layout.
                    finish();

                    // This still runs after finish(), because finish only schedules the close and
                    // the view still exists.
                    layout_history.setVisibility(View.GONE);
                    break;
                case R.id.btnSubmit:
                    LoggerUtil.e("click btn ", "btn click ");
                    if (edtPermitNumber != null) {
                        InputMethodManager inputManager = (InputMethodManager) TechAddMeterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard before the request starts so it does not cover
                        // the progress dialog or the result layout.
                        inputManager.hideSoftInputFromWindow(edtPermitNumber.getWindowToken(), 0);
                    }
                    //api
                    Date date = new Date();
                    // The date is sent as month/day/four-digit year using the device's default
                    // time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
                    String currentDate = dateFormat.format(date);
                    RequestAddEditMeterDTO dto = new RequestAddEditMeterDTO();
                    // Edit mode sends the passed meter's id and status plus the reading and permit
                    // fields with modify data. Add mode sends meter id "0", status "Active" and
                    // created data instead.
                    if (strWhere.equalsIgnoreCase("list")) {
                        dto.setCustomerId("0");
                        dto.setMeterId(TechAddMeterActivity.this.dto.getMeterId());
                        dto.setInitialMeterReading(edtMeterReading.getText().toString().trim());
                        dto.setMeterName(edtMeterNickName.getText().toString().trim());
                        // Meter and permit numbers are trimmed and upper-cased before sending, so
                        // "ab12 " is sent as "AB12".
                        dto.setMeterNumber(edtMeterNumber.getText().toString().trim().toUpperCase());
                        dto.setMeterLat("" + mLatitude);
                        dto.setMeterLong("" + mLongitude);
                        dto.setModifyDate(currentDate);
                        dto.setModifyBy(SharedPreferencesUtility.getStringPreferences(TechAddMeterActivity.this, "AuthId"));
                        dto.setMeterStatus(TechAddMeterActivity.this.dto.getMeterStatus());
                        dto.setWellPermitNumber(edtWellPermitNumber.getText().toString().trim().toUpperCase());
                        dto.setPermitNumber(edtPermitNumber.getText().toString().trim().toUpperCase());
                    } else {
                        dto.setCustomerId("0");
                        dto.setMeterId("0");
                        dto.setMeterName(edtMeterNickName.getText().toString().trim());
                        dto.setMeterNumber(edtMeterNumber.getText().toString().trim().toUpperCase());
                        dto.setMeterLat("" + mLatitude);
                        dto.setMeterLong("" + mLongitude);
                        dto.setCreatedDate(currentDate);
                        dto.setCreatedBy(SharedPreferencesUtility.getStringPreferences(TechAddMeterActivity.this, "AuthId"));
                        dto.setModifyBy(SharedPreferencesUtility.getStringPreferences(TechAddMeterActivity.this, "AuthId"));
                        dto.setMeterStatus("Active");
                    }
                    // The DTO is built before validation, but nothing is sent when validation
                    // fails or no internet is found.
                    if (checkValidation()) {
                        if (CommonFunction.haveInternet(TechAddMeterActivity.this)) {
                            addMeterServies(dto);
                        } else {
                            CommonFunction.AlertBox("Please check internet connection", TechAddMeterActivity.this);
                        }
                    }

                    break;
                case R.id.btn_add_meter_reading:
                    // Opens the reading screen for the passed meter without closing this one, so
                    // Back returns to the edit form.
                    Intent intent = new Intent(TechAddMeterActivity.this, AddMeterReadingDetailActivity.class);
                    intent.putExtra("from", "list");
                    intent.putExtra("MeterName", TechAddMeterActivity.this.dto.getMeterName());
                    intent.putExtra("MeterNumber", TechAddMeterActivity.this.dto.getMeterNumber());
                    intent.putExtra("MeterId", TechAddMeterActivity.this.dto.getMeterId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }


    //check validation
    public boolean checkValidation() {
        // The trimmed meter number must be non-empty. All-digit numbers must be 4–13 characters
        // and any other number 4–17 characters; failures focus the field and show an error on it.
        if (edtMeterNumber.getText().toString().trim().equalsIgnoreCase("")) {
            edtMeterNumber.requestFocus();
            edtMeterNumber.setError("Meter Serial Number Required!");
            return false;
        } else if (edtMeterNumber.getText().toString().trim().matches("[0-9]+")) {
            // Worked cases: "123" fails, "1234567890123" (13 digits) passes, and "12345678901234"
            // (14 digits) fails.
            if (edtMeterNumber.getText().toString().trim().length() < 4 || edtMeterNumber.getText().toString().trim().length() > 13) {
                msg = "invalid Meter Number!";
                edtMeterNumber.requestFocus();
                edtMeterNumber.setError(msg);
                LoggerUtil.e("invalid number", "");
                return false;
            }
        } else if (edtMeterNumber.getText().toString().trim().length() < 4 || edtMeterNumber.getText().toString().trim().length() > 17) {
            msg = "invalid Meter Number!";
            edtMeterNumber.requestFocus();
            edtMeterNumber.setError(msg);
            LoggerUtil.e("invalid number letters", "");
            return false;
        }

        // An all-digit number of valid length falls through the middle branch to here.
        return true;
    }

}
