/*
 * Backs a list of followed users, where each row shows a FollowListBean's avatar, gender icon,
 * nickname, level, signature and VIP marks, plus one of two buttons chosen by its befollow flag.
 * Tapping a row opens PersonalActivity. The follow and unfollow buttons send requests through the
 * shared FinalHttp to the user_follow URL parsed from MyApplication.getAll_url(). A reply with ret
 * "1" updates the bean's befollow and swaps that row's buttons. addItemToStart and addItemToEnd
 * replace attenItem with a list merged and deduplicated by userid but do not redraw, so
 * notifyDataSetChanged (for example through onActivityResult) is needed afterwards.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.FollowListBean;
import com.zentador.ui.MineAttenActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AttenAdapter extends BaseAdapter
{
	/**
	 * Used to inflate rows, start activities, show toasts and read colors.
	 */
	MineAttenActivity context;
	LayoutInflater inflater;
	FinalHttp finalHttp;
	ArrayList<FollowListBean> attenItem;
	/**
	 * Reparsed and overwritten on every follow or unfollow request.
	 */
	AllUrlBean allUrlBean;
	/**
	 * Holds the most recently opened unfollow dialog, and the cancel and confirm handlers dismiss
	 * whatever this field holds when they run.
	 */
	Dialog dialog;

	public AttenAdapter(ArrayList<FollowListBean> attenItem, MineAttenActivity context)
	{
		super();
		this.context = context;
		this.attenItem = attenItem;
		inflater = LayoutInflater.from(context);
		finalHttp = new FinalHttp();
	}

	//合并两个数组列表去重
	private ArrayList<FollowListBean> unionList(
			ArrayList<FollowListBean> startList,
			ArrayList<FollowListBean> endList)
	{
		// LinkedHashMap keeps the position where a userid first appears while put overwrites its
		// value, so the result is ordered by first occurrence and carries the last bean seen for
		// each id.
		LinkedHashMap<String, FollowListBean> mapBean = new LinkedHashMap<String, FollowListBean>();
		//合并
		startList.addAll(endList);

		for (FollowListBean x : startList)
		{
			//put()方法，将遍历出的不同ID的key值一个个放进mapBean
			mapBean.put(x.getUserid(), x);
		}
		//put()方法，会将相同ID的key值对应的value值覆盖掉
		return new ArrayList<FollowListBean>(mapBean.values());
	}

	//在数组列表头部添加元素
	public void addItemToStart(ArrayList<FollowListBean> list)
	{
		// The inner merge puts new beans over old ones in place, and the outer merge puts the new
		// list first. For example, attenItem [A,B] and list [C,A'] give [A',B,C] inside, then
		// [C,A',B]. Both the old attenItem and list are grown by the addAll calls.
		attenItem = unionList(list, unionList(attenItem, list));
	}

	//在数组列表尾部添加元素
	public void addItemToEnd(ArrayList<FollowListBean> list)
	{
		// Existing ids keep their position but take the new bean, and new ids go last. For
		// example, [A,B] plus [C,A'] gives [A',B,C].
		attenItem = unionList(attenItem, list);
	}

	@Override
	public int getCount()
	{

		return attenItem.size();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A row view is inflated once and its child views are cached in a Holder tag, and recycled
		// rows reuse that tag, so every field below must be reset on each bind.
		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.layout_atten_item, null);
			holder.Linear=(LinearLayout) convertView.findViewById(R.id.Linear);
			holder.personal_img = (ImageView) convertView
					.findViewById(R.id.personal_img);
			holder.atten_sex_iv = (ImageView) convertView
					.findViewById(R.id.atten_sex_iv);
			holder.atten_nick_tv = (TextView) convertView
					.findViewById(R.id.atten_nick_tv);
			holder.atten_level_tv = (TextView) convertView
					.findViewById(R.id.atten_level_tv);
			holder.usersignature_tv = (TextView) convertView
					.findViewById(R.id.usersignature_tv);
			holder.atten_btn = (TextView) convertView
					.findViewById(R.id.atten_btn);
			holder.attened_btn = (TextView) convertView
					.findViewById(R.id.attened_btn);
			holder.comment_vip_bg = (ImageView) convertView
					.findViewById(R.id.comment_vip_bg);
			holder.comment_vip_icon_video = (ImageView) convertView
					.findViewById(R.id.comment_vip_icon_video);

			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}

		//头像
		if (!TextUtils.isEmpty(attenItem.get(position).getUserimg()))
		{
			// A new BitmapUtils is created for each bind that has an avatar URL.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.personal_img, attenItem.get(position)
					.getUserimg());
		} else
		{
			// Reset to the default avatar so a recycled row does not keep the previous user's
			// picture.
			holder.personal_img
					.setImageResource(R.mipmap.comment_default_headimg);
		}

		//性别
		// Cleared first, so a recycled row shows no icon for an empty or unknown gender.
		holder.atten_sex_iv.setImageDrawable(null);
		// "1" selects the boy icon and "2" the girl icon, and any other value leaves the cleared
		// image.
		if (!TextUtils.isEmpty(attenItem.get(position).getUsergender()))
		{
			if (attenItem.get(position).getUsergender().equals("1"))
			{
				holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
			} else if (attenItem.get(position).getUsergender().equals("2"))
			{
				holder.atten_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
			}
		}

		//昵称
		if (!TextUtils.isEmpty(attenItem.get(position).getUsernick()))
		{
			holder.atten_nick_tv.setText(attenItem.get(position).getUsernick());
		} else
		{
			holder.atten_nick_tv.setText("");
		}

		//等级
		if (!TextUtils.isEmpty(attenItem.get(position).getUserlevel()))
		{
			// A level "5" shows as "LV.5".
			holder.atten_level_tv.setText("LV."
					+ attenItem.get(position).getUserlevel());
		} else
		{
			holder.atten_level_tv.setText("");
		}

		//个性签名
		if (!TextUtils.isEmpty(attenItem.get(position).getUsersignature()))
		{
			holder.usersignature_tv.setText(attenItem.get(position)
					.getUsersignature());
		} else
		{
			holder.usersignature_tv.setText("对方什么都没有留下！");
		}
		//vip图标
		if (attenItem.get(position).getBvip().equals("1"))
		{
			// The VIP icon and its background are shown together only when bvip is "1".
			holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
			holder.comment_vip_bg.setVisibility(View.VISIBLE);
		} else
		{
			holder.comment_vip_icon_video.setVisibility(View.GONE);
			holder.comment_vip_bg.setVisibility(View.GONE);
		}
		//vip昵称颜色
		if(attenItem.get(position).getBvip().equals("1")&&"1".equals(attenItem.get(position).getUsergender())){
			// Gender is compared as "1".equals(...) so a null gender falls through to the default
			// tab_text color.
			holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
		}else if(attenItem.get(position).getBvip().equals("1")&&"2".equals(attenItem.get(position).getUsergender())){
			holder.atten_nick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
		}else{
			holder.atten_nick_tv.setTextColor(context.getResources().getColor(
					R.color.tab_text));
		}
		
		//关注按钮状态
		if (attenItem.get(position).getBefollow().equals("1"))
		{
			// With befollow "1" the atten_btn is shown, and tapping it opens the unfollow dialog.
			// Otherwise attened_btn is shown, and tapping it sends a follow request.
			holder.atten_btn.setVisibility(View.VISIBLE);
			holder.attened_btn.setVisibility(View.GONE);
		} else
		{
			holder.attened_btn.setVisibility(View.VISIBLE);
			holder.atten_btn.setVisibility(View.GONE);
		}
        
		//响应点击跳到个人详情页面
		holder.Linear.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The level extra carries the same "LV." prefix that the row displays.
				Intent personIntent=new Intent(context,PersonalActivity.class);
				personIntent.putExtra("userid", attenItem.get(position).getUserid());
				personIntent.putExtra("nick", attenItem.get(position).getUsernick());
				personIntent.putExtra("level", "LV."+attenItem.get(position).getUserlevel());
				personIntent.putExtra("gender", attenItem.get(position).getUsergender());
				personIntent.putExtra("img", attenItem.get(position).getUserimg());
				personIntent.putExtra("signature", attenItem.get(position).getUsersignature());
				context.startActivity(personIntent);
			}
		});
		
		
		//点击关注
		Holder boundHolder=holder;
		// The request callback reaches the views through this holder captured at bind time.
		boundHolder.attened_btn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AttenNet();
			}

			private void AttenNet()
			{
				try
				{
					MyAjaxParams params = new MyAjaxParams();
					params.put();
					params.put("userid", attenItem.get(position).getUserid());
					// Action "1" asks the server to follow userid, and the unfollow dialog sends
					// "0" to the same URL.
					params.put("action", "1");
					allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
							AllUrlBean.class);
					AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>()
					{

						@Override
						public void onStart()
						{
							super.onStart();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg)
						{
							super.onFailure(t, errorNo, strMsg);
						}

						@Override
						public void onSuccess(String t)
						{
							super.onSuccess(t);
							CodeBean codeBean = JSONObject.parseObject(t,
									CodeBean.class);
							// Only ret "1" updates the bean and the buttons. Any other ret shows
							// the server's msg and leaves the row as it was.
							if (codeBean.getRet().equals("1"))
							{
								// Setting the bean as well as the views keeps the state when this
								// row is bound again.
								attenItem.get(position).setBefollow("1");
								boundHolder.atten_btn.setVisibility(View.VISIBLE);
								boundHolder.attened_btn.setVisibility(View.GONE);
								Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
							} else
							{
								Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					};
					finalHttp.get(allUrlBean.getUser_follow(), params,
							ajaxCallBack);
				} catch (Exception e)
				{
					// Parsing or request setup errors are only printed, and no toast is shown.
					e.printStackTrace();
				}
			}

		});

		//点击取消关注弹出dialog
		holder.atten_btn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DialogMeth();
			}

			private void DialogMeth()
			{
				// A new dialog is built on each tap and stored in the shared dialog field.
				dialog = new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_second_layout);
				TextView cancle_tv = (TextView) dialog
						.findViewById(R.id.cancle_tv);
				cancle_tv.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
				sure_tv.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						cancleAttenNet();
					}

					private void cancleAttenNet()
					{
						try
						{
							MyAjaxParams params = new MyAjaxParams();
							params.put();
							params.put("userid",
									attenItem.get(position).getUserid());
							params.put("action", "0");
							allUrlBean = JSON.parseObject(
									MyApplication.getAll_url(),
									AllUrlBean.class);
							AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>()
							{

								@Override
								public void onStart()
								{
									super.onStart();
								}

								@Override
								public void onFailure(Throwable t,
										int errorNo, String strMsg)
								{
									super.onFailure(t, errorNo, strMsg);
								}

								@Override
								public void onSuccess(String t)
								{
									super.onSuccess(t);
									CodeBean codeBean = JSONObject.parseObject(
											t, CodeBean.class);
									if (codeBean.getRet().equals("1"))
									{
										// On success the row returns to the follow state and the
										// dialog closes. On failure the dialog stays open with a
										// toast.
										attenItem.get(position).setBefollow("0");
										boundHolder.attened_btn
												.setVisibility(View.VISIBLE);
										boundHolder.atten_btn
												.setVisibility(View.GONE);
										dialog.dismiss();
									} else
									{
										Toast.makeText(context,
												codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							};
							finalHttp.get(allUrlBean.getUser_follow(),
									params, ajaxCallBack);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				// Touching outside does not close the dialog, so only cancel or a successful
				// unfollow dismisses it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				// The width is changed on the window's attributes after show(), so the dialog
				// spans the full screen width.
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = WindowManager.LayoutParams.FILL_PARENT;// 对话框宽度铺满屏幕
				dialog.getWindow().setAttributes(params);
			}

		});

		return convertView;
	}

	//重绘整个界面	
	public void onActivityResult()
	{
		// Redraws every row from attenItem, for example after the add methods replace the list.
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views so getView avoids repeated findViewById calls.
	 */
	class Holder
	{

		private LinearLayout Linear;
		public ImageView personal_img;
		public ImageView atten_sex_iv;
		public TextView atten_nick_tv;
		public TextView atten_level_tv;
		public TextView usersignature_tv;
		public TextView atten_btn;
		public TextView attened_btn;
		public ImageView comment_vip_bg;
		public ImageView comment_vip_icon_video;
	}
}
