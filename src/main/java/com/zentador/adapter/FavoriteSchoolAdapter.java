/*
 * Shows a user's favorited schools in a list, each row with an image, info text, name and
 * location, and lets the user open a school or remove it from favorites. getView binds rows from
 * the inherited mData list and reuses recycled row views, showing a delete button on each row only
 * when compileInt is 1. A delete tap opens a confirmation dialog, and confirming sends a GET
 * request with the school id to the school_collect URL. Only a reply whose ret is "1" drops the
 * row from mData and mapDeleteBtn and refreshes the list. unionList merges pages of results by
 * school id.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.SchoolCollectListBean;
import com.zentador.ui.InformationGroupDetailActivity;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.http.AjaxCallBack;

public class FavoriteSchoolAdapter extends FavoriteBaseAdapter<SchoolCollectListBean>{

	/**
	 * Loads row images from their URL strings; it is created once per adapter with the activity as
	 * its context.
	 */
	BitmapUtils bitmapUtils;
	/**
	 * Holds the most recently opened confirmation dialog; each delete tap replaces it, and the
	 * success callback dismisses whichever dialog it holds at that moment.
	 */
	Dialog dialog;
	public FavoriteSchoolAdapter(
			ArrayList<SchoolCollectListBean> favoriteSchoolItem,int compileInt,MineFavoriteActivity context) {
		super(favoriteSchoolItem,compileInt,context);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * Appends endList to startList in place, then keys every bean by getId in a LinkedHashMap. An
	 * id keeps the place where it first appeared, but a later bean with the same id replaces the
	 * earlier value, so start [A1, B] and end [A2, C] give [A2, B, C].
	 */
	@Override
	protected ArrayList<SchoolCollectListBean> unionList(ArrayList<SchoolCollectListBean> startList,
			ArrayList<SchoolCollectListBean> endList) {
		LinkedHashMap<String, SchoolCollectListBean> mapBean = new LinkedHashMap<>();
		startList.addAll(endList);
		for (SchoolCollectListBean x : startList) {
			mapBean.put(x.getId(), x);
		}
		return new ArrayList<>(mapBean.values());
	}

	/**
	 * Reuses the Holder stored as the row view's tag, so findViewById runs only when a fresh row
	 * is inflated.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.layout_favorite_school_item, null);
			holder.Linear = (LinearLayout) convertView.findViewById(R.id.Linear);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.schoolinfo = (TextView) convertView.findViewById(R.id.schoolinfo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// compileInt 1 turns on edit mode; any other value hides the delete button.
		if (compileInt==1) {
			holder.delete.setVisibility(View.VISIBLE);
		}else {
			holder.delete.setVisibility(View.GONE);
		}
		// An empty or null image URL leaves the ImageView as it was.
		if (!TextUtils.isEmpty(mData.get(position).getImg())) {
			bitmapUtils.display(holder.img,mData.get(position).getImg());
		}
		// Keys this row's delete button by school id; the entry is removed again when that school
		// is deleted.
		mapDeleteBtn.put(mData.get(position).getId(), holder.delete);
		holder.schoolinfo.setText(mData.get(position).getSchoolinfo());
		holder.name.setText(mData.get(position).getName());
		holder.location.setText(mData.get(position).getLocation());
		// Tapping the row opens InformationGroupDetailActivity with the school's id, name,
		// location and image URL as extras.
		holder.Linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformationGroupDetailActivity.class);
				intent.putExtra("id", mData.get(position).getId());
				intent.putExtra("name", mData.get(position).getName());
				intent.putExtra("location", mData.get(position).getLocation());
				intent.putExtra("img", mData.get(position).getImg());
				context.startActivity(intent);
			}
		});
		holder.delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogMeth();
			}
			private void DialogMeth() {
				// Builds an untitled dialog from dialog_second_layout and sets its message to a
				// prompt confirming removal of this school.
				dialog = new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_second_layout);
				TextView cancle_tv = (TextView) dialog
						.findViewById(R.id.cancle_tv);
				TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
				context_tv.setText("确定要取消收藏该学校吗？");
				cancle_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
				// Confirming sends the removal request; the dialog stays open until the server
				// reports success.
				sure_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cancleAttenNet();/*取消关注*/
					}
					private void cancleAttenNet() {
						try {
							MyAjaxParams params = new MyAjaxParams();
							params.put();
							// position is the one captured when this row was bound, so the request
							// targets the school that the row showed at that time.
							params.put("objid",mData.get(position).getId());
							// Parses the app-wide URL table from JSON on every request to find the
							// school_collect endpoint.
							allUrlBean = JSON.parseObject(
									MyApplication.getAll_url(), AllUrlBean.class);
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
									// ret "1" means the removal succeeded; any other value shows
									// the server's msg and leaves the list unchanged.
									if (codeBean.getRet().equals("1")) {
										Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
										// The map entry must be removed before mData.remove,
										// because it reads the id through position, which points
										// at the next school once the list shifts.
										mapDeleteBtn.remove(mData.get(position).getId());
										mData.remove(position);
										notifyDataSetChanged();
									} else {
										Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							};
							finalHttp.get(allUrlBean.getSchool_collect(),
									params, ajaxCallBack);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				// Widens the shown dialog's window to the full screen width.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
			}
		});
		return convertView;
	}
}
