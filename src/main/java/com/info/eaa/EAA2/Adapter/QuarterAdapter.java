/*
 * Binds one row per quarterly meter reading, labelling it from the "Quarter" entries of the static
 * list on AMRDetailActivity and choosing a status icon. The constructor fixes the current quarter
 * from today's month. Each bind checks whether today lies inside the reading's start–end window
 * and compares the reading's year value with the current quarter. A tap on a row that is inside
 * its window and still has no status or a "0" reading stores the meter number and opens
 * AddMeterReadingDetailActivity.
 */
package com.info.eaa.EAA2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.R;
import com.info.eaa.activity.AddMeterReadingDetailActivity;
import com.info.eaa.dto.AMRDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuarterAdapter extends RecyclerView.Adapter<QuarterAdapter.ViewHolder> {
	// Quarter number for each calendar month, indexed by Calendar.MONTH
	private static final int[] quarters = new int[]{1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
	/**
	 * Current quarter, 1 to 4, fixed at construction, so an adapter kept across a quarter boundary
	 * keeps the old value.
	 */
	final int thisQuarter;
	Context context;
	ArrayList<AMRDetail.Reading> readings;
	RecyclerView recyclerView;
	String month = "";

	ArrayList<String> months;

	String meterNumber;

	public QuarterAdapter(Context context, ArrayList<AMRDetail.Reading> readings, String meterNumber) {
		this.context = context;
		this.readings = readings;
		this.meterNumber = meterNumber;

		months = CommonFunction.getMonths();

		// This local shadows the month field: it holds the zero-based Calendar.MONTH, so May gives
		// 4 and quarters[4] gives 2.
		int month = Calendar.getInstance().get(Calendar.MONTH);
		thisQuarter = quarters[month];
		android.util.Log.e("CurrentQuarter>>>", thisQuarter + "<<<");
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Shares the row layout with the monthly list; the holder below expects its four views.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rt_arm_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
		android.util.Log.e("getStartDate >>", readings.get(position).getStartDate() + "<<<");
		android.util.Log.e("getStartDate >>", readings.get(position).getEndDate() + "<<<");

		String getStartDate = readings.get(position).getStartDate();
		String getEndDate = readings.get(position).getEndDate();

		// Drops anything after the first space, leaving only the date text for the MM/dd/yyyy
		// parse.
		getStartDate = getStartDate.split(" ")[0];
		getEndDate = getEndDate.split(" ")[0];

		SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy");

		// Reparsing today's formatted date strips the time, so the equals checks below can match a
		// window's first or last day.
		String currentTime = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());

		Date d = null;
		Date d1 = null;
		Date d2 = null;

		// If any parse fails, the dates after it stay null; a null start or end makes the row
		// count as outside its window.
		try {
			d = sdformat.parse(currentTime);
			d1 = sdformat.parse(getStartDate);
			d2 = sdformat.parse(getEndDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.util.Log.e("d--------------", d + "");
		android.util.Log.e("d1--------------", d1 + "");
		android.util.Log.e("d2--------------", d2 + "");


		String finalMonthBelong;
		// Inclusive range test: a window from day 1 to day 90 holds today on day 1, 45 or 90 but
		// not on day 91.
		if (d1 != null && d2 != null && (d1.equals(d) || d.equals(d2) || (d1.before(d) && d2.after(d)))) {
			finalMonthBelong = "true";
		} else {
			finalMonthBelong = "false";
		}
		android.util.Log.e("monthBelong--------------" + position, finalMonthBelong + "");

		android.util.Log.e("monthDisplayName--------------" + position, "");
		String monthDisplayName = "";
		// Only entries typed "Quarter" whose value equals the reading's year value supply the
		// label; the last such entry wins.
		for (int i = 0; i < AMRDetailActivity.quaterMonthNameDtoArrayList.size(); i++) {
			if (readings.get(position).getYearValue() == AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getValue()) {
				if (AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getType().equalsIgnoreCase("Quarter")) {
					monthDisplayName = AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getDisplayName();
				}
			}
		}
		android.util.Log.e("monthDisplayName--------------" + position, monthDisplayName + "");
		holder.rt_arm_month.setText(monthDisplayName);
		// A recycled holder may still be dimmed by an earlier future row.
		holder.rt_arm_iv_clock.setAlpha(255);
		if (finalMonthBelong.equalsIgnoreCase("true")) {
			if (!readings.get(position).getStatus().equalsIgnoreCase("") && !readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")) {
				holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_like);
				if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
					holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
				}
			} else {
				holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter);
				// Here the star replaces quarter only when the label is exactly "End" or "End of
				// Year", unlike the other branches, which test containment.
				if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.equalsIgnoreCase("End")) {
					holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
				}
			}
		} else {
			// Catching NumberFormatException means a non-numeric reading skips the rest of the
			// icon choice, leaving whatever image the holder already had.
			try {
				if (readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")) {
					holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_active_dislike);
					if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
						holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
					}
				} else {
					if (Double.parseDouble(readings.get(position).getCurrentMeterReading()) > 0) {
						holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_like);
						if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
							holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
						}
					}
				}
				// The reading's year value is treated as its quarter number and compared with
				// today's quarter.
				int currentQuarter = readings.get(position).getYearValue();
				// A later quarter is shown as inactive, with an "End" row shown as a star dimmed
				// to alpha 80.
				if (thisQuarter < currentQuarter) {
					holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_inactive);
					if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
						holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
						holder.rt_arm_iv_clock.setAlpha(80);
					}
				} else if (thisQuarter == currentQuarter) {
					// Within the current quarter, only a window that starts after today is marked
					// inactive.
					if (d1 != null && d1.after(d)) {
						holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_inactive);
						if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
							holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
							holder.rt_arm_iv_clock.setAlpha(80);
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		holder.ll_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				android.util.Log.e("finalMonthBelong--------------" + position, finalMonthBelong + "");
				android.util.Log.e("getStatus()  on click--------------" + position, readings.get(position).getStatus() + "");
				android.util.Log.e("getCurrentMeterReading on click--------------" + position, readings.get(position).getCurrentMeterReading() + "");
				if (finalMonthBelong.equalsIgnoreCase("true")) {
					// Taps are honoured only for open rows inside their window, matching the plain
					// quarter icon set above.
					if (readings.get(position).getStatus().equalsIgnoreCase("") || readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")) {
						SharedPreferencesUtility.setSharedPrefer(context, "METER_NAME_NEW", meterNumber);
						Intent intent = new Intent(context, AddMeterReadingDetailActivity.class);
						intent.putExtra("from", "Add Meter Reading");
						context.startActivity(intent);
					}
				}
			}
		});

	}

	public void current_month() {
		Calendar now = Calendar.getInstance();
		month = "" + (now.get(Calendar.MONTH) + 1);
		// Pads single-digit months to two characters, so July gives "07".
		if (Integer.parseInt(month) < 10) month = "0" + month;

		android.util.Log.e("current_month is--------------", month + "");
	}

	@Override
	public int getItemCount() {
		return readings.size();
	}

	/**
	 * Holds the row views looked up once when the layout is inflated.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView rt_arm_iv_clock, rt_arm_iv_like;
		private TextView rt_arm_month;
		private LinearLayout ll_parent;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			rt_arm_iv_clock = itemView.findViewById(R.id.rt_arm_iv_clock);
			rt_arm_iv_like = itemView.findViewById(R.id.rt_arm_iv_like);
			rt_arm_month = itemView.findViewById(R.id.rt_arm_month);
			ll_parent = itemView.findViewById(R.id.ll_parent);
		}
	}
}
