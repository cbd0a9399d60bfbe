/*
 * Shows a list of strings as rows of item_release, one TextView each, recycled through a Holder in
 * the view tag. The list is held by reference, and a null list counts as empty.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;

import java.util.ArrayList;

/**
 * The user's releases, one line of text each. MineReleaseActivity hands in a list that is never
 * filled (null), which shows as an empty list.
 */
public class ReleaseAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> releaseItem;

    public ReleaseAdapter(ArrayList<String> releaseItem, Context context) {
        this.context = context;
        this.releaseItem = releaseItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the list view asks for no position and never reaches
        // getItem or getView.
        return releaseItem != null ? releaseItem.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Relies on getCount: the list view only asks for positions below the count, so from it
        // this is reached only with a non-null list.
        return releaseItem.get(position);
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
            convertView = inflater.inflate(R.layout.item_release, parent, false);
            holder.release_text_tv = (TextView) convertView.findViewById(R.id.release_text_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.release_text_tv.setText(releaseItem.get(position));
        return convertView;
    }

    class Holder {
        public TextView release_text_tv;
    }
}
