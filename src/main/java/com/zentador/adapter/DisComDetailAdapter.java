/*
 * Renders a list of replies beneath one parent comment and lets the user answer any row. Each
 * row's text is built as HTML: the sender's nickname is bold and coloured by the sender's
 * vip/gender flags, and an "回复@target" part is added when the row answers someone other than the
 * parent. Tapping a row opens a bottom dialog. The dialog sends the reply with an HTTP GET to an
 * endpoint read from the application's JSON URL list. On success it calls the activity's onResume
 * and closes. The add methods swap in a merged list, and onActivityResult redraws the rows.
 */
package com.zentador.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.TwolevelBean;
import com.zentador.ui.DisCommentDetailActivity;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 发现二级页面适配器
 *
 */
public class DisComDetailAdapter extends BaseAdapter {
	/**
	 * The owning activity. It is used as the Context for inflating, dialogs, toasts and the
	 * keyboard service, and its onResume is called directly after a reply is accepted.
	 */
	DisCommentDetailActivity context;
	/**
	 * Backing rows, read by position in getView. addItemToStart and addItemToEnd replace this
	 * reference with a newly merged list.
	 */
	ArrayList<TwolevelBean> twolevel;
	LayoutInflater inflater;
	/**
	 * The dialog and its views describe only the most recently opened reply dialog. Each row tap
	 * overwrites them, and the send, cancel and show listeners read these fields, so they always
	 * act on the latest dialog.
	 */
	Dialog dialog;
	EditText comment_edit1;
	ImageView cancle_iv, sure_iv;
	Button comment_send_btn;
	/**
	 * Parent comment id. It is sent as parentid with every reply and compared with each row's
	 * tomsgid to choose how the row is labelled.
	 */
	String pId;
    private FinalHttp finalHttp;
	/**
	 * Replaced with a fresh parse of the application's URL JSON on every send.
	 */
	AllUrlBean allUrlBean=new AllUrlBean();
    String UserId;

	public DisComDetailAdapter(DisCommentDetailActivity context,
			ArrayList<TwolevelBean> twolevel, String pId, String UserId) {

		this.context = context;
		this.twolevel = twolevel;
		inflater = LayoutInflater.from(context);
		finalHttp = new FinalHttp();
		this.pId = pId;
		this.UserId=UserId;
	}

	/**
	 * Merges two lists by getId. Order follows the first time an id appears, but the value kept is
	 * its last occurrence. For example, start [A,B] and end [B2,C] give [A,B2,C]. startList itself
	 * is modified by addAll.
	 */
	private ArrayList<TwolevelBean> unionList(
			ArrayList<TwolevelBean> startList, ArrayList<TwolevelBean> endList) {
		LinkedHashMap<String, TwolevelBean> mapBean = new LinkedHashMap<String, TwolevelBean>();
		startList.addAll(endList);
		for (TwolevelBean x : startList) {
			mapBean.put(x.getId(), x);
		}
		return new ArrayList<TwolevelBean>(mapBean.values());
	}

	/**
	 * 添加返回集合到twolevel范型集合头部
	 *
	 */
	public void addItemToStart(ArrayList<TwolevelBean> list) {
		// Incoming items come first. When an id already exists, it takes the incoming item's
		// position but the existing item's value. The list passed in gets the old rows appended to
		// it. No redraw is triggered here.
		twolevel = unionList(list, this.twolevel);
	}

	/**
	 * 添加返回集合到twolevel范型集合尾部
	 *
	 */
	public void addItemToEnd(ArrayList<TwolevelBean> list) {
		// Existing order is kept, and an incoming item with a known id replaces the old value in
		// place. The current list object gets the new items appended before the merge. No redraw
		// is triggered here.
		twolevel = unionList(this.twolevel, list);
	}

