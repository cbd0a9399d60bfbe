/*
 * Fills each grid cell of item_circle with a circle's picture and title, and gives the cell its
 * own click listener that starts DiscoverDActivity with that circle's id and title. Cells are
 * recycled through a Holder kept in the view tag, and pictures load through BitmapUtils. The list
 * is kept by reference, so its current contents decide the count and the data on each call.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.CircleBean;
import com.zentador.ui.DiscoverDActivity;

import java.util.ArrayList;

/**
 * The circles (discover boards) of the discover home, one cell each in a one-row grid. A tap opens
 * the circle's board by its id and title.
 */
public class HotInvitationGAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<CircleBean> circleBean;
    BitmapUtils bitmapUtils;

    public HotInvitationGAdapter(ArrayList<CircleBean> circleBean, Context context) {
        this.context = context;
        this.circleBean = circleBean;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return circleBean.size();
    }

    @Override
    public Object getItem(int position) {
        return circleBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.item_circle, parent, false);
            holder.circle_img_iv = (ImageView) view.findViewById(R.id.circle_img_iv);
            holder.circle_title_tv = (TextView) view.findViewById(R.id.circle_title_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (!TextUtils.isEmpty(circleBean.get(position).getImg())) {
            bitmapUtils.display(holder.circle_img_iv, circleBean.get(position).getImg());
        } else {
            // Clearing the drawable stops a recycled cell from keeping another circle's picture
            // when this one has none.
            holder.circle_img_iv.setImageDrawable(null);
        }
        holder.circle_title_tv.setText(circleBean.get(position).getTitle());

        // The same extras as the board link of a hot topic.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the tap happens, not when the cell was bound, so the tap
                // uses whatever item sits at this position then.
                Intent intent = new Intent(context, DiscoverDActivity.class);
                intent.putExtra("discoverid", circleBean.get(position).getId());
                intent.putExtra("title", circleBean.get(position).getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class Holder {
        public ImageView circle_img_iv;
        public TextView circle_title_tv;
    }
}
