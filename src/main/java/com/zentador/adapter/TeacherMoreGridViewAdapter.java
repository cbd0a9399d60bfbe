/*
 * Binds school member beans to grid cells of item_school_member, each showing a picture and a
 * name. Subclasses reuse getView and the list field unchanged. TeacherGridViewAdapter changes only
 * getCount, capping it at three, and the student adapters extend the two teacher adapters. Cells
 * are recycled through a Holder in the view tag. Pictures come from BitmapUtils, with the default
 * head image when a member has none.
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
import com.zentador.bean.SchoolGetMemberBean;

import java.util.ArrayList;

/**
 * All teachers of a school (TeacherMoreActivity): picture and name of each; the school page's
 * previews and the students' lists show the same cells.
 */
public class TeacherMoreGridViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Package-private so TeacherGridViewAdapter can read it in its getCount; held by reference and
     * must not be null.
     */
    ArrayList<SchoolGetMemberBean> teacherr_gridItem;
    BitmapUtils bitmapUtils;

    public TeacherMoreGridViewAdapter(ArrayList<SchoolGetMemberBean> teacherr_gridItem, Context context) {
        this.context = context;
        this.teacherr_gridItem = teacherr_gridItem;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // Full size here; TeacherGridViewAdapter returns at most 3 instead, and since getView only
        // sees positions below the count, the same getView serves both.
        return teacherr_gridItem.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherr_gridItem.get(position);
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
        if (!TextUtils.isEmpty(teacherr_gridItem.get(position).getImg())) {
            bitmapUtils.display(holder.member_img_iv, teacherr_gridItem.get(position).getImg());
        } else {
            holder.member_img_iv.setImageResource(R.mipmap.comment_default_headimg);
        }
        // The name is set on every bind, so a recycled cell shows the member now at this position.
        holder.member_name_tv.setText(teacherr_gridItem.get(position).getName());
        return convertView;
    }

    class Holder {
        public ImageView member_img_iv;
        public TextView member_name_tv;
    }
}
