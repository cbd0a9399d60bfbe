/*
 * Binds cover beans to grid cells of item_syscover. Each cell shows one picture, loaded by
 * BitmapUtils from the bean's image URL. Cells are recycled through a Holder in the view tag. The
 * list is kept by reference and must not be null, since getCount reads its size.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.GetSyscoverBean;

import java.util.ArrayList;

/**
 * Grid of the system cover pictures a user can choose from; the screen handles the tap itself.
 */
public class SyscoverAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<GetSyscoverBean> getSyscoverBeenItem;
    /**
     * One BitmapUtils for the adapter, shared by every cell it loads a picture into.
     */
    BitmapUtils bitmapUtils;

    public SyscoverAdapter(ArrayList<GetSyscoverBean> getSyscoverBeenItem, Context context) {
        this.context = context;
        this.getSyscoverBeenItem = getSyscoverBeenItem;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return getSyscoverBeenItem.size();
    }

    @Override
    public Object getItem(int position) {
        return getSyscoverBeenItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_syscover, parent, false);
            holder.syscover_img_iv = (ImageView) convertView.findViewById(R.id.syscover_img_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // display runs on every bind, so a recycled cell starts loading the picture for its new
        // position rather than keeping the old one.
        bitmapUtils.display(holder.syscover_img_iv, getSyscoverBeenItem.get(position).getImg());
        return convertView;
    }

    class Holder {
        public ImageView syscover_img_iv;
    }
}
