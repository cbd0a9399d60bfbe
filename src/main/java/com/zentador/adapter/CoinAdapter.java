/*
 * Lists coin packages as rows showing the coin amount, the normal price and the VIP price. defItem
 * marks the selected row with a framed background, and setDefSelect moves it and redraws. Since
 * defItem starts at 0, the first row is highlighted until another is chosen. bVip "1" strikes
 * through the normal price and any other value strikes through the VIP price.
 */
package com.zentador.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.GetCoinBean;

import java.util.ArrayList;

public class CoinAdapter extends BaseAdapter
{
	Context context;
	ArrayList<GetCoinBean> coinItem;
	LayoutInflater inflater;
	/**
	 * Position of the highlighted row.
	 */
	private int defItem;
	/**
	 * Compared with "1" to choose which price is struck through.
	 */
	String bVip;

	public CoinAdapter(Context context, ArrayList<GetCoinBean> coinItem,String bVip)
	{
		super();
		this.context = context;
		this.coinItem = coinItem;
		this.bVip=bVip;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return coinItem.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	//重绘整个界面	
	public void setDefSelect(int position)
	{
		// Only the matching position gets the framed background on the next bind.
		this.defItem = position;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.layout_coin_item, null);
			holder.coin_amount_tv = (TextView) convertView
					.findViewById(R.id.coin_amount_tv);
			holder.amount_tv = (TextView) convertView
					.findViewById(R.id.amount_tv);
			holder.amountVip_tv = (TextView) convertView
					.findViewById(R.id.amountVip_tv);

			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}

		//选中背景
		if (defItem == position)
		{
			// Every other row gets a transparent background, so a recycled row loses an old
			// highlight.
			convertView.setBackgroundResource(R.drawable.frame_ed_bg_coin);
		} else
		{
			convertView.setBackgroundResource(android.R.color.transparent);
		}

		//币数量
		holder.coin_amount_tv.setText(coinItem.get(position).getCoin_amount()
				+ "象币");

		//usual及vip价格
		holder.amount_tv.setText("￥" + coinItem.get(position).getAmount());
		// An amountVip of "12" shows as "VIP ￥12".
		holder.amountVip_tv.setText("VIP ￥"
				+ coinItem.get(position).getAmountVip());
		if(bVip.equals("1")){
			// setFlags replaces the paint's flags with the strike-through flag alone.
			holder.amount_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.amountVip_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		return convertView;
	}

	//重绘整个界面	
	public void onActivityResult()
	{
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's three text views for reuse through the view tag.
	 */
	class Holder
	{
		public TextView coin_amount_tv;
		public TextView amount_tv;
		public TextView amountVip_tv;
	}

}
