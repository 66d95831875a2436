/*
 * Shows the signed-in user's notification history as a vertical list. When the device is online it
 * fetches the history from the server, and when offline it reads the local TABLE_NOTIFICATION_HUB
 * table. onCreate reads the AuthId preference and sets up the toolbar, then initializeView binds
 * an empty list and picks the source. The online path sends a GET request with the AuthId as a
 * query parameter, parses the JSON array reply into NotificationHubDto objects, overwrites the
 * local table with them and rebinds the list. Both paths end by showing either the list or the
 * no-result layout, depending on whether any items were loaded.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.adapter.NotificationHubAdapter;
import com.info.eaa.dto.NotificationHubDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NotificationHubActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    NotificationHubAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout layout_no_result_found;
    /**
     * Base address copied from Const when the activity is constructed; the AuthId query parameter
     * is appended to it on each request.
     */
    private String URL_NOTIFICATION_HISTORY_BY_AUTH_ID = Const.URL_NOTIFICATION_HISTORY_BY_AUTH_ID;
    /**
     * One dialog per activity, created on first use in getNotificationDataServer and reused
     * afterwards.
     */
    ProgressDialog pg;
    /**
     * Backing list for the adapter. Each load replaces it with a new list instead of changing it
     * in place, which is why the adapter is rebuilt after every load.
     */
    ArrayList<NotificationHubDto> notificationHubDtos = new ArrayList<NotificationHubDto>();
    Toolbar toolbar;
    EaaFunctionFlow eaaFunctionFlow;
    AQuery aq;
    /**
     * Stays empty until onCreate fills it from preferences; it is sent as the query value.
     */
    String Auth_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_hub);
        eaaFunctionFlow = new EaaFunctionFlow(this);
        // Must be read before initializeView runs, because the online fetch inside it uses this
        // value.
        Auth_id = SharedPreferencesUtility.getStringPreferences(this, "AuthId");
        Log.e("Auth_id", Auth_id);
        setToolbar();
        initializeView();

    }
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle("Notification Hub");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item); }
    private void initializeView() {
        aq = new AQuery(this);

        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Binds an adapter to the still-empty list so the RecyclerView has one while the request
        // is in flight; it is replaced once data arrives.
        mAdapter = new NotificationHubAdapter(notificationHubDtos, this);
        mRecyclerView.setAdapter(mAdapter);
        // When offline, no request is sent and no progress dialog appears.
        if (CommonFunction.haveInternet(this)) {
            getNotificationDataServer(Auth_id);

        }else {
            // Offline: show the notifications cached in the local table
            JSONArray jsonArray = eaaFunctionFlow.getAllTableData("TABLE_NOTIFICATION_HUB");
            // Gson maps each cached row to a NotificationHubDto by field name, so a column only
            // reaches the DTO if its key matches a field.
            notificationHubDtos = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<NotificationHubDto>>() {
            }.getType());
            Log.e("notification offline>>", ""+notificationHubDtos.toString());
            mAdapter = new NotificationHubAdapter(notificationHubDtos, this);
            mRecyclerView.setAdapter(mAdapter);
            // An empty table hides the list and shows the placeholder; otherwise the list is
            // shown.
            if(notificationHubDtos.size()==0){
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

            }
        }

    }



    /**
     * Shows a blocking progress dialog, builds the request URL and queues a GET. Every branch of
     * both Volley callbacks closes the dialog again, and Volley runs those callbacks on the main
     * thread, so the view updates inside them need no extra posting.
     */
    private void getNotificationDataServer(String Auth_id) {
        try {
            if (pg==null){
                pg = new ProgressDialog(this);
            }
            // Non-cancelable, so the user cannot close the dialog while loading; only the response
            // and error handlers dismiss it.
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            // appendQueryParameter encodes the value, so an AuthId that contains spaces or "&"
            // still reaches the server as a single parameter.
            String URL = Uri.parse(URL_NOTIFICATION_HISTORY_BY_AUTH_ID)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.AuthId, Auth_id)
                    .build().toString();
            LoggerUtil.e("url NOTIFICATION_HISTORY", "  " + URL);

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                LoggerUtil.e("Response NOTIFICATION_HISTORY", "  " + response);
                                if (response != null) {
                                    // The body must be a JSON array. Any other shape throws, skips
                                    // the cache update and goes to the catch below, leaving the
                                    // current list on screen.
                                    notificationHubDtos = new Gson().fromJson(response.toString(), new TypeToken<List<NotificationHubDto>>() {
                                    }.getType());
                                    LoggerUtil.e("NOTIFICATION_HISTORY SIZe", "" + notificationHubDtos.size());
                                    // Replace the local cache with the fresh server data
                                    JSONArray jsonArray = new JSONArray(new Gson().toJson(notificationHubDtos));
                                    // Clearing before inserting makes the cache hold exactly the
                                    // latest server list, instead of adding copies on every online
                                    // visit.
                                    eaaFunctionFlow.deleteAllTableData("TABLE_NOTIFICATION_HUB");
                                    eaaFunctionFlow.insertMultipleRecords(jsonArray,"TABLE_NOTIFICATION_HUB");
                                    mAdapter = new NotificationHubAdapter(notificationHubDtos, NotificationHubActivity.this);
                                    mRecyclerView.setAdapter(mAdapter);

                                    if(notificationHubDtos.size()==0){
                                        layout_no_result_found.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }else {
                                        layout_no_result_found.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);

                                    }
                                }

                                // Reached whether or not the response was null, so the dialog
                                // never stays open after a successful reply.
                                if (pg != null) {
                                    pg.dismiss();
                                }
                            } catch (Exception e) {
                                LoggerUtil.e("Exception", "Exception  " + e.toString());
                                if (pg != null) {
                                    pg.dismiss();
                                }
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure or timeout only logs and closes the dialog. The
                            // list keeps its empty adapter and the visibility of the views is not
                            // changed.
                            LoggerUtil.e("onErrorResponse", "  " + error);
                            if (pg != null) {
                                pg.dismiss();
                            }
                        }
                    });
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Each attempt waits up to 60000 ms, using Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
