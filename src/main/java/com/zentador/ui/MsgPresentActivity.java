/*
 * Shows received gifts in a pull-to-refresh list, fetched page by page from the gift endpoint in
 * the app's URL configuration. findView_AddListener binds the views and sends the first request at
 * once, while PageMode is still BOTH. Later pulls set PageMode, and for a pull-up also PageIndex,
 * before calling msgGetPresentNet again. The response callback reads PageMode to choose a handler:
 * replace the list on the first load, prepend on a pull-down, append on a pull-up. The listener
 * and the callbacks share PageIndex and PageMode, so the listener must set both before the request
 * goes out.
 */
package com.zentador.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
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
import com.zentador.adapter.MsgPresentAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.MsgGetPresentBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MsgPresentActivity extends BaseActivity {

	private ImageView msg_null_bg_img;

	private PullToRefreshListView msg_present_lv;

	private TextView title_tv;

	private ImageView back_img;

	/**
	 * Stays null until a load returns a non-empty page. The prepend and append handlers build it
	 * in that case instead of adding to it.
	 */
	MsgPresentAdapter msgPresentAdapter;
	AllUrlBean allUrlBean = new AllUrlBean();

	/**
	 * Overwritten with the parsed items of each response, so it holds only the latest page, not
	 * everything on screen.
	 */
	ArrayList<MsgGetPresentBean> msgGetPresentItem = new ArrayList<MsgGetPresentBean>();

	/**
	 * Page number sent on a pull-up. A pull-down always sends page 0 and leaves this value
	 * unchanged, and the first load sends no page at all.
	 */
	private int PageIndex = 0;
	/**
	 * BOTH only until the first pull. The callback treats BOTH as the initial load, and nothing
	 * sets it back, so later responses never take the replace-and-empty-check path.
	 */
	private Mode PageMode = Mode.BOTH;

	private int time_list_state = 0;

	private FinalHttp finalHttp;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_msg_present_layout);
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

		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("我收到的礼物");
		msg_null_bg_img = (ImageView) findViewById(R.id.msg_null_bg_img);
		msg_present_lv = (PullToRefreshListView) findViewById(R.id.msg_present_lv);
		// Runs before the refresh listener is attached, with PageMode still BOTH, so this request
		// is the initial full load.
		msgGetPresentNet();

		msg_present_lv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// The direction is read from the view at the moment of the pull: from the bottom
				// loads the next page, from the top reloads page 0.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					// Raised before the request so the request asks for the next page. The failure
					// callback, a refusal and the empty-page branch lower it again, so a failed or
					// empty load can be retried at the same index.
					PageIndex++;
					PageMode = Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					PageMode = Mode.PULL_FROM_START;
				}
				msgGetPresentNet();
			}
		});
		// BOTH lets the user pull from either edge, and onRefresh above reads back which edge was
		// used.
		msg_present_lv.setMode(Mode.BOTH);
		// This scroll listener only logs scroll states; scrolling itself never triggers paging.
		msg_present_lv
				.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						Log.i("onScrollStateChanged", "" + scrollState);

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
	}

	/**
	 * Builds the query from PageMode and PageIndex, re-reads the endpoint table from MyApplication
	 * on each call, and sends an asynchronous GET whose callbacks update the list. An exception
	 * while the request is being built is printed, and no request is sent.
	 */
	private void msgGetPresentNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Example: after two successful pull-ups PageIndex is 2 and page=2 is sent. In BOTH
			// mode neither branch matches, so only size is sent.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", "" + PageIndex);
			}
			// Pages hold ten items here.
			params.put("size", "10");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_state = 1;
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
						// Takes back the increment made in onRefresh. A pull-down never changed
						// the index, so that branch has nothing to undo.
						PageIndex--;
					}
					// Called on the failure path and on both success paths, so the pull indicator
					// is reset whatever the response.
					msg_present_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t,
							CodeBean.class);
					Log.e("mm", "礼物列表t=" + t);
					// A non-"1" ret shows the message and, like a failure, steps a load-more back
					// and resets the pull indicator.
					if (codeBean.getRet().equals("1")) {
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							Log.e("addDataToEnd", "addDataToEnd");
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStart(codeBean.getData());
							Log.e("setDataToStart", "setDataToStart");
						} else {
							setDataToList(codeBean.getData());
							Log.e("首次", "首次");
						}
						Log.e("mmm", "success!");
						time_list_state = 1;
						msg_present_lv.onRefreshComplete();
					} else {
						Toast.makeText(MsgPresentActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						msg_present_lv.onRefreshComplete();
					}
				}

				// Prepends a pull-down page. An empty page only shows a toast; if no adapter
				// exists yet, one is built from this page alone.
				private void setDataToStart(String data) {
					msgGetPresentItem = (ArrayList<MsgGetPresentBean>) JSON
							.parseArray(data, MsgGetPresentBean.class);
					if (msgGetPresentItem != null
							&& msgGetPresentItem.size() == 0) {
						Toast.makeText(MsgPresentActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", "" + PageIndex);
					} else if (msgPresentAdapter == null) {
						msgPresentAdapter = new MsgPresentAdapter(
								msgGetPresentItem, MsgPresentActivity.this);
						msg_present_lv.setAdapter(msgPresentAdapter);
					} else {
						msgPresentAdapter.addItemToStart(msgGetPresentItem);
						msgPresentAdapter.notifyDataSetChanged();
					}

				}

				private void addDataToEnd(String data) {
					msgGetPresentItem = (ArrayList<MsgGetPresentBean>) JSON
							.parseArray(data, MsgGetPresentBean.class);

					if (msgGetPresentItem != null
							&& msgGetPresentItem.size() == 0) {
						Toast.makeText(MsgPresentActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", "" + PageIndex);
						// Example: a pull-up that requested page 3 and got nothing returns
						// PageIndex to 2, so the next pull-up asks for page 3 again.
						PageIndex--;
					} else if (msgPresentAdapter == null) {
						msgPresentAdapter = new MsgPresentAdapter(
								msgGetPresentItem, MsgPresentActivity.this);
						msg_present_lv.setAdapter(msgPresentAdapter);
					} else {
						msgPresentAdapter.addItemToEnd(msgGetPresentItem);
						msgPresentAdapter.notifyDataSetChanged();
					}

				}

				// Handles the initial load. It replaces any adapter with one over this page, and
				// it shows the empty-state image in place of the list when the page is null or
				// empty.
				private void setDataToList(String data) {
					msgGetPresentItem = (ArrayList<MsgGetPresentBean>) JSON
							.parseArray(data, MsgGetPresentBean.class);
					if (msgGetPresentItem == null || msgGetPresentItem.size() == 0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						msg_present_lv.setVisibility(View.GONE);
					} else {
						msg_null_bg_img.setVisibility(View.GONE);
						msg_present_lv.setVisibility(View.VISIBLE);
						msgPresentAdapter = new MsgPresentAdapter(
								msgGetPresentItem, MsgPresentActivity.this);
						msg_present_lv.setAdapter(msgPresentAdapter);
					}
				}
			};
			// The URL comes from the configuration parsed above on this same call, so a change
			// there applies from the next request.
			finalHttp.get(allUrlBean.getMsg_getpresent(), params,
					ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing opens here and closes in onPause. Both calls use the same page name
		// and must stay paired.
		MobclickAgent.onPageStart("MsgPresentActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgPresentActivity");
		MobclickAgent.onPause(this);
	}
}
