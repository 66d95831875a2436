/*
 * Binds meter readings to rows of the rt_arm_history layout, labelling each row with a quarter
 * name. LPWHistoryActivity creates it after it has filled the static
 * AMRDetailActivity.quaterMonthNameDtoArrayList. For each row, the reading's year value is matched
 * against that list, keeping only entries of type "Quarter". It shares its row layout and view
 * holder shape with AMRHistoryAdapter, and only the type string it matches differs.
 */
package com.info.eaa.EAA2.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.R;
import com.info.eaa.dto.AMRDetail;

import java.util.ArrayList;

public class AMRHistoryQuaterAdapter extends RecyclerView.Adapter<AMRHistoryQuaterAdapter.ViewHolder> {
    Context context;
    ArrayList<AMRDetail.Reading> readingArrayList;
    ArrayList<String> months;
    RecyclerView recyclerView;

    public AMRHistoryQuaterAdapter(Context context, ArrayList<AMRDetail.Reading> readingArrayList) {
        this.context = context;
        // Stores the list it is given, already sorted by the activity, so rows appear in
        // descending year-value order.
        this.readingArrayList = readingArrayList;
        months = CommonFunction.getMonths();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching. RecyclerView adds it when the
        // holder is used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rt_arm_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.rt_hist_reading.setText(readingArrayList.get(position).getCurrentMeterReading());
        // Adds the unit to the usage value, so 1.2 is shown as "1.2 Acre feet".
        holder.rt_hist_usage.setText(readingArrayList.get(position).getMonthlyUsageAcre() + " Acre feet");

        // Empty when the scan finds no matching quarter. Because it is always set, recycled rows
        // are cleared.
        String monthDisplayName = "";
        Log.e("monthDisplayName--------------" + position, "" + "..");

        // the last "Quarter" period matching the reading's value gives the label
        for (int j = 0; j < AMRDetailActivity.quaterMonthNameDtoArrayList.size(); j++) {
            Log.e("getYearValue--------------", "" + readingArrayList.get(position).getYearValue() + "..");
            Log.e("getValue--------------", "" + AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getValue() + "..");
            // The scan covers the whole list without stopping, so the last entry with an equal
            // value and a case-insensitive "Quarter" type wins. Entries of type "Month" with the
            // same value are skipped.
            if (readingArrayList.get(position).getYearValue() == AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getValue()) {
                Log.e("AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getType()", "" + AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getType());
                if (AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getType().equalsIgnoreCase("Quarter")) {
                    monthDisplayName = AMRDetailActivity.quaterMonthNameDtoArrayList.get(j).getDisplayName();

                }
            }
        }
        Log.e("monthDisplayName--------------" + position, "" + monthDisplayName + "..");

        holder.rt_hist_month.setText(monthDisplayName);
    }

    @Override
    public int getItemCount() {
        // Row count equals the size of the reading list. The activity passes this adapter a
        // non-null list only.
        return readingArrayList.size();
    }

    /**
     * Holds the month, reading and usage TextViews, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rt_hist_month, rt_hist_reading, rt_hist_usage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rt_hist_month = (TextView) itemView.findViewById(R.id.rt_hist_month);
            rt_hist_reading = (TextView) itemView.findViewById(R.id.rt_hist_reading);
            rt_hist_usage = (TextView) itemView.findViewById(R.id.rt_hist_usage);


        }
    }
}
