/*
 * Backs a list of system messages held as MsgGetSysBean rows, each shown as title, content and
 * time in a recycled row layout. New pages are merged by msgid through unionList: the first
 * occurrence of an id fixes its position and the last occurrence supplies the bean. Merging does
 * not refresh the view; onActivityResult calls notifyDataSetChanged for that.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.MsgGetSysBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 描述：系统消息列表adapter
 */

public class MsySysAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<MsgGetSysBean> msgGetSysItem;
    public MsySysAdapter(ArrayList<MsgGetSysBean> msgGetSysItem,Context context){
        this.context = context;
        this.msgGetSysItem = msgGetSysItem;
        inflater = LayoutInflater.from(context);
    }
    /**去重，保持顺序，合并数据*/
    private ArrayList<MsgGetSysBean> unionList(ArrayList<MsgGetSysBean> startList, ArrayList<MsgGetSysBean> endList) {
        LinkedHashMap<String, MsgGetSysBean> mapBean = new LinkedHashMap<>();
        // The first argument is grown in place by the second before deduplication, so
        // addItemToStart grows the caller's list and addItemToEnd grows the current one.
        startList.addAll(endList);
        for (MsgGetSysBean e : startList ) {
            mapBean.put(e.getMsgid(), e);
        }
        return new ArrayList<MsgGetSysBean>(mapBean.values());
    }

    /**
     * Example: current [B, C] with incoming [A, B'] gives [A, B, C]. B keeps its current bean
     * because the current list is put after the incoming one.
     */
    public void addItemToStart(ArrayList<MsgGetSysBean> list) {
        this.msgGetSysItem = unionList(list,msgGetSysItem);
    }

    /**
     * Example: current [A, B] with incoming [B', C] gives [A, B', C].
     */
    public void addItemToEnd(ArrayList<MsgGetSysBean> list) {
        this.msgGetSysItem = unionList(msgGetSysItem,list);
    }
    @Override
    public int getCount() {
        return msgGetSysItem.size();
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
        Holder holder = null;
        // Views are looked up once per inflated row and reached through the tag afterward.
        if(convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_msg_sys_item,null);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        holder.title_tv.setText(msgGetSysItem.get(position).getTitle());
        holder.content_tv.setText(msgGetSysItem.get(position).getContent());
        holder.time_tv.setText(msgGetSysItem.get(position).getTime());


        return convertView;
    }
    public void onActivityResult(){
        notifyDataSetChanged();
    }

    class Holder{
        public TextView title_tv;
        public TextView content_tv;
        public TextView time_tv;
    }
}
