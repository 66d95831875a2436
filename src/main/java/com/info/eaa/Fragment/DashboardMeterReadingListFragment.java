/*
 * Shows the customer's dashboard meters in a searchable list, and checks on each resume whether
 * the app store lists a newer version. When online, onCreateView fetches the list over HTTP with
 * Volley, parses it with Gson, binds it to the adapter, saves the raw response in the PAGER_DATA
 * preference and replaces the DashboradMetersList table with the parsed rows. When offline, it
 * reads that table back, filtered by the stored AuthId, and also writes the result to PAGER_DATA.
 * MainActivity delivers search text through onSearchText, which passes it to the adapter's filter.
 * onResume runs the version check and then refetches only when an adapter already exists and the
 * device is online.
 */
package com.info.eaa.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.adapter.DashboardMeterReadingListAdapter;
import com.info.eaa.dto.DashboardMeterReadingDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class DashboardMeterReadingListFragment extends Fragment implements MainActivity.SearchTextListener{

    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    DashboardMeterReadingListAdapter mAdapter;
    /**
     * Starts empty, and each load replaces the reference rather than filling this list. The cast
     * to ArrayList depends on Gson building an ArrayList for a List type.
     */
    ArrayList<DashboardMeterReadingDTO> meterReadinglistDto = new ArrayList<>();
    Toolbar toolbar;
    /**
     * Created on the first fetch and reused by later fetches from onResume. It is dismissed on
     * success, on a parse failure and on a network error.
     */
    ProgressDialog pg;

    LinearLayout layout_listview_item1;
    LinearLayout layout_listview_item2;
    Button btn_addMeter;
    EaaFunctionFlow eaaFunctionFlow;
    LinearLayout layout_no_result_found;

    private String URL_GET_DASHBOARD_METER_LIST = Const.URL_GET_DASHBOARD_METER_LIST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashborad_meter_reading_list, container, false);
        // Resets the UNIT and METER_NAME_NEW preferences to "0" every time the view is built,
        // before any meter data loads.
        SharedPreferencesUtility.setSharedPrefer(getActivity(), "UNIT", "0");
        SharedPreferencesUtility.setSharedPrefer(getActivity(), "METER_NAME_NEW", "0");
        initializeView(rootView);
        ((MainActivity) getActivity()).setOnSearchTextListener(this);
        eaaFunctionFlow = new EaaFunctionFlow(getActivity());
        LoggerUtil.e("on create view ", "dashboard test ");

        // The online path is asynchronous: the adapter and the empty-state views are set later in
        // onResponse, so mAdapter stays null until the response arrives.
        if (CommonFunction.haveInternet(getActivity())) {
            getMeterReadingListFromServer(SharedPreferencesUtility.getStringPreferences(getActivity(),
                    "UserId"));

        } else {
            // Offline, reads the rows cached by the last successful fetch, selected by the
            // ParameterUtill.AuthId column against the AuthId preference.
            JSONArray DashboardMeters = eaaFunctionFlow.getAllTableDataById("DashboradMetersList"
                    , ParameterUtill.AuthId,
                    SharedPreferencesUtility.getStringPreferences(getActivity(), "AuthId"));
            // Matches the online path, which stores its response in PAGER_DATA, so readers of that
            // preference get the cached list while offline.
            SharedPreferencesUtility.putStringPreferences(getActivity(), "PAGER_DATA",
                    DashboardMeters.toString());

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<DashboardMeterReadingDTO>
            // type so Gson can read it at runtime.
            Type listType = new TypeToken<List<DashboardMeterReadingDTO>>() {
            }.getType();
            meterReadinglistDto = (ArrayList<DashboardMeterReadingDTO>) gson.fromJson(DashboardMeters.toString(), listType);
            mAdapter = new DashboardMeterReadingListAdapter(meterReadinglistDto, getActivity());
            mRecyclerView.setAdapter(mAdapter);

            // With zero rows, for example when nothing has been cached yet, the no-result layout
            // is shown and the list is hidden.
            if (meterReadinglistDto.size() == 0) {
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
     * Uses the activity's toolbar, so it must run while the fragment is attached. It clears the
     * title so that only the logo shows.
     */
    void initializeView(View rootView) {
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setLogo(R.drawable.logo_for_header);
        layout_no_result_found = (LinearLayout) rootView.findViewById(R.id.no_result_layout);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Declares that the RecyclerView's size does not depend on the adapter's contents, so item
        // changes don't force a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Shows a progress dialog the user cannot dismiss and queues a GET for the meter list. On
     * success it rebinds the list and refreshes the local cache. Callers pass the UserId
     * preference as customerId.
     */
    private void getMeterReadingListFromServer(final String customerId) {
        try {
            if (pg == null)
                pg = new ProgressDialog(getActivity());

            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            String uri;
            // Adds ParameterUtill.CustomerId=customerId to the query, URL-encoding the value.
            Uri builtUri = Uri.parse(URL_GET_DASHBOARD_METER_LIST).buildUpon()
                    .appendQueryParameter(ParameterUtill.CustomerId, customerId).build();
            uri = builtUri.toString();
            Log.e("URL_GET_DASHBOARD_METER_LIST", "  " + uri);

            StringRequest request = new StringRequest(Request.Method.GET,
                    uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        LoggerUtil.e("ResponseMain", "  " + response);
                        if (response != null) {
                            // The raw text is saved before parsing, so PAGER_DATA is updated even
                            // if the parsing below throws.
                            SharedPreferencesUtility.putStringPreferences(getActivity(), "PAGER_DATA", response.toString());

                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<DashboardMeterReadingDTO>>() {
                            }.getType();
                            // Any parse exception goes to the catch below, which logs it and
                            // dismisses the dialog. The earlier list and the table stay untouched
                            // because the table is only changed after this line.
                            meterReadinglistDto = (ArrayList<DashboardMeterReadingDTO>) gson.fromJson(response.toString(), listType);
                            LoggerUtil.e("meterReadinglistDto SIZe", "" + meterReadinglistDto.size());

                            mAdapter = new DashboardMeterReadingListAdapter(meterReadinglistDto, getActivity());
                            mRecyclerView.setAdapter(mAdapter);
                            // Serialises the parsed DTOs again instead of storing the raw
                            // response, so only the fields the DTO maps reach the table.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(meterReadinglistDto));
                            // The table is emptied before the insert, so the cache holds exactly
                            // the latest list and no rows from older fetches.
                            eaaFunctionFlow.deleteAllTableData("DashboradMetersList");
                            eaaFunctionFlow.insertMultipleRecords(jsonArray, "DashboradMetersList");

                            if (meterReadinglistDto.size() == 0) {
                                layout_no_result_found.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                layout_no_result_found.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Dismissed on every outcome: success, a null response and, in the catch,
                        // any exception.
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
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            rQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSearchText(String text) {
        // Search is ignored until a list has been bound. The adapter does the actual filtering.
        if (mAdapter != null)
            mAdapter.filter(text);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The version check runs on every resume, before any refresh.
        forceUpdate();
        // Skips the refresh while no adapter exists, for example on the first resume while the
        // fetch started in onCreateView is still pending.
        if (mAdapter != null)
            if (CommonFunction.haveInternet(getActivity())) {
                getMeterReadingListFromServer(SharedPreferencesUtility.getStringPreferences(getActivity(), "UserId"));
            }
    }

    /**
     * Receives taps and long presses from RecyclerTouchListener, with the touched child view and
     * its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into item clicks and long clicks with a GestureDetector,
     * without consuming the events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private DashboardMeterReadingListFragment.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final DashboardMeterReadingListFragment.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a completed single tap, which onInterceptTouchEvent
                    // then reports as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the item under the press point. A press on empty space reports
                    // nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit evaluation, the detector only sees events that land over a
            // child while a listener is set. A click fires only when the detector reports a
            // tap-up.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Never intercepts, so the RecyclerView and its children still handle every touch
            // themselves.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    // ---------------------------------------------------------------------
    //---------------Force update ---------------------

    public void forceUpdate() {
        // Reads the installed versionName and starts the background store check.
        Log.e("force update version", "force update");
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details.
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        Log.e("currentVersion....", currentVersion + "...");
        // Passes the activity as the context, which the dialog and its cancel button use later.
        new ForceUpdateAsync(currentVersion, getActivity()).execute();

    }


    /**
     * Fetches the store page off the main thread, then compares the versions and shows the dialog
     * on the main thread in onPostExecute.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

        private String latestVersion;
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                // Builds the page address from the eaa.storeUrl system property (or its built-in
                // default), the package name and an English-language parameter, with a 30-second
                // timeout. It then takes the own text of the first element matching the CSS
                // selector. If nothing matches, first() returns null, and the resulting exception
                // is caught with latestVersion left null.
                latestVersion = Jsoup.connect(System.getProperty("eaa.storeUrl", "https://play.google.com/store/apps/details?id=") + context.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();
                Log.e("latestversion", "---" + latestVersion + "...");

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("version...", "" + e);

            }
            // The returned object is empty and unused, because the result travels in
            // latestVersion.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // When no version was found, because of a network error or a selector miss, nothing is
            // shown.
            if (latestVersion != null) {
                // Any textual difference, ignoring case, counts as outdated. Installed 1.2 against
                // store 1.3 shows the dialog, and store 1.1 would too, since versions are not
                // ordered.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // notify update
                    showForceUpdateDialog();
                    Log.e("version dialog", ".......");
                }
            } else {
                Log.e("else version dialog", "else...");
            }
            super.onPostExecute(jsonObject);
        }

        public void showForceUpdateDialog() {
            Log.e("version dialog", "showForceUpdateDialog...");
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));
            builder.setTitle(context.getString(R.string.youAreNotUpdatedTitle));
            builder.setMessage(context.getString(R.string.youAreNotUpdatedMessage) + " " + latestVersion + " " + context.getString(R.string.youAreNotUpdatedMessage1));
            // The dialog can't be dismissed by back or an outside tap, so the user must choose
            // update or cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the store through the market: scheme for this app's package.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.cancel();
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and finishes the host activity. The cast needs the
                    // context to be an Activity, which forceUpdate supplies through getActivity().
                    dialog.cancel();
                    ((Activity) context).finish();

                }
            });

            builder.show();
        }

    }


}
