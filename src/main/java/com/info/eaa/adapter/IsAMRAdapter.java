/*
 * Shows a list of meter entries with serial number, current reading, well ID, meter name,
 * submission time and an active or inactive icon. Tapping a row opens MeterReadingIsAMRActivity
 * for that meter. The list is used exactly as passed in, with no filtering or copy.
 */
package com.info.eaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.R;
import com.info.eaa.activity.MeterReadingIsAMRActivity;
import com.info.eaa.dto.IsAMRDto;

import java.util.ArrayList;

public class IsAMRAdapter extends RecyclerView.Adapter<IsAMRAdapter.ViewHolder> {

    RecyclerView recyclerView;
    ArrayList<IsAMRDto> isAMRDtos;


    Context context;


    public IsAMRAdapter(ArrayList<IsAMRDto> isAMRDtos, Context context) {
        this.isAMRDtos = isAMRDtos;
        this.context = context;
        LoggerUtil.e("isAMRDtos ", isAMRDtos.toString());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating the item layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_is_amr_item, parent, false);
        IsAMRAdapter.ViewHolder evh = new IsAMRAdapter.ViewHolder(view);
        return evh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_meter_number.setText(isAMRDtos.get(position).getAMRSerialNumber());
        holder.txt_meter_reading.setText(isAMRDtos.get(position).getCurrentReading());
        holder.txt_meter_well.setText(isAMRDtos.get(position).getAMRWellID());
        holder.txt_meter_nick_name.setText(isAMRDtos.get(position).getMeterName());

        // Splits the stored date-time on "T" into a date part and a time part. Index 1 exists only
        // if the value contains a "T".
        String[] currentDateTime = isAMRDtos.get(position).getCurrentDateTime().split("T");

        String submittedDate = currentDateTime[0];
        String submittedTime = currentDateTime[1];


       // The displayed text is the date converted through CommonFunction, a space, then the time
       // part as it came out of the split.
       String submittedDate2= CommonFunction.getConvertDate(submittedDate);
        CommonFunction.getConvertTime(submittedTime);

        holder.txt_submitted_date_time.setText(submittedDate2+" "+submittedTime);


        // Overwrites the name set above with "N/A" when checkString returns an empty value, so
        // rows without a name still show text.
        if (!CommonFunction.checkString(isAMRDtos.get(position).getMeterName(), "").equals("")) {
            holder.txt_meter_nick_name.setText(isAMRDtos.get(position).getMeterName());
        } else {
            holder.txt_meter_nick_name.setText("N/A");
        }
        // Compared case-insensitively: "Active" in any case shows the like icon, and every other
        // status shows the dislike icon.
        if (isAMRDtos.get(position).getMeterStatus().equalsIgnoreCase("Active")) {
            holder.img_plus.setImageResource(R.drawable.like);
        } else {
            holder.img_plus.setImageResource(R.drawable.dislike);
        }

        // The click passes the meter ID, serial number and well ID of this row as the extras
        // meter_id, serial_no and wellId.
        holder.layout_listview_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MeterReadingIsAMRActivity.class);
                intent.putExtra("meter_id",isAMRDtos.get(position).getAMRMeterID());
                intent.putExtra("serial_no",isAMRDtos.get(position).getAMRSerialNumber());
                intent.putExtra("wellId",isAMRDtos.get(position).getAMRWellID());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return isAMRDtos.size();
    }

    /**
     * Holds the row views found once at inflation, for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_meter_number,txt_meter_reading, txt_meter_well, txt_meter_nick_name, txt_submitted_date_time;
        ImageView img_plus;
        LinearLayout layout_listview_item1;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_meter_number = (TextView) itemView.findViewById(R.id.txt_meter_number);
            txt_meter_reading = (TextView) itemView.findViewById(R.id.txt_meter_reading);
            txt_meter_well = (TextView) itemView.findViewById(R.id.txt_meter_well);
            txt_meter_nick_name = (TextView) itemView.findViewById(R.id.txt_meter_nick_name);
            txt_submitted_date_time = (TextView) itemView.findViewById(R.id.txt_submitted_date_time);
            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
            layout_listview_item1 = (LinearLayout) itemView.findViewById(R.id.layout_listview_item1);

        }
    }
}
