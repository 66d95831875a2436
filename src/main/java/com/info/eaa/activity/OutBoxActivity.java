/*
 * Lists the meter readings stored locally in the MeterReading table whose SubmittedByLoginId
 * column equals the stored AuthId, and shows how many there are. initializeView loads them once
 * when the activity is created. The nested receiver runs the same query each time its broadcast
 * arrives. Through static view fields that initializeView fills, it then refreshes the on-screen
 * list and counter. These static fields are the state the two share; the receiver only updates
 * views after mRecyclerView has been set.
 */
package com.info.eaa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.DBhelper.EaaFunctionFlow;
import com.info.eaa.R;
import com.info.eaa.adapter.OutBoxAdapter;
import com.info.eaa.dto.AddMeterReadingDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OutBoxActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    /**
     * Static so that the static receiver can reach it. It is assigned in initializeView and stays
     * null until the activity has been created once.
     */
    static RecyclerView mRecyclerView;
    /**
     * Shared list, overwritten both by initializeView and by every broadcast the receiver handles.
     */
    static ArrayList<AddMeterReadingDto> meterReadingList;
    EaaFunctionFlow eaaFunctionFlow;
    static TextView txtOutboxValue;
    static LinearLayout layout_no_result_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_box);
        initializeView();
    }
    void initializeView() {
        eaaFunctionFlow = new EaaFunctionFlow(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setTitle(getResources().getString(R.string.outbox));
        txtOutboxValue=findViewById(R.id.txtOutboxValue);
        layout_no_result_found=findViewById(R.id.no_result_layout);
        mRecyclerView =  findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Readings are filtered by the current AuthId, so another user's stored readings on the
        // same device are not listed.
        String Auth_id = SharedPreferencesUtility.getStringPreferences(this, "AuthId");
        JSONArray jsonArray = eaaFunctionFlow.getAllTableDataById("MeterReading", ParameterUtill.SubmittedByLoginId, Auth_id);
         meterReadingList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<AddMeterReadingDto>>() {
        }.getType());
        LoggerUtil.e("jsonArray ",jsonArray.toString());
        mAdapter = new OutBoxAdapter(meterReadingList,this);
        mRecyclerView.setAdapter(mAdapter);
        // The counter text is only set when readings exist; for an empty result it keeps whatever
        // the layout defines.
        if(meterReadingList.size()==0){
            layout_no_result_found.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            txtOutboxValue.setText(""+meterReadingList.size());
            layout_no_result_found.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item); }

    // Reloads the pending meter readings and refreshes the outbox list if it is on screen
    public static class OutBoxReciever extends BroadcastReceiver {
        /**
         * Runs for each broadcast using the receiver's own context. It reads AuthId again, so the
         * query matches whoever is logged in at that moment.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            try{
                EaaFunctionFlow eaaFunctionFlow = new EaaFunctionFlow(context);
                String Auth_id = SharedPreferencesUtility.getStringPreferences(context, "AuthId");
                JSONArray jsonArray = eaaFunctionFlow.getAllTableDataById("MeterReading", ParameterUtill.SubmittedByLoginId, Auth_id);
                meterReadingList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<AddMeterReadingDto>>() {
                }.getType());
                LoggerUtil.e("jsonArray ",jsonArray.toString());
                // Built from the broadcast context rather than the activity, and only attached to
                // the list when there are readings.
                RecyclerView.Adapter mAdapter = new OutBoxAdapter(meterReadingList,context);

                // The views only exist once initializeView has run; before that, only the static
                // list is refreshed.
                if(mRecyclerView!=null){
                    // When nothing is left, the counter is set to "0" and the list is hidden. The
                    // old adapter stays attached but is not visible.
                    if(meterReadingList.size()==0){
                        txtOutboxValue.setText("0");
                        layout_no_result_found.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }else {
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        txtOutboxValue.setText(""+meterReadingList.size());
                        layout_no_result_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                    }
                }
            }catch (Exception e){

            }

            }
        }

}
