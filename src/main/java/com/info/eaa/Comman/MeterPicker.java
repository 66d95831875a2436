/*
 * Builds the meter choices for a screen. load picks the source by connectivity, show turns a JSON
 * array into a spinner list that starts with a prompt and stores the parsed meters, and selected
 * maps the spinner position back to a meter. The meters field and the adapter are set together in
 * the same order, offset by the prompt at position 0. selected therefore returns null until show
 * has filled the spinner.
 */
package com.info.eaa.Comman;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.dto.ManageMeterDTO;
import com.info.eaa.dto.MeterListWithHistoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills a Spinner with the user's meters, loaded as the meter lists load them (a technician's
 * are all meters, CustomerId "0"), or from the Meters table offline. The meter whose number is
 * in METER_NAME_NEW is preselected.
 */
public class MeterPicker {

    private final Activity activity;
    private final Spinner spinner;
    /**
     * Replaced, not appended, on each show call; index i here is spinner position i + 1.
     */
    private ArrayList<MeterListWithHistoryDTO> meters = new ArrayList<>();

    public MeterPicker(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    public void load(AQuery aq) {
        String loginType = SharedPreferencesUtility.getStringPreferences(activity, SharedPreferencesUtility.KEY_LOGIN_TYPE);
        // The null check makes a missing login type count as a customer; the match ignores case.
        boolean technician = loginType != null && loginType.equalsIgnoreCase("technician");
        // Offline, the locally stored Meters table is shown for either login type, without the
        // customer filter sent online.
        if (!CommonFunction.haveInternet(activity)) {
            show(new EaaFunctionFlow(activity).getAllTableData("Meters"));
            return;
        }
        ManageMeterDTO dto = new ManageMeterDTO();
        // A technician sends CustomerId "0" and a customer sends their own UserId; the other
        // fields go blank, with MeterId "0".
        dto.setCustomerId(technician ? "0" : SharedPreferencesUtility.getStringPreferences(activity, "UserId"));
        dto.setCustomerName("");
        dto.setMeterId("0");
        dto.setMeterName("");
        dto.setMeterNo("");
        try {
            JSONObject jsonobject = new JSONObject(new Gson().toJson(dto));
            aq.progress(Utility.GetDialog("Please wait...", activity)).post(Const.URL_GET_METERS, jsonobject, JSONArray.class, new AjaxCallback<JSONArray>() {
                @Override
                public void callback(String url, JSONArray object, AjaxStatus status) {
                    LoggerUtil.e("--", "Meter list Res--->" + object);
                    // A null result, as on a failed request, leaves the spinner as it was.
                    if (object != null) {
                        show(object);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(JSONArray list) {
        meters = new Gson().fromJson(list.toString(), new TypeToken<List<MeterListWithHistoryDTO>>() {
        }.getType());
        ArrayList<String> names = new ArrayList<>();
        // Position 0 is the prompt, so no meter counts as chosen until the user picks one.
        names.add(activity.getResources().getString(R.string.select_meter));
        String preselected = SharedPreferencesUtility.getSharedPrefer(activity, SharedPreferencesUtility.METER_NAME_NEW);
        // Stays 0, the prompt, when the stored number is "0" or matches no meter; if several
        // meters share the number, the last one wins.
        int selection = 0;
        for (int i = 0; i < meters.size(); i++) {
            // Labels read "number - name", e.g. "1045 - Well pump".
            names.add(meters.get(i).getMeterNumber() + " - " + meters.get(i).getMeterName());
            if (!preselected.equals("0") && preselected.equals(meters.get(i).getMeterNumber())) {
                // Plus one for the prompt: a match at meters index 2 selects spinner position 3.
                selection = i + 1;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /** The chosen meter, or null while none is chosen. */
    public MeterListWithHistoryDTO selected() {
        int position = spinner.getSelectedItemPosition();
        // Position 0, the prompt, and -1, an empty spinner, both give null; otherwise the prompt's
        // slot is subtracted.
        return position < 1 ? null : meters.get(position - 1);
    }
}
