/*
 * Loads the user's meters into a spinner through MeterPicker and mirrors the chosen meter's
 * number, nickname, last reading and permit into display fields. On submit it sends a replacement
 * request. onClick checks the selection and three inputs in order, builds the request from the old
 * meter and the new entries, and hands it to post, which shows the backend's reply. The listener
 * is attached before load, so the fields follow the preselected meter as soon as the spinner is
 * filled.
 */
package com.info.eaa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.MeterPicker;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.Comman.Utility;
import com.info.eaa.R;
import com.info.eaa.dto.MeterListWithHistoryDTO;
import com.info.eaa.dto.RequestAddEditMeterDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a replaced meter: the user picks one of their meters, sees its current information and
 * enters the old meter's final reading and the new meter's number and initial reading.
 */
public class CurrentMeterInformationActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Spinner spinnerMeter;
    TextView txtMeterNumber, txtMeterNickname, txtLastReading, txtPermitNumber;
    EditText edtFinalReading, edtNewMeterNumber, edtInitialReading;
    AQuery aq;
    MeterPicker meterPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_meter_information);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.replace_meter));
        aq = new AQuery(this);
        spinnerMeter = findViewById(R.id.spinner_meter);
        txtMeterNumber = findViewById(R.id.txt_meter_number);
        txtMeterNickname = findViewById(R.id.txt_meter_nickname);
        txtLastReading = findViewById(R.id.txt_last_reading);
        txtPermitNumber = findViewById(R.id.txt_permit_number);
        edtFinalReading = findViewById(R.id.edt_final_reading);
        edtNewMeterNumber = findViewById(R.id.edt_new_meter_number);
        edtInitialReading = findViewById(R.id.edt_initial_reading);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Also fires for the initial or preselected position once the spinner is filled; position
        // 0, the prompt, clears the four fields.
        spinnerMeter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // meterPicker is assigned before load, so it is set by the time the spinner has
                // items to select.
                MeterListWithHistoryDTO meter = meterPicker.selected();
                txtMeterNumber.setText(meter == null ? "" : meter.getMeterNumber());
                txtMeterNickname.setText(meter == null ? "" : meter.getMeterName());
                txtLastReading.setText(meter == null ? "" : meter.getLastMeterReading());
                txtPermitNumber.setText(meter == null ? "" : meter.getPermitNumber());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        meterPicker = new MeterPicker(this, spinnerMeter);
        meterPicker.load(aq);
    }

    @Override
    public void onClick(View v) {
        // All fields are read first; the checks then report only the first missing item on each
        // tap.
        MeterListWithHistoryDTO meter = meterPicker.selected();
        String finalReading = edtFinalReading.getText().toString().trim();
        String newNumber = edtNewMeterNumber.getText().toString().trim();
        String initialReading = edtInitialReading.getText().toString().trim();
        if (meter == null) {
            CommonFunction.showMessage("Please select a meter.", this);
        } else if (finalReading.isEmpty()) {
            CommonFunction.showMessage("Please enter the final reading of the old meter.", this);
        } else if (newNumber.isEmpty()) {
            CommonFunction.showMessage("Please enter the new meter number.", this);
        } else if (initialReading.isEmpty()) {
            CommonFunction.showMessage("Please enter the initial reading of the new meter.", this);
        } else {
            // One date serves both as the old meter's removal date and as the new meter's
            // installation date.
            String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            String authId = SharedPreferencesUtility.getStringPreferences(this, SharedPreferencesUtility.KEY_AUTHID);
            RequestAddEditMeterDTO dto = new RequestAddEditMeterDTO();
            // The old meter is identified by its id; the new meter's number and initial reading
            // come from the form.
            dto.setAgainstMeterID(meter.getMeterId());
            dto.setRemoveMeterReading(finalReading);
            dto.setRemoveDate(today);
            dto.setInstalledDate(today);
            dto.setRemovedBy(authId);
            dto.setCreatedBy(authId);
            // CustomerId is the stored UserId for any login type, unlike MeterPicker, which sends
            // "0" for technicians.
            dto.setCustomerId(SharedPreferencesUtility.getStringPreferences(this, "UserId"));
            // The new meter keeps the old meter's name.
            dto.setMeterName(meter.getMeterName());
            dto.setMeterNumber(newNumber);
            dto.setInitialMeterReading(initialReading);
            dto.setMeterStatus("Active");
            post(this, aq, Const.URL_REPLACE_METER, new Gson().toJson(dto));
        }
    }

    /**
     * Posts a form and shows the backend's message: on success a dialog that closes the screen on
     * OK, else an alert.
     */
    static void post(final Activity activity, AQuery aq, String url, String json) {
        try {
            // The Gson string is turned back into a JSONObject for the request body.
            aq.progress(Utility.GetDialog("Please wait...", activity)).post(url, new JSONObject(json), JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject reply, AjaxStatus status) {
                    LoggerUtil.e("--", url + " Res--->" + reply);
                    // A null reply, as on failure, or a reply missing either key, shows no
                    // message.
                    if (reply != null && reply.has("Error") && reply.has("IsSuccess")) {
                        try {
                            // Error holds a JSON array whose first entry is the message: for
                            // {"IsSuccess":"true","Error":"[\"Saved\"]"} the user sees "Saved",
                            // and the screen closes on OK.
                            String message = new JSONArray(reply.optString("Error")).get(0).toString();
                            // optString also turns a JSON boolean true into "true", so both forms
                            // count as success.
                            if (reply.optString("IsSuccess").equals("true")) {
                                CommonFunction.AlertBoxWithFinishActivity(message, activity);
                            } else {
                                CommonFunction.showMessage(message, activity);
                            }
                        } catch (Exception e) {
                            // An Error value that is not an array, or is an empty one, ends here
                            // and shows nothing.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
