/*
 * Binds one row per monthly meter reading in a RecyclerView, pairing each reading with a label
 * from the static list on AMRDetailActivity and choosing a status icon from its date window and
 * its reading value. The constructor finds today's month index once, and every bind parses the
 * row's start and end dates against today. Rows whose window holds today and that have no status
 * or a "0" reading open AddMeterReadingDetailActivity on tap, after storing the meter number in
 * shared preferences.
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

public class MonthlyAdapter extends RecyclerView.Adapter<MonthlyAdapter.ViewHolder> {

    Context context;
    ArrayList<AMRDetail.Reading> readings;
    RecyclerView recyclerView;

    ArrayList<String> months;
    /**
     * Filled only by current_month, as a two-digit month number.
     */
    String month = "";
    /**
     * Index in months of today's month, compared with the adapter position when binding rows
     * outside their window.
     */
    int currentMonth = 0;
    String meterNumber;

    public MonthlyAdapter(Context context, ArrayList<AMRDetail.Reading> readings, String meterNumber) {
        this.context = context;
        this.readings = readings;
        this.meterNumber = meterNumber;
        months = CommonFunction.getMonths();
        for (int i = 0; i < months.size(); i++) {
            // Full month name for today in the default locale, rebuilt on each pass of the loop.
            String monthDisplayName = new SimpleDateFormat("MMMM").format(new Date());
            // Matches by containment, so an entry that merely holds the month name counts, and a
            // later match overwrites an earlier one; with no match the index stays 0.
            if (months.get(i).contains(monthDisplayName)) {
                currentMonth = i;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rt_arm_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        android.util.Log.e("getStartDate >>", readings.get(position).getStartDate() + "<<<");
        android.util.Log.e("getStartDate >>", readings.get(position).getEndDate() + "<<<");

        // Both strings are expected to start with MM/dd/yyyy and may carry a time after a space.
        String getStartDate = readings.get(position).getStartDate();
        String getEndDate = readings.get(position).getEndDate();

        // Keeps the text before the first space, so a trailing time part is dropped; a string
        // without a space is kept whole.
        getStartDate = getStartDate.split(" ")[0];
        getEndDate = getEndDate.split(" ")[0];

        SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy");

        // Today is formatted and then parsed back so its time becomes midnight, which lets equals
        // match a start or end date that has no time.
        String currentTime = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());

        Date d = null;
        Date d1 = null;
        Date d2 = null;

        // If a parse fails, that date stays null, and the row counts as outside the range.
        try {
            d = sdformat.parse(currentTime);
            d1 = sdformat.parse(getStartDate);
            d2 = sdformat.parse(getEndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.util.Log.e("d--------------" , d + "");
        android.util.Log.e("d1--------------" , d1 + "");
        android.util.Log.e("d2--------------" , d2 + "");


        String finalMonthBelong;
        // The window is inclusive at both ends: with start on day 1 and end on day 31, today on
        // day 1, 15 or 31 gives "true", and day 32 gives "false".
        if (d1 != null && d2 != null && (d1.equals(d) || d.equals(d2) || (d1.before(d) && d2.after(d)))) {
            finalMonthBelong = "true";
        }else {
            finalMonthBelong = "false";
        }

            android.util.Log.e("monthDisplayName--------------"+position , "");
        String monthDisplayName = "";
        // The reading's year value is matched against each entry's value, and only "Month" entries
        // count; the last match sets the label, which stays empty with no match.
        for (int i = 0; i < AMRDetailActivity.quaterMonthNameDtoArrayList.size(); i++) {
            if (readings.get(position).getYearValue() == AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getValue()) {
                if (AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getType().equalsIgnoreCase("Month")) {
                    monthDisplayName = AMRDetailActivity.quaterMonthNameDtoArrayList.get(i).getDisplayName();
                }
            }
        }
        android.util.Log.e("monthDisplayName--------------"+position , "" + monthDisplayName);
        holder.rt_arm_month.setText(monthDisplayName);
        // A recycled holder may still be dimmed by an earlier future row.
        holder.rt_arm_iv_clock.setAlpha(255);
        // Inside the window, a row with a status and a non-"0" reading gets quarter_like and
        // otherwise quarter; labels containing "End" take star instead.
        if (finalMonthBelong.equalsIgnoreCase("true")) {
            if (!readings.get(position).getStatus().equalsIgnoreCase("")&&!readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")){
                holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_like);
                if(monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")){
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                }
            } else {
                holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter);
                if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                }
            }
        } else {
            // Outside the window, a "0" reading gets quarter_active_dislike and a reading that
            // parses above zero gets quarter_like.
            if (readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")) {
                holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_active_dislike);
                if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                }
            } else {
                if(Double.parseDouble(readings.get(position).getCurrentMeterReading()) > 0){
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_like);
                    if(monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")){
                        holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                    }
                }
            }
            // Rows placed after today's month index are overridden as upcoming, and an "End" row
            // shows a dimmed star at alpha 80.
            if(position > currentMonth){
                holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_inactive);
                if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                    holder.rt_arm_iv_clock.setAlpha(80);
                }
            }else if(position == currentMonth){
                // On today's month row, the icon is set to inactive only when the window starts
                // after today.
                if(d1 != null && d1.after(d)){
                    holder.rt_arm_iv_clock.setImageResource(R.drawable.quarter_inactive);
                    if (monthDisplayName.equalsIgnoreCase("End of Year") || monthDisplayName.contains("End")) {
                        holder.rt_arm_iv_clock.setImageResource(R.drawable.star);
                        holder.rt_arm_iv_clock.setAlpha(80);
                    }
                }
            }
        }

        // finalMonthBelong and position are captured when the row is bound, so a tap uses the
        // state from that bind.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.util.Log.e("finalMonthBelong--------------"+position , "" + finalMonthBelong);
                android.util.Log.e("getStatus()  on click--------------"+position , "" + readings.get(position).getStatus());
                android.util.Log.e("getCurrentMeterReading on click--------------"+position , "" + readings.get(position).getCurrentMeterReading());
                if(finalMonthBelong.equalsIgnoreCase("true")){
                    // Only rows still open for entry (no status, or a "0" reading) launch the add
                    // screen, so completed rows ignore taps.
                    if(readings.get(position).getStatus().equalsIgnoreCase("")|| readings.get(position).getCurrentMeterReading().equalsIgnoreCase("0")){
                        // The meter number is written to shared preferences before the activity
                        // starts, so the new screen can read it under this key.
                        SharedPreferencesUtility.setSharedPrefer(context, "METER_NAME_NEW", meterNumber);
                        Intent intent = new Intent(context, AddMeterReadingDetailActivity.class);
                        intent.putExtra("from", "Add Meter Reading");
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Calendar.MONTH counts from 0, so one is added, and values under 10 get a leading zero: March
     * gives "03", November "11".
     */
    public void current_month() {
        Calendar now = Calendar.getInstance();
        month = "" + (now.get(Calendar.MONTH) + 1);
        if (Integer.parseInt(month) < 10)
            month = "0" + month;

        android.util.Log.e("current_month is--------------", "" + month);
    }

    @Override
    public int getItemCount() {
        // One row per reading, so the list must not be null.
        return readings.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated findViewById
     * calls.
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
