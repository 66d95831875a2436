/*
 * Sends a device registration payload to the server: the caller's JSONObject goes out as the body
 * of a Volley POST to the URL from Const.getUrlDeviceRegistration, with headers from
 * Const.getHeadersMap, through the queue held by AppController. The call returns at once and the
 * reply arrives later. On success the response's JSON text reaches the caller's OnResponse. On a
 * network or server error only a log line is written and the progress dialog is dismissed, so the
 * caller gets no callback in that case.
 */
package com.info.eaa.datasynch;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.info.eaa.volley.AppController;
import com.info.eaa.Comman.Const;
import com.info.eaa.Interfaces.OnResponse;

import java.util.Map;

import org.json.JSONObject;

public class DeviceRegistrationSync {

    /**
     * Each call builds its own dialog and request, and nothing is kept between calls.
     */
    public static void sendDeviceRegistrationDetail(JSONObject jsonObject, Context context, final OnResponse<String> onResponse) {
        final ProgressDialog pg = new ProgressDialog(context);
        try {
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            JsonRequest<JSONObject> jsonObjectRequest = new JsonObjectRequest (Request.Method.POST,
                    Const.getUrlDeviceRegistration(context), jsonObject ,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("onResponse ", "  " + response);
                            // The caller receives the reply as JSON text and parses it itself.
                            onResponse.serviceResponse(response.toString());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("onErrorResponse ", "  " + error);
                            if (pg != null)
                                pg.dismiss();
                        }
                    }) {
                // Volley asks for headers when it executes the request, so each attempt, including
                // a retry, carries the map Const builds from this context.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return Const.getHeadersMap(context);
                }
            };
            // Every call goes through the app's one request queue.
            RequestQueue rQueue = AppController.getInstance().getRequestQueue();
            // 60000 ms is the first attempt's timeout. With Volley's stock one retry and
            // multiplier 1.0, the retry gets 60000 + 60000 × 1.0 = 120000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
