/*
 * Shows GroupObjBean entries in a ListView-style list, with one inflated row per group showing
 * image, short description, name and location. New pages are merged in front or behind by
 * unionList, which drops repeated ids while keeping first-seen order. Neither merge notifies, so
 * onActivityResult must be called for the change to show. Tapping a row's Linear layout opens
 * InformationGroupDetailActivity, passing that group's id, description, location and image URL as
 * extras.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.GroupObjBean;
import com.zentador.ui.InformationGroupDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GroupAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<GroupObjBean> groupItem ;

    public GroupAdapter(ArrayList<GroupObjBean> groupItem, Context context) {
        this.context = context;
        this.groupItem = groupItem;
        inflater = LayoutInflater.from(context);
    }

    /**
     * endList is appended onto startList itself. In the LinkedHashMap a repeated id keeps its
     * first position but the bean put last, so [A1, B1] with [B2, C2] gives [A1, B2, C2].
     */
    private ArrayList<GroupObjBean> unionList(ArrayList<GroupObjBean> startList, ArrayList<GroupObjBean> endList){
        LinkedHashMap<String , GroupObjBean> mapBean = new LinkedHashMap<>();
        startList.addAll(endList);

        for (GroupObjBean x: startList) {  //按id去重，并保留顺序
            mapBean.put(x.getId() ,x);
        }
        return new ArrayList<GroupObjBean>(mapBean.values());
    }

    public void addItemToStart(ArrayList<GroupObjBean> list) {
        // Because the new list goes first, an id already shown moves to the new item's place but
        // keeps the old bean: list [B2, C2] over groupItem [A1, B1] gives [B1, C2, A1].
        groupItem = unionList( list, groupItem);
    }

    public void addItemToEnd(ArrayList<GroupObjBean> list) {
        // Existing rows keep their places, and an id already present takes the new bean.
        groupItem = unionList( groupItem, list);
    }

    @Override
    public int getCount() {
        Log.e("grouplist","getCount: "+groupItem.size());
        return groupItem.size() == 0 ?0: groupItem.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are built once per recycled view, and the Holder kept in the view's tag avoids
        // repeated findViewById calls.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            //第三个参数设为false，避免解析后的xml文件直接附着到父组件上
            convertView = inflater.inflate(R.layout.layout_group_item, parent,false);
            holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
            holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.namr_tv = (TextView) convertView.findViewById(R.id.namr_tv);
            holder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(groupItem.get(position).getImg())) {
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.img_iv,groupItem.get(position).getImg());
        }
        // namr_tv is also written only inside this check, so the name is set only when the short
        // description is present.
        if(!TextUtils.isEmpty(groupItem.get(position).getSimplidesc())){
            holder.name_tv.setText(groupItem.get(position).getSimplidesc());
            holder.namr_tv.setText(groupItem.get(position).getName());
        }

        if(!TextUtils.isEmpty(groupItem.get(position).getLocation())){
            holder.location_tv.setText(groupItem.get(position).getLocation());
        }

        // A new listener is set on each bind so it captures this row's position. It reads
        // groupItem at click time and passes the short description under the key "name".
        holder.Linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(context, InformationGroupDetailActivity.class);
                intent.putExtra("id", groupItem.get(position).getId());
                intent.putExtra("name", groupItem.get(position).getSimplidesc());
                intent.putExtra("location", groupItem.get(position).getLocation());
                intent.putExtra("img", groupItem.get(position).getImg());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder {

        public ImageView img_iv;
        public TextView name_tv;
        public TextView namr_tv;
        public TextView location_tv;
        private LinearLayout Linear;
    }

    /**
     * Only redraws from the current groupItem; because neither merge method notifies, this call is
     * what makes their changes appear.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }

}
