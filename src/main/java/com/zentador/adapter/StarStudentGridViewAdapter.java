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
import com.zentador.bean.SchoolGetMemberBean;

import java.util.ArrayList;

/**
 * Star students on a school's page: picture and name of at most the first three, one row of the grid.
 * The screen opens the large picture with the description on a tap, and the full list on
 * StudentMoreActivity.
 */
public class StarStudentGridViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<SchoolGetMemberBean> star_studentItem;
    BitmapUtils bitmapUtils;

    public StarStudentGridViewAdapter(ArrayList<SchoolGetMemberBean> star_studentItem, Context context) {
        this.context = context;
        this.star_studentItem = star_studentItem;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // The school page shows one row of its three columns; the rest are on the "more" screen.
        // Example: 10 members give 3, 2 members give 2.
        return star_studentItem.size() < 3 ? star_studentItem.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return star_studentItem.get(position);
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
            convertView = inflater.inflate(R.layout.item_school_member, parent, false);
            holder.member_img_iv = (ImageView) convertView.findViewById(R.id.member_img_iv);
            holder.member_name_tv = (TextView) convertView.findViewById(R.id.member_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Without a picture the default head is shown, so a recycled cell never keeps another
        // member's photo.
        if (!TextUtils.isEmpty(star_studentItem.get(position).getImg())) {
            bitmapUtils.display(holder.member_img_iv, star_studentItem.get(position).getImg());
        } else {
            holder.member_img_iv.setImageResource(R.mipmap.comment_default_headimg);
        }
        holder.member_name_tv.setText(star_studentItem.get(position).getName());
        return convertView;
    }

    class Holder {
        public ImageView member_img_iv;
        public TextView member_name_tv;
    }
}
