/*
 * Shows the comments the user has received in a pull-to-refresh list, loaded ten at a time from
 * the msg_receivecomment address read from MyApplication's URL JSON. msgGetCommentNet runs once
 * when the views are bound and again on every pull. The shared PageMode and PageIndex fields
 * decide which page is asked for and whether the result replaces the list, goes to its top or goes
 * to its end. A clear button opens a confirm dialog whose request empties the list on the server,
 * then resets paging and reloads.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.MsgCommentAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.MsgGetCommentBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 消息-我收到的评论页面
 */
public class MsgCommentActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv, compile_tv;
	private PullToRefreshListView msg_comment_lv;
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean = new AllUrlBean();
	ArrayList<MsgGetCommentBean> msgGetCommentItem = new ArrayList<MsgGetCommentBean>();
	/**
	 * Last page requested from the end; only a pull from the end raises it, and a failed or empty
	 * result for that pull lowers it again.
	 */
	private int PageIndex = 0;
	/**
	 * Starts as BOTH so the first request sends no page parameter and its result goes to
	 * setDataToList, which replaces the whole list.
	 */
	private Mode PageMode = Mode.BOTH;
	private int time_list_state = 0;
	MsgCommentAdapter msgCommentAdapter;
	private ImageView msg_null_bg_img;
	Dialog dialog;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_msg_comment_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.compile_tv:
			DialogMeth();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds and shows a confirm dialog for clearing the list; tapping outside it does not close
	 * it.
	 */
	private void DialogMeth() {
		dialog = new Dialog(MsgCommentActivity.this, R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_second_layout);
		TextView cancle_tv = (TextView) dialog.findViewById(R.id.cancle_tv);
		TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
		context_tv.setText("您确定要清空列表吗？");
		cancle_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearCommentsNet();
			}

			private void clearCommentsNet() {
				// With no network, no request is sent, a toast is shown and the dialog stays open.
				boolean netState = NetWorkUtil
						.networkStatusOK(MsgCommentActivity.this);
				// 有网络
				if (netState) {
					try {
						MyAjaxParams params = new MyAjaxParams();
						params.put();
						allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
								AllUrlBean.class);

						AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
							public void onSuccess(String t) {
								super.onSuccess(t);
								CodeBean codeBean = JSONObject.parseObject(t,
										CodeBean.class);
								// ret "1" means the server cleared the list. The list is then
								// reloaded from the first page, and the clear button is hidden.
								if (codeBean.getRet().equals("1")) {
									PageMode = Mode.BOTH;
									PageIndex = 0;
									msgGetCommentNet();
									dialog.dismiss();
									compile_tv.setVisibility(View.GONE);
								} else {
									// For any other ret the server message is shown, and the
									// dialog stays open so the user can try again or cancel.
									Toast.makeText(MsgCommentActivity.this,
											codeBean.getMsg(), Toast.LENGTH_SHORT).show();
								}
							};

						};
						finalHttp.get(allUrlBean.getMsg_delcomment(), params,
								ajaxCallBack);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 无网络
				else {
					Toast.makeText(MsgCommentActivity.this, R.string.net_string, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// The window attributes are changed after show so that the dialog spans the full screen
		// width.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		dialog.getWindow().setAttributes(params);
	}

	@Override
	protected void findView_AddListener() {
		// finalHttp is created first because msgGetCommentNet, called a few lines below, sends its
		// request through it.
		finalHttp = new FinalHttp();
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("我收到的评论");
		compile_tv = (TextView) findViewById(R.id.compile_tv);
		compile_tv.setOnClickListener(this);
		msg_null_bg_img = (ImageView) findViewById(R.id.msg_null_bg_img);
		msg_comment_lv = (PullToRefreshListView) findViewById(R.id.msg_comment_lv);
		// The first load runs while PageMode is still BOTH, so no page value is sent and the
		// result replaces the whole list.
		msgGetCommentNet();
		msg_comment_lv
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull from the end moves to the next page, e.g. from 0 to 1. A pull
						// from the start keeps PageIndex, so a later pull from the end continues
						// after the last page already loaded.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex++;
							PageMode = Mode.PULL_FROM_END;
						} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							PageMode = Mode.PULL_FROM_START;
						}
						msgGetCommentNet();
					}
				});
		// BOTH allows pulling from the top and from the bottom, the two modes that onRefresh tells
		// apart.
		msg_comment_lv.setMode(Mode.BOTH);
		msg_comment_lv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", scrollState + "");
			}
		});

	}

	private void msgGetCommentNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// PULL_FROM_START always asks for page 0, the newest comments; PULL_FROM_END asks for
			// PageIndex; BOTH sends no page value at all.
			if (PageMode == Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageMode == Mode.PULL_FROM_END) {
				params.put("page", "" + PageIndex);
			}
			params.put("size", "10");
			// The URL JSON is parsed again on each request, so the address comes from whatever
			// value MyApplication holds at that moment.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				// A failed pull from the end undoes the increment made in onRefresh, so the same
				// page is asked for next time; e.g. PageIndex 3 goes back to 2. The refresh
				// indicator is stopped in every failure case.
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_state = 1;
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
						PageIndex--;
					}
					msg_comment_lv.onRefreshComplete();
				}

				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					Log.e("mm", "评论列表t=" + t);
					// Only ret "1" updates the list and ends the refresh; for any other value the
					// server message is shown as a toast.
					if (codeBean.getRet().equals("1")) {
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStart(codeBean.getData());
						} else {
							setDataToList(codeBean.getData());
						}
						time_list_state = 1;
						msg_comment_lv.onRefreshComplete();
					} else {
						Toast.makeText(MsgCommentActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

				private void setDataToStart(String data) {
					msgGetCommentItem = (ArrayList<MsgGetCommentBean>) JSON
							.parseArray(data, MsgGetCommentBean.class);
					// An empty result means nothing new has arrived. Otherwise the items are put
					// in front of the current ones, or they become the list if no adapter exists
					// yet.
					if ((msgGetCommentItem != null)
							&& msgGetCommentItem.size() == 0) {
						Toast.makeText(MsgCommentActivity.this, "没有最新数据", Toast.LENGTH_SHORT)
								.show();
						Log.i("PageIndex", PageIndex + "");
					} else {
						if (msgCommentAdapter == null) {
							msgCommentAdapter = new MsgCommentAdapter(
									msgGetCommentItem, MsgCommentActivity.this);
							msg_comment_lv.setAdapter(msgCommentAdapter);
						} else {
							msgCommentAdapter.addItemToStart(msgGetCommentItem);
							msgCommentAdapter.notifyDataSetChanged();
						}
					}
				}

				private void addDataToEnd(String data) {
					msgGetCommentItem = (ArrayList<MsgGetCommentBean>) JSON
							.parseArray(data, MsgGetCommentBean.class);
					if ((msgGetCommentItem != null)
							&& msgGetCommentItem.size() == 0) {
						Toast.makeText(MsgCommentActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT)
								.show();
						Log.i("PageIndex", PageIndex + "");
						// The pull that raised PageIndex found nothing, so it is lowered back,
						// e.g. from 3 to 2, and the next pull from the end asks for the same page
						// again.
						PageIndex--;
					} else {
						if (msgCommentAdapter == null) {
							msgCommentAdapter = new MsgCommentAdapter(
									msgGetCommentItem, MsgCommentActivity.this);
							msg_comment_lv.setAdapter(msgCommentAdapter);
						} else {
							msgCommentAdapter.addItemToEnd(msgGetCommentItem);
							msgCommentAdapter.notifyDataSetChanged();
						}
					}
				}

				// Used for the first load and for the reload after a clear. It installs a new
				// adapter, or for an empty result it hides the list behind the empty-state image.
				private void setDataToList(String data) {
					msgGetCommentItem = (ArrayList<MsgGetCommentBean>) JSON
							.parseArray(data, MsgGetCommentBean.class);
					if (msgGetCommentItem.size() == 0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						msg_comment_lv.setVisibility(View.GONE);
					} else {
						// The clear button is made visible only here, when the loaded result has
						// items to clear.
						compile_tv.setVisibility(View.VISIBLE);
						compile_tv.setText("清空");
						compile_tv.setTextColor(getResources().getColor(R.color.red));
						msg_null_bg_img.setVisibility(View.GONE);
						msg_comment_lv.setVisibility(View.VISIBLE);
						msgCommentAdapter = new MsgCommentAdapter(
								msgGetCommentItem, MsgCommentActivity.this);
						msg_comment_lv.setAdapter(msgCommentAdapter);
					}
				}
			};
			finalHttp.get(allUrlBean.getMsg_receivecomment(), params,
					ajaxCallBack);
		} catch (Exception e) {
		}
	}

	@Override
	protected void prepareData() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is used in onPause, so Umeng records the start and end of this page
		// as a pair.
		MobclickAgent.onPageStart("MsgCommentActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgCommentActivity");
		MobclickAgent.onPause(this);
	}

}
