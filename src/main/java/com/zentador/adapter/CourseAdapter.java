/*
 * Binds a list of course beans to rows of item_course for a list view. getView inflates a row only
 * when none is offered for recycling, keeps its three child views in a Holder stored as the row's
 * tag, and on every call rebinds the row from the course at that position. The list is held by
 * reference, so items the caller adds appear once the caller calls notifyDataSetChanged. Pictures
 * are loaded by xUtils BitmapUtils.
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
import com.zentador.bean.SchoolGetClassBean;

import java.util.ArrayList;

/**
 * Courses of a school, shown under the enrollment guide: picture, name and description of each.
 */
public class CourseAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Not copied and must not be null, since getCount calls size on it.
     */
    ArrayList<SchoolGetClassBean> courseItem;
    BitmapUtils bitmapUtils;

    public CourseAdapter(ArrayList<SchoolGetClassBean> courseItem, Context context) {
        this.context = context;
        this.courseItem = courseItem;
        inflater = LayoutInflater.from(context);
        // One BitmapUtils for the whole adapter, shared by every row that shows a picture.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return courseItem.size();
    }

    @Override
    public Object getItem(int position) {
        return courseItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // No row to recycle: inflate against parent for its layout params but without attaching,
        // since the list view adds the row itself, then cache the lookups in the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_course, parent, false);
            holder.course_img_iv = (ImageView) convertView.findViewById(R.id.course_img_iv);
            holder.course_name_tv = (TextView) convertView.findViewById(R.id.course_name_tv);
            holder.course_desc_tv = (TextView) convertView.findViewById(R.id.course_desc_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the Holder set when it was inflated, so no findViewById runs
            // again.
            holder = (Holder) convertView.getTag();
        }
        SchoolGetClassBean course = courseItem.get(position);
        // A course without a picture hides the image, so a recycled row never shows another
        // course's picture.
        if (!TextUtils.isEmpty(course.getImg())) {
            holder.course_img_iv.setVisibility(View.VISIBLE);
            bitmapUtils.display(holder.course_img_iv, course.getImg());
        } else {
            holder.course_img_iv.setVisibility(View.GONE);
        }
        // Name and description are set on every bind, so nothing from the row's previous course
        // remains.
        holder.course_name_tv.setText(course.getName());
        holder.course_desc_tv.setText(course.getDesc());
        return convertView;
    }

    class Holder {
        public ImageView course_img_iv;
        public TextView course_name_tv;
        public TextView course_desc_tv;
    }
}
