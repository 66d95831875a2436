/*
 * A RecyclerView adapter that shows one row per dashboard meter reading, with its reading,
 * submission date, customer name and a status that decides whether the pumped-amount and
 * decline-reason sections appear. At construction it keeps a private snapshot of the items in the
 * caller's list. Both filter methods clear that same caller-supplied list in place and refill it
 * from the snapshot, so the list the adapter displays always comes from items present when the
 * adapter was built. After any filter call, getItemCount and onBindViewHolder see only the
 * matching subset.
 */
package com.info.eaa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.R;
import com.info.eaa.dto.DashboardMeterReadingDTO;

import java.util.ArrayList;
import java.util.Locale;

public class TechDashboardAdapter extends RecyclerView.Adapter<TechDashboardAdapter.ViewHolder> {
    /**
     * The list actually displayed; it is the caller's own list object, so filtering changes its
     * contents for the caller too.
     */
    ArrayList<DashboardMeterReadingDTO> manageMeterList;
    Activity context;
    /**
     * Full copy taken in the constructor; filters read from this and never modify it.
     */
    private ArrayList<DashboardMeterReadingDTO> arraylist;
    RecyclerView recyclerView;

    public interface BtnClickListener {
        public void onBtnClickDisconnect(int position);
    }

    /**
     * Holds each row's views, looked up once when the row is inflated so that binding a recycled
     * row does no further findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_meter_serial_number,txt_meter_nickname,txt_last_submitted_reading,
                txt_decline_reason,txt_vertical_line,txt_amount_pumped,txt_status,txt_submitted_date_time,txt_comment;
        public LinearLayout layout_decline_reason,layout_amount_pumped,layout_comment,layout_customer_name;
        public TextView  txt_customer_name;
        public ViewHolder(View view) {
            super(view);
            txt_vertical_line = (TextView) view.findViewById(R.id.txt_vertical_line);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_last_submitted_reading = (TextView) view
                    .findViewById(R.id.txt_last_submitted_reading);
            txt_amount_pumped = (TextView) view
                    .findViewById(R.id.txt_amount_pumped);
            txt_meter_serial_number = (TextView) view
                    .findViewById(R.id.txt_meter_serial_number);
            txt_meter_nickname = (TextView) view
                    .findViewById(R.id.txt_meter_nickname);
            txt_submitted_date_time = (TextView) view
                    .findViewById(R.id.txt_submitted_date_time);
            txt_comment = (TextView) view
                    .findViewById(R.id.txt_comment);
            txt_decline_reason = (TextView) view
                    .findViewById(R.id.txt_decline_reason);
            layout_decline_reason = (LinearLayout) view
                    .findViewById(R.id.layout_decline_reason);
            layout_amount_pumped = (LinearLayout) view
                    .findViewById(R.id.layout_amount_pumped);
            layout_comment = (LinearLayout) view
                    .findViewById(R.id.layout_comment);

            layout_customer_name = (LinearLayout) view
                    .findViewById(R.id.layout_customer_name);
            txt_customer_name = (TextView) view
                    .findViewById(R.id.txt_customer_name);

        }

    }

    public TechDashboardAdapter(
            ArrayList<DashboardMeterReadingDTO> AddEditActivityList, Activity context) {
        this.manageMeterList = AddEditActivityList;
        this.context = context;

        this.arraylist = new ArrayList<DashboardMeterReadingDTO>();
        // Copies the elements rather than the reference, so clearing manageMeterList during a
        // filter does not also empty the source the filter rebuilds from.
        this.arraylist.addAll(manageMeterList);

    }

    @Override
    public TechDashboardAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_meter_reading_list_adapter, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TechDashboardAdapter.ViewHolder holder,
                                 final int position) {
        // Position indexes the filtered list, which is why getItemCount returns that list's size
        // and not the snapshot's.
        final DashboardMeterReadingDTO desp = manageMeterList.get(position);
        holder.txt_meter_nickname.setText(desp.getMeterNickName());
        holder.txt_meter_serial_number.setText(desp.getMeterSerialNumber());

        holder.txt_last_submitted_reading.setText(desp.getLastMeterReading());
        holder.txt_submitted_date_time.setText(desp.getSubmittedDate());
        holder.txt_decline_reason.setText(desp.getDeclineReason());

        // Overrides the raw text set just above: when checkString gives back an empty string for
        // the reading, "NA" is shown instead of a blank.
        if (CommonFunction
                .checkString(desp.getLastMeterReading(), "")
                .equalsIgnoreCase("")) {
            holder.txt_last_submitted_reading.setText("NA");
        } else {
            holder.txt_last_submitted_reading.setText(desp.getLastMeterReading());
        }
        // The date view is hidden rather than left blank when there is no date, and it is made
        // visible again explicitly because a recycled row may have hidden it.
        if (CommonFunction
                .checkString(desp.getSubmittedDate(), "")
                .equalsIgnoreCase("")) {
            holder.txt_submitted_date_time.setVisibility(View.GONE);
        } else {
            holder.txt_submitted_date_time.setVisibility(View.VISIBLE);
        }

        String status = CommonFunction
                .checkString(desp.getStatus(), "");
        if (status.equals("")) {
            holder.txt_status.setText("NA");
        } else {
            holder.txt_status.setText(status);
        }

        // The comment section is hidden for every row, whatever the status.
        holder.layout_comment.setVisibility(View.GONE);


        holder.layout_customer_name.setVisibility(View.VISIBLE);
        holder.txt_customer_name.setText(desp.getCustomerName());
        // Status is matched ignoring case. Every branch sets both the visibility and the text of
        // the amount and decline sections, because rows are recycled: a row last bound to an
        // Approved item would otherwise keep its visible amount when rebound to a New one. For
        // example, Approved with a pumped amount of 12.5 shows "12.5 Acre-Feet" and hides the
        // reason.
        if (status.equalsIgnoreCase("Approved")) {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            holder.txt_amount_pumped.setText(desp.getPumpedAmount()+" Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        } else if (status.equalsIgnoreCase("Approved with edit")) {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            holder.txt_amount_pumped.setText(desp.getPumpedAmount()+" Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(desp.getDeclineReason());
        } else if (status.equalsIgnoreCase("New")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        } else if (status.equalsIgnoreCase("Rejected")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(desp.getDeclineReason());
        }
        else if (status.equalsIgnoreCase(""))
        {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }
        else {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }


        // Alternates the stripe colour by position: rows 0, 2, 4 get colorPrimary and rows 1, 3, 5
        // get colortextyellow. Because position is in the filtered list, a row's colour can change
        // after filtering.
        if (position%2==0)
        {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else {
            holder.txt_vertical_line.setBackgroundColor(context.getResources().getColor(R.color.colortextyellow));
        }


    }



    @Override
    public int getItemCount() {
        return manageMeterList.size();
    }


    // Filters by meter nickname, serial number or customer name
    public void filter(String CharText1, String CharText2,String CharText3) {
        // Terms and fields are lowercased with the default locale, so matching ignores case. An
        // item is kept if its nickname contains the first term, its serial number the second or
        // its customer name the third.
        CharText1 = CharText1.toLowerCase(Locale.getDefault());
        CharText2 = CharText2.toLowerCase(Locale.getDefault());
        CharText3 = CharText3.toLowerCase(Locale.getDefault());
        // The terms and each item's nickname, serial number and customer name must be non-null,
        // because toLowerCase is called on them. The displayed list is emptied before rebuilding
        // so that no item from an earlier filter remains.
        manageMeterList.clear();

        // With all three terms empty, every snapshot item is restored. With terms ("ab", "", ""),
        // only the nickname is checked, because empty terms are skipped rather than matching
        // everything.
        if (CharText1.length() == 0 && CharText2.length() == 0 && CharText3.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (DashboardMeterReadingDTO wp : arraylist) {
                boolean flag=false;
                if (CharText1.length() != 0 ) {
                    if (wp.getMeterNickName().toLowerCase(Locale.getDefault()).contains(CharText1)) {
                        flag=true;
                    }
                }
                if (CharText2.length() != 0 ) {
                    if (wp.getMeterSerialNumber().toLowerCase(Locale.getDefault()).contains(CharText2)) {
                        flag=true;
                    }
                }
                if (CharText3.length() != 0 ) {
                    if (wp.getCustomerName().toLowerCase(Locale.getDefault()).contains(CharText3)) {
                        flag=true;
                    }
                }

                // Terms are OR-ed: an item whose serial number matches is kept even if its
                // nickname does not.
                if (flag) {
                    manageMeterList.add(wp);
                }

            }


        }
        // The whole list may have changed, so a full refresh is signalled rather than per-item
        // changes.
        notifyDataSetChanged();
    }

    /**
     * Single-term search: the one lowercased term is checked against nickname, then serial number,
     * then customer name, and the later checks are skipped once one matches. For example, "12"
     * keeps an item with serial "SN-1234" even if its nickname has no digits. An empty term
     * restores the full snapshot.
     */
    public void filter(String CharText1) {
        CharText1 = CharText1.toLowerCase(Locale.getDefault());

        manageMeterList.clear();

        if (CharText1.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (DashboardMeterReadingDTO wp : arraylist) {
                boolean flag=false;
                if (CharText1.length() != 0 ) {
                    if (wp.getMeterNickName().toLowerCase(Locale.getDefault()).contains(CharText1)) {
                        flag=true;
                    }
                }
                if (!flag && CharText1.length() != 0 ) {
                    if (wp.getMeterSerialNumber().toLowerCase(Locale.getDefault()).contains(CharText1)) {
                        flag=true;
                    }
                }
                if (!flag && CharText1.length() != 0 ) {
                    if (wp.getCustomerName().toLowerCase(Locale.getDefault()).contains(CharText1)) {
                        flag=true;
                    }
                }
                if (flag) {
                    manageMeterList.add(wp);
                }

            }


        }
        // Full refresh so the RecyclerView rebinds against the rebuilt list.
        notifyDataSetChanged();
    }




    }
