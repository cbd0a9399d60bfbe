/*
 * Backs a list of gift messages: it holds an ArrayList of MsgGetPresentBean rows, merges new pages
 * into it by message id, and binds each row's gift image, name, coin count and time into a
 * recycled row layout. addItemToStart and addItemToEnd replace the list with a deduplicated union,
 * but they do not refresh the list view; the new rows appear after notifyDataSetChanged, which
 * onActivityResult calls. getView chooses what the second name line shows from the row's type. For
 * type "1" it shows the user's nickname with a gender icon and a colour chosen from gender and VIP
 * flag; for any other type it shows the source text in the plain colour.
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
import com.zentador.bean.MsgGetPresentBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 描述：礼物消息列表adapter
 */

public class MsgPresentAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Row data read by getCount and getView; both merge methods assign it a newly built list.
     */
    ArrayList<MsgGetPresentBean> msgGetPresentItem;
    public MsgPresentAdapter(ArrayList<MsgGetPresentBean> msgGetPresentItem,Context context){
        this.context = context;
        this.msgGetPresentItem = msgGetPresentItem;
        inflater = LayoutInflater.from(context);
    }
    /**去重，保持顺序，合并数据*/
    private ArrayList<MsgGetPresentBean> unionList(ArrayList<MsgGetPresentBean> startList, ArrayList<MsgGetPresentBean> endList) {
        // Keyed by msgid, the LinkedHashMap keeps the position where an id first appears but the
        // bean put last. Example: start [A(old), B] and end [A(new), C] give [A(new), B, C].
        LinkedHashMap<String, MsgGetPresentBean> mapBean = new LinkedHashMap<>();
        // startList itself gets endList appended, so the list passed as the first argument grows
        // by every element of the second.
        startList.addAll(endList);
        for (MsgGetPresentBean e : startList ) {
            mapBean.put(e.getMsgid(), e);
        }
        return new ArrayList<MsgGetPresentBean>(mapBean.values());
    }

    /**
     * The incoming page goes first, so its ids set the order at the top; where an id is already
     * held, the current bean is put later and is the one kept.
     */
    public void addItemToStart(ArrayList<MsgGetPresentBean> list) {
        this.msgGetPresentItem = unionList(list,msgGetPresentItem);
    }

    /**
     * Current rows keep their order and new ids go after them; a repeated id keeps its old
     * position but takes the incoming bean. The current list object is grown in place before the
     * merged copy replaces it.
     */
    public void addItemToEnd(ArrayList<MsgGetPresentBean> list) {
        this.msgGetPresentItem = unionList(msgGetPresentItem,list);
    }
    @Override
    public int getCount() {
        return msgGetPresentItem.size();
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
        // Inflates the row and looks up the six views only for a new row; a recycled row brings
        // its Holder back through the tag.
        if(convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_msg_present_item,null);
            holder.present_iv = (ImageView) convertView.findViewById(R.id.present_iv);
            holder.present_sex_iv = (ImageView) convertView.findViewById(R.id.present_sex_iv);
            holder.present_name_tv = (TextView) convertView.findViewById(R.id.present_name_tv);
            holder.present_coin_tv = (TextView) convertView.findViewById(R.id.present_coin_tv);
            holder.present_time_tv = (TextView) convertView.findViewById(R.id.present_time_tv);
            holder.present_to_name_tv = (TextView) convertView.findViewById(R.id.present_to_name_tv);

            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(msgGetPresentItem.get(position).getPresentimg())){
            // A new BitmapUtils is built on each bind, and the picture is only requested when the
            // URL is non-empty.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.present_iv,msgGetPresentItem.get(position).getPresentimg());
        }
        holder.present_name_tv.setText(msgGetPresentItem.get(position).getPresentname());
        // The coin count is shown after a fixed prefix string.
        holder.present_coin_tv.setText("共"+msgGetPresentItem.get(position).getCoin());
        holder.present_time_tv.setText(msgGetPresentItem.get(position).getTime());
        // Type "1" rows show a user: nickname plus gender icon. Name colour is man_vip for gender
        // "1" with bvip "1", woman_vip for gender "2" with bvip "1", and tab_text for any other
        // bvip. An empty gender skips both the icon and the colour.
        if (msgGetPresentItem.get(position).getType().equals("1")){
            holder.present_sex_iv.setVisibility(View.VISIBLE);
            holder.present_to_name_tv.setText(msgGetPresentItem.get(position).getUsernick());
            if (!TextUtils.isEmpty(msgGetPresentItem.get(position).getUsergender()))
                if (msgGetPresentItem.get(position).getUsergender().equals("1")){
                    holder.present_sex_iv.setImageResource(R.mipmap.mine_sex_man_icon);
                    if (msgGetPresentItem.get(position).getBvip().equals("1"))
                        holder.present_to_name_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
                    else
                        holder.present_to_name_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
                }else if (msgGetPresentItem.get(position).getUsergender().equals("2")){
                    if (msgGetPresentItem.get(position).getBvip().equals("1"))
                        holder.present_to_name_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
                    else
                        holder.present_to_name_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
                    holder.present_sex_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
                }
        }else {
            // Other types hide the gender icon and show the source text in tab_text, which also
            // resets a recycled row's VIP colour.
            holder.present_sex_iv.setVisibility(View.GONE);
            holder.present_to_name_tv.setText(msgGetPresentItem.get(position).getSource());
            holder.present_to_name_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
        }


        return convertView;
    }
    /**
     * Only refreshes the list; callers use it after addItemToStart or addItemToEnd.
     */
    public void onActivityResult(){
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views so a recycled row skips findViewById.
     */
    class Holder{
        public ImageView present_iv;
        public ImageView present_sex_iv;
        public TextView present_name_tv;
        public TextView present_coin_tv;
        public TextView present_time_tv;
        public TextView present_to_name_tv;
    }
}
