/*
 * Shows the technician's meter-reading history in a list, loading it from the server when a
 * connection is available and otherwise from a local copy. onCreate calls initializeView first,
 * then picks a path based on connectivity. Online, getMeterListFromServer posts a request covering
 * everything submitted up to today. Its callback turns the returned array into HistoryDto objects,
 * binds a new HistoryAdapter, and overwrites TABLE_HISTORY with the same array. Offline, the same
 * table is read back and bound the same way. Text typed in the toolbar search view is passed to
 * the current adapter's techFilter, and a nested touch listener can turn row taps and long presses
 * into ClickListener calls.
 */
package com.info.eaa.technician;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.adapter.HistoryAdapter;
import com.info.eaa.dto.HistoryDto;
import com.info.eaa.dto.RequestAllMeterReadingDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechHistoryActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbar;
    /**
     * Each load replaces this whole list rather than changing it in place, and a new adapter is
     * built around the new list.
     */
    ArrayList<HistoryDto> historyListDTO = new ArrayList<>();
    HistoryAdapter mAdapter;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * The URL comes from Const as is; getMeterListFromServer parses it into a Uri and back without
     * adding any query parameters.
     */
    private String GET_METERS_READING_HISTORY_URL = Const.URL_GET_METERS_READING_HISTORY;
    AQuery aq;
    FloatingActionButton fab_filter;
    LinearLayout layout_no_result_found;

    /**
     * Local store whose TABLE_HISTORY holds the most recent server response, so the offline branch
     * can show it.
     */
    EaaFunctionFlow eaaFunctionFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_history);
        // Must run before either branch, because both use mRecyclerView, eaaFunctionFlow and the
        // no-result layout set up here, and the online branch also needs aq.
        initializeView();
        if (CommonFunction.haveInternet(this)) {
            Date today = new Date();
            // Produces a zero-padded month/day/four-digit-year string, the same pattern as the
            // fixed start date below.
            SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat curTimeFormater = new SimpleDateFormat("hh:mm:ss a");
            String today_str = curFormater.format(today);

            RequestAllMeterReadingDTO dto = new RequestAllMeterReadingDTO();
            // Uses the same AuthId preference key that logout in TechHomeActivity sets to null.
            dto.setAuthId(SharedPreferencesUtility.getStringPreferences(TechHistoryActivity.this, "AuthId"));
            dto.setMeterId("0");
            dto.setReadindId("0");
            // The window runs from a fixed start date to the current day, so the request asks for
            // every submission up to today; meter, reading and customer ids are all sent as "0".
            dto.setSubmittedDateFrom("01/01/1990");
            dto.setSubmittedDateTo(today_str);
            dto.setCustomerId("0");
            getMeterListFromServer(dto);
        } else {
            // Reads back the rows that the online callback last stored. Gson parses their JSON
            // text into HistoryDto objects, just as it parses the server response.
            JSONArray offlineList = eaaFunctionFlow.getAllTableData("TABLE_HISTORY");
            Gson gson = new Gson();
            historyListDTO = gson.fromJson(offlineList.toString(), new TypeToken<List<HistoryDto>>(){}.getType());
            mAdapter = new HistoryAdapter(historyListDTO, TechHistoryActivity.this, "TechHistory");
            mRecyclerView.setAdapter(mAdapter);
            // An empty list hides the RecyclerView and shows the no-result layout in its place;
            // any other size does the reverse.
            if (historyListDTO.size() == 0) {
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the toolbar as the action bar with an up arrow, then creates the AQuery and database
     * helpers and sets up the RecyclerView with a vertical LinearLayoutManager.
     */
    private void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.history));
        //Mark:- Declare Android Quey method
        aq = new AQuery(TechHistoryActivity.this);
        eaaFunctionFlow = new EaaFunctionFlow(TechHistoryActivity.this);
        layout_no_result_found = (LinearLayout) findViewById(R.id.no_result_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(TechHistoryActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void getMeterListFromServer(RequestAllMeterReadingDTO dto) {
        Uri.Builder builder = Uri.parse(GET_METERS_READING_HISTORY_URL).buildUpon();
        String url = builder.build().toString();
        try {
            // Gson first serialises the DTO to a JSON string, which is then parsed into a
            // JSONObject so AQuery posts it as a JSON body. If anything here throws, the catch
            // below only prints the trace and no request is sent.
            JSONObject jsonBody = new JSONObject(new Gson().toJson(dto));
            LoggerUtil.e("jsonobject", jsonBody.toString());

            // AQuery shows the "Please wait..." dialog while the post runs and delivers the result
            // as a JSONArray. When jsonArray is null, the callback only logs, and the views stay
            // as initializeView left them.
            aq.progress(Utility.GetDialog("Please wait...", TechHistoryActivity.this)).post(url, jsonBody, JSONArray.class, new AjaxCallback<JSONArray>() {
                @Override
                public void callback(String url, JSONArray jsonArray, AjaxStatus status) {
                    LoggerUtil.e("--", "Update InspectionFormsData Res--->" + jsonArray);
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        historyListDTO = gson.fromJson(jsonArray.toString(), new TypeToken<List<HistoryDto>>(){}.getType());
                        LoggerUtil.e("meterListDTO SIZe", historyListDTO.size() + "");
                        mAdapter = new HistoryAdapter(historyListDTO, TechHistoryActivity.this, "TechHistory");
                        mRecyclerView.setAdapter(mAdapter);

                        // Deleting before inserting makes the table mirror exactly the latest
                        // response. The raw JSONArray is stored, not the DTO list, so the offline
                        // branch can parse it back the same way.
                        eaaFunctionFlow.deleteAllTableData("TABLE_HISTORY");
                        eaaFunctionFlow.insertMultipleRecords(jsonArray, "TABLE_HISTORY");

                        if (historyListDTO.size() == 0) {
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
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.out_box, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.searchcolor);
        ImageView mCloseButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        mCloseButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        EditText searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(Color.BLACK);
        searchPlate.setHintTextColor(Color.DKGRAY);
        searchView.setOnQueryTextListener(TechHistoryActivity.this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // mAdapter stays null until a list has been bound, so typing before any data loads is
        // ignored.
        if (mAdapter != null) {
            mAdapter.techFilter(s);
        }
        // Returning false leaves SearchView to apply its own default handling after filtering.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Nothing happens on submit; filtering is driven entirely by onQueryTextChange.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initializeView closes this activity and returns to the previous
        // one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback pair used by RecyclerTouchListener to report which row view, and at which adapter
     * position, was tapped or long-pressed.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Item touch listener that detects gestures on the RecyclerView and passes them on without
     * consuming the touch stream.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Instantiate and set a GestureDetector on the RecyclerView. onInterceptTouchEvent()
            // will use this GestureDetector to handle detected gestures.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true on single tap-up makes gestureDetector.onTouchEvent report the
                // tap, which is what triggers onClick in onInterceptTouchEvent.
                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector itself, using the child under
                    // the press point; a press between rows finds no child and is dropped.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        // React to presses and drags on the interceptor RecyclerView
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(childView, recyclerView.getChildPosition(childView));
            }
            // Always returning false means the RecyclerView and its rows still receive every
            // event, so scrolling and row widgets keep working.
            return false;
        }

        @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
