/*
 * Shows accuracy-test records as a scrolling list of cards and narrows that list with text
 * searches. The constructor keeps the caller's list as the live data source and takes a separate
 * snapshot of its items. Each filter method empties the live list, refills it from the snapshot
 * and redraws the whole list. Each bind fills a card's text, shows or hides its amount and
 * decline-reason sections by status, relabels "New" as "Pending" for customer logins, and loads
 * the meter photo from a URL built from the record's image value.
 */
package com.info.eaa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.dto.AccuracyTestDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class ManageAccuracyTestAdapter extends RecyclerView.Adapter<ManageAccuracyTestAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in, not a copy. The filter methods clear and refill
     * it, so the caller's list changes along with what is shown.
     */
    ArrayList<AccuracyTestDto> manageMeterList;
    Activity context;
    private String GET_URL_METER_IMAGE = Const.URL_METER_IMAGE;
    /**
     * Snapshot of the items present at construction. Every filter rebuilds the shown list from it,
     * so items added to the caller's list afterwards are lost on the next filter.
     */
    private ArrayList<AccuracyTestDto> arraylist;
    public ManageAccuracyTestAdapter(ArrayList<AccuracyTestDto> manageMeterList, Activity context) {
        this.manageMeterList = manageMeterList;
        this.context = context;
        this.arraylist = new ArrayList<AccuracyTestDto>();
        this.arraylist.addAll(manageMeterList);
    }

    @Override
    public ManageAccuracyTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ManageAccuracyTestAdapter.ViewHolder holder, final int position) {
        String imageUrl = null;
        // Reads from the filtered list, so the position refers to the current filtered order, not
        // the snapshot.
        final AccuracyTestDto manageMeterDto = manageMeterList.get(position);
        holder.txt_meter_nickname.setText((manageMeterDto.getMeterName()));
        holder.txt_meter_serial_number.setText(manageMeterDto.getMeterNumber());
        holder.txt_status.setText(manageMeterDto.getStatus());
        holder.txt_submitted_date_time.setText(manageMeterDto.getSubmittedDate());
        holder.txt_decline_reason.setText(manageMeterDto.getDeclineReason());
        // Holders are reused for other rows, so these sections are hidden and the customer name is
        // cleared on every bind. Otherwise a recycled card could keep another row's state.
        holder.layout_comment.setVisibility(View.GONE);
        holder.layout_meter_reading.setVisibility(View.GONE);
        holder.layout_customer_name.setVisibility(View.GONE);
        holder.txt_customer_name.setText("");

        // A null status shows "NA" and falls through to the final else branch below, which hides
        // both optional sections.
        if (manageMeterDto.getStatus() == null){
            holder.txt_status.setText("NA");
        }

        // Matching is case-insensitive but must cover the whole string. For example "approved with
        // edit" fails this test and is caught by the next branch. Only the two approved states
        // show the pumped amount, with " Acre-Feet" appended to it.
        if (manageMeterDto.getStatus()!= null && manageMeterDto.getStatus().equalsIgnoreCase("Approved"))
        {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            holder.txt_amount_pumped.setText(manageMeterDto.getPumpedAmount()+" Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }
        else if (manageMeterDto.getStatus()!= null && manageMeterDto.getStatus().equalsIgnoreCase("Approved with edit"))
        {
            holder.layout_amount_pumped.setVisibility(View.VISIBLE);
            holder.txt_amount_pumped.setText(manageMeterDto.getPumpedAmount()+" Acre-Feet");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(manageMeterDto.getDeclineReason());
        }
        else if (manageMeterDto.getStatus()!= null && manageMeterDto.getStatus().equalsIgnoreCase("New"))
        {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }
        else if (manageMeterDto.getStatus()!= null && manageMeterDto.getStatus().equalsIgnoreCase("Rejected"))
        {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(manageMeterDto.getDeclineReason());
        }
        else
        {
            holder.layout_amount_pumped.setVisibility(View.GONE);
            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
        }

        // This runs after the status text is set, so for a customer login it overrides "New" with
        // "Pending". Other login types, or a missing preference, keep the text set earlier.
        String loginType = SharedPreferencesUtility.getStringPreferences(context, "LoginType");
        if (loginType != null && loginType.equalsIgnoreCase("customer"))
        {
            if (manageMeterDto.getStatus() != null && manageMeterDto.getStatus().equalsIgnoreCase("New"))
            {
                holder.txt_status.setText("Pending");
            }
        }

        // Builds the URL by appending the image value to the base URL. If getImages() returns
        // null, toString throws, the exception is caught and imageUrl stays null. The loader then
        // shows the no-image drawable through showImageForEmptyUri.
        try{
            imageUrl = GET_URL_METER_IMAGE + (manageMeterDto.getImages().toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The loader is a shared singleton, and init is called on every bind with a default
        // configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        // resetViewBeforeLoading clears a recycled ImageView, so a slow load does not briefly show
        // the previous row's photo. The same placeholder covers the loading, empty-URL and failure
        // cases.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .showImageOnLoading(R.drawable.noimage).build();
        imageLoader.displayImage(imageUrl, holder.img_meter_image, options);

    }


    @Override
    public int getItemCount() {
        return manageMeterList.size();
    }

    /**
     * Matches the first term against the meter name and the second against the meter number,
     * keeping a row if either matches. The third term only counts in the all-empty check. For
     * example ("", "", "x") is not all empty, yet both checks are skipped, so the list ends up
     * empty.
     */
    public void filter(String characterText, String characterText1, String characterText2) {
        characterText = characterText.toLowerCase(Locale.getDefault());
        characterText1 = characterText1.toLowerCase(Locale.getDefault());
        characterText2 = characterText2.toLowerCase(Locale.getDefault());

        manageMeterList.clear();
        // Empty search terms restore every item in the snapshot in their original order.
        if (characterText.length() == 0 && characterText1.length() == 0 && characterText2.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (AccuracyTestDto wp : arraylist) {
                boolean temp = false;
                if (characterText.length() != 0 && wp.getMeterName().toLowerCase(Locale.getDefault()).contains(characterText)) {

                    temp =true;
                }
                if (characterText1.length() != 0 && wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(characterText1)) {
                    temp = true;
                }

                if (temp)
                    manageMeterList.add(wp);

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches one term against both name and number. For example "12" keeps a row named "Well 12"
     * and also a row whose number contains "12".
     */
    public void filter(String characterText) {
        characterText = characterText.toLowerCase(Locale.getDefault());

        manageMeterList.clear();
        if (characterText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (AccuracyTestDto wp : arraylist) {
                boolean temp = false;
                if (characterText.length() != 0 && wp.getMeterName().toLowerCase(Locale.getDefault()).contains(characterText)) {

                    temp =true;
                }
                if (characterText.length() != 0 && wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(characterText)) {
                    temp = true;
                }

                if (temp) {
                    manageMeterList.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Like the one-term filter, but it also matches the combined name. The else-if chain stops
     * testing once one field matches, which does not change the result.
     */
    public void techFilter(String characterText) {
        characterText = characterText.toLowerCase(Locale.getDefault());
        manageMeterList.clear();
        if (characterText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (AccuracyTestDto wp : arraylist) {
                boolean temp = false;
                if (characterText.length() != 0 && wp.getMeterName().toLowerCase(Locale.getDefault()).contains(characterText)) {
                    temp =true;
                }
                else if (characterText.length() != 0 && wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(characterText)) {
                    temp = true;
                }
                else if (characterText.length() != 0 && wp.getCombinedName().toLowerCase(Locale.getDefault()).contains(characterText)) {
                    temp = true;
                }
                if (temp)
                {
                    manageMeterList.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }
    /**
     * Looks up every view once when the holder is created, so binding only sets values. The layout
     * must contain each of these IDs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_status, txt_last_submitted_reading,txt_amount_pumped, txt_meter_serial_number, txt_meter_nickname, txt_submitted_date_time, txt_comment,txt_decline_reason;
        public LinearLayout layout_decline_reason,layout_amount_pumped,layout_comment,layout_meter_number,layout_meter_name,layout_customer_name,layout_meter_reading;
        public ImageView img_meter_image;
        public TextView txt_customer_name;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_status = itemView.findViewById(R.id.txt_status);
            txt_last_submitted_reading = itemView.findViewById(R.id.txt_last_submitted_reading);
            txt_amount_pumped = itemView.findViewById(R.id.txt_amount_pumped);
            txt_meter_serial_number = itemView.findViewById(R.id.txt_meter_serial_number);
            txt_meter_nickname = itemView.findViewById(R.id.txt_meter_nickname);
            txt_submitted_date_time = itemView.findViewById(R.id.txt_submitted_date_time);
            txt_comment = itemView.findViewById(R.id.txt_comment);
            txt_decline_reason = itemView.findViewById(R.id.txt_decline_reason);
            layout_decline_reason = itemView.findViewById(R.id.layout_decline_reason);
            layout_amount_pumped = itemView.findViewById(R.id.layout_amount_pumped);
            layout_comment = itemView.findViewById(R.id.layout_comment);
            layout_meter_number = itemView.findViewById(R.id.layout_meter_number);
            layout_meter_name = itemView.findViewById(R.id.layout_meter_name);
            layout_customer_name = itemView.findViewById(R.id.layout_customer_name);
            txt_customer_name = itemView.findViewById(R.id.txt_customer_name);
            img_meter_image = itemView.findViewById(R.id.img_meter_image);
            layout_meter_reading = itemView.findViewById(R.id.layout_meter_reading);

        }
    }

}
