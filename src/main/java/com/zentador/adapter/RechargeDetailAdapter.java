/*
 * Binds income and expense records to rows of item_recharge_detail. Each row shows the record's
 * content and time, plus a coin amount whose sign and color depend on the record's type. Rows are
 * recycled through a Holder stored in the view tag. Every field is set on each bind, so a recycled
 * row keeps nothing from its last record. The record list is held by reference and must not be
 * null.
 */
package com.zentador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.RechargeDetailBean;

import java.util.ArrayList;

/**
 * Rows of the income and expense records: what the record is, when it happened, and the coins,
 * with "+" for income (type "1") and "-" for expense (type "2").
 */
public class RechargeDetailAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<RechargeDetailBean> rechargeDetailItem;

    public RechargeDetailAdapter(ArrayList<RechargeDetailBean> rechargeDetailItem, Context context) {
        this.context = context;
        this.rechargeDetailItem = rechargeDetailItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rechargeDetailItem.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeDetailItem.get(position);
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
            convertView = inflater.inflate(R.layout.item_recharge_detail, parent, false);
            holder.recharge_content_tv = (TextView) convertView.findViewById(R.id.recharge_content_tv);
            holder.recharge_time_tv = (TextView) convertView.findViewById(R.id.recharge_time_tv);
            holder.recharge_coin_tv = (TextView) convertView.findViewById(R.id.recharge_coin_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Read once so all three fields come from the same record; the type checks below call
        // equals on the literal, so a null type falls to the last branch instead of throwing.
        RechargeDetailBean record = rechargeDetailItem.get(position);
        holder.recharge_content_tv.setText(record.getContent());
        holder.recharge_time_tv.setText(record.getTime());
        // Income is green with a plus, expense red with a minus; any other type shows the bare
        // number.
        if ("1".equals(record.getType())) {
            // Example: type "1" with coin 50 shows "+50"; type "2" with the same coin shows "-50".
            holder.recharge_coin_tv.setText("+" + record.getCoin());
            // Each branch sets a full-alpha ARGB color, so a recycled row never keeps the color of
            // the record it showed before.
            holder.recharge_coin_tv.setTextColor(0xFF2E9E44);
        } else if ("2".equals(record.getType())) {
            holder.recharge_coin_tv.setText("-" + record.getCoin());
            holder.recharge_coin_tv.setTextColor(0xFFE53935);
        } else {
            holder.recharge_coin_tv.setText(record.getCoin());
            holder.recharge_coin_tv.setTextColor(0xFF333333);
        }
        return convertView;
    }

    class Holder {
        public TextView recharge_content_tv;
        public TextView recharge_time_tv;
        public TextView recharge_coin_tv;
    }
}
