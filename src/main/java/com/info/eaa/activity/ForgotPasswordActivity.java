/*
 * Sends a password-reset request for an email address that the user types. A click on the send
 * button validates the address, checks connectivity, then sends a GET to the forgot-password URL
 * through the app's Volley queue, with the email as a query parameter. The reply's first "Error"
 * element is the message. When "IsSuccess" is "true", the message is shown as a toast and the
 * screen closes; otherwise it is shown and the user can retry.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    Button btn_Send;
    private Context mContext;
    private EditText userEmailEditText;
    private EditText passwordEditText;
    private String FORGOT_PASSWORD_URL = Const.URL_FORGOT_PASSWORD;
    /**
     * Holds the last validation message, which is also set as the field's error text.
     */
    String msg = "";
    ProgressDialog pg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initializeView();
    }

    private void initializeView() {
        mContext = this;
        btn_Send = (Button) findViewById(R.id.btn_Send);
        userEmailEditText = (EditText) findViewById(R.id.userEmailEditText);
        // Clicks go through BtnClick, which acts only on the send button's id.
        btn_Send.setOnClickListener(new BtnClick());
    }

    public boolean checkValidation() {

        // Blank input fails first with "Email Required!", and non-blank input that eMailValidation
        // rejects fails with "Invalid Email ID". In either case the field takes focus and shows
        // the error.
        if (userEmailEditText.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Email Required!";
            userEmailEditText.requestFocus();
            userEmailEditText.setError(msg);
            return false;

        } else if (!(userEmailEditText.getText().toString().trim().equals("")) && !CommonFunction.eMailValidation(userEmailEditText.getText().toString().trim())) {
            msg = "Invalid Email ID";
            userEmailEditText.requestFocus();
            userEmailEditText.setError(msg);
            return false;
        } else {
            return true;
        }


    }

    class BtnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_Send) {
                // The trimmed address is what gets sent, so surrounding spaces never reach the
                // server.
                final String userEmailId = userEmailEditText.getText().toString().trim();

                if (checkValidation()) {
                    if (CommonFunction.haveInternet(mContext)) {
                        sendForgotPasswordServices(userEmailId);
                    } else {
                        CommonFunction.AlertBox("Please check internet connection", mContext);
                    }

                }

            }
        }
    }


    private void sendForgotPasswordServices(String UserName) {

        try {
            // One dialog is created lazily and reused across sends; each send reapplies its
            // settings and shows it.
            if (pg == null) {
                pg = new ProgressDialog(this);
            }

            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
            pg.show();

            String path = FORGOT_PASSWORD_URL;

            Uri builtUri = Uri.parse(path)
                    .buildUpon()
                    .appendQueryParameter(ParameterUtill.Type, "")
                    .appendQueryParameter(ParameterUtill.Email, UserName)
                    .build();


            String url = builtUri.toString();
            Log.e("url..", url + "");
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                LoggerUtil.e("Response", "  " + response);
                                // The dialog is dismissed before parsing, so a malformed reply
                                // does not leave it on screen; parse errors are only logged.
                                if (pg != null)
                                    pg.dismiss();

                                JSONObject reslutObject = new JSONObject(response);
                                if (response != null) {
                                    if (reslutObject.has("Error")) {
                                        String msg;
                                        JSONArray errorArray = new JSONArray(reslutObject.optString("Error"));
                                        // A reply without "Error", with an empty "Error" array, or
                                        // without "IsSuccess" shows nothing.
                                        if (errorArray.length() > 0) {
                                            msg = errorArray.get(0).toString().trim();

                                            if (reslutObject.has("IsSuccess")) {
                                                // The exact string "true" closes the screen after
                                                // the toast; any other value shows the message and
                                                // keeps the form open.
                                                if (reslutObject.optString("IsSuccess").equals("true")) {
                                                    Toast.makeText(ForgotPasswordActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else {
                                                    CommonFunction.showMessage(msg, ForgotPasswordActivity.this);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LoggerUtil.e("Exception", "Exception  " + e.toString());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors only log and dismiss the dialog, and the user sees no
                            // message.
                            LoggerUtil.e("onErrorResponse", "  " + error);
                            if (pg != null)
                                pg.dismiss();
                        }
                    }
            );


            // Every send goes through the app's one request queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Allows up to 60000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
