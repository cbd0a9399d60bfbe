/*
 * Lists payout options from TakeMoneyBean items, showing an image, title and coin amount for each,
 * and marks one row as selected. The selected position is held in defItem, which starts at 0, so
 * the first row is highlighted until setDefSelect moves it. getView compares each position against
 * it when binding.
 */
package com.zentador.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.TakeMoneyBean;

import java.util.ArrayList;

public class TakeMoneyAdapter extends BaseAdapter {
    Context context;
    ArrayList<TakeMoneyBean> takeMoneyItem;
    LayoutInflater inflater;
    /**
     * Position of the selected row; it defaults to 0 and is not checked against the list size.
     */
    private int defItem;

    public TakeMoneyAdapter(Context context, ArrayList<TakeMoneyBean> takeMoneyItem) {
        this.context = context;
        this.takeMoneyItem = takeMoneyItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return takeMoneyItem.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 设置默认选中状态
     */
    public void setDefSelect(int position){
        // Storing the position and then notifying makes every visible row rebind, so the old
        // highlight is cleared and the new one is drawn.
        this.defItem=position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.layout_take_money_item, null);
            holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
            holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coin_tv = (TextView) convertView.findViewById(R.id.coin_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set a background because a recycled row may still carry the highlight.
        if (defItem==position)
            convertView.setBackgroundResource(R.drawable.frame_ed_bg);
        else
            convertView.setBackgroundResource(android.R.color.transparent);

        // The image, title and coin are each written only when non-empty.
        if (!TextUtils.isEmpty(takeMoneyItem.get(position).getImg())){
            BitmapUtils bitmapUtils=new BitmapUtils(context);
            bitmapUtils.display(holder.img_iv,takeMoneyItem.get(position).getImg());
        }
        if (!TextUtils.isEmpty(takeMoneyItem.get(position).getTitle()))
            holder.title_tv.setText(takeMoneyItem.get(position).getTitle());
        if (!TextUtils.isEmpty(takeMoneyItem.get(position).getCoin()))
            holder.coin_tv.setText(takeMoneyItem.get(position).getCoin());

        return convertView;
    }

    /**
     * Caches the row views found at inflation.
     */
    class Holder {
        private LinearLayout  Linear;
        public ImageView img_iv;
        public TextView title_tv;
        public TextView coin_tv;

    }

    /**
     * Redraws the rows after the caller changes the shared list.
     */
    public void onActivityResult() {
        notifyDataSetChanged();
    }
}
