/*
 * Shows a dashboard list of meters and their latest reading in a RecyclerView, one inflated row
 * per DashboardMeterReadingDTO. Binding fills each row's text, then shows or hides the
 * pumped-amount and decline-reason sections according to the reading's status. Row taps and the
 * two buttons open history or detail screens depending on meter type. The adapter keeps two lists:
 * the caller's list, which is what is displayed and is changed in place by filter, and a private
 * copy of every row taken at construction, which filter rebuilds from and which supplies the
 * position sent to the detail screen.
 */
package com.info.eaa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.EAA2.Activity.AMRDetailActivity;
import com.info.eaa.EAA2.Activity.AMRHistoryActivity;
import com.info.eaa.EAA2.Activity.LPWHistoryActivity;
import com.info.eaa.R;
import com.info.eaa.dto.DashboardMeterReadingDTO;

import java.util.ArrayList;
import java.util.Locale;

public class DashboardMeterReadingListAdapter extends RecyclerView.Adapter<DashboardMeterReadingListAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, not a copy, so filter clearing and refilling it
     * also changes the caller's list.
     */
    ArrayList<DashboardMeterReadingDTO> manageMeterList;
    private BtnClickListener mClickListener = null;
    RecyclerView recyclerView;
    Activity context;
    /**
     * Full set of rows as they were at construction; filter reads from it and never changes it, so
     * clearing the displayed list loses nothing.
     */
    private ArrayList<DashboardMeterReadingDTO> arraylist;

    public DashboardMeterReadingListAdapter(ArrayList<DashboardMeterReadingDTO> manageMeterList, Activity context) {
        this.manageMeterList = manageMeterList;
        this.context = context;
        this.arraylist = new ArrayList<DashboardMeterReadingDTO>();
        this.arraylist.addAll(manageMeterList);
        // Item ids come from getItemId, which returns the adapter position, so an id follows the
        // slot, not the meter.
        setHasStableIds(true);
    }


    @Override
    public DashboardMeterReadingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View ListViewItems = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_meter_reading_list_adapter, parent, false);
        ViewHolder ViewHolder = new ViewHolder(ListViewItems);
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DashboardMeterReadingDTO dashboardMeterReadingDTO = manageMeterList.get(position);
        holder.txt_meter_nickname.setText(dashboardMeterReadingDTO.getMeterNickName());
        holder.txt_meter_serial_number.setText(dashboardMeterReadingDTO.getMeterSerialNumber());

        // An empty meter type is shown as NA; getMeterType must not return null here, or
        // equalsIgnoreCase is called on null and throws.
        if (!manageMeterList.get(position).getMeterType().equalsIgnoreCase("")) {
            holder.txt_meter_type.setText(dashboardMeterReadingDTO.getMeterType());
        } else {
            holder.txt_meter_type.setText("NA");
        }

        holder.txt_last_submitted_reading.setText(dashboardMeterReadingDTO.getLastMeterReading());
        holder.txt_submitted_date_time.setText(dashboardMeterReadingDTO.getSubmittedDate());
        holder.txt_decline_reason.setText(dashboardMeterReadingDTO.getDeclineReason());

        holder.tv_status.setText(dashboardMeterReadingDTO.getMeterStatus());

        // The comment section is hidden for every row; nothing below shows it again.
        holder.layout_comment.setVisibility(View.GONE);
        Log.e("dto.getMeterStatus()", "" + dashboardMeterReadingDTO.getMeterStatus());


        // The value is passed through CommonFunction.checkString with an empty default, and an
        // empty result shows NA instead of the raw reading.
        String last_meter_reading = CommonFunction.checkString(dashboardMeterReadingDTO.getLastMeterReading(), "");

        if (last_meter_reading.equalsIgnoreCase("")) {
            holder.txt_last_submitted_reading.setText("NA");
        } else {
            holder.txt_last_submitted_reading.setText(dashboardMeterReadingDTO.getLastMeterReading());
        }

        String submitted_date_time = CommonFunction.checkString(dashboardMeterReadingDTO.getSubmittedDate(), "");

        // Visibility is set in both branches because holders are reused, so a row without a date
        // must undo a VISIBLE left by an earlier bind.
        if (submitted_date_time.equalsIgnoreCase("")) {
            holder.txt_submitted_date_time.setVisibility(View.GONE);
        } else {
            holder.txt_submitted_date_time.setVisibility(View.VISIBLE);
        }

        // Login type is read from shared preferences on every bind; it changes only the displayed
        // label, not which sections are shown below.
        String status = CommonFunction.checkString(dashboardMeterReadingDTO.getStatus(), "");
        String loginType = SharedPreferencesUtility.getStringPreferences(context, "LoginType");

        Log.e("status..." + position + "...", status);
        Log.e("loginType..." + position + "...", loginType);

        // Label rule: empty status shows NA; a customer login sees "New" as "Pending"; any other
        // case shows the status unchanged. For example, a customer with status "new" sees
        // "Pending", while any other login sees "new".
        if (status.equals("")) {
            holder.txt_status.setText("NA");
        } else if (loginType != null && loginType.equalsIgnoreCase("customer")) {
            if (status.equalsIgnoreCase("New")) {
                holder.txt_status.setText("Pending");
            } else {
                holder.txt_status.setText(status);
            }

        } else {
            holder.txt_status.setText(status);
        }

        // Status picks the sections, matched without regard to case: Approved shows only the
        // pumped amount, Approved with edit shows the amount and the decline reason, Rejected
        // shows only the reason, and anything else hides both. Each branch sets both visibility
        // and text so a reused holder keeps no stale values.
        if (status.equalsIgnoreCase("Approved")) {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            // The amount is joined with a unit suffix, so a pumped amount of "12.5" displays as
            // "12.5 Acre-Feet".
            holder.txt_amount_pumped.setText(dashboardMeterReadingDTO.getPumpedAmount() + " Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        } else if (status.equalsIgnoreCase("Approved with edit")) {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            holder.txt_amount_pumped.setText(dashboardMeterReadingDTO.getPumpedAmount() + " Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(dashboardMeterReadingDTO.getDeclineReason());

        } else if (status.equalsIgnoreCase("New")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");

        } else if (status.equalsIgnoreCase("Rejected")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(dashboardMeterReadingDTO.getDeclineReason());

        } else if (status.equalsIgnoreCase("")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");

        } else {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }


        CommonFunction.checkString(dashboardMeterReadingDTO.getMeterStatus(), "");
        Log.e("meter..Status...", "meter Status  " + dashboardMeterReadingDTO.getMeterStatus());


        Log.e("Position>>" + position, "TYPE>>>" + manageMeterList.get(position).getMeterType() + " ID>>>" + manageMeterList.get(position).getMeterID());


        // The listener reads manageMeterList at the position captured when this row was bound, at
        // the moment of the click. Permitted meters open AMRHistoryActivity, LPW meters open
        // LPWHistoryActivity, and any other type does nothing.
        holder.btn_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("Position>>" + position, "TYPE>>>" + manageMeterList.get(position).getMeterType());

                if (manageMeterList.get(position).getMeterType().equalsIgnoreCase("Permitted")) {
                    Intent intent = new Intent(context, AMRHistoryActivity.class);
                    // The DTO itself travels as the "object" extra, so it must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("object", manageMeterList.get(position));
                    context.startActivity(intent);
                } else if (manageMeterList.get(position).getMeterType().equalsIgnoreCase("LPW")) {

                    Intent intent = new Intent(context, LPWHistoryActivity.class);
                    intent.putExtra("object", manageMeterList.get(position));
                    context.startActivity(intent);
                }


            }
        });

        // A meter whose status is Inactive only gets an alert; otherwise Permitted and LPW meters
        // open AMRDetailActivity and other types do nothing. getMeterStatus must not be null here
        // or the check throws.
        holder.btn_new_reading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("manageMeterList.get(position).getMeterStatus()", "" + manageMeterList.get(position).getMeterStatus());


                if (manageMeterList.get(position).getMeterStatus().equalsIgnoreCase("Inactive")) {
                    CommonFunction.AlertBox("Meter is Inactive", context);
                } else {

                    if (manageMeterList.get(position).getMeterType().equalsIgnoreCase("Permitted") ||
                            manageMeterList.get(position).getMeterType().equalsIgnoreCase("LPW")) {
                        Log.e("meter Status", "meter Status  " + CommonFunction.checkString(manageMeterList.get(position).getMeterStatus(), ""));


                        Intent intent = new Intent(context, AMRDetailActivity.class);
                        intent.putExtra("meterId", manageMeterList.get(position).getMeterID());
                        // The position extra is the index in the full unfiltered list, not the
                        // adapter position. For example, after a filter leaves one row that was
                        // third in the full list, this sends 2. indexOf gives the first matching
                        // element, or -1 if none matches.
                        intent.putExtra("position", arraylist.indexOf(manageMeterList.get(position)));
                        intent.putExtra("meterType", manageMeterList.get(position).getMeterType());
                        intent.putExtra("meterNum", manageMeterList.get(position).getMeterSerialNumber());
                        Log.e(" manageMeterList.get(position).getUnit()", manageMeterList.get(position).getUnit());
                        // The meter's unit is saved to shared preferences under "UNIT" before the
                        // detail screen starts, so it is stored by the time that screen opens.
                        SharedPreferencesUtility.setSharedPrefer(context, "UNIT", manageMeterList.get(position).getUnit());
                        // The nested condition reduces to one rule: isAmr is true for Permitted
                        // and false for LPW and for every other type.
                        intent.putExtra("isAmr", manageMeterList.get(position).getMeterType().equalsIgnoreCase("Permitted") ? true : manageMeterList.get(position).getMeterType().equalsIgnoreCase("LPW") ? false : false);
                        context.startActivity(intent);

                    }
                }

            }
        });


        // Tapping the whole row runs the same checks and opens the same detail screen with the
        // same extras as the new-reading button.
        holder.layout_listview_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("manageMeterList.get(position).getMeterStatus()", "" + manageMeterList.get(position).getMeterStatus());


                if (manageMeterList.get(position).getMeterStatus().equalsIgnoreCase("Inactive")) {
                    CommonFunction.AlertBox("Meter is Inactive", context);
                } else {

                    if (manageMeterList.get(position).getMeterType().equalsIgnoreCase("Permitted") ||
                            manageMeterList.get(position).getMeterType().equalsIgnoreCase("LPW")) {
                        Log.e("meter Status", "meter Status  " + CommonFunction.checkString(manageMeterList.get(position).getMeterStatus(), ""));


                        Intent intent = new Intent(context, AMRDetailActivity.class);
                        intent.putExtra("meterId", manageMeterList.get(position).getMeterID());
                        intent.putExtra("position", arraylist.indexOf(manageMeterList.get(position)));
                        intent.putExtra("meterType", manageMeterList.get(position).getMeterType());
                        intent.putExtra("meterNum", manageMeterList.get(position).getMeterSerialNumber());
                        Log.e(" manageMeterList.get(position).getUnit()", manageMeterList.get(position).getUnit());
                        SharedPreferencesUtility.setSharedPrefer(context, "UNIT", manageMeterList.get(position).getUnit());
                        intent.putExtra("isAmr", manageMeterList.get(position).getMeterType().equalsIgnoreCase("Permitted") ? true : manageMeterList.get(position).getMeterType().equalsIgnoreCase("LPW") ? false : false);
                        context.startActivity(intent);

                    }
                }

            }
        });


        // Rows alternate the colour of the vertical stripe by position: even positions such as 0
        // and 2 get colorPrimary, odd positions get colortextyellow.
        if (position % 2 == 0) {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colortextyellow));
        }

    }

    @Override
    public int getItemCount() {
        return manageMeterList.size();
    }

    /**
     * Each position gets its own view type, and RecyclerView only reuses a holder for the same
     * view type. So a holder bound at one position is not rebound at a different position.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Looks up each row's child views once when the holder is created, so binding only sets values
     * on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_meter_serial_number, txt_meter_type, txt_meter_nickname, txt_vertical_line,
                txt_status, txt_comment, txt_submitted_date_time;

        public TextView txt_last_submitted_reading, txt_amount_pumped, txt_decline_reason;

        public ImageView iv_meter_image, iv_del, iv_edit;

        public LinearLayout layout_amount_pumped, layout_decline_reason, layout_comment;

        LinearLayout layout_listview_item1;

        public ImageView img_plus;

        public TextView tv_status;

        Button  btn_history, btn_new_reading;


        public ViewHolder(View itemView) {
            super(itemView);


            txt_vertical_line = (TextView) itemView.findViewById(R.id.txt_vertical_line);

            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            txt_last_submitted_reading = (TextView) itemView.findViewById(R.id.txt_last_submitted_reading);
            txt_amount_pumped = (TextView) itemView.findViewById(R.id.txt_amount_pumped);

            txt_meter_serial_number = (TextView) itemView.findViewById(R.id.txt_meter_serial_number);
            txt_meter_type = (TextView) itemView.findViewById(R.id.txt_meter_type);
            txt_meter_nickname = (TextView) itemView.findViewById(R.id.txt_meter_nickname);

            txt_submitted_date_time = (TextView) itemView.findViewById(R.id.txt_submitted_date_time);
            txt_comment = (TextView) itemView.findViewById(R.id.txt_comment);
            txt_decline_reason = (TextView) itemView.findViewById(R.id.txt_decline_reason);

            layout_decline_reason = (LinearLayout) itemView.findViewById(R.id.layout_decline_reason);
            layout_amount_pumped = (LinearLayout) itemView.findViewById(R.id.layout_amount_pumped);
            layout_comment = (LinearLayout) itemView.findViewById(R.id.layout_comment);

            img_plus = (ImageView) itemView.findViewById(R.id.img_plus);
            layout_listview_item1 = (LinearLayout) itemView.findViewById(R.id.layout_listview_item1);

            tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            btn_history = (Button) itemView.findViewById(R.id.btn_history);
            btn_new_reading = (Button) itemView.findViewById(R.id.btn_new_reading);
        }
    }


    // Filters the list by meter nickname or serial number
    public void filter(String charText) {
        // Matching ignores case by lowercasing both the query and the fields with the default
        // locale; a null query would throw here.
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied first and refilled from the full copy, so each call starts
        // from every row, not from the result of the previous filter.
        manageMeterList.clear();
        if (charText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (DashboardMeterReadingDTO wp : arraylist) {

                // A row is kept when the query is a substring of its nickname or serial number.
                // For example, "ab" keeps a meter nicknamed "Well AB-1". Both getters must return
                // non-null values for this to run.
                if (wp.getMeterNickName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getMeterSerialNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    manageMeterList.add(wp);
                }
            }
        }
        // A full refresh is needed because rows may be added or removed anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Callbacks that each take a row position, one each for edit, delete and clock actions.
     */
    public interface BtnClickListener {
        void onBtnClickEdit(int position);

        void onBtnClickDelete(int position);

        void onBtnClickClock(int position);
    }


}
