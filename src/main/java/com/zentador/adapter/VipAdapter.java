/*
 * Shows VIP product entries from GetVIPGoodListBean as rows with a description, a price and a buy
 * button, and reuses child views through a Holder in each row's tag. Pressing buy opens
 * OrderPayActivity with the entry's amount and its id as a string. onActivityResult tells the list
 * to redraw its rows from the current list.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.GetVIPGoodListBean;
import com.zentador.ui.OrderPayActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

public class VipAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    ArrayList<GetVIPGoodListBean> vipGoodListItem;
    AllUrlBean allUrlBean;
    FinalHttp finalHttp;

    public VipAdapter(ArrayList<GetVIPGoodListBean> vipGoodListItem,Context context) {
        super();
        this.context = context;
        this.vipGoodListItem=vipGoodListItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vipGoodListItem.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;

        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.layout_vip_item, null);
            holder.limittime_tv = (TextView) view.findViewById(R.id.limittime_tv);
            holder.amount_tv = (TextView) view.findViewById(R.id.amount_tv);
            holder.buy_tv = (TextView) view.findViewById(R.id.buy_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();

        }
        // The buy listener is reset on each call, so a recycled row opens the order for its
        // current position and not the one it first showed.
        holder.buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,OrderPayActivity.class);
                intent.putExtra("text",vipGoodListItem.get(position).getAmount());
                // Appending to an empty string sends the id extra as a String, whatever type getId
                // returns.
                intent.putExtra("productid",vipGoodListItem.get(position).getId()+"");
                context.startActivity(intent);
            }
        });
        holder.limittime_tv.setText(vipGoodListItem.get(position).getDesc());
        // Prefixes the amount with the full-width yen sign and a space.
        holder.amount_tv.setText("￥ " + vipGoodListItem.get(position).getAmount());
        return view;
    }


    class Holder {
        public TextView limittime_tv;
        public TextView amount_tv;
        public TextView buy_tv;
    }

    public void onActivityResult() {
        // Notifies the list's observers that the data changed, so the visible rows are bound
        // again.
        this.notifyDataSetChanged();
    }
}
