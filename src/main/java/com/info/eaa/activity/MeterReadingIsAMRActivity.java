/*
 * Shows the readings of one AMR meter, fetched from the server by the serial number passed in the
 * launching intent, plus a button that opens CommentActivity for that meter. onCreate reads the
 * "meter_id", "serial_no" and "wellId" extras before initializeView runs, and initializeView both
 * builds the list and starts the single GET request, so the fetch always uses the passed serial
 * number. The response text is parsed by Gson into the list behind the adapter. Nothing is cached
 * locally, so without internet only a message is shown and the list stays empty.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.R;
import com.info.eaa.adapter.MeterReadingIsAMRAdapter;
import com.info.eaa.dto.MeterReadingIsAMRDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MeterReadingIsAMRActivity extends AppCompatActivity implements View.OnClickListener {
    AQuery aq;
    /**
     * Starts empty and is replaced as a whole by each parsed response, together with a new
     * adapter.
     */
    ArrayList<MeterReadingIsAMRDto> meterReadingIsAMRDtos = new ArrayList<>();
    Toolbar toolbar;
    private String URL_GET_IS_AMR_METER_READING = Const.URL_GET_IS_AMR_METER_READING;
    RecyclerView mRecyclerView;
    MeterReadingIsAMRAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout layout_no_result_found;
    ProgressDialog pg;
    /**
     * These three default to empty strings but are overwritten in onCreate; getStringExtra returns
     * null for an extra that wasn't supplied.
     */
    String serial_no = "";
    String meter_id = "";
    String wellId = "";
    Button btn_comment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_reading_is_amr);
        // The extras must be read before initializeView, since that method starts the request
        // using serial_no.
        meter_id = getIntent().getStringExtra("meter_id");
        serial_no = getIntent().getStringExtra("serial_no");
        wellId = getIntent().getStringExtra("wellId");
        Log.e("serial_no in is AMR",serial_no);
        setToolbar();
        initializeView();
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The logo is set while the title text is turned off just below.
        toolbar.setLogo(R.drawable.logo_for_header);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#415968"));
    }

    private void initializeView() {
        aq = new AQuery(this);
        btn_comment=findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);
        // Lookup the recyclerview in activity layout
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Setup LayoutManager for RecyclerView
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The request is made only when online, and no retry happens later: the message asks the
        // user to relaunch.
        if (CommonFunction.haveInternet(MeterReadingIsAMRActivity.this)) {
            getMeterReadingServer(serial_no);
        } else {
            CommonFunction.showMessage("Please check your internet connection and relaunch the app.", MeterReadingIsAMRActivity.this);
        }

    }

    //Get Meter reading from server
    private void getMeterReadingServer(String serialNumber) {
        try {

            // The dialog is created once and reused by any later call.
            if (pg == null) {
                pg = new ProgressDialog(MeterReadingIsAMRActivity.this);
            }

            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            Uri uri;

            // The serial number is sent under the AMRSerialNumber key from ParameterUtill; the Uri
            // builder encodes it.
            uri = Uri.parse(URL_GET_IS_AMR_METER_READING)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.AMRSerialNumber, serialNumber)
                    .build();

            LoggerUtil.e("uri", "  " + uri.toString());


            StringRequest strreq = new StringRequest(Request.Method.GET, uri.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                LoggerUtil.e("Response for IS AMR meter reading", "  " + response);


                                // Gson maps the body, which must be a JSON array, onto
                                // MeterReadingIsAMRDto objects. Any other text throws; the catch
                                // then logs it and closes the dialog, leaving the earlier list in
                                // place.
                                if (response != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<MeterReadingIsAMRDto>>() {
                                    }.getType();
                                    meterReadingIsAMRDtos = gson.fromJson(response.toString(), listType);

                                    LoggerUtil.e("isAMRDtos SIZe", meterReadingIsAMRDtos.size() + "");

                                    // specify an adapter
                                    mAdapter = new MeterReadingIsAMRAdapter(meterReadingIsAMRDtos, MeterReadingIsAMRActivity.this);
                                    mRecyclerView.setAdapter(mAdapter);

                                    // An empty array swaps the recycler view for the no-result
                                    // layout.
                                    if (meterReadingIsAMRDtos.size() == 0) {
                                        layout_no_result_found.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        layout_no_result_found.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The dialog is closed on this success path, in the catch below
                                // and in the error listener, so every outcome of the request ends
                                // it.
                                if (pg != null) {
                                    pg.dismiss();
                                }

                            } catch (Exception ex) {
                                LoggerUtil.e("Exception", "Exception  " + ex.toString());
                                if (pg != null) {
                                    pg.dismiss();
                                }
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


    @Override
    public void onClick(View view) {
        // The comment screen gets the same serial number, meter id and well id this screen
        // received.
        if(view.getId()==R.id.btn_comment){
            Intent i=new Intent(this,CommentActivity.class);
            i.putExtra("serial_no",serial_no);
            i.putExtra("meter_id",meter_id);
            i.putExtra("wellId",wellId);
            startActivity(i);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The home arrow closes this screen, and the superclass call below still runs.
            case android.R.id.home:
                finish();
                break;

            default:
        }

        return super.onOptionsItemSelected(item);
    }
}
