/*
 * Shows the user's meters as cards and sends edit and delete taps back to the caller through a
 * listener. Each bind fills the meter's text fields and alternates the stripe colour by row. It
 * then decides which buttons to show from the meter's status and from fromValue, which marks
 * whether the list belongs to a technician. Each button's tag stores the row position, and that
 * position is what the listener receives.
 */
package com.info.eaa.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.R;
import com.info.eaa.dto.MeterListWithHistoryDTO;

import java.util.ArrayList;

public class ManageMeterAdapter extends RecyclerView.Adapter<ManageMeterAdapter.ViewHolder> {
    ArrayList<MeterListWithHistoryDTO> manageMeterList;
    Activity context;
    /**
     * May be null; taps then do nothing because both handlers check for it.
     */
    private BtnClickListener mClickListener;
    RecyclerView recyclerView;
    /**
     * Must be non-null, because every bind calls equalsIgnoreCase on it.
     */
    String fromValue;

    public ManageMeterAdapter(ArrayList<MeterListWithHistoryDTO> manageMeterList, Activity context, BtnClickListener mClickListener, String fromValue) {
        this.manageMeterList = manageMeterList;
        this.context = context;
        this.mClickListener = mClickListener;
        this.fromValue = fromValue;
    }

    @Override
    public ManageMeterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_meter_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ManageMeterAdapter.ViewHolder holder, final int position) {
        final MeterListWithHistoryDTO meterListWithHistoryDTO = manageMeterList.get(position);
        holder.txt_meter_nickname.setText((meterListWithHistoryDTO.getMeterName()));
        holder.txt_meter_serial_number.setText(meterListWithHistoryDTO.getMeterNumber());
        holder.txt_last_submitted_reading.setText(meterListWithHistoryDTO.getLastMeterReading());
        holder.txt_permit_number.setText(meterListWithHistoryDTO.getPermitNumber());
        holder.txt_status.setText(meterListWithHistoryDTO.getMeterStatus());

        // The status check below runs after this and hides delete again for a meter that is not
        // Active; a technician's list never shows it.
        if (fromValue.equalsIgnoreCase("Technician"))
        {
            holder.img_delete.setVisibility(View.GONE);
        }
        else
        {
            holder.img_delete.setVisibility(View.VISIBLE);
        }

        String status =  CommonFunction.checkString(meterListWithHistoryDTO.getMeterStatus(),"");

        Log.e("meter Status", "meter Status  "+meterListWithHistoryDTO.getMeterStatus());
        // Only an "Active" status, in any case, shows edit and delete (delete not for a
        // technician). Any other status hides both.
        if (status.equalsIgnoreCase("Active"))
        {
            holder.img_delete.setVisibility(fromValue.equalsIgnoreCase("Technician") ? View.GONE : View.VISIBLE);
            holder.img_edit.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_delete.setVisibility(View.GONE);
            holder.img_edit.setVisibility(View.GONE);
        }

        // Alternates the stripe colour by position. Rows 0, 2, 4… use the primary colour and rows
        // 1, 3, 5… use the yellow one.
        if (position % 2 == 0) {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colortextyellow));
        }


        // The position is stored on the view, so a recycled button reports the row it was most
        // recently bound to, not the one it was first created for. The value is an index into
        // manageMeterList.
        holder.img_edit.setTag(position);
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBtnClickEdit((Integer) v.getTag());
                }
            }
        });

        holder.img_delete.setTag(position);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBtnClickDelete((Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return manageMeterList.size();
    }

    /**
     * Both methods receive the position of the tapped row in the adapter's list.
     */
    public interface BtnClickListener {
        void onBtnClickEdit(int parseInt);
        void onBtnClickDelete(int parseInt);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_vertical_line, txt_status, txt_last_submitted_reading, txt_meter_serial_number, txt_meter_nickname, txt_permit_number;
        public ImageView img_edit, img_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_vertical_line = itemView.findViewById(R.id.txt_vertical_line);


            txt_status = itemView.findViewById(R.id.txt_status);
            txt_last_submitted_reading = itemView.findViewById(R.id.txt_last_submitted_reading);
            txt_permit_number = itemView.findViewById(R.id.txt_permit_number);
            txt_meter_serial_number = itemView.findViewById(R.id.txt_meter_serial_number);
            txt_meter_nickname = itemView.findViewById(R.id.txt_meter_nickname);

            img_edit = itemView.findViewById(R.id.img_edit);
            img_delete = itemView.findViewById(R.id.img_delete);

        }
    }

}
