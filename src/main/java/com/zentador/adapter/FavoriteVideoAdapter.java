/*
 * Lists a user's favorited videos and lets the user open a video, open its uploader's profile, or
 * remove the favorite. Each row shows the uploader's avatar, nick, level, signature, gender icon
 * and VIP badge, plus the video thumbnail. getView binds rows from the inherited mData list,
 * reuses recycled row views, and shows delete buttons only when compileInt is 1. A delete tap
 * opens a confirmation dialog, and confirming sends a GET request with the video id to the
 * video_collect URL. Only a reply with ret "1" removes the row from mData and mapDeleteBtn and
 * refreshes the list. unionList merges result pages by video id.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.CodeBean;
import com.zentador.bean.RanklistBean;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.http.AjaxCallBack;

public class FavoriteVideoAdapter extends FavoriteBaseAdapter<RanklistBean>{
	BitmapUtils bitmapUtils;
	/**
	 * Holds the gender code of the row bound most recently; each getView call overwrites it.
	 */
	String sexStr;
	/**
	 * Holds the latest confirmation dialog; a later delete tap replaces it, and the success
	 * callback dismisses whatever dialog it then holds.
	 */
	Dialog dialog;
	public FavoriteVideoAdapter(
			ArrayList<RanklistBean> favoriteVideoItem,int compileInt,MineFavoriteActivity context) {
		super(favoriteVideoItem,compileInt,context);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * Appends endList to startList in place, then keys each bean by getVideoid in a LinkedHashMap.
	 * A repeated id keeps its first position but takes the later bean, so start [V1, W] and end
	 * [V2, X] give [V2, W, X].
	 */
	@Override
	protected ArrayList<RanklistBean> unionList(ArrayList<RanklistBean> startList,
			ArrayList<RanklistBean> endList) {
		LinkedHashMap<String, RanklistBean> mapBean = new LinkedHashMap<>();
		startList.addAll(endList);
		for (RanklistBean x : startList) {
			mapBean.put(x.getVideoid(), x);
		}
		return new ArrayList<>(mapBean.values());
	}

	/**
	 * Inflates and caches child views in a Holder only for a new row; recycled rows take the
	 * Holder back from the view tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.layout_favorite_video_item, null);
			holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
			holder.usernick_tv = (TextView) convertView.findViewById(R.id.usernick_tv);
			holder.userlevel_tv = (TextView) convertView.findViewById(R.id.userlevel_tv);
			holder.usersignature_tv = (TextView) convertView.findViewById(R.id.usersignture_tv);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.delete.setTag(holder);
			holder.personal_img = (ImageView) convertView.findViewById(R.id.personal_img);
			holder.usergender_iv = (ImageView) convertView.findViewById(R.id.usergender_iv);
			holder.thumbnail_iv = (ImageView) convertView.findViewById(R.id.thumbnail_iv);
			holder.comment_vip_bg = (ImageView) convertView.findViewById(R.id.comment_vip_bg);
			holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
			holder.parent = convertView;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only compileInt 1 shows the delete button.
		if (compileInt==1) {
			holder.delete.setVisibility(View.VISIBLE);
		}else {
			holder.delete.setVisibility(View.GONE);
		}
		holder.usernick_tv.setText(mData.get(position).getUsernick());
		// Prefixes the level with "LV.", so a level of 3 displays as "LV.3".
		holder.userlevel_tv.setText("LV."+mData.get(position).getUserlevel());
		holder.usersignature_tv.setText(mData.get(position).getUsersignature());
		// Keys this row's delete button by video id; the entry is dropped when that video is
		// removed.
		mapDeleteBtn.put(mData.get(position).getVideoid(), holder.delete);
		// An empty avatar URL falls back to the default head image, so a recycled row does not
		// keep the previous user's avatar.
		if (!TextUtils.isEmpty(mData.get(position).getUserimg())) {
			bitmapUtils.display(holder.personal_img, mData.get(position).getUserimg());
		}else {
			holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
		}
		if (!TextUtils.isEmpty(mData.get(position).getThumbnail())) {
			bitmapUtils.display(holder.thumbnail_iv, mData.get(position).getThumbnail());
		}
		// Gender code "1" selects the boy icon and "2" the girl icon; any other code leaves the
		// icon unchanged, and the code must not be null because equals is called on it.
		sexStr = mData.get(position).getUsergender();
		if (sexStr.equals("1")) {
			holder.usergender_iv.setImageResource(R.mipmap.video_boy_icon);
		} else if (sexStr.equals("2")) {
			holder.usergender_iv.setImageResource(R.mipmap.video_girl_icon);
		}
		// bvip "1" shows both VIP badge views; any other value hides them, and the value must not
		// be null.
		if (mData.get(position).getBvip().equals("1")) {
			holder.comment_vip_bg.setVisibility(View.VISIBLE);
			holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
		}else {
			holder.comment_vip_bg.setVisibility(View.GONE);
			holder.comment_vip_icon_video.setVisibility(View.GONE);
		}
		// The nick colour is man_vip for a VIP with gender "1" and woman_vip for a VIP with gender
		// "2". Every other case, including a VIP with any other gender code, gets tab_text.
		if (mData.get(position).getBvip().equals("1") && mData.get(position).getUsergender().equals("1")) {
			holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
		}else if (mData.get(position).getBvip().equals("1") && mData.get(position).getUsergender().equals("2")) {
			holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
		}else {
			holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
		}
		// Tapping the row opens VideoDetailActivity; the "view" extra is the view count followed
		// by a 人浏览 suffix, so 120 becomes "120人浏览", and the thumbnail is passed as "bg".
		holder.Linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent videoIntent = new Intent(context, VideoDetailActivity.class);
				videoIntent.putExtra("videoid", mData.get(position).getVideoid());
				videoIntent.putExtra("videoname", mData.get(position).getVideoname());
				videoIntent.putExtra("playtime", mData.get(position).getPlaytime());
				videoIntent.putExtra("usernick", mData.get(position).getUsernick());
				videoIntent.putExtra("userimg", mData.get(position).getUserimg());
				videoIntent.putExtra("usergender", mData.get(position).getUsergender());
				videoIntent.putExtra("view", mData.get(position).getView()+"人浏览");
				videoIntent.putExtra("userid", mData.get(position).getUserid());
				videoIntent.putExtra("bg", mData.get(position).getThumbnail());
				context.startActivity(videoIntent);
			}
		});
		// Tapping the avatar opens PersonalActivity with the uploader's fields, and the level
		// carries the same "LV." prefix as in the row.
		holder.personal_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent personIntent = new Intent(context, PersonalActivity.class);
				personIntent.putExtra("userid", mData.get(position).getUserid());
				personIntent.putExtra("nick", mData.get(position).getUsernick());
				personIntent.putExtra("level", "LV."+mData.get(position).getUserlevel());
				personIntent.putExtra("gender", mData.get(position).getUsergender());
				personIntent.putExtra("img", mData.get(position).getUserimg());
				personIntent.putExtra("signature", mData.get(position).getUsersignature());
				context.startActivity(personIntent);
			}
		});
		holder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogMeth();
			}

			private void DialogMeth() {
				// Builds an untitled dialog from dialog_second_layout and sets its message to a
				// prompt confirming removal of this video.
				dialog = new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_second_layout);
				TextView cancle_tv = (TextView) dialog
						.findViewById(R.id.cancle_tv);
				TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
				context_tv.setText("确定要取消收藏该视频吗？");
				cancle_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
				// Confirming sends the removal request; the dialog closes only after a successful
				// reply.
				sure_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cancleAttenNet(v);/*取消关注*/
					}
					private void cancleAttenNet(View v) {
						try {
							MyAjaxParams params = new MyAjaxParams();
							params.put();
							// position was captured when the row was bound, so the video id is the
							// one that row showed at that time.
							params.put("objid", mData.get(position).getVideoid());
							AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
								public void onStart() {
									super.onStart();
								};
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									super.onFailure(t, errorNo, strMsg);
								};
								public void onSuccess(String t) {
									super.onSuccess(t);
									CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
									// ret "1" means success; otherwise the server's msg is toasted
									// and nothing is removed.
									if (codeBean.getRet().equals("1")) {
										Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
										// Removes the map entry first, because it looks up the id
										// through position; after mData.remove that index refers
										// to the next video.
										mapDeleteBtn.remove(mData.get(position).getVideoid());
										mData.remove(position);
										notifyDataSetChanged();
									} else {
										Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							};
							// The endpoint comes from the inherited allUrlBean, which this class
							// reads but never assigns.
							finalHttp.get(allUrlBean.getVideo_collect(),
									params, ajaxCallBack);
						} catch (Exception e) {
							// Errors while building or sending the request are only printed; the
							// user sees nothing and the dialog stays open.
							e.printStackTrace();
						}
					}

				});
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				// Stretches the shown dialog's window to the full screen width.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
			}
		});
		return convertView;
	}
}
