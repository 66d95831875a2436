/*
 * Stand-in for the android-query library (com.androidquery), written for this project: the
 * served android-query has no post(String, JSONObject, Class, AjaxCallback) and can't run on
 * API 35. Only the members the app calls are here; the HTTP work is handed on to Volley.
 */
package com.androidquery;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

public class AQuery {

    private static RequestQueue queue;
    private final Context context;
    private Dialog progress;

    public AQuery(Context context) {
        this.context = context;
    }

    /** Shows this dialog while the next request runs and dismisses it after. */
    public AQuery progress(Dialog dialog) {
        progress = dialog;
        return this;
    }

    /**
     * POSTs the JSON text with Content-Type application/json and calls back on the main thread
     * with the reply parsed as type, or null when the request fails or the reply is not of that
     * type.
     */
    public <K> AQuery post(final String url, JSONObject params, final Class<K> type, final AjaxCallback<K> callback) {
        final Dialog dialog = progress;
        progress = null;
        showing(dialog, true);
        final byte[] body = params.toString().getBytes(StandardCharsets.UTF_8);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                reply -> {
                    showing(dialog, false);
                    callback.callback(url, parse(reply, type), new AjaxStatus(200));
                },
                error -> {
                    showing(dialog, false);
                    int code = error.networkResponse == null ? -101 : error.networkResponse.statusCode;
                    callback.callback(url, null, new AjaxStatus(code));
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }
        };
        queue(context).add(request);
        return this;
    }

    private static <K> K parse(String reply, Class<K> type) {
        try {
            Object value = new JSONTokener(reply).nextValue();
            if (type.isInstance(value)) {
                return type.cast(value);
            }
        } catch (Exception e) {
            // not JSON: the caller gets null
        }
        return null;
    }

    private static void showing(Dialog dialog, boolean show) {
        if (dialog == null) {
            return;
        }
        try {
            if (show) {
                dialog.show();
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // a dialog on a context that has no window (a service's) can't be shown
        }
    }

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
