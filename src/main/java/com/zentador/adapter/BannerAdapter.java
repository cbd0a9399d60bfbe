/*
 * Supplies ViewPager pages for banner items, each showing a GroupBannerBean's image and caption.
 * The constructor and updata inflate one view per item into listView. instantiateItem maps the
 * pager position onto the list with a modulo, adds that prebuilt view, and also inflates, adds and
 * returns a fresh page. A tap on the fresh page opens InformationDetailActivity for type "1", Web
 * for type "0" or InformationGroupDetailActivity for type "2", and does nothing for other types.
 */
package com.zentador.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.GroupBannerBean;
import com.zentador.ui.InformationDetailActivity;
import com.zentador.ui.InformationGroupDetailActivity;
import com.zentador.ui.Web;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter
{
	private Context context;
	private List<GroupBannerBean> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Prebuilt pages, with index i built from list item i.
	 */
	private List<View> listView = new ArrayList<View>();
	private int tag;
	 /**
	  * Written by getView's loop, and after building it holds the last index.
	  */
	 public int position;
	public BannerAdapter(Context context, List<GroupBannerBean> list)
	{
		this.context = context;
		this.list = list;
		bitmapUtils = new BitmapUtils(context);
		getView();
	}

	// 获取view设为公共属性
	private void getView()
	{
		// Inflates one view per banner, binds its image and caption, and appends it to listView in
		// list order.
		for (int i = 0; i < getCount(); i++)
		{
			// 添加对应的视图
			View v = View.inflate(context, R.layout.my_view_pager_item, null);
			position=i;      
			ImageView iv_rent_item = (ImageView) v
					.findViewById(R.id.iv_rent_item);
			TextView text = (TextView) v.findViewById(R.id.text);
			bitmapUtils.display(iv_rent_item, list.get(i).getImg());
			text.setText(list.get(i).getContent());
			
			v.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if(list.get(position).getType().equals("1")){
						Toast.makeText(context, position+"^^^^^", Toast.LENGTH_SHORT).show();
					}
							
					
				}
			});
			listView.add(v);
		}
	}

	//更新数据时调用
	public void updata(Context context, List<GroupBannerBean> list)
	{
		// Replaces the data, notifies the pager, then builds views for the new list through
		// getView.
		this.context = context;
		this.list = list;
		this.notifyDataSetChanged();
		getView();
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero pages.
		return list != null ? list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj)
	{
		// Pages are identified by identity, so the object returned from instantiateItem must be
		// the page view itself.
		return v == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Wraps the pager position onto the list. With 3 banners, position 4 gives i = 1.
		int i = position % list.size();
		// 添加页卡
		((ViewPager) container).addView(listView.get(i));

		//显示对应的视图
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_view_pager_item, container, false);

		ImageView iv_rent_item = (ImageView) view
				.findViewById(R.id.iv_rent_item);
		TextView text = (TextView) view.findViewById(R.id.text);
		bitmapUtils.display(iv_rent_item, list.get(i).getImg());
		
		text.setText(list.get(i).getContent());
		// A final copy of i is captured so the click handler reads the index of the page it was
		// bound to.
		final int pos=i; 
	
		view.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				//获取一个局部变量存储监听器的改变值			
				if(list.get(pos).getType().equals("1")){

					Intent intent = new Intent(context,InformationDetailActivity.class);
					intent.putExtra("id", list.get(pos).getId());
					intent.putExtra("name", list.get(pos).getContent());
					// Location and time are sent empty because banners carry no such data.
					intent.putExtra("location", "");
					intent.putExtra("time","");
					intent.putExtra("img", list.get(pos).getImg());
					context.startActivity(intent);
				}else if(list.get(pos).getType().equals("0")){

					Intent intent = new Intent(context,Web.class);
					// Type "0" banners open their forwardurl in the Web screen instead of a detail
					// page.
					intent.putExtra("forwardUrl", list.get(pos).getForwardurl());
					Log.e("forwardUrl","前"+ list.get(pos).getForwardurl());
					context.startActivity(intent);
					
					
				}				else if(list.get(pos).getType().equals("2")){
				
				Intent intent = new Intent(context,InformationGroupDetailActivity.class);
				intent.putExtra("id", list.get(pos).getId());
				intent.putExtra("name", "");
				intent.putExtra("location", "");
				intent.putExtra("img", list.get(pos).getImg());
				context.startActivity(intent);
			}
			}
		});

		//为页卡添加数据
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(listView.get(position));
		// The page instantiateItem returned goes too.
		((ViewPager) container).removeView((View) object);
	}
}
