/*
 * Lists meter readings with a serial number, a reading value and a submission time. Each bind
 * splits the item's date-time string at "T", reformats the date part through CommonFunction, and
 * shows it followed by the unchanged time part.
 */
package com.info.eaa.adapter;

import android.content.Context;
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
import com.info.eaa.dto.MeterReadingIsAMRDto;

import java.util.ArrayList;

public class MeterReadingIsAMRAdapter extends RecyclerView.Adapter<MeterReadingIsAMRAdapter.ViewHolder> {
    ArrayList<MeterReadingIsAMRDto> isAMRDtos;
    Context context;
    RecyclerView recyclerView;


    /**
     * Logs the whole list when the adapter is created; a null list would throw here.
     */
    public MeterReadingIsAMRAdapter(ArrayList<MeterReadingIsAMRDto> isAMRDtos, Context context) {
        this.isAMRDtos = isAMRDtos;
        this.context = context;
        LoggerUtil.e("isAMRDtos ", isAMRDtos.toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_is_amr_meter_reading, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        holder.txt_meter_number.setText(isAMRDtos.get(position).getAMRSerialNumber());
        holder.txt_meter_reading.setText(isAMRDtos.get(position).getCurrentReading());


        String dateTime = isAMRDtos.get(position).getCurrentDateTime();
        // The value must contain "T", as in "<date>T<time>". Without it the split yields a single
        // element and parts[1] throws ArrayIndexOutOfBoundsException, which stops the bind.
        String[] parts = dateTime.split("T");
        String date_ = parts[0];
        String time_ = parts[1];
        String convertDate = CommonFunction.getConvertDate(date_);
        String convertTime = CommonFunction.getConvertTime(time_);
        // Shows the converted date, then a space, then the raw time text exactly as it came in
        // after the "T".
        holder.txt_submitted_date_time.setText(convertDate +" "+time_);

    }

    @Override
    public int getItemCount() {
        return isAMRDtos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_meter_number,txt_meter_reading,txt_submitted_date_time;
        ImageView img_plus;
        LinearLayout layout_listview_item1;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_meter_number = itemView.findViewById(R.id.txt_meter_number);
            txt_meter_reading = itemView.findViewById(R.id.txt_meter_reading);
            txt_submitted_date_time = itemView.findViewById(R.id.txt_submitted_date_time);
            img_plus = itemView.findViewById(R.id.img_plus);


            layout_listview_item1 = itemView.findViewById(R.id.layout_listview_item1);

        }
    }

}
