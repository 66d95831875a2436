/*
 * Shows a technician's meters in a RecyclerView, loading them from the server when a connection is
 * available and otherwise from the local "Meters" table. onCreate first calls initializeView,
 * which builds the toolbar, AQuery, the EaaFunctionFlow store and the list. It then either posts a
 * filter through getMeterListFromServer or reads the cached rows. A non-null server reply replaces
 * meterListDTO, rebinds the adapter and rewrites the "Meters" and "TABLE_HISTORY" tables, so the
 * offline path later reads the same meter rows. Editing a row opens TechAddMeterActivity for a
 * result, and an OK result closes this screen as well.
 */
package com.info.eaa.technician;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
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
import com.info.eaa.R;
import com.info.eaa.adapter.ManageMeterAdapter;
import com.info.eaa.dto.ManageMeterDTO;
import com.info.eaa.dto.MeterListWithHistoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechManageMeterActivity extends AppCompatActivity implements ManageMeterAdapter.BtnClickListener {
    /**
     * Request code shared by onBtnClickEdit and onActivityResult; only results carrying this code
     * are acted on.
     */
    public static final int REQUEST_EXIT = 11;
    Toolbar toolbar;
    /**
     * Backing list for the adapter, so adapter positions index into it; it stays null until either
     * load path assigns it.
     */
    ArrayList<MeterListWithHistoryDTO> meterListDTO = null;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    AQuery aq;
    EaaFunctionFlow eaaFunctionFlow;
    LinearLayout layout_no_result_found;
    private String GET_METERS_URL = Const.URL_GET_METERS;
    private String DELETE_METER_URL = Const.URL_DELETE_METER;
    /**
     * Created lazily by deleteMeterServices and reused on later calls instead of building a new
     * dialog each time.
     */
    ProgressDialog pg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_meter);
        initializeView();

        // Connectivity decides the source: online fetches and refreshes the cache, offline only
        // reads whatever the last successful fetch stored.
        if (CommonFunction.haveInternet(this)) {
            // The first load sends customer and meter ids of "0" with empty names, while the
            // refresh after a delete sends the stored UserId as the customer id.
            ManageMeterDTO manageMeterDTO = new ManageMeterDTO();
            manageMeterDTO.setCustomerId("0");
            manageMeterDTO.setCustomerName("");
            manageMeterDTO.setMeterId("0");
            manageMeterDTO.setMeterName("");
            manageMeterDTO.setMeterNo("");

            getMeterListFromServer(manageMeterDTO);
        } else {
            // Cached rows come back as a JSONArray; turning it into text and letting Gson parse it
            // with a TypeToken keeps the generic element type, which a plain class literal would
            // lose.
            JSONArray data = eaaFunctionFlow.getAllTableData("Meters");
            Gson gson = new Gson();
            meterListDTO = gson.fromJson(data.toString(), new TypeToken<List<MeterListWithHistoryDTO>>() {
            }.getType());
            // The activity is passed as both the context and the button listener, so the edit and
            // delete taps land in onBtnClickEdit and onBtnClickDelete.
            mAdapter = new ManageMeterAdapter(meterListDTO, this, this, "Technician");
            mRecyclerView.setAdapter(mAdapter);

            // An empty result hides the list and shows the no-result layout instead; the online
            // callback repeats the same toggle.
            if (meterListDTO.size() == 0) {
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    // initialize the view
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow enabled here is handled in onOptionsItemSelected, where it finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.manage_meters));

        aq = new AQuery(this);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void onBtnClickEdit(int position) {
        Intent in = new Intent(TechManageMeterActivity.this, TechAddMeterActivity.class);
        in.putExtra("from", "list");
        in.putExtra("MeterDetail", meterListDTO.get(position));
        startActivityForResult(in, REQUEST_EXIT);
    }

    @Override
    public void onBtnClickDelete(int position) {
    }

    /**
     * Serializes the filter DTO with Gson, re-wraps it as a JSONObject and posts it with AQuery,
     * expecting a JSON array back; the progress dialog opens before the post and is closed in the
     * callback whatever the outcome.
     */
    private void getMeterListFromServer(ManageMeterDTO manageMeterDTO) {
        // Only parses and rebuilds the configured URL; the filter travels in the POST body, not as
        // query parameters.
        String URL = Uri.parse(GET_METERS_URL).buildUpon().build().toString();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(manageMeterDTO);
            JSONObject obj = new JSONObject(json);
            LoggerUtil.e("jsonobject", obj.toString());
            final ProgressDialog pDialog = Utility.GetDialog("Please wait...", TechManageMeterActivity.this);
            pDialog.show();

            aq.post(URL, obj, JSONArray.class, new AjaxCallback<JSONArray>() {
                @Override
                public void callback(String url, JSONArray json, AjaxStatus status) {
                    LoggerUtil.e("--", "Update InspectionFormsData Res--->" + json);
                    // A null array, as on a failed or non-array reply, leaves the list, the
                    // adapter and both cached tables unchanged.
                    if (json != null) {
                        Gson gson = new Gson();
                        meterListDTO = gson.fromJson(json.toString(), new TypeToken<List<MeterListWithHistoryDTO>>() {
                        }.getType());
                        LoggerUtil.e("meterListDTO SIZe", "" + meterListDTO.size());
                        mAdapter = new ManageMeterAdapter(meterListDTO, TechManageMeterActivity.this, TechManageMeterActivity.this, "Technician");
                        mRecyclerView.setAdapter(mAdapter);

                        // Both tables are emptied before reinserting, so the cache holds exactly
                        // this response and no meters left over from earlier fetches.
                        eaaFunctionFlow.deleteAllTableData("Meters");
                        eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");

                        for (int i = 0; i < meterListDTO.size(); i++) {
                            // Copies the scalar fields onto a fresh DTO and leaves out the
                            // readings, so the stored meter row holds no nested history; the
                            // readings go to TABLE_HISTORY separately below.
                            MeterListWithHistoryDTO meterDto = new MeterListWithHistoryDTO();
                            meterDto.setMeterId(meterListDTO.get(i).getMeterId());
                            meterDto.setCustomerId(meterListDTO.get(i).getCustomerId());
                            meterDto.setMeterNumber(meterListDTO.get(i).getMeterNumber());
                            meterDto.setMeterName(meterListDTO.get(i).getMeterName());
                            meterDto.setInitialMeterReading(meterListDTO.get(i).getInitialMeterReading());
                            meterDto.setMeterLat(meterListDTO.get(i).getMeterLat());
                            meterDto.setMeterLong(meterListDTO.get(i).getMeterLong());
                            meterDto.setPermitNumber(meterListDTO.get(i).getPermitNumber());
                            meterDto.setMeterImages(meterListDTO.get(i).getMeterImages());
                            meterDto.setMeterStatus(meterListDTO.get(i).getMeterStatus());
                            meterDto.setInternalNotes(meterListDTO.get(i).getInternalNotes());
                            meterDto.setComments(meterListDTO.get(i).getComments());
                            meterDto.setCreatedDate(meterListDTO.get(i).getCreatedDate());
                            meterDto.setCreatedBy(meterListDTO.get(i).getCreatedBy());
                            meterDto.setModifyBy(meterListDTO.get(i).getModifyBy());
                            meterDto.setModifyDate(meterListDTO.get(i).getModifyDate());
                            meterDto.setWellPermitNumber(meterListDTO.get(i).getWellPermitNumber());
                            meterDto.setCustomerName(meterListDTO.get(i).getCustomerName());
                            meterDto.setInitialMeterReadingDcs(meterListDTO.get(i).getInitialMeterReadingDcs());
                            meterDto.setLastMeterReading(meterListDTO.get(i).getLastMeterReading());


                            try {
                                String meterJson = new Gson().toJson(meterDto);
                                JSONObject jsonObj = new JSONObject(meterJson);
                                eaaFunctionFlow.addTableData(jsonObj, "Meters");

                                // If a meter has no readings, Gson writes the text "null", which
                                // JSONArray rejects; the JSONException is caught after the meter
                                // row was already stored, and the loop moves on to the next meter.
                                String jsonHistory = new Gson().toJson(meterListDTO.get(i).getMeterReadings());
                                JSONArray jsonAry = new JSONArray(jsonHistory);
                                eaaFunctionFlow.insertMultipleRecords(jsonAry, "TABLE_HISTORY");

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
                    // Dismissed on every callback, including the null-reply case, so the dialog
                    // never stays open after a response.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }

                }


            });
        } catch (Exception e) {
            // Catches the JSONException that can arise while wrapping the serialized filter; in
            // that case no request is sent and no dialog is shown.
            e.printStackTrace();
        }

    }

    //delete meter
    private void deleteMeterServices(String id) {
        try {
            if (pg == null) {
                pg = new ProgressDialog(this);
            }
            // Set each time because the dialog instance may be reused from an earlier call; being
            // non-cancelable, it stays up until a response or an error dismisses it.
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();
            String URL = Uri.parse(DELETE_METER_URL).buildUpon()
                    .appendQueryParameter(ParameterUtill.MeterId, id)
                    .appendQueryParameter(ParameterUtill.AuthId, SharedPreferencesUtility.getStringPreferences(this, "AuthId"))
                    .build().toString();

            StringRequest MyStringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        LoggerUtil.e("Response", "  " + response);

                        if (pg != null) {
                            pg.dismiss();
                        }
                        // The reply must be a JSON object with both "Error" and "IsSuccess" keys;
                        // if either is missing, nothing happens beyond closing the dialog.
                        JSONObject js = new JSONObject(response.toString());
                        if (response != null && js.has("Error") && js.has("IsSuccess")) {
                            // optString turns a boolean true into "true", so this check passes
                            // whether the server sends a boolean or the string.
                            if (js.optString("IsSuccess").equals("true")) {
                                Toast.makeText(TechManageMeterActivity.this, "Meter deleted Successfully.", Toast.LENGTH_LONG).show();

                                // Reloads through the same fetch as onCreate, which also rewrites
                                // the offline cache so the deleted meter drops out of it.
                                ManageMeterDTO manageMeterDTO = new ManageMeterDTO();
                                manageMeterDTO.setCustomerId(SharedPreferencesUtility.getStringPreferences(TechManageMeterActivity.this, "UserId"));
                                manageMeterDTO.setCustomerName("");
                                manageMeterDTO.setMeterId("0");
                                manageMeterDTO.setMeterName("");
                                manageMeterDTO.setMeterNo("");
                                getMeterListFromServer(manageMeterDTO);


                            } else {
                                // "Error" holds an array, which optString returns as JSON text and
                                // this line parses again; only its first message is shown, and an
                                // empty array shows nothing.
                                JSONArray errorArray = new JSONArray(js.optString("Error"));
                                if (errorArray.length() > 0) {
                                    CommonFunction.showMessage(errorArray.get(0).toString().trim(), TechManageMeterActivity.this);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Malformed replies are only logged; the dialog was already dismissed
                        // before parsing began.
                        LoggerUtil.e("Exception", "Exception  " + e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoggerUtil.e("onErrorResponse", "  " + error);
                    if (pg != null) {
                        pg.dismiss();
                    }
                }
            });

            // Each delete call goes through the app's one request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Allows 60 seconds per attempt and keeps Volley's default retry count and backoff
            // multiplier.
            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(MyStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's up arrow but still passes the item to the superclass,
        // returning its result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns raw touches on a RecyclerView into ClickListener calls, with taps going to onClick and
     * long presses to onLongClick, each given the row view and its position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes the detector report a touch only when a tap
            // completes, which is the moment onInterceptTouchEvent fires onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is looked up under the press point; a press on empty space or a
                    // listener that is null produces no call.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Always returns false, so the RecyclerView and its rows still receive every touch;
            // the listener only observes them.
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

    /**
     * Callback used by RecyclerTouchListener, receiving the touched row view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EXIT:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }
}
