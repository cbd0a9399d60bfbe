/*
 * Shows a video's comments as rows and handles replying, voting and opening the author's profile
 * from inside each row. Pages are merged by msgid through addItemToStart and addItemToEnd; these
 * only swap the list, so onActivityResult must follow for the list to redraw. Tapping a row stores
 * its msgid and opens a reply dialog. That dialog's send button posts the msgid with videoid and
 * the typed text, and on success the activity's onResume runs. The vote area sends the msgid and
 * writes the returned count into the row. msgid, sexStr, dialog and the dialog's views are fields
 * shared by all rows, not kept per row.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.zentador.bean.VideoCommentListBean;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.utils.FastBlurUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 视频评论适配器
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * Typed as the video screen so a sent reply can call its onResume.
	 */
	VideoDetailActivity context;
	ArrayList<VideoCommentListBean> commentItem;
	LayoutInflater inflater;
	/**
	 * These four views belong to the most recently built reply dialog; reply_comment reads
	 * comment_edit from here.
	 */
	private ImageView cancle_iv;
	private ImageView sure_iv;
	private EditText comment_edit;
	private ImageView img_big_bg;

	/**
	 * Shared by all rows and overwritten only when a row has a gender, so a row without one uses
	 * the gender of the row bound before it. It starts empty, which matches neither "1" nor "2".
	 */
	String sexStr= "";

	FinalHttp finalHttp;
	Dialog dialog;

	String videoid;
	/**
	 * Image source for the blurred background of the reply dialog.
	 */
	String vBg;
	AllUrlBean allUrlBean;

	/**
	 * msgid of the last tapped row that had one; it stays null until then and is sent with every
	 * reply.
	 */
	String msgid;

	public CommentAdapter(ArrayList<VideoCommentListBean> commentItem, String vBg, VideoDetailActivity context, String videoid) {
		this.context = context;
		this.commentItem = commentItem;
		this.videoid = videoid;
		this.vBg = vBg;
		inflater = LayoutInflater.from(context);
		finalHttp = new FinalHttp();
	}

	/**
	 * Appends endList to startList in place, so the caller's first list also grows, then keeps one
	 * bean per msgid. Each msgid keeps its first position and takes the value from its last
	 * occurrence.
	 */
	private ArrayList<VideoCommentListBean> unionList(ArrayList<VideoCommentListBean> startList,ArrayList<VideoCommentListBean> endList){
		LinkedHashMap<String,VideoCommentListBean> mapBean = new LinkedHashMap<>();
		startList.addAll(endList);
		for (VideoCommentListBean x : startList) {
			mapBean.put(x.getMsgid(), x);
		}

		return new ArrayList<>(mapBean.values());
	}

	/**
	 * A repeated msgid keeps the old data at the new list's position. New [B2,C2] before old
	 * [A1,B1] gives [B2,C2,A1,B1], which collapses to [B1,C2,A1].
	 */
	public void addItemToStart(ArrayList<VideoCommentListBean> list){
		commentItem = unionList(list,commentItem);
	}
	/**
	 * New msgids go to the end and repeated ones are updated in place: [A1,B1] plus [B2,C2] gives
	 * [A1,B2,C2].
	 */
	public void addItemToEnd(ArrayList<VideoCommentListBean> list){
		commentItem = unionList(commentItem,list);
	}

	@Override
	public int getCount() {
		return commentItem.size();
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
		// A new row view looks up its views once and stores them as its tag; a recycled view takes
		// them back from the tag.
		Holder holder = null;
		if (view == null){
			holder = new Holder();
			view = inflater.inflate(R.layout.layout_comment_item, null);
			holder.comment_voteupnumLin= (LinearLayout) view.findViewById(R.id.comment_voteupnumLin);
			holder.comment_usernick_tv = (TextView) view.findViewById(R.id.comment_usernick_tv);
			holder.comment_v_tv = (TextView) view.findViewById(R.id.comment_v_tv);
			holder.comment_voteupnum_tv = (TextView) view.findViewById(R.id.comment_voteupnum_tv);
			holder.comment_publishtime_tv = (TextView) view.findViewById(R.id.comment_publishtime_tv);
			holder.comment_msg_tv = (TextView) view.findViewById(R.id.comment_msg_tv);
			holder.LinLay = (LinearLayout) view.findViewById(R.id.LinLay);
			holder.comment_sex_iv = (ImageView) view.findViewById(R.id.comment_sex_iv);
			holder.comment_head_img = (ImageView) view.findViewById(R.id.comment_head_img);
			holder.praise_comment_iv = (ImageView) view.findViewById(R.id.praise_comment_iv);
			holder.reply_comment_iv = (ImageView) view.findViewById(R.id.reply_comment_iv);
			holder.comment_user_id_tv = (TextView) view.findViewById(R.id.comment_user_id_tv);
			holder.comment_user_name_tv = (TextView) view.findViewById(R.id.comment_user_name_tv);
			holder.comment_vip_bg = (ImageView) view.findViewById(R.id.comment_vip_bg);
			holder.comment_vip_icon_video = (ImageView) view.findViewById(R.id.comment_vip_icon_video);

			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}

		// Listeners are set again on each bind, so they refer to the position the row shows now.
		holder.LinLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty msgid leaves the stored value unchanged, so the reply goes with the
				// last msgid that was stored.
				if(!TextUtils.isEmpty(commentItem.get(position).getMsgid())){
					msgid = commentItem.get(position).getMsgid();
				}

				commentDialogMeth();
			}
		});

		// A reply to someone shows that person's nick after an @; otherwise both reply labels are
		// hidden.
		if(!TextUtils.isEmpty(commentItem.get(position).getTouserid())){
			holder.comment_user_id_tv.setVisibility(View.VISIBLE);
			holder.comment_user_name_tv.setVisibility(View.VISIBLE);
			holder.comment_user_name_tv.setText("@"+commentItem.get(position).getTousernick()+"：");
		}else {
			holder.comment_user_id_tv.setVisibility(View.GONE);
			holder.comment_user_name_tv.setVisibility(View.GONE);
		}

		// An empty field leaves its TextView untouched, so a recycled row keeps the text of the
		// row it showed before.
		if(!TextUtils.isEmpty(commentItem.get(position).getUsernick())){
			holder.comment_usernick_tv.setText(commentItem.get(position).getUsernick());
		}
		if(!TextUtils.isEmpty(commentItem.get(position).getUserlevel())){
			holder.comment_v_tv.setText("LV."+commentItem.get(position).getUserlevel());
		}

		if(!TextUtils.isEmpty(commentItem.get(position).getVoteupnum())){
			holder.comment_voteupnum_tv.setText(commentItem.get(position).getVoteupnum());
		}
		if(!TextUtils.isEmpty(commentItem.get(position).getPublishtime())){
			holder.comment_publishtime_tv.setText(commentItem.get(position).getPublishtime());
		}

		if(!TextUtils.isEmpty(commentItem.get(position).getMsg())){
			holder.comment_msg_tv.setText(commentItem.get(position).getMsg());
		}

		if(!TextUtils.isEmpty(commentItem.get(position).getUsergender())){
			sexStr = commentItem.get(position).getUsergender();
		}
		// Gender "1" and "2" pick the two icons; any other value leaves the icon as it was.
		if(sexStr.equals("1")){
			holder.comment_sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
		}else if(sexStr.equals("2")){
			holder.comment_sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
		}

		// getBvip() is compared directly, so it must be non-null; "1" shows both VIP images.
		if(commentItem.get(position).getBvip().equals("1")){
			holder.comment_vip_bg.setVisibility(View.VISIBLE);
			holder.comment_vip_icon_video.setVisibility(View.VISIBLE);
		}else {
			holder.comment_vip_icon_video.setVisibility(View.GONE);
			holder.comment_vip_bg.setVisibility(View.GONE);
		}

		// For a VIP, the nick colour follows gender: "1" gives man_vip and "2" gives woman_vip.
		// Non-VIPs and VIPs with other genders get white.
		if(commentItem.get(position).getBvip().equals("1") && sexStr.equals("1")){
			holder.comment_usernick_tv.setTextColor(context.getResources().getColor(R.color.man_vip));
		}else if(commentItem.get(position).getBvip().equals("1") && sexStr.equals("2")){
			holder.comment_usernick_tv.setTextColor(context.getResources().getColor(R.color.woman_vip));
		}else {
			holder.comment_usernick_tv.setTextColor(context.getResources().getColor(R.color.white));
		}

		// A new BitmapUtils loads the avatar on each bind; with no URL the default head image is
		// set, so no old avatar remains.
		if (!TextUtils.isEmpty(commentItem.get(position).getUserimg())){
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.comment_head_img,commentItem.get(position).getUserimg());
		}else {
			holder.comment_head_img.setImageResource(R.mipmap.comment_default_headimg);
		}

		// The profile screen receives the author's fields as extras, with the level prefixed by
		// "LV." as in the row.
		holder.comment_head_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent personIntent = new Intent(context, PersonalActivity.class);
				personIntent.putExtra("userid", commentItem.get(position).getUserid());
				personIntent.putExtra("nick", commentItem.get(position).getUsernick());
				personIntent.putExtra("level", "LV." + commentItem.get(position).getUserlevel());
				personIntent.putExtra("gender", commentItem.get(position).getUsergender());
				personIntent.putExtra("img", commentItem.get(position).getUserimg());
				personIntent.putExtra("signature", commentItem.get(position).getUsersignature());
				context.startActivity(personIntent);
			}
		});

		// A final copy lets the callback write the new count into this row's view.
		final Holder finalHolder = holder;
		holder.comment_voteupnumLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// No network check runs before this request; exceptions while building or
					// sending it are only printed.
					MyAjaxParams params = new MyAjaxParams();
					params.put();
					params.put("msgid", commentItem.get(position).getMsgid());
					allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
					AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							CodeBean codeBean = null;
							codeBean = JSONObject.parseObject(t,CodeBean.class);
							// On any ret other than "1", the server's msg is shown and the count
							// stays as it was.
							if(codeBean.getRet().equals("1")){
								// The server's returned count replaces the shown number and the
								// comment's own count, so a rebind shows it too.
								commentItem.get(position).setVoteupnum(codeBean.getNums());
								finalHolder.comment_voteupnum_tv.setText(codeBean.getNums());
							}else {
								Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
							}
						}
					};
					finalHttp.get(allUrlBean.getVideo_voteupcomment(),params,ajaxCallBack);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		return view;
	}

	/**
	 * Each call builds a new dialog and stores it and its views in the fields, replacing earlier
	 * ones; the send handler and reply_comment use those fields.
	 */
	private void commentDialogMeth() {
		dialog = new Dialog(context, R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comment_dialog_layout);
		comment_edit = (EditText) dialog.findViewById(R.id.comment_edit);
		cancle_iv = (ImageView) dialog.findViewById(R.id.cancle_iv);
		sure_iv = (ImageView) dialog.findViewById(R.id.sure_iv);
		img_big_bg = (ImageView) dialog.findViewById(R.id.img_big_bg);
		cancle_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sure_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String commentStr = comment_edit.getText().toString().trim();
				// The text is trimmed only for this check: blank or spaces-only input gives a
				// toast and sends nothing.
				if (commentStr.length() < 1) {
					Toast.makeText(context,"请输入您的评论内容！",Toast.LENGTH_SHORT).show();
				}else{
					reply_comment();
				}
			}
		});

		// GetUrlBitmap(vBg, 10) runs on a new thread, off the UI thread. The bitmap is set through
		// MyApplication.runOnUIThread because views may only be changed on that thread.
		new Thread(new Runnable() {
			Bitmap blurBitmap;

			@Override
			public void run() {
				blurBitmap = FastBlurUtil.GetUrlBitmap(vBg, 10);
				MyApplication.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						img_big_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
						img_big_bg.setImageBitmap(blurBitmap);
					}
				});
			}
		}).start();

		dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// The keyboard is requested only once the dialog is shown, when comment_edit is on screen.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				((InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
						.showSoftInput(comment_edit, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		dialog.show();
		// The width is set on the shown window's attributes so the dialog spans the full screen
		// width.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Sends the reply with objid as the video, content as the typed text untrimmed, and msgid as
	 * the last stored value.
	 */
	private void reply_comment() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("objid", videoid);
			params.put("content", comment_edit.getText().toString());
			params.put("msgid", msgid);
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			Log.e("发表评论请求地址",allUrlBean.getVideo_sendcomment());
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t,CodeBean.class);
					Log.e("mm","发表评论t="+t);
					// On ret "1" a toast confirms, the dialog closes and the screen's onResume
					// runs; otherwise the dialog stays open and shows the server's msg.
					if(codeBean.getRet().equals("1")){
						Toast.makeText(context,"评论成功!",Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						context.onResume();
					}else {
						Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getVideo_sendcomment(),params,ajaxCallBack);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Redraws from commentItem; call it after either add method.
	 */
	public void onActivityResult(){
		this.notifyDataSetChanged();
	}

	/**
	 * Row views cached in the row's tag so findViewById runs only when a view is first inflated.
	 */
	class Holder{
		public LinearLayout comment_voteupnumLin;
		public LinearLayout LinLay;
		public TextView comment_usernick_tv;
		public TextView comment_v_tv;
		public TextView comment_voteupnum_tv;
		public TextView comment_publishtime_tv;
		public TextView comment_msg_tv;
		public ImageView comment_sex_iv;
		public ImageView comment_head_img;
		public ImageView praise_comment_iv;//点赞
		public ImageView reply_comment_iv;//回复
		public TextView comment_user_id_tv;
		public TextView comment_user_name_tv;
		public ImageView comment_vip_bg;
		public ImageView comment_vip_icon_video;
	}
}
