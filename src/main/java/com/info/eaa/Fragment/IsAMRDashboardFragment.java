/*
 * Shows the customer's IsAMR meter list, loaded from the server when online and from a local table
 * otherwise. When online, getIsAmrService sends a GET with the UserId preference as the customer
 * id, parses the reply with Gson, replaces the TABLE_IS_AMR_DASHBOARD table with the parsed rows
 * and binds them to an IsAMRAdapter. When offline, the whole table is read back and bound the same
 * way. Both paths switch between the list and a no-result layout according to the list size.
 */
package com.info.eaa.Fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.adapter.IsAMRAdapter;
import com.info.eaa.dto.IsAMRDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IsAMRDashboardFragment extends Fragment {

    Toolbar toolbar;
    LinearLayout layout_no_result_found;
    private String URL_GET_IS_AMR_METER_LIST = Const.URL_GET_IS_AMR_METER_LIST;
    EaaFunctionFlow eaaFunctionFlow;

    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    IsAMRAdapter mAdapter;
    ProgressDialog pg;
    /**
     * Each load replaces this list rather than adding to it.
     */
    ArrayList<IsAMRDto> isAMRDtos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_is_amr_dashboard, container, false);
        eaaFunctionFlow = new EaaFunctionFlow(getActivity());
        // Must run before either branch, because both use mRecyclerView and
        // layout_no_result_found, the online one from its response callback.
        initializeView(rootView);

        if (CommonFunction.haveInternet(getActivity())) {
            // add api call
            getIsAmrService(SharedPreferencesUtility.getStringPreferences(getActivity(), "UserId"));
        } else {
            // retrive data from local DB
            JSONArray isAmrMeterList = eaaFunctionFlow.getAllTableData("TABLE_IS_AMR_DASHBOARD");
            // Reads every cached row without any filter.
            Gson gson = new Gson();
            Type listType = new TypeToken<List<IsAMRDto>>() {
            }.getType();
            // Gson builds an ArrayList for a List type, which lets the result go into this
            // ArrayList field.
            isAMRDtos = gson.fromJson(isAmrMeterList.toString(), listType);
            Log.e("isAMRDtos offline>>", "" + isAMRDtos.toString());

            mAdapter = new IsAMRAdapter(isAMRDtos, getActivity());
            mRecyclerView.setAdapter(mAdapter);

            // With zero rows, for example when nothing has been cached yet, the no-result layout
            // replaces the list.
            if (isAMRDtos.size() == 0) {
                layout_no_result_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                layout_no_result_found.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        }

        return rootView;
    }


    /**
     * Shows a progress dialog the user cannot dismiss and queues a GET for the IsAMR list. On
     * success it refreshes the cache and then rebinds the list.
     */
    private void getIsAmrService(final String customerId) {
        try {

            // The dialog is created once and reused by later calls.
            if (pg == null)
                pg = new ProgressDialog(getActivity());

            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();
            String uri;
            // Adds ParameterUtill.CustomerId=customerId to the query, URL-encoding the value.
            Uri builtUri = Uri.parse(URL_GET_IS_AMR_METER_LIST).buildUpon()
                    .appendQueryParameter(ParameterUtill.CustomerId, customerId).build();
            uri = builtUri.toString();
            LoggerUtil.e("uri", "  " + uri);

            StringRequest request = new StringRequest(Request.Method.GET,
                    uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        LoggerUtil.e("Response for IS AMR", "  " + response);
                        if (response != null) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<IsAMRDto>>() {
                            }.getType();
                            // Parse errors go to the catch below before the table is touched, so
                            // the last cached list survives a bad response.
                            isAMRDtos = (ArrayList<IsAMRDto>) gson.fromJson(response.toString(), listType);
                            LoggerUtil.e("isAMRDtos SIZe", "" + isAMRDtos.size());
                            // Stores the parsed DTOs serialised again, not the raw text, and
                            // empties the table first so it holds only this response's rows.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(isAMRDtos));
                            eaaFunctionFlow.deleteAllTableData("TABLE_IS_AMR_DASHBOARD");
                            eaaFunctionFlow.insertMultipleRecords(jsonArray, "TABLE_IS_AMR_DASHBOARD");


                            // add adapetr here
                            mAdapter = new IsAMRAdapter(isAMRDtos, getActivity());
                            mRecyclerView.setAdapter(mAdapter);
                            if (isAMRDtos.size() == 0) {
                                layout_no_result_found.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                layout_no_result_found.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                        }
                        // Dismissed on success, on a null response and, in the catch, on any
                        // exception.
                        if (pg != null)
                            pg.dismiss();


                    } catch (Exception e) {
                        LoggerUtil.e("Exception", "Exception  " + e.toString());
                        if (pg != null)
                            pg.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoggerUtil.e("onErrorResponse", "  " + error);
                    if (pg != null)
                        pg.dismiss();

                }
            });
            RequestQueue rQueue = AppController.getInstance().getRequestQueue();
            // Each attempt waits up to 60 seconds, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 60000;// 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            rQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void initializeView(View rootView) {
        // Uses the activity's toolbar, so it needs an attached fragment. The title is cleared so
        // that only the logo shows.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.logo_for_header);

        layout_no_result_found = (LinearLayout) rootView.findViewById(R.id.no_result_layout);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The RecyclerView's size does not depend on its contents, so adapter changes skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


    }
}
