/*
 * Lists GroupObjBean entries in rows with an image, a name, a labelled time and a location.
 * Tapping a row opens InformationDetailActivity with the entry's id, name, location, time and
 * image. New pages are merged through addItemToStart and addItemToEnd, which deduplicate by
 * getId() but do not refresh the view themselves.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.GroupObjBean;
import com.zentador.ui.InformationDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class RecruitAdapter extends BaseAdapter {

    Context context;
    ArrayList<GroupObjBean> recruitItem;
    LayoutInflater inflater;

    public RecruitAdapter(ArrayList<GroupObjBean> recruitItem,
                          Context context) {
        this.context = context;
        this.recruitItem = recruitItem;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps one bean per id in first-seen order and lets the later bean replace the earlier one's
     * data. For example, start [X, Y(old)] and end [Y(new), Z] yield [X, Y(new), Z].
     */
    private ArrayList<GroupObjBean> unionList(
            ArrayList<GroupObjBean> startList,
            ArrayList<GroupObjBean> endList) {
        LinkedHashMap<String, GroupObjBean> mapBean = new LinkedHashMap<String,GroupObjBean>();
        startList.addAll(endList);
        for (GroupObjBean x : startList) {
            mapBean.put(x.getId(), x);
        }
        return new ArrayList<GroupObjBean>(mapBean.values());
    }

    /**
     * New items go first; on a duplicate id the existing bean's data wins because it is put after
     * them.
     */
    public void addItemToStart(ArrayList<GroupObjBean> list) {
        this.recruitItem = unionList(list, this.recruitItem);
    }

    /**
     * Appended items keep the existing order and replace the data for ids already present.
     */
    public void addItemToEnd(ArrayList<GroupObjBean> list) {
        this.recruitItem = unionList(this.recruitItem, list);
    }

    @Override
    public int getCount() {

        return recruitItem.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null, so code that needs the bean must index its own reference to the list.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates a row and caches its views only when the ListView supplies nothing to recycle.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(
                    R.layout.layout_recruit_item, null);
            holder.Linear = (LinearLayout) convertView
                    .findViewById(R.id.Linear);
            holder.img_iv = (ImageView) convertView
                    .findViewById(R.id.img_iv);
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.namr_tv = (TextView) convertView
                    .findViewById(R.id.namr_tv);
            holder.time_tv = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Without an image URL the row shows a placeholder drawable, which also replaces a
        // recycled row's old image.
        if (!TextUtils.isEmpty(recruitItem.get(position).getImg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.img_iv, recruitItem.get(position)
                    .getImg());
        } else {
            holder.img_iv.setImageResource(R.drawable.img_placeholder);
        }
        // Both name views get the same text. Each text field is cleared when its value is empty,
        // so a recycled row never shows the previous entry's data.
        if (!TextUtils.isEmpty(recruitItem.get(position).getName())) {
            holder.name_tv.setText(recruitItem.get(position)
                    .getName());
            holder.namr_tv.setText(recruitItem.get(position).getName());
        } else {
            holder.name_tv.setText("");
            holder.namr_tv.setText("");
        }
        // A non-empty time is shown after a fixed label prefix; an empty one leaves the view
        // blank.
        if (!TextUtils.isEmpty(recruitItem.get(position).getTime())) {
            holder.time_tv.setText("招募截止：" + recruitItem.get(position)
                    .getTime());
        } else {
            holder.time_tv.setText("");
        }
        if (!TextUtils.isEmpty(recruitItem.get(position).getLocation())) {
            holder.location_tv.setText(recruitItem.get(position).getLocation());
        } else {
            holder.location_tv.setText("");
        }
        // Click handling sits on the inner LinearLayout rather than the whole row, and it reads
        // the bean at the captured position when tapped.
        holder.Linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                intent.putExtra("id", recruitItem.get(position).getId());
                intent.putExtra("name", recruitItem.get(position).getName());
                intent.putExtra("location", recruitItem.get(position).getLocation());
                intent.putExtra("time", recruitItem.get(position).getTime());
                intent.putExtra("img", recruitItem.get(position).getImg());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Redraws from the current list without reloading it.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views and is stored as the row's tag for reuse.
     */
    class Holder {
        private LinearLayout Linear;
        public ImageView img_iv;
        public TextView name_tv, namr_tv, time_tv, location_tv;
    }

}
