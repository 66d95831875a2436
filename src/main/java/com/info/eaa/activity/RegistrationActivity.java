/*
 * Collects sign-up details, checks them on the device, and posts them as JSON to the registration
 * endpoint. Tapping Continue runs checkValidation, which stops at the first failing field and
 * marks it with an error and focus. Only after that, and only when online, is a RegistrationDTO
 * filled and sent by sendLoginServices. A reply counts as success when its "Error" key holds the
 * text "null"; putResponseIntoSharedPref then stores the session values, and a stored LoginType of
 * customer opens MainActivity and closes this screen. Otherwise the first entry of the Error array
 * is shown to the user.
 */
package com.info.eaa.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.info.eaa.volley.AppController;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.PhoneNumber_Formater;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.dto.DeviceRegistrationModel;
import com.info.eaa.dto.RegistrationDTO;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    EditText edtFirstName, edtMiddleName, edtLastName, edtEmail, edtContactNo, edtPassword, edtConfirmPassword;
    Button btnContinue;
    private Context mContext;
    Toolbar toolbar;
    /**
     * Created on first send and reused for later attempts.
     */
    ProgressDialog pg;

    private String URL_REGISTRATION = Const.URL_REGISTRATION;
    /**
     * Holds the message of the most recent failed check; each failing check overwrites it.
     */
    String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The assignment inside the call sets the toolbar field before the following lines use it.
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle("Sign Up");
        initializeView();

    }

    private void initializeView() {
        mContext = this;
        btnContinue = findViewById(R.id.btnContinue);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtMiddleName = findViewById(R.id.edtMiddleName);
        edtLastName = findViewById(R.id.edtLastName);
        edtEmail = findViewById(R.id.edtEmail);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        edtPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        btnContinue.setOnClickListener(new BtnClick());
        // The length rule in checkValidation counts the characters left in this field, including
        // anything this formatter writes into it.
        edtContactNo.addTextChangedListener(new PhoneNumber_Formater(edtContactNo));

    }

    class BtnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnContinue) {
                // Values are trimmed before sending, so a password typed as "abcde " is sent as
                // "abcde". Validation trims the same way, so both agree.
                String FirstName = edtFirstName.getText().toString().trim();
                String MiddleName = edtMiddleName.getText().toString().trim();
                String LastName = edtLastName.getText().toString().trim();
                String Email = edtEmail.getText().toString().trim();
                String ContactNo = edtContactNo.getText().toString().trim();
                String Password = edtPassword.getText().toString().trim();


                // Validation runs before the connectivity check, so field errors still appear
                // while offline.
                if (checkValidation()) {
                    if (CommonFunction.haveInternet(mContext)) {
                        RegistrationDTO registrationDTO = new RegistrationDTO();
                        registrationDTO.setFirstName(FirstName);
                        registrationDTO.setLastName(LastName);
                        registrationDTO.setMiddleName(MiddleName);
                        registrationDTO.setCellNo(ContactNo);
                        registrationDTO.setPassword(Password);
                        registrationDTO.setEmailAddress(Email);
                        sendLoginServices(registrationDTO);
                    } else {
                        CommonFunction.AlertBox("Please check internet connection", mContext);
                    }
                }
            }
        }
    }

    /**
     * Runs the checks in a fixed order and reports only the first failure, returning true only
     * when all of them pass. For example, with an empty last name and a malformed email, only the
     * last-name field is flagged. Middle name is never checked, so it can be left empty.
     */
    public boolean checkValidation() {
        if (edtFirstName.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "First Name Required!";
            edtFirstName.requestFocus();
            edtFirstName.setError(msg);
            return false;
        } else if (edtLastName.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Last Name Required!";
            edtLastName.requestFocus();
            edtLastName.setError(msg);
            return false;
        } else if (edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Email Required!";
            edtEmail.requestFocus();
            edtEmail.setError(msg);
            return false;
        } else if (edtContactNo.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Contact Number Required!";
            edtContactNo.requestFocus();
            edtContactNo.setError(msg);
            return false;
        } else if (edtContactNo.getText().toString().trim().length() < 12) {
            msg = "Invalid Contact Number!";
            edtContactNo.requestFocus();
            edtContactNo.setError(msg);
            return false;
        } else if (edtPassword.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Password Required!";
            edtPassword.requestFocus();
            edtPassword.setError(msg);
            return false;
        } else if (edtConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Confirm Password Required!";
            edtConfirmPassword.requestFocus();
            edtConfirmPassword.setError(msg);
            return false;
        } else if (!edtEmail.getText().toString().trim().equals("") && !CommonFunction.eMailValidation(edtEmail.getText().toString().trim())) {
            msg = "Invalid Email ID";
            edtEmail.requestFocus();
            edtEmail.setError(msg);
            return false;
        } else if (edtPassword.getText().toString().trim().length() < 5) {
            msg = "Password should be minimum five characters!";
            edtPassword.requestFocus();
            edtPassword.setError(msg);
            return false;
        } else if (!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
            msg = "These passwords don't match. Try again?";
            edtPassword.requestFocus();
            edtPassword.setError(msg);
            return false;
        }
        return true;
    }

    /**
     * Serializes the DTO to a JSON body, POSTs it, and handles the reply. The dialog is configured
     * first but only shown after the request object has been built, just before it is queued.
     */
    private void sendLoginServices(RegistrationDTO registrationDTO) {
        try {
            if (pg == null) {
                pg = new ProgressDialog(this);
            }
            pg.setCancelable(false);
            pg.setMessage("Login Please Wait...");

            if (registrationDTO == null) {
                LoggerUtil.e("registration jsonObject null ", registrationDTO.toString());
            } else {
                LoggerUtil.e("registration jsonObject not null ", registrationDTO.toString());
            }
            // Gson writes the DTO's fields as JSON keys, so the body's key names come from the
            // field names of RegistrationDTO.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(registrationDTO));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    URL_REGISTRATION,
                    jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if (response != null) {
                                    LoggerUtil.e("registration reponse", response.toString());
                                    // A reply without an "Error" key does nothing except close the
                                    // dialog.
                                    if (response.has("Error")) {
                                        // A literal "null" error means the registration succeeded
                                        if (response.optString("Error").equals("null")) {
                                            putResponseIntoSharedPref(response);
                                            // Read back from preferences. It reflects what
                                            // putResponseIntoSharedPref just stored, or the
                                            // earlier value if that method stored nothing because
                                            // IsSuccess was not "true".
                                            String usertype = SharedPreferencesUtility.getStringPreferences(RegistrationActivity.this, "LoginType");
                                            if (usertype!=null && usertype.equalsIgnoreCase("customer")) {
                                                Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
                                                intent.putExtra("from", "registration");
                                                intent.putExtra("usertype", "user");
                                                // Reports success to a caller that started this
                                                // screen for a result, before the screen finishes.
                                                setResult(RESULT_OK, null);
                                                startActivity(intent);
                                                finish();
                                            }

                                        } else {
                                            // Here the Error value must be a JSON array in string
                                            // form; for example, ["Email taken"] shows "Email
                                            // taken". Any other text throws inside this handler,
                                            // and the catch below only logs it and closes the
                                            // dialog.
                                            String responcestring = response.optString("Error");
                                            JSONArray responseJsonArray = new JSONArray(responcestring);
                                            // An empty error array shows no message.
                                            if (responseJsonArray.length() > 0) {
                                                String errorMsg = responseJsonArray.get(0).toString().trim();
                                                CommonFunction.showMessage(errorMsg, mContext);
                                            }
                                        }
                                    }
                                }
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
                            LoggerUtil.e("onErrorResponse", "  " + error);
                            if (pg != null) {
                                pg.dismiss();
                            }
                        }
                    });
            // Wrapped on its own so that a failure to show the dialog still lets the request be
            // queued.
            try {
                pg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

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

    /**
     * Writes the session values only when IsSuccess is the string "true". optString returns an
     * empty string for a missing key, so any absent field is stored as "". The email comes from
     * the input field, not from the response.
     */
    private void putResponseIntoSharedPref(JSONObject response) {
        try{
            DeviceRegistrationModel registrationModel = new DeviceRegistrationModel();
            if (response.optString("IsSuccess").equals("true")) {
                String AuthId = response.optString("AuthId");
                String UserId = response.optString("UserId");
                String UserName = response.optString("UserName");
                String LoginType = response.optString("LoginType");
                String LastLogin = response.optString("LastLogin");
                String Role = response.optString("Role");
                SharedPreferencesUtility.putStringPreferences(this, "UserEmail", edtEmail.getText().toString().trim());
                SharedPreferencesUtility.putStringPreferences(this,"AuthId",AuthId);
                SharedPreferencesUtility.putStringPreferences(this,"UserId",UserId);
                SharedPreferencesUtility.putStringPreferences(this, "LoginType", LoginType);
                SharedPreferencesUtility.putStringPreferences(this,"LastLogin",LastLogin);
                SharedPreferencesUtility.putStringPreferences(this,"Role",Role);
                // Stored as the string "false" after registration, unlike the other values, which
                // are copied from the response.
                SharedPreferencesUtility.putStringPreferences(this, "IsUserLoggedIn", "false");

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item); }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
