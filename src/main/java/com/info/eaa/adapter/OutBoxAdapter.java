/*
 * Shows stored meter readings as rows with a meter number, reading value and submitted date, each
 * shown as the DTO returns it. It only displays data and has no click handling.
 */
package com.info.eaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.LoggerUtil;
import com.info.eaa.R;
import com.info.eaa.dto.AddMeterReadingDto;

import java.util.ArrayList;

public class OutBoxAdapter extends RecyclerView.Adapter<OutBoxAdapter.ViewHolder> {
    ArrayList<AddMeterReadingDto> meterReadingList;
    Context context;
    RecyclerView recyclerView;


    /**
     * Keeps the caller's list by reference, so changes to it appear after the caller notifies the
     * adapter. It also logs the list, which throws if the list is null.
     */
    public OutBoxAdapter(ArrayList<AddMeterReadingDto> meterReadingList, Context context) {
        this.meterReadingList = meterReadingList;
        this.context = context;
        LoggerUtil.e("meterReadingList ", meterReadingList.toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.outbox_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        // Copies the three text values directly into the row without formatting, so the submitted
        // date appears exactly as stored.
        final AddMeterReadingDto addMeterReadingDto = meterReadingList.get(position);
        holder.txt_meter_reading.setText(addMeterReadingDto.getCurrentMeterReading());
        holder.txt_meter_serial_number.setText(addMeterReadingDto.getMeterNumber());
        holder.txt_submitted_date_time.setText(addMeterReadingDto.getSubmittedDate());

    }

    @Override
    public int getItemCount() {
        return meterReadingList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_meter_serial_number, txt_meter_reading, txt_submitted_date_time;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_meter_serial_number = itemView.findViewById(R.id.txt_meter_serial_number);
            txt_meter_reading = itemView.findViewById(R.id.txt_meter_reading);
            txt_submitted_date_time = itemView.findViewById(R.id.txt_submitted_date_time);

        }
    }

}
