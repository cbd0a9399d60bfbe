/*
 * Binds the user's favorited groups into list rows and lets each one be opened or removed from
 * favorites. getView fills a recycled row from the item at its position and registers the row's
 * delete button in the shared mapDeleteBtn. Tapping the row opens the detail screen with the
 * item's fields as extras, and tapping delete opens a confirmation dialog. Confirming sends a
 * request to the group-favorite URL with the item id. Only a reply whose ret is "1" removes the
 * item from the map and the list and refreshes the rows.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.zentador.bean.GroupObjBean;
import com.zentador.ui.InformationDetailActivity;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.http.AjaxCallBack;

public class FavoriteGroupAdapter extends FavoriteBaseAdapter<GroupObjBean> {

	Dialog dialog;
    public FavoriteGroupAdapter(ArrayList<GroupObjBean> favoriteGroupItem, int compileInt,
			MineFavoriteActivity context) {
		super(favoriteGroupItem, compileInt, context);
	}
   
	//按id合并集合，去掉重复项
		@Override
        protected ArrayList<GroupObjBean> unionList(ArrayList<GroupObjBean> startList, ArrayList<GroupObjBean> endList) {
			// Duplicates are found by getId() instead of hash code, so a refreshed copy of a group
			// takes the old entry's slot. For example, ids [1,2] merged with [2,3] give [1,2,3],
			// holding the second list's 2.
			LinkedHashMap<String, GroupObjBean> mapBean = new LinkedHashMap<String, GroupObjBean>();
			startList.addAll(endList);

			for (GroupObjBean x : startList) {
				mapBean.put(x.getId(), x);
			}
			return new ArrayList<GroupObjBean>(mapBean.values());
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Views are looked up once per inflated row and kept in the Holder tag, which a
			// recycled row reuses.
			if (convertView == null) {
				holder=new Holder();
				convertView=inflater.inflate(R.layout.layout_favorite_group_item, null);
				holder.Linear= (LinearLayout) convertView.findViewById(R.id.Linear);
				holder.groupinfo_tv= (TextView) convertView.findViewById(R.id.groupinfo_tv);
				holder.groupinfo_tv_01= (TextView) convertView.findViewById(R.id.groupinfo_tv_01);
				holder.name_tv= (TextView) convertView.findViewById(R.id.name_tv);
				holder.time_tv= (TextView) convertView.findViewById(R.id.time_tv);
				holder.location_tv= (TextView) convertView.findViewById(R.id.location_tv);
				holder.delete= (TextView) convertView.findViewById(R.id.delete);
				holder.img_iv= (ImageView) convertView.findViewById(R.id.img_iv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Visibility is set on every bind, since a recycled row may still carry the state of
			// its earlier item.
			if (compileInt==1) {
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}
			// An empty field clears the view, so a recycled row keeps no text from its last item.
			if (!TextUtils.isEmpty(mData.get(position).getGroupinfo())) {
				holder.groupinfo_tv.setText(mData.get(position).getGroupinfo());
				holder.groupinfo_tv_01.setText(mData.get(position).getGroupinfo());
			}else{
				holder.groupinfo_tv.setText("");
				holder.groupinfo_tv_01.setText("");
			}if (!TextUtils.isEmpty(mData.get(position).getName())) {
				holder.name_tv.setText(mData.get(position).getName());
			}else{
				holder.name_tv.setText("");
			}if (!TextUtils.isEmpty(mData.get(position).getTime())) {
				holder.time_tv.setText(mData.get(position).getTime());
			}else{
				holder.time_tv.setText("");
			}if (!TextUtils.isEmpty(mData.get(position).getLocation())) {
				holder.location_tv.setText(mData.get(position).getLocation());
			}else{
				holder.location_tv.setText("");
			}
			// The delete view is stored under this item's id so SetDeleteBtnVisibility can reach
			// it later.
			mapDeleteBtn.put(mData.get(position).getId(), holder.delete);
			if (!TextUtils.isEmpty(mData.get(position).getImg())) {
				// The image is loaded only when a URL is present. Otherwise the placeholder is
				// shown.
				BitmapUtils bitmapUtils=new BitmapUtils(context);
				bitmapUtils.display(holder.img_iv,
						mData.get(position).getImg());
			}else{
				holder.img_iv.setImageResource(R.drawable.img_placeholder);
			}
			//进入剧组详情页面
			holder.Linear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent groupIntent=new Intent(context, InformationDetailActivity.class);
					// The extras are read from the item at the position captured when this row was
					// bound.
					groupIntent.putExtra("id", mData.get(position).getId());
					groupIntent.putExtra("name", mData.get(position).getName());
					groupIntent.putExtra("location", mData.get(position).getLocation());
					groupIntent.putExtra("time", mData.get(position).getTime());
					groupIntent.putExtra("img", mData.get(position).getImg());
					context.startActivity(groupIntent);
				}
			});
			//取消收藏的点击事件
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogMeth();
				}
				private void DialogMeth() {
					// Each click builds a new dialog and stores it in the shared field. The cancel
					// and success handlers dismiss whatever that field holds when they run.
					dialog=new Dialog(context, R.style.add_dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_second_layout);
					TextView cancle_tv= (TextView) dialog.findViewById(R.id.cancle_tv);
					TextView context_tv= (TextView) dialog.findViewById(R.id.context_tv);
					context_tv.setText("确定要取消收藏该剧组吗？");
					cancle_tv.setOnClickListener(new View.OnClickListener() {

				        public void onClick(View v) {
				        	dialog.dismiss();
				        }
				    });
				    TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
				    sure_tv.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View v) {
				        	cancleAttenNet();
				        }
						private void cancleAttenNet() {
							try {
								MyAjaxParams params = new MyAjaxParams();
								params.put();
								params.put("objid", mData.get(position).getId());

								// The URL config is parsed again here, so this request uses the
								// application's current value, and the field is overwritten.
								allUrlBean= JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
								AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onFailure(Throwable t, int errorNo, String strMsg) {
										// A failed request only runs the default handling: no
										// message is shown and the dialog stays open.
										super.onFailure(t, errorNo, strMsg);
									}

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
										// A ret of "1" marks success; any other value leaves the
										// list as it is and shows the server's msg.
										if (codeBean.getRet().equals("1")){
											Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
											dialog.dismiss();
											// The map entry is removed first, because its key is
											// read from the item still at this position.
											mapDeleteBtn.remove(mData.get(position).getId());
									        mData.remove(position);
									        notifyDataSetChanged();
										}else {
											Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
										}
									}

								};
								//取消收藏剧组
								finalHttp.get(allUrlBean.getGroup_collect(), params, ajaxCallBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
	
						}
				    });
				    // Taps outside the dialog do not close it.
				    dialog.setCanceledOnTouchOutside(false);
			        dialog.getWindow().setGravity(Gravity.CENTER);
			        dialog.show();
			        // The width is set to MATCH_PARENT after show(), so the dialog spans the full
			        // window width.
			        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
					params.width=WindowManager.LayoutParams.MATCH_PARENT;
					dialog.getWindow().setAttributes(params);
				}
			});
			return convertView;
		}
}
