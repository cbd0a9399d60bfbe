/*
 * Shows recommended users as rows with an avatar, a nickname and VIP badges, and colors the
 * nickname by VIP flag and gender. Tapping a row opens PersonalActivity with that user's id,
 * nickname, level, gender, avatar and signature as extras.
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.SearchRecommendBean;
import com.zentador.ui.PersonalActivity;

import java.util.ArrayList;

public class RecommendArtistsAdapter extends BaseAdapter {//推荐主播适配器
	LayoutInflater inflater;
	private Context context;
	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list.
	 */
	ArrayList<SearchRecommendBean> recommendItem = new ArrayList<SearchRecommendBean>();

	public RecommendArtistsAdapter(ArrayList<SearchRecommendBean> recommendItem,Context context) {
		this.context = context;
		this.recommendItem = recommendItem;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return recommendItem.size();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflated against parent without attaching, so the row keeps the layout parameters
			// from its XML.
			convertView = inflater.inflate(R.layout.layout_recommend_item,
					parent,false);
			holder.personal_img = (ImageView) convertView
					.findViewById(R.id.personal_img);
			holder.atten_nick_tv = (TextView) convertView
					.findViewById(R.id.atten_nick_tv);
			holder.comment_vip_bg = (ImageView) convertView
					.findViewById(R.id.comment_vip_bg);
			holder.comment_vip_icon_video = (ImageView) convertView
					.findViewById(R.id.comment_vip_icon_video);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 头像
		if (!TextUtils.isEmpty(recommendItem.get(position).getUserimg())) {
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.personal_img, recommendItem.get(
					position).getUserimg());
		} else {//如果头像为空则显示默认头像
			holder.personal_img
					.setImageResource(R.mipmap.comment_default_headimg);
		}
		// 昵称
		if (!TextUtils.isEmpty(recommendItem.get(position).getUsernick())) {
			holder.atten_nick_tv.setText(recommendItem.get(position)
					.getUsernick());
		}
		// 判断是否为vip开始
		if (recommendItem.get(position).getBvip().equals("1")) {
			holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
			holder.comment_vip_bg.setVisibility(View.VISIBLE);
		} else {
			holder.comment_vip_icon_video.setVisibility(View.GONE);
			holder.comment_vip_bg.setVisibility(View.GONE);
		}
		// The color depends on both flags: VIP with gender "1" uses man_vip, VIP with gender "2"
		// uses woman_vip, and every other case uses tab_text. For example, bvip "1" with gender
		// "2" fails the first test and passes the second, and bvip "0" goes straight to tab_text.
		if (recommendItem.get(position).getBvip().equals("1")
				&& recommendItem.get(position).getUsergender().equals("1")) {
			holder.atten_nick_tv
					.setTextColor(context.getResources().getColor(
							R.color.man_vip));
		} else if (recommendItem.get(position).getBvip().equals("1")
				&& recommendItem.get(position).getUsergender().equals("2")) {
			holder.atten_nick_tv.setTextColor(context.getResources().getColor(
					R.color.woman_vip));
		} else {
			holder.atten_nick_tv.setTextColor(context.getResources().getColor(
					R.color.tab_text));
		}
		// The listener covers the whole row and reads the list at tap time through the captured
		// position.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent personIntent = new Intent(context,
						PersonalActivity.class);
				personIntent.putExtra("userid",
						recommendItem.get(position).getUserid());
				personIntent.putExtra("nick",
						recommendItem.get(position).getUsernick());
				// The level is sent with an "LV." prefix, so a level of 5 becomes "LV.5".
				personIntent.putExtra("level", "LV."
						+ recommendItem.get(position).getUserlevel());
				personIntent.putExtra("gender",
						recommendItem.get(position).getUsergender());
				personIntent.putExtra("img",
						recommendItem.get(position).getUserimg());
				personIntent.putExtra("signature",
						recommendItem.get(position).getUsersignature());
				context.startActivity(personIntent);
			}
		});

		return convertView;
	}

	class Holder {
		private ImageView personal_img;
		private TextView atten_nick_tv;
		private ImageView comment_vip_bg, comment_vip_icon_video;

	}
}
