/*
 * Shows the user's meter accuracy tests in a RecyclerView. With internet it posts a request
 * covering submission and test dates from 01/01/1990 to today for the stored user, binds the
 * returned array and stores it in the local table; offline it reads that same table for the stored
 * AuthId instead. Either path shows the list or a no-result layout depending on the list size.
 * initializeView has to run first because both paths use the views and the database helper it
 * creates.
 */
package com.info.eaa.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.info.eaa.Fragment.DashboardMeterReadingListFragment;
import com.info.eaa.R;
import com.info.eaa.adapter.ManageAccuracyTestAdapter;
import com.info.eaa.dto.AccuracyTestDto;
import com.info.eaa.dto.RequestMeterAccuracyTestDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageAccuracyTestActivity extends AppCompatActivity{
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    Toolbar toolbar;
    AQuery aq;

    EaaFunctionFlow eaaFunctionFlow;
    LinearLayout layout_no_result_found;
    /**
     * Each load replaces this list with a new Gson result and wraps it in a new adapter; nothing
     * is appended.
     */
    ArrayList<AccuracyTestDto> meterAccuracylistDto = new ArrayList<>();
    private String URL_GET_ACCURACY_TEST = Const.URL_GET_ACCURACY_TEST;
    ManageAccuracyTestAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_accuracy_list);
        // Must come before either branch, since eaaFunctionFlow, aq, mRecyclerView and
        // layout_no_result_found stay null until it runs.
        initializeView();

        if (CommonFunction.haveInternet(ManageAccuracyTestActivity.this)) {

            Date date1 = new Date();
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
            // Current day as a month/day/year string, used as the upper bound of both the
            // submitted-date and test-date ranges below.
            String todate = format.format(date1);

            RequestMeterAccuracyTestDto obj = new RequestMeterAccuracyTestDto();
            obj.setAuthId(SharedPreferencesUtility.getStringPreferences(ManageAccuracyTestActivity.this, "AuthId"));
            // Zero is sent for both the meter id and the accuracy test id.
            obj.setMeterId("0");
            obj.setAccuracyTestID("0");
            obj.setSubmittedDateFrom("01/01/1990");
            obj.setSubmittedDateTo(todate);
            obj.setTestDateFrom("01/01/1990");
            obj.setTestDateTo(todate);
            obj.setCustomerId(SharedPreferencesUtility.getStringPreferences(ManageAccuracyTestActivity.this, "UserId"));
            getAccuracyListFromServer(obj);
        } else {
            // Offline: show the locally cached list
            JSONArray jsonArray = eaaFunctionFlow.getAllTableDataById("TABLE_ACCURACY_lIST", ParameterUtill.SubmittedByLoginId, SharedPreferencesUtility.getStringPreferences(ManageAccuracyTestActivity.this, "AuthId"));
            Gson gson1 = new Gson();
            // Gson maps each JSON object to an AccuracyTestDto by field name; the TypeToken keeps
            // the element type for the generic list.
            meterAccuracylistDto = gson1.fromJson(jsonArray.toString(), new TypeToken<List<AccuracyTestDto>>() {
            }.getType());

            mAdapter = new ManageAccuracyTestAdapter(meterAccuracylistDto, ManageAccuracyTestActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            // An empty list hides the RecyclerView and shows the no-result layout; a non-empty one
            // does the reverse.
            if (meterAccuracylistDto.size() == 0) {
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    void initializeView() {
        eaaFunctionFlow = new EaaFunctionFlow(this);
        aq = new AQuery(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.manage__accuracy_test));

        layout_no_result_found = findViewById(R.id.no_result_layout);

        mRecyclerView = findViewById(R.id.recycler_view);

        // Tells RecyclerView that adapter changes never resize it, so it can skip a full re-layout
        // on item changes.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Taps and long presses on rows are detected and passed to these handlers, which are
        // empty, so rows react to nothing.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(ManageAccuracyTestActivity.this, mRecyclerView, new DashboardMeterReadingListFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void getAccuracyListFromServer(RequestMeterAccuracyTestDto obj) {
        String getAccuracyUrl = Uri.parse(URL_GET_ACCURACY_TEST).buildUpon().build().toString();
        try {

            Gson gson = new Gson();
            // The DTO goes through Gson to JSON text and is then parsed into a JSONObject, the
            // body type this AQuery post call takes.
            String json = gson.toJson(obj);
            JSONObject jsonobject = new JSONObject(json);
            LoggerUtil.e("jsonobject",jsonobject.toString());
            // A "Please wait..." dialog stays up while the request runs, and the response is
            // parsed as a JSONArray.
            aq.progress(Utility.GetDialog("Please wait...", ManageAccuracyTestActivity.this)).post(getAccuracyUrl, jsonobject, JSONArray.class, new AjaxCallback<JSONArray>() {
                @Override
                public void callback(String url, JSONArray json, AjaxStatus status) {

                    LoggerUtil.e("--", "Update InspectionFormsData Url--->" + url);
                    LoggerUtil.e("--", "Update InspectionFormsData Res--->" + json);

                    // A null array, from a failed request or a response that is not an array,
                    // leaves the adapter, cache and visibility unchanged.
                    if (json != null) {
                            Gson gson1 = new Gson();
                            meterAccuracylistDto = gson1.fromJson(json.toString(), new TypeToken<List<AccuracyTestDto>>() {
                            }.getType());
                            LoggerUtil.e("meterAccuracylistDto SIZe", "" + meterAccuracylistDto.size());

                            mAdapter = new ManageAccuracyTestAdapter(meterAccuracylistDto, ManageAccuracyTestActivity.this);
                            mRecyclerView.setAdapter(mAdapter);

                            // Replace the local cache with the fresh server data
                            eaaFunctionFlow.deleteAllTableData("TABLE_ACCURACY_lIST");

                            // The raw response goes into the table the offline branch reads;
                            // deleting first means the cache holds only this response, not
                            // duplicates of earlier loads.
                            eaaFunctionFlow.insertMultipleRecords(json, "TABLE_ACCURACY_lIST");

                            if (meterAccuracylistDto.size() == 0) {
                                layout_no_result_found.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                layout_no_result_found.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                }
            });
        } catch (Exception e) {
            // If building the JSON body fails, no request is sent and the layout stays as
            // initializeView left it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; the event still reaches the superclass
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts raw RecyclerView touches into click and long-click callbacks carrying the touched
     * child view and its position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private DashboardMeterReadingListFragment.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final DashboardMeterReadingListFragment.ClickListener clickListener) {
            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, which is the check onInterceptTouchEvent relies on.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long-pressed row is found from the event coordinates; a press between
                    // rows finds no child and fires nothing.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());

                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // A click fires only when a child is under the finger, a listener exists and the
            // detector has recognised a single tap on this event.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {

                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Returning false means the list never takes over the gesture, so rows and scrolling
            // still receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
