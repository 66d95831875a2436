/*
 * Binds each AddUserDto to a check box labeled with its meter number. The adapter itself keeps
 * checkedMeterIds, the MeterIds of the checked rows, so a recycled row shows the state of its own
 * meter. After every toggle the whole list is sent to dataTransferInterface.setValues.
 */
package com.info.eaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Interfaces.DataTransferInterface;
import com.info.eaa.R;
import com.info.eaa.dto.AddUserDto;

import java.util.ArrayList;

/**
 * Shows each meter number with a check box and hands the checked MeterIds to the
 * DataTransferInterface whenever they change.
 */
public class AddUserAdapter extends RecyclerView.Adapter<AddUserAdapter.ViewHolder> {

    ArrayList<AddUserDto> meterList;
    Context context;
    DataTransferInterface dataTransferInterface;
    /**
     * Each checked MeterId appears here once, keyed by id rather than by row position.
     */
    ArrayList<String> checkedMeterIds = new ArrayList<>();

    public AddUserAdapter(ArrayList<AddUserDto> meterList, Context context, DataTransferInterface dataTransferInterface) {
        this.meterList = meterList;
        this.context = context;
        this.dataTransferInterface = dataTransferInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_user_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String meterId = meterList.get(position).getMeterId();
        // The listener is cleared first so that setChecked on a recycled holder does not fire the
        // previous row's listener and change another meter's entry.
        holder.chk_meter.setOnCheckedChangeListener(null);
        holder.chk_meter.setText(meterList.get(position).getMeterNumber());
        holder.chk_meter.setChecked(checkedMeterIds.contains(meterId));
        holder.chk_meter.setOnCheckedChangeListener((button, checked) -> {
            // Removing before adding keeps a single entry per id; unchecking leaves the id
            // removed.
            checkedMeterIds.remove(meterId);
            if (checked) {
                checkedMeterIds.add(meterId);
            }
            dataTransferInterface.setValues(checkedMeterIds);
        });
    }

    @Override
    public int getItemCount() {
        return meterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_meter;

        ViewHolder(View itemView) {
            super(itemView);
            chk_meter = itemView.findViewById(R.id.chk_meter);
        }
    }
}
