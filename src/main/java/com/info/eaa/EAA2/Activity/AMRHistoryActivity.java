/*
 * Shows the reading history of one meter, passed in the intent as a serialized
 * DashboardMeterReadingDTO under "object". Two requests run in a chain. The first fetches
 * reporting periods into AMRDetailActivity's shared static list, and only its success starts the
 * second, which fetches the meter's detail by MeterID. The readings are sorted newest year first
 * and shown in a list with the meter's total use; an empty result shows the no-data layout
 * instead. Each request has its own progress dialog.
 */
package com.info.eaa.EAA2.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.ParameterUtill;
import com.info.eaa.EAA2.Adapter.AMRHistoryAdapter;
import com.info.eaa.R;
import com.info.eaa.dto.AMRDetail;
import com.info.eaa.dto.DashboardMeterReadingDTO;
import com.info.eaa.dto.QuaterMonthNameDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AMRHistoryActivity extends AppCompatActivity{

	private TextView arm_hist_meter_num;
	private TextView arm_hist_total;
	private RecyclerView arm_history_rv;
	/**
	 * pg_ covers the reporting-period request and pg covers the meter detail request, so each
	 * callback dismisses only its own dialog.
	 */
	ProgressDialog pg,pg_;
	private LinearLayout ll_no_data;
	private Toolbar toolbar;
	/**
	 * Read from the intent in onCreate; the log line, the meter number text and the detail URL all
	 * dereference it.
	 */
	DashboardMeterReadingDTO readingDTO;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_armhistory);
		
		Intent intent = getIntent();
		if(intent!=null){
			readingDTO=(DashboardMeterReadingDTO) intent.getSerializableExtra("object");
		}
		Log.e("Data>>>",readingDTO.getCustomerName()+"<<<");
		setupToolbar();
		initViews();
	}

	private void setupToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
		toolbar.setTitle("Permitted");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (item.getItemId() == android.R.id.home) {

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Besides binding views, this starts the request chain, so the views must be assigned before
	 * any response can touch them.
	 */
	private void initViews() {
		arm_hist_meter_num = findViewById(R.id.arm_hist_meter_num);
		arm_hist_meter_num.setText("Meter Number - "+readingDTO.getMeterSerialNumber());
		arm_hist_total = findViewById(R.id.arm_hist_total);
		arm_history_rv = findViewById(R.id.arm_history_rv);
		arm_history_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		arm_history_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		ll_no_data = findViewById(R.id.ll_no_data);
		getMonthQuaterServies();
	}


	private void getMonthQuaterServies() {
		try {
			if (pg_ == null) {
				pg_ = new ProgressDialog(this);
			}
			pg_.setCancelable(false);
			pg_.setMessage("Please Wait...");
			pg_.show();

			Uri builtUri = Uri.parse(Const.URL_REPORTING_PERIOD_DATA).buildUpon()
					.build();

			String url = builtUri.toString();
			LoggerUtil.e("uri", "  " + url);
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {

                        List<QuaterMonthNameDto> data;
                        if (response != null) {
							JSONArray joData = new JSONArray(response);
							Gson gson = new Gson();
							data = gson.fromJson(String.valueOf(joData), new TypeToken<List<QuaterMonthNameDto>>() {
							}.getType());

							// Fills the static list owned by AMRDetailActivity rather than a field
							// of this class, replacing whatever an earlier fetch left there.
							AMRDetailActivity.quaterMonthNameDtoArrayList.clear();
							AMRDetailActivity.quaterMonthNameDtoArrayList.addAll(data);
							Log.e("quaterMonthNameDtoArrayList",""+AMRDetailActivity.quaterMonthNameDtoArrayList.size());
							// The detail request is queued only after the period list parses; a
							// failed or unparsable period response means no history is loaded.
							getMeterReadingListFromServer();
						}
						// Dismisses only the period dialog; the detail request has already shown
						// its own dialog pg.
						if (pg_ != null)
							pg_.dismiss();
					} catch (Exception e2) {
						if (pg_ != null)
							pg_.dismiss();

						LoggerUtil.e("Exception", "Exception  " + e2.toString());
					}

				}
			}, new Response.ErrorListener() {
				@Override
				 public void onErrorResponse(VolleyError error) {
					LoggerUtil.e("onErrorResponse", "  " + error);
					if (pg_ != null)
						pg_.dismiss();

				}
			});
			RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(stringRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void getMeterReadingListFromServer() {
		try {

			if (pg == null) {
				pg = new ProgressDialog(this);
			}
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
			
			
			// Builds the detail URL with the meter's ID as the MeterID query parameter.
			Uri builtUri = Uri.parse(Const.URL_AMR_DETAIL).buildUpon()
					.appendQueryParameter(ParameterUtill.MeterID, readingDTO.getMeterID())
					.build();
			
			
			String url = builtUri.toString();
			LoggerUtil.e("URL_AMR_DETAIL PERMITED", "  " + url);
			
			
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						
						JSONObject data = null;
						
						if (response != null) {
							
							// Parsing into a JSONObject first makes a body that is not a JSON
							// object throw into the catch below, which dismisses the dialog and
							// leaves the list empty.
							data =new JSONObject(response) ;
							// Gson maps the same body onto AMRDetail, whose reading list and
							// master rows drive the rest of this callback.
							AMRDetail objSideMenu = new Gson().fromJson(response.toString(), AMRDetail.class);
							
							// A null or empty reading list shows the no-data layout, and no adapter
							// is set in that case.
							if (objSideMenu.getReadingDetail()==null || objSideMenu.getReadingDetail().isEmpty()) {
								ll_no_data.setVisibility(View.VISIBLE);
							}
						else {
								
								Log.e("ObjVALUE>>>",objSideMenu.getReadingDetail().get(0).getYearValue()+"<<<");
								ArrayList<AMRDetail.Reading> readingDetailList = objSideMenu.getReadingDetail();

								// Sorts the list in place before it goes to the adapter. Each year
								// string is parsed as an integer and the first year is subtracted
								// from the second, so "2023" against "2021" gives 2023 - 2021 = 2
								// and 2023 comes first. A year that does not parse throws
								// NumberFormatException, which the outer catch handles, so no
								// adapter is set.
								Collections.sort(readingDetailList, new Comparator<AMRDetail.Reading>(){          //sorting by year, newest first
									public int compare(AMRDetail.Reading str1, AMRDetail.Reading str2){
										Log.e("testing",""+(Integer.valueOf(str2.getYearValue())+Integer.valueOf(str1.getYearValue())));
										return (Integer.valueOf(str2.getYearValue())-Integer.valueOf(str1.getYearValue()));
									}
								});
								
								AMRHistoryAdapter adapter = new AMRHistoryAdapter(AMRHistoryActivity.this,readingDetailList);
								arm_history_rv.setAdapter(adapter);
								
								try {
									// Takes total use from the first master row; any exception
									// here, such as a null or empty master list, shows "Total 0.0
									// Acre feet" instead of failing the whole response.
									arm_hist_total.setText("Total "+objSideMenu.getMaster().get(0).getTotalUse()+" Acre feet");
								}catch (Exception e){
									arm_hist_total.setText("Total "+"0.0 Acre feet");
								}
							}
	
							
						}
						// Reached on every path that does not throw, including a null response and
						// an empty reading list, so the dialog never stays up after parsing.
						if (pg != null)
							pg.dismiss();
					}catch (Exception e) {
						if (pg != null)
							pg.dismiss();
						
						LoggerUtil.e("Exception", "Exception  "+e.toString());
					}
					
					
					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network error or timeout, only the dialog is dismissed; the list and
					// the no-data layout stay as they were.
					LoggerUtil.e("onErrorResponse", "  "+error);
					if (pg != null)
						pg.dismiss();
					
				}
			});
			RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
			// Same 60000 ms per-attempt timeout and default retry policy as the period request.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(stringRequest);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
