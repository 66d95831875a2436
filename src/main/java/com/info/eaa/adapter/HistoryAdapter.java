/*
 * Builds the rows of a scrollable list of meter-reading history entries and lets the caller narrow
 * that list by search text. The constructor keeps the caller's list as the displayed list and a
 * separate copy as the full set. The filter methods clear the displayed list, refill it from the
 * full copy and notify the view. onBindViewHolder shows or hides row sections based on the entry's
 * status and reading type, the fromValue screen mode and the stored login type. It then loads the
 * meter photo from a base URL plus the entry's image name.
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

import com.info.eaa.Comman.CommonFunction;
import com.info.eaa.Comman.Const;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.dto.HistoryDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends
        RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Full, unfiltered copy taken once in the constructor; every filter rebuilds the displayed
     * list from it, so cleared entries can always be restored.
     */
    private ArrayList<HistoryDto> arraylist;
    /**
     * Displayed list; it is the same list object the caller passed in, so the clear() calls in the
     * filters also empty the caller's list.
     */
    ArrayList<HistoryDto> manageMeterList;
    /**
     * Screen mode compared case-insensitively in onBindViewHolder: "MeterHistory" hides the meter
     * name and number rows, and "TechHistory" shows the customer name row.
     */
    String fromValue;
    /**
     * Base URL that the entry's image name is appended to when the meter photo is loaded.
     */
    private String GET_URL_METER_IMAGE = Const.URL_METER_IMAGE;
    Activity context;

    public HistoryAdapter(ArrayList<HistoryDto> manageMeterList, Activity context, String fromValue) {
        this.manageMeterList = manageMeterList;
        this.context = context;
        this.fromValue = fromValue;
        arraylist = new ArrayList<HistoryDto>();
        // The copy must be filled before any filter runs, because filtering clears the shared
        // displayed list and refills it from this copy.
        arraylist.addAll(this.manageMeterList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating the item layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_adapter, parent, false);
        HistoryAdapter.ViewHolder evh = new HistoryAdapter.ViewHolder(view);
        return evh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads from the displayed, possibly filtered list, so positions match getItemCount.
        final HistoryDto data = manageMeterList.get(position);

        holder.txt_meter_nickname.setText(data.getMeterName());
        holder.txt_meter_serial_number.setText(data.getMeterNumber());
        holder.txt_last_submitted_reading.setText(data.getCurrentMeterReading());
        holder.txt_status.setText(data.getStatus());
        holder.txt_submitted_date_time.setText(data.getSubmittedDate());
        holder.txt_decline_reason.setText(data.getDeclineReason());
        // The comment row starts hidden; only the status branches below can show it again.
        holder.layout_comment.setVisibility(View.GONE);

        // Nothing in the adapter makes these rows visible again, so they stay hidden for every row
        // of an adapter built in this mode.
        if (fromValue.equalsIgnoreCase("MeterHistory")) {
            holder.layout_meter_number.setVisibility(View.GONE);
            holder.layout_meter_name.setVisibility(View.GONE);

        }
        // Every other mode hides and clears the customer row, so a recycled row cannot keep a
        // customer name it showed earlier.
        if (fromValue.equalsIgnoreCase("TechHistory")) {
            holder.layout_customer_name.setVisibility(View.VISIBLE);
            holder.txt_customer_name.setText(data.getCombinedName());
        } else {
            holder.layout_customer_name.setVisibility(View.GONE);
            holder.txt_customer_name.setText("");
        }
        String comment = "";
        // comment stays empty unless checkString returns a non-empty value for it; only the
        // "Approved with edit" and "Rejected" branches display it.
        if (!CommonFunction.checkString(data.getComment(), "").equalsIgnoreCase("")) {
            comment = data.getComment().toString();
        }


        // Replaces the null status set earlier with "NA"; a null status then falls through to the
        // final else, which hides the amount, decline reason and comment.
        if (data.getStatus() == null) {
            holder.txt_status.setText("NA");
        }
        // Approved shows the pumped amount only for the "Meter Reading" type or no type, with the
        // unit appended (12.5 becomes "12.5 Acre-Feet"). The decline reason and comment are hidden.
        if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("Approved")) {
            if (CommonFunction.checkString(data.getReadingType(), "Meter Reading").equalsIgnoreCase("Meter Reading")) {
                holder.layout_amount_pumped.setVisibility(View.VISIBLE);
                holder.txt_amount_pumped.setText(data.getPumpedAmount() + " Acre-Feet");
            } else {
                holder.layout_amount_pumped.setVisibility(View.GONE);
                holder.txt_amount_pumped.setText("");
            }

            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
            holder.layout_comment.setVisibility(View.GONE);
            holder.txt_comment.setText("");
        } else if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("Approved with edit")) {
            if (CommonFunction.checkString(data.getReadingType(), "Meter Reading").equalsIgnoreCase("Meter Reading")) {
                holder.layout_amount_pumped.setVisibility(View.VISIBLE);
                holder.txt_amount_pumped.setText(data.getPumpedAmount() + " Acre-Feet");
            } else {
                holder.layout_amount_pumped.setVisibility(View.GONE);
                holder.txt_amount_pumped.setText("");
            }            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(data.getDeclineReason());
            holder.layout_comment.setVisibility(View.VISIBLE);
            holder.txt_comment.setText(comment);
        } else if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("New")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);

            holder.txt_amount_pumped.setText("");

            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
            holder.layout_comment.setVisibility(View.GONE);
            holder.txt_comment.setText("");
        } else if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("Rejected")) {
            holder.layout_amount_pumped.setVisibility(View.GONE);

            holder.txt_amount_pumped.setText("");

            holder.layout_decline_reason.setVisibility(View.VISIBLE);
            holder.txt_decline_reason.setText(data.getDeclineReason());
            holder.layout_comment.setVisibility(View.VISIBLE);
            holder.txt_comment.setText(comment);
        } else {
            holder.layout_amount_pumped.setVisibility(View.GONE);

            holder.txt_amount_pumped.setText("");
            holder.layout_decline_reason.setVisibility(View.GONE);
            holder.txt_decline_reason.setText("");
            holder.layout_comment.setVisibility(View.GONE);
            holder.txt_comment.setText("");
        }

        // With a reading type, its row is shown and the meter-reading row appears only for "Meter
        // Reading". With no type, the entry is treated as a plain meter reading: the reading row
        // is shown and the type row is hidden.
        if (!CommonFunction.checkString(data.getReadingType(), "").equalsIgnoreCase("")) {
            holder.layout_reading_type.setVisibility(View.VISIBLE);
            if(data.getReadingType().toString().equalsIgnoreCase("Meter Reading"))
            {
                holder.layout_meter_reading.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.layout_meter_reading.setVisibility(View.GONE);
            }

        }
        else
        {
            holder.layout_meter_reading.setVisibility(View.VISIBLE);
            holder.layout_reading_type.setVisibility(View.GONE);
        }
        holder.txt_reading_type.setText(data.getReadingType());
        // For a "customer" login, a "New" status is shown as "Pending". This runs after the status
        // text was set, so it overrides that earlier text.
        String LoginType = SharedPreferencesUtility.getStringPreferences(context, "LoginType");
        if (LoginType != null && LoginType.equalsIgnoreCase("customer")) {
            if (data.getStatus() != null && data.getStatus().equalsIgnoreCase("New")) {
                holder.txt_status.setText("Pending");
            }
        }
        String imageURL;
        // If getImages() is null, toString throws and imageURL becomes null. The loader then shows
        // the noimage drawable set by showImageForEmptyUri.
        try {
            imageURL = GET_URL_METER_IMAGE + data.getImages().toString();
        } catch (Exception ex) {
            imageURL = null;
            ex.printStackTrace();
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Then later, when you want to display image
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage).showImageOnLoading(R.drawable.noimage).build();

        imageLoader.displayImage(imageURL, holder.img_meter_image, options);

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so the row count follows the last filter applied.
        return manageMeterList.size();
    }

    /**
     * Matches case-insensitively using the default locale. When all three texts are empty the full
     * list is restored. Otherwise an entry is kept if its name contains the nickname text or its
     * number contains the serial text. For example, nickname "pump" with an empty serial keeps
     * only entries whose name contains "pump".
     */
    public void filter(String nickNameCharText, String serialNumberCharText, String readingTypeText) {

        nickNameCharText = nickNameCharText.toLowerCase(Locale.getDefault());
        serialNumberCharText = serialNumberCharText.toLowerCase(Locale.getDefault());
        readingTypeText = readingTypeText.toLowerCase(Locale.getDefault());
        manageMeterList.clear();
        if (nickNameCharText.length() == 0 && serialNumberCharText.length() == 0 && readingTypeText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (HistoryDto wp : arraylist) {
                boolean isNikcName = false, isNumber = false;
                if (nickNameCharText.length() != 0 && wp.getMeterName().toLowerCase(Locale.getDefault()).contains(nickNameCharText)) {
                    isNikcName = true;
                }
                if (serialNumberCharText.length() != 0 && wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(serialNumberCharText)) {
                    isNumber = true;
                }
                if (isNikcName || isNumber) {
                    manageMeterList.add(wp);
                }

            }
        }

        notifyDataSetChanged();
    }


    /**
     * A single search text is matched against both the meter name and the meter number. For
     * example, "12" keeps an entry named "Well 12" and also one numbered "A1234".
     */
    public void filter(String nickNameCharText) {

        nickNameCharText = nickNameCharText.toLowerCase(Locale.getDefault());
        manageMeterList.clear();
        if (nickNameCharText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (HistoryDto wp : arraylist) {
                boolean isNikcName = false;
                if (wp.getMeterName().toLowerCase(Locale.getDefault()).contains(nickNameCharText)) {
                    isNikcName = true;
                }
                if (isNikcName || wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(nickNameCharText)) {
                    manageMeterList.add(wp);
                }

            }
        }

        notifyDataSetChanged();
    }

    /**
     * Like the single-text filter, but the combined name is also searched, so a search by customer
     * name finds the entry too.
     */
    public void techFilter(String nickNameCharText) {

        nickNameCharText = nickNameCharText.toLowerCase(Locale.getDefault());
        manageMeterList.clear();
        if (nickNameCharText.length() == 0) {
            manageMeterList.addAll(arraylist);
        } else {
            for (HistoryDto wp : arraylist) {
                boolean isNikcName = false;
                if (wp.getMeterName().toLowerCase(Locale.getDefault()).contains(nickNameCharText) || wp.getMeterNumber().toLowerCase(Locale.getDefault()).contains(nickNameCharText) || wp.getCombinedName().toLowerCase(Locale.getDefault()).contains(nickNameCharText)) {
                    isNikcName = true;
                }

                if (isNikcName) {
                    manageMeterList.add(wp);
                }

            }
        }

        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once when a row is inflated, so onBindViewHolder can set them
     * directly on each rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_status, txt_last_submitted_reading, txt_amount_pumped,
                txt_meter_serial_number, txt_meter_nickname, txt_submitted_date_time, txt_comment, txt_decline_reason, txt_customer_name,txt_reading_type;
        public LinearLayout layout_decline_reason, layout_amount_pumped, layout_comment, layout_meter_number, layout_meter_name, layout_customer_name,layout_reading_type,layout_meter_reading;
        public ImageView img_meter_image;


        public ViewHolder(View itemView) {
            super(itemView);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            layout_meter_reading = (LinearLayout) itemView.findViewById(R.id.layout_meter_reading);
            txt_last_submitted_reading = (TextView) itemView.findViewById(R.id.txt_last_submitted_reading);
            txt_amount_pumped = (TextView) itemView.findViewById(R.id.txt_amount_pumped);
            txt_meter_serial_number = (TextView) itemView.findViewById(R.id.txt_meter_serial_number);
            txt_meter_nickname = (TextView) itemView.findViewById(R.id.txt_meter_nickname);
            txt_submitted_date_time = (TextView) itemView.findViewById(R.id.txt_submitted_date_time);
            txt_comment = (TextView) itemView.findViewById(R.id.txt_comment);
            txt_decline_reason = (TextView) itemView.findViewById(R.id.txt_decline_reason);
            layout_decline_reason = (LinearLayout) itemView.findViewById(R.id.layout_decline_reason);
            layout_amount_pumped = (LinearLayout) itemView.findViewById(R.id.layout_amount_pumped);
            layout_comment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            layout_meter_number = (LinearLayout) itemView.findViewById(R.id.layout_meter_number);
            layout_meter_name = (LinearLayout) itemView.findViewById(R.id.layout_meter_name);
            layout_customer_name = (LinearLayout) itemView.findViewById(R.id.layout_customer_name);
            txt_customer_name = (TextView) itemView.findViewById(R.id.txt_customer_name);
            img_meter_image = (ImageView) itemView.findViewById(R.id.img_meter_image);
            txt_reading_type = (TextView) itemView.findViewById(R.id.txt_reading_type);
            layout_reading_type = (LinearLayout) itemView.findViewById(R.id.layout_reading_type);

        }
    }
}
