/*
 * Binds the same present-grid cells as UserRewardPresentAdapter, showing the image, title and
 * count for each UserRewardPresentBean at its position. The list passed to the constructor is kept
 * by reference, so changes the caller makes show after onActivityResult() triggers a redraw. Cells
 * are inflated once, and their three views are cached in a Holder so recycled cells skip the
 * lookups.
 */
package com.zentador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.UserRewardPresentBean;

import java.util.ArrayList;

/**
 * Grid adapter for the presents a video received (VideoVideoPresentActivity), using the same item
 * layout as UserRewardPresentAdapter.
 */
public class VideoPresentAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<UserRewardPresentBean> userRewardPresentBeen;

    public VideoPresentAdapter(ArrayList<UserRewardPresentBean> userRewardPresentBeen, Context context) {
        this.context = context;
        this.userRewardPresentBeen = userRewardPresentBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return userRewardPresentBeen.size();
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
        // Recycled cells reuse their Holder; only new cells are inflated, without a parent.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_user_reward_present_gridview_item, null);
            holder.presentimg = (ImageView) convertView.findViewById(R.id.presentimg);
            holder.presenttitle = (TextView) convertView.findViewById(R.id.presenttitle);
            holder.presentnum = (TextView) convertView.findViewById(R.id.presentnum);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Null or empty URLs skip loading; otherwise a new BitmapUtils fetches the image into the
        // cell.
        if (!TextUtils.isEmpty(userRewardPresentBeen.get(position).getPresentimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.presentimg, userRewardPresentBeen.get(position).getPresentimg());
        }

        // Title and count text come straight from the bean on each bind, overwriting recycled
        // values.
        holder.presenttitle.setText(userRewardPresentBeen.get(position).getPresenttitle());
        holder.presentnum.setText(userRewardPresentBeen.get(position).getPresentnum());

        return convertView;
    }

    /**
     * Keeps the cell's three views found at inflation.
     */
    class Holder {
        public ImageView presentimg;
        public TextView presenttitle;
        public TextView presentnum;
    }

    /**
     * Redraws the grid after the caller edits the shared list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
