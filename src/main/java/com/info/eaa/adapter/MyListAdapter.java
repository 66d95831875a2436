/*
 * Supplies help images to a list-based view, one row per ImgDto. Each row shows the item's bitmap
 * if it has one, and otherwise the item's drawable resource.
 */
package com.info.eaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.info.eaa.R;
import com.info.eaa.dto.ImgDto;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImgDto> list = new ArrayList<>();
    LayoutInflater inflater;
    int which = 0;

    public MyListAdapter(Context context, ArrayList<ImgDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the same ID, 0, for every row.
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores the reusable view passed in, so no row is
        // ever recycled.
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.helpimage, null);
        ImageView img= (ImageView)view.findViewById(R.id.imgHelp);
        // A bitmap takes priority. The drawable resource is used only when the bitmap is null, so
        // it must then hold a valid resource ID.
        if (list.get(position).getImageBitMap()==null) {
            img.setImageResource(list.get(position).getImagedrawable());
        } else
            {
                img.setImageBitmap(list.get(position).getImageBitMap());

        }
        return view;
    }
}
