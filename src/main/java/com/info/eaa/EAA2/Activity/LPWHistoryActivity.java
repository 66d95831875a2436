/*
 * Shows the reading history of one LPW meter passed in through the intent extra "object". onCreate
 * reads that DTO, sets up the toolbar and calls initViews, which sets up the views and starts a
 * chain of two Volley GET requests. The first request loads the reporting periods into the static
 * list AMRDetailActivity.quaterMonthNameDtoArrayList. Only after that list is filled does it call
 * getMeterReadingListFromServer, which loads this meter's readings, sorts them and binds them to
 * an AMRHistoryQuaterAdapter. That adapter reads its quarter labels from the same static list, so
 * the two requests must run in this order.
 */
package com.info.eaa.EAA2.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.EAA2.Adapter.AMRHistoryQuaterAdapter;
import com.info.eaa.R;
import com.info.eaa.dto.AMRDetail;
import com.info.eaa.dto.DashboardMeterReadingDTO;
import com.info.eaa.dto.QuaterMonthNameDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LPWHistoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView arm_hist_meter_num, arm_hist_total,
            rt_hist_reading_qone, rt_hist_reading_qtwo, rt_hist_reading_qthree,
            rt_hist_reading_qfour, rt_hist_usage_qone, rt_hist_usage_qtwo,
            rt_hist_usage_qthree, rt_hist_usage_qfour, lwp_hist_total;
    private RecyclerView arm_history_rv;
    private LinearLayout ll_no_data;
    /**
     * Progress dialog for the readings request. It is created on first use and reused afterwards.
     */
    ProgressDialog pg;
    /**
     * Set only from the "object" extra. initViews and getMeterReadingListFromServer use it without
     * a null check, so the activity must be started with that extra.
     */
    DashboardMeterReadingDTO readingDTO;
    private String meterId = "";
    TextView txt_meter_number;
    /**
     * Progress dialog for the reporting-period request. It is kept separate from pg, so each
     * request shows and dismisses its own dialog.
     */
    ProgressDialog pg_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lwphistory);

        Intent intent = getIntent();

        if (intent != null) {
            // getSerializableExtra returns null if no extra is stored under "object". In that case
            // initViews throws at getMeterSerialNumber.
            readingDTO = (DashboardMeterReadingDTO) getIntent().getSerializableExtra("object");

        }

        setupToolbar();

        initViews();
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));

        toolbar.setTitle("LPW Meter");

    }

    private void initViews() {

        arm_hist_meter_num = (TextView) findViewById(R.id.arm_hist_meter_num);
        // The header shows the serial number from the DTO. The meter ID is sent to the server
        // later.
        arm_hist_meter_num.setText("Meter Number - " + readingDTO.getMeterSerialNumber());
        arm_hist_total = (TextView) findViewById(R.id.arm_hist_total);

        arm_history_rv = (RecyclerView) findViewById(R.id.arm_history_rv);

        // Draws a divider between rows of the vertical, non-reversed list set up below.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        arm_history_rv.addItemDecoration(dividerItemDecoration);
        arm_history_rv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        //no data
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        // Starts the request chain. The readings request is issued only from inside the success
        // callback of the period request.
        getMonthQuaterServies();

    }

    /**
     * Shows pg_ and fetches the reporting-period list from Const.URL_REPORTING_PERIOD_DATA. It
     * replaces the static period list with the result and then requests the readings. If the
     * request fails or the body cannot be parsed, the dialog is dismissed and the readings request
     * is never made, so no rows appear.
     */
    private void getMonthQuaterServies() {
        try {
            if (pg_ == null) {
                pg_ = new ProgressDialog(this);
            }
            // The dialog cannot be cancelled, so it stays up until one of the callbacks dismisses
            // it.
            pg_.setCancelable(false);
            pg_.setMessage("Please Wait...");
            pg_.show();

            // No query parameters are appended, so the result is the constant URL itself as a
            // string.
            String profileDetail = Uri.parse(Const.URL_REPORTING_PERIOD_DATA)
                    .buildUpon()
                    .build().toString();
            LoggerUtil.e("uri", "  " + profileDetail);
            StringRequest request = new StringRequest(Request.Method.GET, profileDetail,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response != null) {
                                    // Throws a JSONException when the body is not a JSON array.
                                    // The catch below dismisses the dialog, and the static list
                                    // keeps its earlier contents.
                                    JSONArray object = new JSONArray(response);
                                    List<QuaterMonthNameDto> quaterMonthNameDtos = new Gson().fromJson(String.valueOf(object),
                                            new TypeToken<List<QuaterMonthNameDto>>() {
                                            }.getType());

                                    // The list is static, so it is emptied before this visit's
                                    // periods go in. The adapters take the last matching entry.
                                    AMRDetailActivity.quaterMonthNameDtoArrayList.clear();
                                    AMRDetailActivity.quaterMonthNameDtoArrayList.addAll(quaterMonthNameDtos);
                                    Log.e("quaterMonthNameDtoArrayList", "" + AMRDetailActivity.quaterMonthNameDtoArrayList.size());
                                    // Called only after the list is filled, so the adapter created
                                    // in the next request can find its labels.
                                    getMeterReadingListFromServer();
                                }
                                // Runs after getMeterReadingListFromServer has queued its request
                                // and shown pg, so the loading state continues under the second
                                // dialog.
                                if (pg_ != null) {
                                    pg_.dismiss();
                                }
                            } catch (Exception e) {
                                if (pg_ != null) {
                                    pg_.dismiss();
                                }
                                LoggerUtil.e("Exception", "Exception  " + e.toString());
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error, the readings are never requested and
                            // the screen stays empty.
                            LoggerUtil.e("onErrorResponse", "  " + error);

                            if (pg_ != null) {
                                pg_.dismiss();
                            }
                        }
                    });
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Each attempt waits up to 60000 ms. Retry count and backoff multiplier are Volley's
            // defaults.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Home (up) arrow closes this screen with finish(). Every item, including Home, is then
     * passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_u = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows pg and fetches the AMR detail for readingDTO's meter ID. It parses the body with Gson
     * into AMRDetail. A null reading list shows ll_no_data; otherwise the readings are sorted and
     * bound, and the total usage is set.
     */
    private void getMeterReadingListFromServer() {
        try {

            if (pg == null) {
                pg = new ProgressDialog(this);
            }
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            String profileDetail = Uri.parse(Const.URL_AMR_DETAIL)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.MeterID, readingDTO.getMeterID())
                    .build().toString();
            LoggerUtil.e("URL_AMR_DETAIL LPW", "  " + profileDetail);


            StringRequest request = new StringRequest(Request.Method.GET, profileDetail,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response != null) {

                                    Log.e("LWPHISTORY>>>", "" + response.toString() + "<<<");

                                    // fails on a response that is not a JSON object
                                    new JSONObject(response);

                                    // Gson parses the same string again, this time into AMRDetail.
                                    AMRDetail amrDetail = new Gson().fromJson(response.toString(), AMRDetail.class);

                                    // Only a null list shows the no-data view. An empty list gives
                                    // an adapter with zero rows, and ll_no_data keeps its layout
                                    // visibility.
                                    if (amrDetail.getReadingDetail() == null) {
                                        ll_no_data.setVisibility(View.VISIBLE);

                                    } else {
                                        Log.e("getReadingDetail SIZE>>>", "" + amrDetail.getReadingDetail().size() + "<<<");
                                        Log.e("Total USE LPW>>>", "" + amrDetail.getMaster() + "<<<");

                                        ArrayList<AMRDetail.Reading> readingArrayList = amrDetail.getReadingDetail();

                                        // Sorts in place by descending year value. For example,
                                        // values 3, 7, 5 become 7, 5, 3, because the comparator
                                        // returns o2 minus o1.
                                        Collections.sort(readingArrayList, new Comparator<AMRDetail.Reading>() {
                                            @Override
                                            public int compare(AMRDetail.Reading o1, AMRDetail.Reading o2) {
                                                Log.e("testing", "" + (o2.getYearValue() + o1.getYearValue()));
                                                return o2.getYearValue() - o1.getYearValue();
                                            }
                                        });

                                        //set adapter
                                        AMRHistoryQuaterAdapter adapter = new AMRHistoryQuaterAdapter(LPWHistoryActivity.this,
                                                readingArrayList);
                                        arm_history_rv.setAdapter(adapter);


                                        //TOTAL USE
                                        try {
                                            // Uses the first master entry's total. If getMaster()
                                            // is null or empty, the exception is caught and the
                                            // fallback text below is shown.
                                            arm_hist_total.setText("Total -  " + amrDetail.getMaster().get(0).getTotalUse() + " Acre feet");

                                        }catch (Exception e){
                                            arm_hist_total.setText("Total 0.0 Acre feet");
                                        }
                                    }

                                }
                                // Runs on success, including the no-data case. Parse errors are
                                // handled in the catch below.
                                if (pg != null) {
                                    pg.dismiss();
                                }
                            } catch (Exception e) {
                                if (pg != null) {
                                    pg.dismiss();
                                }
                                LoggerUtil.e("Exception", "Exception  " + e.toString());
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LoggerUtil.e("onErrorResponse", "  " + error);
                            // On failure the dialog closes, but ll_no_data is not shown.
                            if (pg != null) pg.dismiss();
                        }
                    });
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
