/*
 * Shows one meter's reading history, fetched from the server, in one of two layouts chosen by the
 * boolean isAmr argument. onCreateView reads the fragment arguments, binds the views, shows the
 * layout that matches isAmr and then starts a Volley GET keyed by meterId. The response listener
 * parses the JSON into AMRDetail and fills either the three-column monthly grid or, for the other
 * layout, a read-only vertical gauge, a limit message and a two-column quarter grid. A progress
 * dialog shown before the request is dismissed after a handled response, a parse failure or a
 * network error. current_month runs before the view is inflated and stores the month as a
 * two-digit string.
 */
package com.info.eaa.EAA2.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.google.gson.Gson;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.VerticalSeekBar;
import com.info.eaa.EAA2.Adapter.MonthlyAdapter;
import com.info.eaa.EAA2.Adapter.QuarterAdapter;
import com.info.eaa.R;
import com.info.eaa.dto.AMRDetail;

import java.util.Calendar;

import org.json.JSONObject;

public class AMRDetailFragment extends Fragment {
    // Quarter of the year for each zero-based month
    private static final int[] quarters = {1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
    /**
     * Grid used only when isAmr is true and filled by MonthlyAdapter once readings arrive.
     */
    private RecyclerView arm_det_rv;
    private MonthlyAdapter adapter;
    /**
     * Adapter for the quarter grid, built only in the non-AMR branch of the response listener.
     */
    private QuarterAdapter adapter1;

    /**
     * Read once from the arguments; it chooses both the visible panel and which adapter the
     * response fills.
     */
    private boolean isAmr;
    private LinearLayout ll_amr;
    private LinearLayout ll_lwp;
    /**
     * Shown only when the server returns no readings, and then both meter panels are hidden.
     */
    private LinearLayout ll_no_data;
    private TextView txt_message;
    private TextView txt_water_limit;
    private ImageView quart_one_like;
    private ImageView quart_two_like;
    private ImageView quart_three_like;
    private ImageView quart_four_like;

    private TextView lwp_meter_num;
    private TextView amr_meter_num;
    /**
     * Created lazily on the first request and reused by later calls; every response path checks it
     * for null before dismissing.
     */
    ProgressDialog pg;
    /**
     * The empty defaults are overwritten in onCreateView by Bundle.getString, which returns null
     * if the key is absent.
     */
    private String meterId="";
    private String meterNum="";
    /**
     * Display-only gauge with steps 0 to 12, set from the total use in the response.
     */
    private VerticalSeekBar verti_seek;
    private Button btn_prev;
    private Button btn_next;
    private RecyclerView quater_recyeView;


    /**
     * Two-digit month such as "03", written by current_month.
     */
    String month = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Precondition: the fragment must be created with arguments, because getArguments() is
        // dereferenced straight away, and they should hold "isAmr", "meterId" and "meterNum".
        Bundle bundle = getArguments();
        isAmr = bundle.getBoolean("isAmr");
        meterId = bundle.getString("meterId");
        meterNum = bundle.getString("meterNum");
        Log.e("meterNum>>>", isAmr+"<<<");
        Log.e("ISAMRFRAG>>>", isAmr+"<<<");
        current_month();
        View view = inflater.inflate(R.layout.fragment_amrdetail, container, false);
        ll_amr = view.findViewById(R.id.ll_amr);
        ll_lwp = view.findViewById(R.id.ll_lwp);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        lwp_meter_num = view.findViewById(R.id.lwp_meter_num);
        lwp_meter_num.setText("Meter Number - "+meterNum);
        txt_water_limit = view.findViewById(R.id.txt_water_limit);
        txt_message = view.findViewById(R.id.txt_message);
        verti_seek = view.findViewById(R.id.verti_seek);

        // Twelve is the top step reached by the usage mapping in the response listener, so the
        // thirteen positions 0 to 12 cover every band.
        verti_seek.setMax(12);
        // Returning true consumes every touch, so the user cannot drag the gauge and only
        // setProgress moves it.
        verti_seek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignore all touch events
                return true;
            }
        });

        quart_one_like = view.findViewById(R.id.quart_one_like);
        quart_two_like = view.findViewById(R.id.quart_two_like);
        quart_three_like = view.findViewById(R.id.quart_three_like);
        quart_four_like = view.findViewById(R.id.quart_four_like);


        amr_meter_num = view.findViewById(R.id.amr_meter_num);
        amr_meter_num.setText("Meter Number - "+meterNum);
        arm_det_rv = view.findViewById(R.id.arm_det_rv);
        arm_det_rv.setLayoutManager(new GridLayoutManager(getActivity(),3));

        quater_recyeView = view.findViewById(R.id.quater_recyeView);
        quater_recyeView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        // Initial visibility only; an empty reading list in the response later hides both panels
        // and shows the no-data panel.
        if (isAmr){
            ll_lwp.setVisibility(View.GONE);
            ll_amr.setVisibility(View.VISIBLE);
        }else {
            ll_lwp.setVisibility(View.VISIBLE);
            ll_amr.setVisibility(View.GONE);
        }

        // Started last, because the response listener writes into the views bound above.
        getMeterReadingListFromServer();

        return view;
    }

    /**
     * Shows a non-cancelable wait dialog, then queues one GET for the current meterId and fills
     * the UI from the response.
     */
    private void getMeterReadingListFromServer() {
        try {
            if (pg == null) {
                pg = new ProgressDialog(getActivity());
            }
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();
            // appendQueryParameter encodes meterId into the query string, so the request URL is
            // Const.URL_AMR_DETAIL plus the encoded MeterID parameter.
            String uri = Uri.parse(Const.URL_AMR_DETAIL)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.MeterID, meterId)
                    .build().toString();
            LoggerUtil.e("uri", "  " + uri.toString());

            // Volley delivers both listeners on the main thread, so they can touch the views
            // directly.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, uri.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // A null response skips all UI work but still reaches the dialog
                                // dismissal below.
                                if (response != null) {
                                    // Throws if the response is not valid JSON
                                    JSONObject jsonObject = new JSONObject(response);

                                    Log.e("DATARESPONSE>>>", response+"<<<");


                                    // Gson maps the same body onto AMRDetail; a missing field
                                    // gives null, which is why the reading list is null-checked
                                    // next.
                                    AMRDetail obj = new Gson().fromJson(response.toString(), AMRDetail.class);
                                    // The no-data panel replaces both meter layouts when the
                                    // reading list is absent or empty.
                                    if (obj.getReadingDetail()==null || obj.getReadingDetail().isEmpty()) {
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        ll_lwp.setVisibility(View.GONE);
                                        ll_amr.setVisibility(View.GONE);
                                    } else {
                                        // get(0) cannot fail here because the list has just been
                                        // shown to be non-empty.
                                        Log.e("ObjVALUE>>>", obj.getReadingDetail().get(0).getYearValue()+"<<<");

                                        if (isAmr){
                                            // The AMR grid shows the full reading list together
                                            // with the meter number.
                                            adapter = new MonthlyAdapter(getActivity(), obj.getReadingDetail(),meterNum);
                                            arm_det_rv.setAdapter(adapter);
                                        }else {

                                            // Calendar.MONTH is zero-based, so it indexes the
                                            // quarters table directly; for example, May gives 4
                                            // and quarter 2. The value is only logged.
                                            Calendar calendar1 = Calendar.getInstance();
                                            int currentMonth = calendar1.get(Calendar.MONTH);

                                            Log.e("CurrentQuarter>>>", quarters[currentMonth]+"<<<");

                                            Log.e("Else>>>", "YES"+"<<<");

                                            // Requires a non-empty master list with a non-null
                                            // total; an empty list or a null Double throws, which
                                            // the catch below handles by dismissing the dialog.
                                            Double progress = obj.getMaster().get(0).getTotalUse();
                                            Log.e("Seekbar>>>", (int) Math.round(progress)+"<<<");
                                            Log.e("progress>>>", progress+"<<<");

                                            // Each gauge step spans 0.1 and is centred on a tenth:
                                            // up to 0.25 gives 0, (0.25, 0.35] gives 1, and so on
                                            // up to (1.35, 1.4] giving 12. For example, 0.62 fails
                                            // the 0.6 test, passes the 0.65 test and gives 4,
                                            // while 0.66 gives 5. Negative totals also give 0.
                                            if (progress <= 0.2d) {
                                                Log.e("0.2>>>", "0.2");
                                                verti_seek.setProgress(0);
                                            } else if (progress <= 0.25d) {
                                                Log.e("0.3>>>", "0.2");
                                                verti_seek.setProgress(0);
                                            } else if (progress <= 0.3d) {
                                                Log.e("0.3>>>", "0.3");
                                                verti_seek.setProgress(1);
                                            } else if (progress <= 0.35d) {
                                                Log.e("0.3>>>", "0.2");
                                                verti_seek.setProgress(1);
                                            } else if (progress <= 0.4d) {
                                                Log.e("0.4>>>", "0.4");
                                                verti_seek.setProgress(2);
                                            } else if (progress <= 0.45d) {
                                                Log.e("0.45>>>", "0.4");
                                                verti_seek.setProgress(2);
                                            } else if (progress <= 0.5d) {
                                                Log.e("0.5>>>", "0.5");
                                                verti_seek.setProgress(3);
                                            } else if (progress <= 0.55d) {
                                                Log.e("0.55>>>", "0.5");
                                                verti_seek.setProgress(3);
                                            } else if (progress <= 0.6d) {
                                                Log.e("0.6>>>", "0.6");
                                                verti_seek.setProgress(4);
                                            } else if (progress <= 0.65d) {
                                                Log.e("0.65>>>", "0.6");
                                                verti_seek.setProgress(4);
                                            } else if (progress <= 0.7d) {
                                                Log.e("0.7>>>", "0.7");
                                                verti_seek.setProgress(5);
                                            } else if (progress <= 0.75d) {
                                                Log.e("0.75>>>", "0.7");
                                                verti_seek.setProgress(5);
                                            } else if (progress <= 0.8d) {
                                                Log.e("0.8>>>", "0.8");
                                                verti_seek.setProgress(6);
                                            } else if (progress <= 0.85d) {
                                                Log.e("0.85>>>", "0.8");
                                                verti_seek.setProgress(6);
                                            } else if (progress <= 0.9d) {
                                                Log.e("0.9>>>", "0.9");
                                                verti_seek.setProgress(7);
                                            } else if (progress <= 0.95d) {
                                                Log.e("0.95>>>", "0.9");
                                                verti_seek.setProgress(7);
                                            } else if (progress <= 1.0d) {
                                                Log.e("1.0>>>", "1.0");
                                                verti_seek.setProgress(8);
                                            } else if (progress <= 1.05d) {
                                                Log.e("1.05>>>", "1.0");
                                                verti_seek.setProgress(8);
                                            } else if (progress <= 1.1d) {
                                                Log.e("1.1>>>", "1.1");
                                                verti_seek.setProgress(9);
                                            } else if (progress <= 1.15d) {
                                                Log.e("1.15>>>", "1.1");
                                                verti_seek.setProgress(9);
                                            } else if (progress <= 1.2d) {
                                                Log.e("1.2>>>", "1.2");
                                                verti_seek.setProgress(10);
                                            } else if (progress <= 1.25d) {
                                                Log.e("1.25>>>", "1.2");
                                                verti_seek.setProgress(10);
                                            } else if (progress <= 1.3d) {
                                                Log.e("1.3>>>", "1.3");
                                                verti_seek.setProgress(11);
                                            } else if (progress <= 1.35d) {
                                                Log.e("1.35>>>", "1.3");
                                                verti_seek.setProgress(11);
                                            } else if (progress <= 1.4d) {
                                                Log.e("1.4>>>", "1.4");
                                                verti_seek.setProgress(12);
                                            } else {
                                                verti_seek.setProgress(12);
                                            }

                                            // The 1.4 threshold matches the top of the gauge, so
                                            // the red warning appears only when the gauge is
                                            // pinned by an over-limit value.
                                            if (progress > 1.4d) {
                                                txt_message.setText("You have over pumped water");
                                                txt_message.setTextColor(Color.RED);
                                            } else {
                                                txt_message.setText("Water limit 1.4 acre-feet per year");
                                                txt_message.setTextColor(Color.GREEN);
                                            }

                                            // The quarter grid gets the same reading list as the
                                            // monthly grid; any grouping by quarter happens inside
                                            // QuarterAdapter.
                                            adapter1 = new QuarterAdapter(getActivity(), obj.getReadingDetail(),meterNum);
                                            quater_recyeView.setAdapter(adapter1);
                                        }
                                    }
                                }

                                // Reached after the null case, the no-data case and both filled
                                // layouts, so the dialog closes on every path that does not throw.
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
                            // On a network or HTTP error the panels keep their initial visibility,
                            // and the no-data panel is not shown.
                            LoggerUtil.e("onErrorResponse", "  " + error);

                            if (pg != null) {
                                pg.dismiss();
                            }
                        }
                    });
            // Each call goes through the app's one request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Each attempt waits up to 60 seconds, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * Formats the current month as two digits: March gives MONTH 2, then 3, then "03", and
     * November gives "11".
     */
    public void current_month(){
        Calendar cal = Calendar.getInstance(); // current date

        int currentMonth = cal.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based, so add 1

        if (currentMonth < 10) {  // check single digit, convert to double digit
            month = "0" + currentMonth;
        } else {
            month = "" + currentMonth;
        }


        // The padded value is only logged here; the result stays in the month field.
        Log.e("current_month is--------------", "" + month);
    }
}
