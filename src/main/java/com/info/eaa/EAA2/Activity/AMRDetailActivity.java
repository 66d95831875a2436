/*
 * Shows a swipeable pager of meter detail pages, one page per meter in a JSON list saved in shared
 * preferences under "PAGER_DATA". It first fetches the reporting-period list from the server into
 * a static list, which AMRHistoryActivity also fills the same way. Only that request's success
 * callback builds the pager, so no pages exist until the periods arrive. The toolbar title follows
 * the page being scrolled to, skipping meters whose type is empty, and the prev/next buttons move
 * one page at a time.
 */
package com.info.eaa.EAA2.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.info.eaa.volley.AppController;
import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.EAA2.Adapter.MeterPagerAdapter;
import com.info.eaa.EAA2.Fragment.AMRDetailFragment;
import com.info.eaa.R;
import com.info.eaa.dto.DashboardMeterReadingDTO;
import com.info.eaa.dto.QuaterMonthNameDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AMRDetailActivity extends AppCompatActivity implements View.OnClickListener{

	private ViewPager arm_det_vp;
	Toolbar toolbar;
	private String meterId,meterNum;
	/**
	 * Replaced in onCreate by the list parsed from the "PAGER_DATA" preference; initViews and
	 * callPageScrollMethod index into it by page position.
	 */
	ArrayList<DashboardMeterReadingDTO> meterReadinglistDto = new ArrayList<>();
	private Button btn_prev,btn_next;
	private boolean isAmr;
	AQuery aq;
	ProgressDialog pg;
	private String data;
	private JSONArray jsonArray;
	/**
	 * Static, so it is shared across activity instances; each successful period fetch clears and
	 * refills it.
	 */
	public static ArrayList<QuaterMonthNameDto> quaterMonthNameDtoArrayList = new ArrayList<>();
	/**
	 * Page to open first, from the "position" extra (default 0); callPageScrollMethod also
	 * compares against it to pick which way to step past untyped meters.
	 */
	private int position_ = 0;
	private String tbTitle = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_armdetail);
		aq = new AQuery(this);

		Intent getBundle = getIntent();
		if(getBundle != null) {
			meterId = getBundle.getStringExtra("meterId");
			isAmr = getBundle.getBooleanExtra("isAmr",false);
			Log.e("isAMR>>",isAmr+"<<<");
			meterNum = getBundle.getStringExtra("meterNum");
			Log.e("meterNum","on view pager fragmnent"+meterNum);
			position_ = getBundle.getIntExtra("position", 0);
			tbTitle = getBundle.getStringExtra("meterType");
		}

		data = SharedPreferencesUtility.getStringPreferences(this, "PAGER_DATA");
		Log.e("DATAPREF>>>",data+"<<<");

		Gson gson = new Gson();
		meterReadinglistDto = gson.fromJson(data, new TypeToken<List<DashboardMeterReadingDTO>>(){}.getType());

		// Volley delivers the response on the main thread after onCreate returns, so setupToolbar
		// below has already assigned toolbar before callPageScrollMethod uses it.
		getMonthQuaterServies();
		setupToolbar();
	}

	private void getMonthQuaterServies() {
		try {
			// Reuses one dialog across calls instead of stacking new ones.
			if (pg == null) {
				pg = new ProgressDialog(this);
			}
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();

			Uri builtUri = Uri.parse(Const.URL_REPORTING_PERIOD_DATA).buildUpon()
					.build();

			String url = builtUri.toString();
			LoggerUtil.e("uri", "  " + url);
			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {

                        List<QuaterMonthNameDto> data;
                        // A null response skips initViews, so the pager stays empty, but the
                        // dialog is still dismissed below.
                        if (response != null) {
							JSONArray joData = new JSONArray(response);
							Gson gson = new Gson();
							data = gson.fromJson(String.valueOf(joData), new TypeToken<List<QuaterMonthNameDto>>() {
							}.getType());

							quaterMonthNameDtoArrayList.clear();
							quaterMonthNameDtoArrayList.addAll(data);
							Log.e("quaterMonthNameDtoArrayList",""+quaterMonthNameDtoArrayList.size());
							initViews();
						}
						if (pg != null)
							pg.dismiss();
					} catch (Exception e2) {
						if (pg != null)
							pg.dismiss();

						LoggerUtil.e("Exception", "Exception  " + e2.toString());
					}

				}
			}, new Response.ErrorListener() {
				@Override
				 public void onErrorResponse(VolleyError error) {
					LoggerUtil.e("onErrorResponse", "  " + error);
					if (pg != null)
						pg.dismiss();

				}
			});
			RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
			// Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
			// multiplier.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(stringRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setupToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
		toolbar.setTitle(tbTitle);
	}

	private void initViews() {
		arm_det_vp = findViewById(R.id.arm_det_vp);
		MeterPagerAdapter adapter = new MeterPagerAdapter(getSupportFragmentManager());


		// Builds one fragment per meter, in list order, so page index i matches
		// meterReadinglistDto index i.
		for(int i = 0;i < meterReadinglistDto.size(); i++){

			Bundle bndle = new Bundle();
			//For checking status in array
			if(meterReadinglistDto.get(i).getMeterType().equalsIgnoreCase("Permitted")){
				// Recomputed per meter from its type, overwriting the intent value; after the loop
				// the field holds the last meter's value.
				isAmr = true;
			}else{
				isAmr = false;
			}
			bndle.putBoolean("isAmr",isAmr);
			bndle.putString("meterId",meterReadinglistDto.get(i).getMeterID());
			bndle.putString("meterNum",meterReadinglistDto.get(i).getMeterSerialNumber());
			AMRDetailFragment fragInfo = new AMRDetailFragment();
			fragInfo.setArguments(bndle);
			adapter.addFragment(fragInfo, "Meter Detail");
		}

		arm_det_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				callPageScrollMethod(position);
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The adapter is set before setCurrentItem so the requested start page exists when it is
		// selected.
		arm_det_vp.setAdapter(adapter);

		arm_det_vp.setCurrentItem(position_);


		Log.e("DEVLOG...........", "" + position_);

		btn_prev = findViewById(R.id.btn_prev);
		btn_prev.setOnClickListener(this);
		btn_next = findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	}

	/**
	 * Sets the toolbar title to the type of the nearest meter with a non-empty type, stepping one
	 * page at a time toward position_. For example, with position_ = 2 and a scroll to page 4
	 * whose type is "", it recurses with 3; if page 3 has a type, that type becomes the title.
	 * When position equals position_ and its type is empty, the title is left unchanged.
	 */
	private void callPageScrollMethod(int position) {

		Log.e("DEVLOG callPageScrollMethod>>>>>>>", position + "...");

		// Meters without a type are skipped, stepping back towards the start page
		if(meterReadinglistDto.get(position).getMeterType().equalsIgnoreCase("")){
			if(position_ < position){
				position = position - 1;
				callPageScrollMethod(position);
			}else if(position_ > position){
				position = position + 1;
				callPageScrollMethod(position);

			}
		}else{
			tbTitle = meterReadinglistDto.get(position).getMeterType();
			toolbar.setTitle(tbTitle);
		}
	}

	@Override
	public void onClick(View view) {
		// Moves one page with animation; ViewPager clamps an index past either end to the first or
		// last page.
		switch (view.getId()){
			case R.id.btn_prev:
				arm_det_vp.setCurrentItem(arm_det_vp.getCurrentItem()-1,true);
				break;
			case R.id.btn_next:
				arm_det_vp.setCurrentItem(arm_det_vp.getCurrentItem()+1,true);

				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The up arrow only finishes this activity and returns to the previous screen; super still
		// gets the event.
		if (item.getItemId() == android.R.id.home) {

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();

		}

		return super.onOptionsItemSelected(item);
	}
}
