/*
 * Binds a list of PresentOwnlistBean entries to recycled rows, each showing an image loaded from a
 * URL, a number and a coin value. It only displays data and has no click handling.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.PresentOwnlistBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

public class PresentOwnAdapter extends BaseAdapter {

    Context context;
    ArrayList<PresentOwnlistBean> presentOwnlistItem;
    AllUrlBean allUrlBean;
    LayoutInflater inflater;
    FinalHttp finalHttp;

    public PresentOwnAdapter(
            ArrayList<PresentOwnlistBean> presentOwnlistItem, Context context) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.presentOwnlistItem = presentOwnlistItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return presentOwnlistItem.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates a row and caches its views in a Holder only when no recycled row is supplied.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(
                    R.layout.layout_present_own_item, null);
            holder.presentnum = (TextView) convertView
                    .findViewById(R.id.presentnum);
            holder.presentimg = (ImageView) convertView
                    .findViewById(R.id.presentimg);
            holder.real_coin = (TextView) convertView
                    .findViewById(R.id.real_coin);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A BitmapUtils is made on every bind and loads the bean's image URL into the row.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.presentimg, presentOwnlistItem.get(position).getPresentimg());
        // Both texts are overwritten on each bind, so a recycled row never keeps the previous
        // item's values.
        holder.presentnum.setText(presentOwnlistItem.get(position).getPresentnum());
        holder.real_coin.setText(presentOwnlistItem.get(position).getReal_coin());
        return convertView;
    }

    /**
     * Redraws from the current list without reloading it.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

    class Holder {
        public TextView presentnum, real_coin;
        public ImageView presentimg;
    }

}
