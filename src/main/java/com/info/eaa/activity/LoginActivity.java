/*
 * Decides at start whether a stored session skips the form, then checks the two fields and posts
 * the credentials. On success it copies the reply's session fields into preferences before routing
 * to a home screen. openHome reads those same preferences, so storeSession must run before it.
 * Routing finishes this activity, so Back does not return to the form.
 */
package com.info.eaa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.R;
import com.info.eaa.dto.LoginDTO;
import com.info.eaa.technician.TechHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher screen: signs in with an email or user name and a password, stores the session as
 * RegistrationActivity does and opens the user's home. A stored session opens the home at once.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_REGISTRATION = 101;
    EditText edtEmail, edtPassword;
    AQuery aq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the logged-in flag and an AuthId are required; the flag is compared as the string
        // "true".
        if ("true".equals(SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_IS_USER_LOGGEDIN))
                && SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_AUTHID) != null) {
            // Returns before setContentView, so no form is shown and aq stays null; openHome then
            // finishes this activity.
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        aq = new AQuery(this);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.txtRegister).setOnClickListener(this);
        findViewById(R.id.txtForgotPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtRegister) {
            // Started for a result, so a successful registration also closes this screen (see
            // onActivityResult).
            startActivityForResult(new Intent(this, RegistrationActivity.class), REQUEST_REGISTRATION);
        } else if (v.getId() == R.id.txtForgotPassword) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (v.getId() == R.id.btnLogin) {
            // Both inputs are trimmed, so spaces around the password are not sent.
            String email = edtEmail.getText().toString().trim();
            String password = edtPassword.getText().toString().trim();
            if (email.isEmpty()) {
                CommonFunction.showMessage("Please enter your email or user name.", this);
            } else if (password.isEmpty()) {
                CommonFunction.showMessage("Please enter your password.", this);
            } else if (!CommonFunction.haveInternet(this)) {
                CommonFunction.AlertBox("Please check internet connection", this);
            } else {
                login(email, password);
            }
        }
    }

    private void login(final String email, final String password) {
        LoginDTO dto = new LoginDTO();
        dto.setEmailOrUserName(email);
        dto.setPassword(password);
        try {
            aq.progress(Utility.GetDialog("Please wait...", this)).post(Const.URL_lOGIN, new JSONObject(new Gson().toJson(dto)), JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject response, AjaxStatus status) {
                    LoggerUtil.e("--", "Login Res--->" + response);
                    // A null response, as on a failed request, gets a generic retry message.
                    if (response == null) {
                        CommonFunction.showMessage("Please try again.", LoginActivity.this);
                    } else if (response.optString("IsSuccess").equals("true")) {
                        storeSession(response, email);
                        openHome();
                    } else {
                        try {
                            // Error holds a JSON array whose first entry is the message shown,
                            // e.g. ["Invalid password"]; any other shape is only logged.
                            CommonFunction.showMessage(new JSONArray(response.optString("Error")).get(0).toString(), LoginActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeSession(JSONObject response, String email) {
        SharedPreferencesUtility.putStringPreferences(this, "UserEmail", email);
        // Each value is copied under the reply's own key name; a key missing from the reply is
        // stored as an empty string, since optString returns "" for it.
        for (String key : new String[]{"AuthId", "UserId", "LoginType", "LastLogin", "Role", "IsAMR"}) {
            SharedPreferencesUtility.putStringPreferences(this, key, response.optString(key));
        }
        SharedPreferencesUtility.setSharedPrefer(this, SharedPreferencesUtility.Accuracytest, response.optString("Accuracytest"));
        // The flag is written last, after every session field has been stored.
        SharedPreferencesUtility.putStringPreferences(this, SharedPreferencesUtility.KEY_IS_USER_LOGGEDIN, "true");
    }

    private void openHome() {
        String loginType = SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_LOGIN_TYPE);
        Intent intent;
        // The technician check comes first; after it, only a login whose stored KEY_ISAMR value is
        // "true" gets the AMR home.
        if ("technician".equalsIgnoreCase(loginType)) {
            intent = new Intent(this, TechHomeActivity.class);
        } else if ("true".equals(SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_ISAMR))) {
            intent = new Intent(this, MainIsAMRActivity.class);
        } else {
            // Only this route marks its origin, with "from" = "login".
            intent = new Intent(this, MainActivity.class).putExtra("from", "login");
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack, both after sign-in and on the
        // stored-session path.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled registration, leaves the login form open.
        if (requestCode == REQUEST_REGISTRATION && resultCode == RESULT_OK) {
            finish();
        }
    }
}
