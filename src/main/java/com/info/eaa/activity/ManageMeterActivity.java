/*
 * Shows the signed-in customer's meters in a list, loading them from the server when the device is
 * online and otherwise from the local "Meters" table. Each server response that arrives replaces
 * the local "Meters" and "TABLE_HISTORY" tables with the fetched meters and their readings, so the
 * offline path shows whatever the last online load stored. The adapter's button callbacks either
 * open TechAddMeterActivity to edit a meter or, after a confirmation dialog, send a delete request
 * whose success triggers a fresh server load. Editing is started for a result, and a RESULT_OK
 * reply closes this screen too.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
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
import com.info.eaa.Interfaces.OnResponse;
import com.info.eaa.R;
import com.info.eaa.technician.TechAddMeterActivity;
import com.info.eaa.adapter.ManageMeterAdapter;
import com.info.eaa.dto.ManageMeterDTO;
import com.info.eaa.dto.MeterListWithHistoryDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageMeterActivity extends AppCompatActivity implements ManageMeterAdapter.BtnClickListener {
    AQuery aq;
    /**
     * Holds the list the current adapter was built from; both load paths reassign it together with
     * a new adapter, so the positions passed to the edit and delete callbacks index the rows on
     * screen. It stays null until one of those paths assigns it.
     */
    ArrayList<MeterListWithHistoryDTO> meterListDTO = null;
    Toolbar toolbar;
    private String GET_METERS_URL = Const.URL_GET_METERS;
    private String DELETE_METER_URL = Const.URL_DELETE_METER;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout layout_no_result_found;
    /**
     * Created lazily by deleteMeterServices and reused for every later delete.
     */
    ProgressDialog pg;
    EaaFunctionFlow eaaFunctionFlow;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_meter);
        initializeView();
        // Connectivity decides the source: online goes to the server, offline to the local cache
        // that an earlier online load filled.
        if (CommonFunction.haveInternet(ManageMeterActivity.this)) {
            // Only the customer id, read from the "UserId" preference, carries a value; the other
            // filter fields go out as empty strings and "0". The same request is rebuilt after a
            // successful delete.
            ManageMeterDTO manageMeterDTO = new ManageMeterDTO();
            manageMeterDTO.setCustomerId(SharedPreferencesUtility.getStringPreferences(ManageMeterActivity.this, "UserId"));
            manageMeterDTO.setCustomerName("");
            manageMeterDTO.setMeterId("0");
            manageMeterDTO.setMeterName("");
            manageMeterDTO.setMeterNo("");
            getMeterListFromServer(manageMeterDTO);
        } else {
            // Each cached row comes back as a JSON object in this array and is mapped by Gson onto
            // MeterListWithHistoryDTO by field name.
            JSONArray jsonArray = eaaFunctionFlow.getAllTableData("Meters");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which plain
            // List.class would lose to erasure, so Gson builds MeterListWithHistoryDTO objects.
            Type listType = new TypeToken<List<MeterListWithHistoryDTO>>() {
            }.getType();
            meterListDTO = gson.fromJson(jsonArray.toString(), listType);
            mAdapter = new ManageMeterAdapter(meterListDTO, this, this, "Customer");
            mRecyclerView.setAdapter(mAdapter);
            // An empty list swaps the recycler view for the no-result layout; the server path
            // repeats the same check.
            if (meterListDTO.size() == 0) {
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before either load path in onCreate, because it creates the AQuery instance, the
     * database helper and the recycler view that those paths use.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.manage_meters));
        aq = new AQuery(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        // Shown in place of the recycler view whenever a loaded list is empty.
        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);
        // Lookup the recyclerview in activity layout
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Setup LayoutManager for RecyclerView
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void onBtnClickEdit(int position) {
        // The whole DTO for the tapped row travels as the "MeterDetail" extra, with "from" set to
        // "list". REQUEST_EXIT lets onActivityResult recognise the reply.
        Intent intent = new Intent(ManageMeterActivity.this, TechAddMeterActivity.class);
        intent.putExtra("from", "list");
        intent.putExtra("MeterDetail", meterListDTO.get(position));
        startActivityForResult(intent, REQUEST_EXIT);
    }


    @Override
    public void onBtnClickDelete(final int position) {
        // The position is captured now but the meter id is read only when the dialog callback
        // runs. Internet is checked again at that point; offline, an alert is shown and no request
        // is sent.
        CommonFunction.confirmationDialog("Alert!", "Do you want to Delete?", new OnResponse<Boolean>() {
            @Override
            public void serviceResponse(Boolean object) {
                if (CommonFunction.haveInternet(ManageMeterActivity.this)) {
                    deleteMeterServices(meterListDTO.get(position).getMeterId());
                } else {
                    CommonFunction.AlertBox("Please check internet connection", ManageMeterActivity.this);
                }
            }
        }, this);

    }


    /**
     * The filter DTO is turned into JSON by Gson and posted through AQuery, which expects a JSON
     * array back. The progress dialog is a local final per call, so each callback dismisses the
     * dialog its own call opened.
     */
    private void getMeterListFromServer(ManageMeterDTO manageMeterDTO) {
        Uri uri = Uri.parse(GET_METERS_URL).buildUpon().
                build();
        try {
            JSONObject jsonobject = new JSONObject(new Gson().toJson(manageMeterDTO));
            LoggerUtil.e("jsonobject", jsonobject.toString());
            final android.app.ProgressDialog pDialog = Utility.GetDialog("Please wait...", this);
            pDialog.show();
            // When the response array is null, the list, adapter and local tables all stay as they
            // were and only the dialog is dismissed.
            aq.post(uri.toString(), jsonobject, JSONArray.class, new AjaxCallback<JSONArray>() {

                @Override
                public void callback(String url, JSONArray object, AjaxStatus status) {

                    LoggerUtil.e("--", "Update InspectionFormsData Res--->" + object);
                    if (object != null) {

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<MeterListWithHistoryDTO>>() {
                        }.getType();
                        meterListDTO = gson.fromJson(object.toString(), listType);

                        LoggerUtil.e("meterListDTO SIZe", meterListDTO.size() + "");

                        // specify an adapter
                        mAdapter = new ManageMeterAdapter(meterListDTO, ManageMeterActivity.this, ManageMeterActivity.this, "Customer");
                        mRecyclerView.setAdapter(mAdapter);


                        // delete all data first and then add

                        eaaFunctionFlow.deleteAllTableData("Meters");
                        eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");
                        for (int i = 0; i < meterListDTO.size(); i++) {
                            // Fields are copied one by one into a fresh DTO for the "Meters" row.
                            // The readings list is not among them; readings are stored separately
                            // in TABLE_HISTORY below.
                            MeterListWithHistoryDTO meterListWithHistoryDTO = new MeterListWithHistoryDTO();
                            meterListWithHistoryDTO.setMeterId(meterListDTO.get(i).getMeterId());
                            meterListWithHistoryDTO.setCustomerId(meterListDTO.get(i).getCustomerId());
                            meterListWithHistoryDTO.setMeterNumber(meterListDTO.get(i).getMeterNumber());
                            meterListWithHistoryDTO.setMeterName(meterListDTO.get(i).getMeterName());
                            meterListWithHistoryDTO.setInitialMeterReading(meterListDTO.get(i).getInitialMeterReading());
                            meterListWithHistoryDTO.setMeterLat(meterListDTO.get(i).getMeterLat());
                            meterListWithHistoryDTO.setMeterLong(meterListDTO.get(i).getMeterLong());
                            meterListWithHistoryDTO.setPermitNumber(meterListDTO.get(i).getPermitNumber());
                            meterListWithHistoryDTO.setMeterImages(meterListDTO.get(i).getMeterImages());
                            meterListWithHistoryDTO.setMeterStatus(meterListDTO.get(i).getMeterStatus());
                            meterListWithHistoryDTO.setInternalNotes(meterListDTO.get(i).getInternalNotes());
                            meterListWithHistoryDTO.setComments(meterListDTO.get(i).getComments());
                            meterListWithHistoryDTO.setCreatedDate(meterListDTO.get(i).getCreatedDate());
                            meterListWithHistoryDTO.setCreatedBy(meterListDTO.get(i).getCreatedBy());
                            meterListWithHistoryDTO.setModifyBy(meterListDTO.get(i).getModifyBy());
                            meterListWithHistoryDTO.setModifyDate(meterListDTO.get(i).getModifyDate());
                            meterListWithHistoryDTO.setWellPermitNumber(meterListDTO.get(i).getWellPermitNumber());
                            meterListWithHistoryDTO.setCustomerName(meterListDTO.get(i).getCustomerName());
                            meterListWithHistoryDTO.setInitialMeterReadingDcs(meterListDTO.get(i).getInitialMeterReadingDcs());
                            // The cached last reading is the server's, as the online list shows it,
                            // not one worked out from the readings list.
                            meterListWithHistoryDTO.setLastMeterReading(meterListDTO.get(i).getLastMeterReading());

                            // The try wraps each meter on its own, so a JSON error for one meter
                            // is logged and the loop goes on. If the error comes from the readings
                            // step, that meter's "Meters" row has already been added.
                            try {
                                String meterListWithHistoryDTOJson = new Gson().toJson(meterListWithHistoryDTO);
                                JSONObject meterListWithHistoryDTO1 = new JSONObject(meterListWithHistoryDTOJson);
                                eaaFunctionFlow.addTableData(meterListWithHistoryDTO1, "Meters");

                                // add meter history
                                String meterHistoryJson = new Gson().toJson(meterListDTO.get(i).getMeterReadings());
                                JSONArray meterHistoryArray = new JSONArray(meterHistoryJson);
                                eaaFunctionFlow.insertMultipleRecords(meterHistoryArray, "TABLE_HISTORY");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        if (meterListDTO.size() == 0) {
                            layout_no_result_found.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            layout_no_result_found.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after both branches, so the dialog closes whether or not data arrived.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    //Delete meter
    private void deleteMeterServices(String meterId) {
        try {

            // The dialog is made once and reused, so repeated deletes don't stack new dialogs.
            if (pg == null) {
                pg = new ProgressDialog(ManageMeterActivity.this);
            }

            // Not cancelable, so it stays up until the success or error listener dismisses it.
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            Uri uri;

            // The meter id and the stored "AuthId" preference are sent as query parameters under
            // the key names from ParameterUtill; the Uri builder encodes their values.
            uri = Uri.parse(DELETE_METER_URL)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.MeterId, meterId)
                    .appendQueryParameter(ParameterUtill.AuthId, SharedPreferencesUtility.getStringPreferences(this, "AuthId"))
                    .build();


            StringRequest strreq = new StringRequest(Request.Method.GET, uri.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                LoggerUtil.e("Response", "  " + response);

                                // Dismissed before parsing, so a malformed body that throws below
                                // can't leave the dialog showing.
                                if (pg != null) {
                                    pg.dismiss();
                                }
                                JSONObject jObject = new JSONObject(response.toString());
                                if (response != null) {
                                    // Only bodies that carry both "Error" and "IsSuccess" are
                                    // acted on; any other JSON object is ignored without a
                                    // message.
                                    if (jObject.has("Error") && jObject.has("IsSuccess")) {

                                        // optString turns a JSON boolean true into the text
                                        // "true", so either a boolean or a string value passes
                                        // this check.
                                        if (jObject.optString("IsSuccess").equals("true")) {
                                            Toast.makeText(ManageMeterActivity.this, "Meter deleted Successfully.", Toast.LENGTH_LONG).show();


                                            // Same filter as onCreate; reloading from the server
                                            // refreshes both the list and the local cache after
                                            // the delete.
                                            ManageMeterDTO manageMeterDTO = new ManageMeterDTO();
                                            manageMeterDTO.setCustomerId(SharedPreferencesUtility.getStringPreferences(ManageMeterActivity.this, "UserId"));
                                            manageMeterDTO.setCustomerName("");
                                            manageMeterDTO.setMeterId("0");
                                            manageMeterDTO.setMeterName("");
                                            manageMeterDTO.setMeterNo("");


                                            getMeterListFromServer(manageMeterDTO);
                                        } else {

                                            // The "Error" value is parsed as a JSON array and only
                                            // its first entry is shown. An empty array shows
                                            // nothing, and text that isn't an array throws
                                            // JSONException, which is logged by the catch below.
                                            JSONArray errorArray = new JSONArray(jObject.optString("Error"));
                                            String Error = null;
                                            if (errorArray.length() > 0) {
                                                Error = errorArray.get(0).toString();
                                                CommonFunction.showMessage(Error.toString().trim(), ManageMeterActivity.this);
                                            }


                                        }


                                    }
                                }
                            } catch (Exception ex) {
                                LoggerUtil.e("Exception", "Exception  " + ex.toString());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LoggerUtil.e("onErrorResponse", "  " + volleyError);
                            if (pg != null) {
                                pg.dismiss();
                            }
                        }

                    }
            );
            // The request goes on the app-wide queue held by the AppController singleton.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Sets a 60000 ms timeout per attempt and keeps Volley's default retry count and
            // backoff multiplier.
            strreq.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(strreq);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //  RecyclerView item click listener interface
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    //RecyclerView touch event listener class
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Turns raw touch events into tap and long-press decisions for the click listener.
         */
        private GestureDetector gestureDetector;
        private ManageMeterActivity.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ManageMeterActivity.ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes the detector report the finishing up event
            // of a tap as handled, which is the signal onInterceptTouchEvent uses to fire onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found from the press coordinates; a press outside any row, or a
                    // null listener, reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event goes through the detector, but onClick fires only for a row under the
            // touch when the detector reports a completed tap. Returning false means the recycler
            // never takes over the gesture, so the rows' own views still receive touches.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        // Returning true makes the inflated help menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The home arrow closes the screen and the help item opens a dialog; both cases then
            // also reach the superclass call below.
            case android.R.id.home:
                finish();
                break;
            case R.id.help:
                CommonFunction.showHelpDailog(ManageMeterActivity.this, getResources().getString(R.string.help), getResources().getString(R.string.manage_meter_content_for_edit_delete_meter));
                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Request code used when starting the edit screen and matched again in onActivityResult.
     */
    public static final int REQUEST_EXIT = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_EXIT with RESULT_OK closes this screen. Any other result leaves it open
        // without reloading the list.
        switch (requestCode) {
            case REQUEST_EXIT:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

}
