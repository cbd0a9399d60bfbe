/*
 * Shows TopicBean entries in a ListView-style list. Each row carries a discover title, topic title
 * and content, like state and count, time, and comment count. Rows alternate between two colour
 * and icon styles by even or odd position. Each row has two tap targets: the title block opens
 * DiscoverDActivity with the topic's discover id, and the list block opens DiscoverDetailActivity
 * with the topic's own id. The adapter only reads the list it was given, and onActivityResult
 * redraws it.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentador.R;
import com.zentador.bean.TopicBean;
import com.zentador.ui.DiscoverDActivity;
import com.zentador.ui.DiscoverDetailActivity;

import java.util.ArrayList;

public class HotInvitationAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	/**
	 * The caller's list, not a copy; getCount and getView read it directly, so changes made to it
	 * show after onActivityResult.
	 */
	ArrayList<TopicBean> topicBean;
	
	public HotInvitationAdapter(ArrayList<TopicBean> topicBean, Context context) {
		this.context = context;
		this.topicBean = topicBean;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount() {
		return topicBean.size();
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
			// A recycled row reuses the Holder kept in its tag, while a new row is inflated and
			// its child views are looked up once.
			Holder holder = null;
		   if(view==null){
			   holder= new Holder();
			   view=inflater.inflate(R.layout.hot_invitation_item, null);
			   holder.title=(TextView) view.findViewById(R.id.title);	
			   holder.lin=(LinearLayout) view.findViewById(R.id.lin);
			   holder.lin_list=(LinearLayout) view.findViewById(R.id.lin_list);

			   holder.inform_icon=(ImageView) view.findViewById(R.id.inform_icon);
			   holder.title_text=(TextView) view.findViewById(R.id.title_text);
			   holder.content_text=(TextView) view.findViewById(R.id.content_text);
			   holder.like_=(ImageView) view.findViewById(R.id.like_);
			   holder.num_like=(TextView) view.findViewById(R.id.num_like);
			   holder.time_tv=(TextView) view.findViewById(R.id.time_tv);
			   holder.comment_count=(TextView) view.findViewById(R.id.comment_count);

			   view.setTag(holder);
		   }else{
			   holder=(Holder) view.getTag();
		   }
		   // Positions 0 and 2 take the first title colour and icon, and 1 and 3 take the second;
		   // both branches set both, so a recycled row never keeps the other style.
		   if(position%2==0){
			   holder.title.setTextColor(context.getResources().getColor(R.color.limo_beijing));
			   holder.inform_icon.setImageResource(R.mipmap.limo_inform_beijing);
		   }else{
			   holder.title.setTextColor(context.getResources().getColor(R.color.limo_shanghai));

			   holder.inform_icon.setImageResource(R.mipmap.limo_inform_shanghai);
		   }

		holder.title_text.setText(topicBean.get(position).getTitle());
		holder.content_text.setText(topicBean.get(position).getContent());
		holder.title.setText(topicBean.get(position).getDiscovertitle());
		// Only "1" shows the liked icon; every other value shows the unliked one.
		if(topicBean.get(position).getIsvoteup().equals("1")){
			holder.like_.setImageResource(R.mipmap.liked_icon_limo);
		}else{
			holder.like_.setImageResource(R.mipmap.like_icon_limo);
		}
		holder.num_like.setText(topicBean.get(position).getVoteup());
		// The comment time is preferred, and the plain time is used when it is empty or null.
		if(TextUtils.isEmpty(topicBean.get(position).getCommenttime())){
			holder.time_tv.setText(topicBean.get(position).getTime());
		}else{
			holder.time_tv.setText(topicBean.get(position).getCommenttime());
		}

		// Passes the topic's discoverid and its discover title under the key "title".
		holder.lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,DiscoverDActivity.class);
				intent.putExtra("discoverid",topicBean.get(position).getDiscoverid());
				intent.putExtra("title",topicBean.get(position).getDiscovertitle());
				context.startActivity(intent);
			}
		});

		// Opens the topic detail with the topic's id and a fixed type of 1.
		holder.lin_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DiscoverDetailActivity.class);
				intent.putExtra("id",topicBean.get(position).getId());
				intent.putExtra("type",1);
				context.startActivity(intent);
			}
		});
		// The empty-string prefix hands text to setText, since setText given a bare int would
		// treat it as a string resource id.
		holder.comment_count.setText(""+topicBean.get(position).getCommentnum());

		return view;
	}

	class Holder {
		public TextView title;
		public TextView title_text;
		public TextView content_text;
		public LinearLayout lin;
		public LinearLayout lin_list;
		public ImageView inform_icon;
		private ImageView like_;
		private TextView num_like;
		private TextView time_tv;
		private TextView comment_count;
	}


	/**
	 * Redraws every row from topicBean's current contents.
	 */
	public void onActivityResult() {
		notifyDataSetChanged();
	}

}
