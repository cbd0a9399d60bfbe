/*
 * Fills a grid with the presents a user was rewarded with, showing each present's image, title and
 * count from the list passed in. The adapter keeps that list, so changes made by the caller appear
 * after onActivityResult(), which only redraws. Each cell view is inflated once and its views are
 * cached in a Holder for recycling.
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

public class UserRewardPresentAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<UserRewardPresentBean> userRewardPresentBeen;

    public UserRewardPresentAdapter(ArrayList<UserRewardPresentBean> userRewardPresentBeen, Context context) {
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
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent, and reused through the Holder in its tag when recycled.
            convertView = inflater.inflate(R.layout.layout_user_reward_present_gridview_item, null);
            holder.presentimg = (ImageView) convertView.findViewById(R.id.presentimg);
            holder.presenttitle = (TextView) convertView.findViewById(R.id.presenttitle);
            holder.presentnum = (TextView) convertView.findViewById(R.id.presentnum);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // An image is loaded only for a non-empty URL, each time by a new BitmapUtils.
        if (!TextUtils.isEmpty(userRewardPresentBeen.get(position).getPresentimg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.presentimg, userRewardPresentBeen.get(position).getPresentimg());
        }

        // Title and count are rewritten on every bind, so recycled cells never show a previous
        // present's text.
        holder.presenttitle.setText(userRewardPresentBeen.get(position).getPresenttitle());
        holder.presentnum.setText(userRewardPresentBeen.get(position).getPresentnum());

        return convertView;
    }

    class Holder {
        public ImageView presentimg;
        public TextView presenttitle;
        public TextView presentnum;
    }

    /**
     * Redraws the cells from the current contents of the shared list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