	@Override
	public int getCount() {
		return twolevel.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Scratch field shared by every getView call and overwritten each time, so it only holds the
	 * row being bound at that moment.
	 */
	Spanned text;

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final Holder holder;
		// A row view is inflated only when there is no recycled view. Its TextView is cached in a
		// Holder stored as the view tag, so recycled views skip findViewById.
		if (convertView == null) {
			holder = new Holder();

			convertView = inflater.inflate(R.layout.twolevel_item, null);

			holder.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Colour rule: vip "1" with gender "1" gives #7FBCFB, vip "1" with gender "2" gives
		// #FA7FB8, and anything else gives #212121. The equals calls on the getters require
		// non-null vip and gender values.
		if (!TextUtils.isEmpty(twolevel.get(position).getFromusernick())) {

            if (twolevel.get(position).getFromuservip().equals("1")&&twolevel.get(position).getFromusergender().equals("1")) {

                text = Html.fromHtml("<font color=" + "#7FBCFB"
                        + "><b>" + twolevel.get(position).getFromusernick()
                        + "：" + "</b></font>"
                        + twolevel.get(position).getComment());

            } else if (twolevel.get(position).getFromuservip().equals("1")&&twolevel.get(position).getFromusergender().equals("2")) {


                text = Html.fromHtml("<font color=" + "#FA7FB8"
                        + "><b>" + twolevel.get(position).getFromusernick()
                        + "：" + "</b></font>"
                        + twolevel.get(position).getComment());

            } else

            {

                text = Html.fromHtml("<font color=" + "#212121"
                        + "><b>" + twolevel.get(position).getFromusernick()
                        + "：" + "</b></font>"
                        + twolevel.get(position).getComment());

            }

			holder.content_tv.setText(text);
		}

		// Both outcomes below call setText again, so whatever the block above set is replaced.
		// Rows with no target nickname show only the plain comment.
		if (!TextUtils.isEmpty(twolevel.get(position).getTousernick())) {
			// When the row answers the parent comment itself, it uses the sender-only form with no
			// "回复@" part.
			if (pId.equals(twolevel.get(position).getTomsgid())) {


				if (twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("1")) {

					text = Html.fromHtml("<font color=" + "#7FBCFB"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip()
						.equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("2")) {

					text = Html.fromHtml("<font color=" + "#FA7FB8"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else

				{

					text = Html.fromHtml("<font color=" + "#212121"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				}
				holder.content_tv.setText(text);
			} else {
				// The tests are checked in order. For sender vip "1" gender "1" and target vip "1"
				// gender "2", the first two fail (target vip is not "0") and the next two fail
				// (sender vip is not "0"). Then 1/1 and 2/2 fail, and 1/2 matches, giving a
				// #7FBCFB sender and a #FA7FB8 target.
				if (twolevel.get(position).getTouservip().equals("0")
						&& twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("1")) {
					text = Html.fromHtml("<font color=" + "#7FBCFB"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#212121" + "><b>@"
							+ twolevel.get(position).getTousernick() + "："
							+ "</b></font>" + twolevel.get(position).getComment());

				} else if (twolevel.get(position).getTouservip().equals("0")
						&& twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("2")) {

					text = Html.fromHtml("<font color=" + "#FA7FB8"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#212121" + "><b>@"
							+ twolevel.get(position).getTousernick() + "："
							+ "</b></font>" + twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip().equals("0")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getTousergender().equals("1")) {

					text = Html.fromHtml("<font color=" + "#212121" + "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#7FBCFB"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip().equals("0")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getTousergender().equals("2")) {

					text = Html.fromHtml("<font color=" + "#212121" + "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#FA7FB8"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				}

				else if (twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("1")
						&& twolevel.get(position).getTousergender()
						.equals("1")) {

					text = Html.fromHtml("<font color=" + "#7FBCFB"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#7FBCFB"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("2")
						&& twolevel.get(position).getTousergender()
						.equals("2")) {
					text = Html.fromHtml("<font color=" + "#FA7FB8"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#FA7FB8"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("1")
						&& twolevel.get(position).getTousergender()
						.equals("2")) {
					text = Html.fromHtml("<font color=" + "#7FBCFB"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#FA7FB8"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else if (twolevel.get(position).getFromuservip().equals("1")
						&& twolevel.get(position).getTouservip().equals("1")
						&& twolevel.get(position).getFromusergender()
						.equals("2")
						&& twolevel.get(position).getTousergender()
						.equals("1")) {
					text = Html.fromHtml("<font color=" + "#FA7FB8"
							+ "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#7FBCFB"
							+ "><b>@"
							+ twolevel.get(position).getTousernick()
							+ "：" + "</b></font>"
							+ twolevel.get(position).getComment());

				} else

				{

					// Reached when neither side is vip, or when a vip gender is neither "1" nor
					// "2". Both names are then #212121.
					text = Html.fromHtml("<font color=" + "#212121" + "><b>"
							+ twolevel.get(position).getFromusernick()
							+ "</b></font>"
							+ "回复"
							+ "<font color=" + "#212121" + "><b>@"
							+ twolevel.get(position).getTousernick() + "："
							+ "</b></font>" + twolevel.get(position).getComment());

				}
				holder.content_tv.setText(text);
			}

		} else {
			// No HTML here, so the comment is shown exactly as stored.
			holder.content_tv.setText(twolevel.get(position).getComment());
		}
		// A new listener is attached on every bind. It captures the final position, so the dialog
		// answers whichever row this view currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogMothod();

			}

			private void DialogMothod() {

				dialog = new Dialog(context, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.comment_dialog_layout1);
				comment_edit1 = (EditText) dialog
						.findViewById(R.id.comment_edit1);
				// The hint names the row's sender, who becomes touserid in the request below.
				comment_edit1.setHint("回复@"
						+ twolevel.get(position).getFromusernick());
				cancle_iv = (ImageView) dialog.findViewById(R.id.cancle_iv);
				sure_iv = (ImageView) dialog.findViewById(R.id.sure_iv);
				cancle_iv.setOnClickListener(new View.OnClickListener() {// 取消

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				sure_iv.setOnClickListener(new View.OnClickListener() {// 完成

					@Override
					public void onClick(View v) {
						// Blank input only shows a toast. No request is made and the dialog stays
						// open.
						if (TextUtils.isEmpty(comment_edit1.getText()
								.toString())) {
							Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT)
									.show();
						} else {
							try {

								MyAjaxParams params = new MyAjaxParams();
								params.put();
								params.put("type", "2");
								// The request copies the row's topic fields. The reply goes to the
								// row's sender (touserid) and row id (toid) under parent pId, and
								// the sender id comes from MyApplication.
								params.put("topicid", twolevel.get(position).getTopicid());
								params.put("discoverid",
										twolevel.get(position).getDiscoverid());
								params.put("topictitle", twolevel.get(position)
										.getTopictitle());
								params.put("topicuserid", twolevel
										.get(position).getTopicuserid());
								params.put("fromuserid", MyApplication.getAll_id());
								params.put("touserid", twolevel.get(position)
										.getFromuserid());
                                params.put("toid", twolevel.get(position).getId());
								params.put("parentid", pId);
                                Log.e("lion",""+pId);
								params.put("comment", comment_edit1.getText().toString().trim());


								// Parse failures here, like any exception while building the
								// request, are caught below and only printed.
								allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

								AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
									@Override
									public void onStart() {
										super.onStart();

                                        Log.e("lion","onStart");
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										super.onFailure(t, errorNo, strMsg);
                                        Log.e("lion","onFailure");
									}

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										CodeBean codeBean = JSONObject
												.parseObject(t, CodeBean.class);
                                        Log.e("lion","t="+t);
										// Only ret "1" counts as success: a toast, a direct
										// onResume call on the activity, then the dialog closes.
										// Any other ret shows the server's msg and leaves the
										// dialog open with its text.
										if (codeBean.getRet().equals("1")) {
											Toast.makeText(context, "评论成功！",
													Toast.LENGTH_SHORT).show();
											context.onResume();
											dialog.dismiss();
										}

										else
										{
											Toast.makeText(context, codeBean.getMsg(),
													Toast.LENGTH_SHORT).show();
										}

									}
								};
								// Runs asynchronously. onFailure above only logs, so a network
								// error leaves the dialog open without a message.
								finalHttp
										.get(allUrlBean.getDiscover_topiccommentadd(),
												params, ajaxCallBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

				dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				// Asks for the soft keyboard once the dialog is visible, targeting the EditText
				// stored in the field at that moment.
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {

					@Override
					public void onShow(DialogInterface dialog) {
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(comment_edit1,
								InputMethodManager.SHOW_IMPLICIT);

					}
				});
				// Taps outside do not close the dialog, so typed text is not lost by accident.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				// The width is applied after show() so the bottom dialog spans the full screen
				// width.
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
			}
		});

		return convertView;
	}

	/**
	 * The add methods do not notify the list, so this must be called after them for the rows to
	 * redraw.
	 */
	public void onActivityResult() {
			notifyDataSetChanged();
	}


	class Holder {
		public TextView content_tv;
	}

}
