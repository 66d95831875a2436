/*
 * Lists notifications, each showing its text and sent date. Tapping a row opens a dialog with the
 * full notification text. Each bind splits the sent date-time at "T", reformats only the date part
 * through CommonFunction, and shows that date.
 */
package com.info.eaa.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.info.eaa.dto.NotificationHubDto;

import java.util.ArrayList;

public class NotificationHubAdapter extends RecyclerView.Adapter<NotificationHubAdapter.ViewHolder> {
    ArrayList<NotificationHubDto> notificationHubDtos;
    Context context;
    RecyclerView recyclerView;


    /**
     * Logs the full list when the adapter is created; a null list throws here.
     */
    public NotificationHubAdapter(ArrayList<NotificationHubDto> notificationHubDtos, Context context) {
        this.notificationHubDtos = notificationHubDtos;
        this.context = context;
        LoggerUtil.e("notificationHubDtos ", notificationHubDtos.toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notification_hub_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        holder.txt_notification.setText(notificationHubDtos.get(position).getNotification());


        String dateTime = notificationHubDtos.get(position).getSentDate();
        // The sent date must contain "T", as in "<date>T<time>", or reading parts[1] throws
        // ArrayIndexOutOfBoundsException. Only the converted date is displayed; the time part is
        // not shown.
        String[] parts = dateTime.split("T");
        String date_ = parts[0];
        String time_ = parts[1];
        String convertDate = CommonFunction.getConvertDate(date_);
        String convertTime = CommonFunction.getConvertTime(time_);
        holder.txt_date.setText(convertDate);

        // The click handler captures the position from this bind and reads the item again when
        // tapped. The dialog therefore shows whatever is at that index in the list at tap time.
        holder.layout_listview_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getResources().getString(R.string.notification))
                        .setMessage(notificationHubDtos.get(position).getNotification())
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            // Closes the dialog; it does nothing else.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return notificationHubDtos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_notification,txt_date;
        ImageView img_plus;
        LinearLayout layout_listview_item1;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_notification = itemView.findViewById(R.id.txt_notification);
            txt_date = itemView.findViewById(R.id.txt_date);
            img_plus = itemView.findViewById(R.id.img_plus);


            layout_listview_item1 = itemView.findViewById(R.id.layout_listview_item1);

        }
    }

}
