/*
 * Shows the technician's dashboard meter list. It loads from the server when online and otherwise
 * from the local DashboradMetersList table. The server reply, requested with CustomerId "0", is
 * parsed with Gson, shown, and then written back as the table's new contents, so the offline path
 * reads rows of the same shape. Every load builds a fresh TechDashboardAdapter, and search text
 * from TechHomeActivity goes to that adapter's filter.
 */
package com.info.eaa.technician.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.Utility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.adapter.TechDashboardAdapter;
import com.info.eaa.dto.DashboardMeterReadingDTO;
import com.info.eaa.technician.TechHomeActivity;

import android.app.ProgressDialog;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The technician's dashboard: every meter with its latest reading (CustomerId "0"), cached in
 * DashboradMetersList and shown from it offline, filtered by the home screen's search box.
 */
public class TechDashboardFragment extends Fragment implements TechHomeActivity.SearchTextListener {

    RecyclerView mRecyclerView;
    LinearLayout layout_no_result_found;
    TechDashboardAdapter mAdapter;
    EaaFunctionFlow eaaFunctionFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashborad_meter_reading_list, container, false);
        layout_no_result_found = rootView.findViewById(R.id.no_result_layout);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((TechHomeActivity) getActivity()).setOnSearchTextListener(this);
        eaaFunctionFlow = new EaaFunctionFlow(getActivity());
        if (CommonFunction.haveInternet(getActivity())) {
            getMeterReadingListFromServer();
        } else {
            // Offline path: the stored rows are turned into a JSON string and parsed by the same
            // method as a server reply.
            show(parse(eaaFunctionFlow.getAllTableData("DashboradMetersList").toString()));
        }
        return rootView;
    }

    private void getMeterReadingListFromServer() {
        final ProgressDialog pg = Utility.GetDialog("Please Wait...", getActivity());
        pg.show();
        String uri = Uri.parse(Const.URL_GET_DASHBOARD_METER_LIST).buildUpon()
                .appendQueryParameter(ParameterUtill.CustomerId, "0").build().toString();
        // The list is shown before it is cached, so it appears even if storing fails. Any
        // exception while parsing or storing is only logged; a failed parse leaves the old cache
        // in place.
        StringRequest request = new StringRequest(uri, response -> {
            pg.dismiss();
            try {
                List<DashboardMeterReadingDTO> meters = parse(response);
                show(meters);
                // Old rows are deleted before the insert so that the table holds only the latest
                // reply.
                eaaFunctionFlow.deleteAllTableData("DashboradMetersList");
                eaaFunctionFlow.insertMultipleRecords(new JSONArray(new Gson().toJson(meters)), "DashboradMetersList");
            } catch (Exception e) {
                LoggerUtil.e("Exception", "Exception  " + e);
            }
        }, error -> {
            LoggerUtil.e("onErrorResponse", "  " + error);
            pg.dismiss();
        });
        // Added straight to the queue without a tag, unlike addToRequestQueue.
        AppController.getInstance().getRequestQueue().add(request);
    }

    /**
     * Parses a JSON array string into the DTO list. TypeToken supplies the list's element type,
     * which a plain class literal cannot carry.
     */
    private static List<DashboardMeterReadingDTO> parse(String rows) {
        return new Gson().fromJson(rows, new TypeToken<List<DashboardMeterReadingDTO>>() {
        }.getType());
    }

    /**
     * Copies the list into an ArrayList for the adapter. An empty list hides the recycler and
     * shows the no-result layout; a non-empty list does the reverse.
     */
    private void show(List<DashboardMeterReadingDTO> meters) {
        ArrayList<DashboardMeterReadingDTO> list = new ArrayList<>(meters);
        mAdapter = new TechDashboardAdapter(list, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        layout_no_result_found.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSearchText(String text) {
        // Search text that arrives before the first load finishes is dropped, because no adapter
        // exists yet.
        if (mAdapter != null) {
            mAdapter.filter(text);
        }
    }
}
