/*
 * Binds a list of daily task beans to list view rows. Each row's layout_day_task_item is inflated
 * once, and its three text views are cached in a Holder stored as the view's tag. Each bind writes
 * the name, reward and status text, and picks colors by whether the status equals the completed
 * string. The list is held by reference, so after a caller changes it, onActivityResult must be
 * called to redraw the rows.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.DayTaskBean;

import java.util.ArrayList;

public class DayTaskAdapter extends BaseAdapter {
    /**
     * Assigned straight from the constructor argument, so getCount reads the caller's list size on
     * every call.
     */
    ArrayList<DayTaskBean> dayTaskItem;
    Context context;
    LayoutInflater inflater;

    public DayTaskAdapter(ArrayList<DayTaskBean> dayTaskItem, Context context) {
        super();
        this.context = context;
        this.dayTaskItem = dayTaskItem;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.dayTaskItem.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. A recycled row reuses the Holder kept in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = this.inflater.inflate(R.layout.layout_day_task_item, (ViewGroup) null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.reward_tv = (TextView) convertView.findViewById(R.id.reward_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.name_tv.setText(this.dayTaskItem.get(position).getName());
        holder.reward_tv.setText(this.dayTaskItem.get(position).getReward());

        // Both branches set both colors, so a recycled row that last showed a completed task does
        // not keep grey text for an open one. The status text itself is written the same way
        // either way.
        if (this.dayTaskItem.get(position).getStatus().equals("已完成")) {
            holder.status_tv.setTextColor(context.getResources().
                    getColor(R.color.selease_no_select_text_color));
            holder.reward_tv.setTextColor(context.getResources().
                    getColor(R.color.selease_no_select_text_color));
            holder.status_tv.setText(this.dayTaskItem.get(position).getStatus());
        } else {
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.personal_time_text_color_red));
            holder.reward_tv.setTextColor(context.getResources().getColor(R.color.lightyellow));
            holder.status_tv.setText(this.dayTaskItem.get(position).getStatus());
        }

        return convertView;
    }

    /**
     * Only redraws; call it after the shared list has been changed.
     */
    public void onActivityResult() {
        this.notifyDataSetChanged();
    }

    class Holder {
        public TextView name_tv;
        public TextView reward_tv;
        public TextView status_tv;

        Holder() {
            super();
        }
    }
}
