/*
 * Binds favorited photos into list rows that show the poster's avatar, gender icon, nickname,
 * level, signature, VIP badge and the photo. From each row the photo can be enlarged, the poster's
 * page opened, or the favorite removed. getView reuses a Holder from recycled rows, resets each
 * view that varies per item, and registers the row's delete button in mapDeleteBtn under the photo
 * id. Delete asks for confirmation, then requests the picture-favorite URL with the photo id. It
 * drops the item only when the reply's ret is "1".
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.R;
import com.zentador.bean.CodeBean;
import com.zentador.bean.PictureListBean;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.http.AjaxCallBack;

public class FavoritePhotoAdapter extends FavoriteBaseAdapter<PictureListBean>
{

    Dialog dialog;
    Dialog bigDialog;
    public FavoritePhotoAdapter(ArrayList<PictureListBean> favoritePhotoItem, int compileInt,
			MineFavoriteActivity context) {
		super(favoritePhotoItem, compileInt, context);
}


	//按id合并集合，去掉重复项
	@Override
	protected ArrayList<PictureListBean> unionList(ArrayList<PictureListBean> startList, ArrayList<PictureListBean> endList) {
		// Duplicates are found by the photo's getId(): a later copy with the same id takes the
		// earlier slot. So ids [7,8] merged with [8,9] give [7,8,9], holding the second list's 8.
		LinkedHashMap<String, PictureListBean> mapBean = new LinkedHashMap<String, PictureListBean>();
		startList.addAll(endList);
	
		for (PictureListBean x : startList) {
			mapBean.put(x.getId(), x);
		}
		return new ArrayList<PictureListBean>(mapBean.values());
	}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			// A new row is inflated only when there is none to recycle; its views are looked up
			// once and kept in the Holder tag.
			if (convertView == null) {
				holder=new Holder();
				convertView=inflater.inflate(R.layout.layout_favorite_photo_item, null);
				holder.Linear= (LinearLayout) convertView.findViewById(R.id.Linear);
				holder.personal_img= (ImageView) convertView.findViewById(R.id.personal_img);
				holder.usergender_iv= (ImageView) convertView.findViewById(R.id.usergender_iv);
				holder.imgBig_iv= (ImageView) convertView.findViewById(R.id.imgBig_iv);
				holder.usernick_tv= (TextView) convertView.findViewById(R.id.usernick_tv);
				holder.userlevel_tv= (TextView) convertView.findViewById(R.id.userlevel_tv);
				holder.usersignature_tv= (TextView) convertView.findViewById(R.id.usersignature_tv);
				holder.delete= (TextView) convertView.findViewById(R.id.delete);
				holder.delete.setTag(holder);
				holder.comment_vip_bg= (ImageView) convertView.findViewById(R.id.comment_vip_bg);
				holder.comment_vip_icon_video = (ImageView) convertView.findViewById(R.id.comment_vip_icon_video);
				holder.parent=convertView;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Set on every bind, so a recycled row follows the current compileInt and not its
			// earlier item.
			if (compileInt==1) {
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}
			// One loader is made per bind and serves both the avatar and the photo.
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			if (!TextUtils.isEmpty(mData.get(position).getUserimg())) {
				bitmapUtils.display(holder.personal_img,
						mData.get(position).getUserimg());
			}else{
				// With no avatar URL the default head image is shown, replacing any earlier avatar
				// in a recycled row.
				holder.personal_img.setImageResource(R.mipmap.comment_default_headimg);
			}
			// The delete view is stored under the photo id for SetDeleteBtnVisibility.
			mapDeleteBtn.put(mData.get(position).getId(), holder.delete);
			if (compileInt==1) {
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}
			// "1" selects the boy icon and "2" the girl icon. Any other value shows none, so a
			// recycled row keeps no old icon.
			holder.usergender_iv.setImageDrawable(null);
			if(!TextUtils.isEmpty(mData.get(position).getUsergender())){
				if (mData.get(position).getUsergender().equals("1")) {
					holder.usergender_iv.setImageResource(R.mipmap.video_detail_boy_icon);
				}else if (mData.get(position).getUsergender().equals("2")) {
					holder.usergender_iv.setImageResource(R.mipmap.video_detail_girl_icon);
				}
			}
			if (!TextUtils.isEmpty(mData.get(position).getImg())) {
				bitmapUtils.display(holder.imgBig_iv,
						mData.get(position).getImg());
				holder.imgBig_iv.setOnClickListener(new View.OnClickListener() {
		        	
		        	@Override
		        	public void onClick(View v) {
		        		// Each tap builds a new dialog that loads the same URL into its own image
		        		// view and closes when its Relat layout is tapped.
		        		bigDialog=new Dialog(context, R.style.add_dialog);
		        		bigDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        		bigDialog.setContentView(R.layout.dialog_big_layout);
		        		ImageView bigImg= (ImageView) bigDialog.findViewById(R.id.bigImg);
		        		BitmapUtils bitmapUtils=new BitmapUtils(context);
		        		bitmapUtils.display(bigImg,
		        				mData.get(position).getImg());
		        		RelativeLayout Relat= (RelativeLayout) bigDialog.findViewById(R.id.Relat);
		        		Relat.setOnClickListener(new View.OnClickListener() {
		        			public void onClick(View v) {
		        				bigDialog.dismiss();
		        			}
		        		});
		        		// Outside taps do not close it, so on screen it closes through the Relat
		        		// tap.
		        		bigDialog.setCanceledOnTouchOutside(false);
		        		bigDialog.getWindow().setGravity(Gravity.CENTER);
		        		bigDialog.show();
		        		// The width is changed after show(), so the dialog fills the window's
		        		// width.
		        		WindowManager.LayoutParams params =bigDialog.getWindow().getAttributes();
		        		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		        		bigDialog.getWindow().setAttributes(params);
		        	}
		        });
			} else {
				// No image: the placeholder and no listener, so a recycled row keeps neither.
				holder.imgBig_iv.setImageResource(R.drawable.img_placeholder);
				holder.imgBig_iv.setOnClickListener(null);
			}
			holder.usernick_tv.setText(mData.get(position).getUsernick());
			// The level is shown with an "LV." prefix; for example, level 3 shows as "LV.3".
			holder.userlevel_tv.setText("LV."+mData.get(position).getUserlevel());
			holder.usersignature_tv.setText(mData.get(position).getUsersignature());
			mapDeleteBtn.put(mData.get(position).getId(), holder.delete);
			// A bvip of "1" shows both VIP views; any other value hides them, so recycled rows
			// lose old badges.
			if (mData.get(position).getBvip().equals("1")) {
				holder.comment_vip_bg.setVisibility(View.VISIBLE);
				holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
			}else{
				holder.comment_vip_bg.setVisibility(View.GONE);
				holder.comment_vip_icon_video.setVisibility(View.GONE);
			}
			// The nickname colour needs both VIP and a gender. A bvip of "1" with gender "1" gives
			// man_vip, and with gender "2" it gives woman_vip. Every other case, such as bvip "1"
			// with gender "3", falls back to tab_text.
			if (mData.get(position).getBvip().equals("1")
					&& "1".equals(mData.get(position).getUsergender())) {
				holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
			} else if (mData.get(position).getBvip().equals("1")
					&& "2".equals(mData.get(position).getUsergender())) {
				holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
			}else{
				holder.usernick_tv.setTextColor(context.getResources().getColor(R.color.tab_text));
			}
            holder.personal_img.setOnClickListener(new View.OnClickListener() {
	                
	                //进入别人的主页面
	                @Override
	                public void onClick(View v) {
	                	// The level is passed already prefixed with "LV.", the same text the row
	                	// shows.
	                	Intent personIntent = new Intent(context,PersonalActivity.class);
	                    personIntent.putExtra("userid", mData.get(position).getUserid());
	                    personIntent.putExtra("nick", mData.get(position).getUsernick());
	                    personIntent.putExtra("level", "LV." + mData.get(position).getUserlevel());
	                    personIntent.putExtra("gender", mData.get(position).getUsergender());
	                    personIntent.putExtra("img", mData.get(position).getUserimg());
	                    personIntent.putExtra("signature",mData.get(position).getUsersignature());
	                    context.startActivity(personIntent);
	                }
	
	            });
			//取消收藏的点击事件
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogMeth();
				}
				private void DialogMeth() {
				// Each tap replaces the shared dialog field. The cancel and success handlers
				// dismiss whatever dialog it holds when they run.
				dialog=new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_second_layout);
				TextView cancle_tv= (TextView) dialog.findViewById(R.id.cancle_tv);
				TextView context_tv= (TextView) dialog.findViewById(R.id.context_tv);
				context_tv.setText("确定要取消收藏该照片吗？");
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
							// The endpoint comes from allUrlBean as parsed in the constructor; it
							// is not reloaded before this request.
							MyAjaxParams params = new MyAjaxParams();
							params.put();
							// The photo id goes in objid, read from the position captured when the
							// row was bound.
							params.put("objid", mData.get(position).getId());
							AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									// On failure nothing beyond the default handling runs: the
									// dialog stays open and the list is unchanged.
									super.onFailure(t, errorNo, strMsg);
								}

								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
									// Only a ret of "1" counts as removed; otherwise the server's
									// msg is shown and the item stays.
									if (codeBean.getRet().equals("1")){
										Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
										// The id is read for the map before the item is removed
										// from mData by position.
										mapDeleteBtn.remove(mData.get(position).getId());
								        mData.remove(position);
								        // Refreshing rebinds the rows, so the remaining items get
								        // their new positions in fresh listeners.
								        notifyDataSetChanged();
									}else {
										Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}

							};
							//取消收藏照片
							finalHttp.get(allUrlBean.getPicture_collect(), params, ajaxCallBack);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
			    });
			    dialog.setCanceledOnTouchOutside(false);
		        dialog.getWindow().setGravity(Gravity.CENTER);
		        dialog.show();
		        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
				params.width=WindowManager.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
				}
			});
			return convertView;
		}
}
