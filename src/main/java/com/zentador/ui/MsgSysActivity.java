/*
 * Lists system messages in a pull-to-refresh list, paged against the system-message endpoint from
 * the app's URL configuration. findView_AddListener sends an initial request while PageMode is
 * BOTH, then attaches the refresh listener. Each pull records its direction in PageMode, and for a
 * pull-up also advances PageIndex, before calling msgSysNet. The callback then uses that same
 * PageMode to replace, prepend or append the parsed items in msySysAdapter.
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
import com.zentador.adapter.MsySysAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.MsgGetSysBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MsgSysActivity extends BaseActivity {

	private ImageView msg_null_bg_img;

	private PullToRefreshListView msg_sys_lv;

	private TextView title_tv;

	private ImageView back_img;

	/**
	 * Null until a non-empty page arrives. Until then, prepend and append create it instead of
	 * extending it.
	 */
	MsySysAdapter msySysAdapter;
	AllUrlBean allUrlBean = new AllUrlBean();

	/**
	 * Replaced by each response's parsed page, not added to. The adapter is what accumulates items
	 * across pages.
	 */
	ArrayList<MsgGetSysBean> msgGetSysItem = new ArrayList<MsgGetSysBean>();

	/**
	 * Sent as the page on a pull-up only. A pull-down sends page 0 without touching this value,
	 * and the first request sends no page.
	 */
	private int PageIndex = 0;
	/**
	 * Never set back to BOTH, so only the very first response goes through setDataToList with its
	 * empty-state handling.
	 */
	private Mode PageMode = Mode.BOTH;
	private int time_list_state = 0;
	private FinalHttp finalHttp;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_msg_sys_layout);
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
		title_tv.setText("系统消息");
		msg_null_bg_img = (ImageView) findViewById(R.id.msg_null_bg_img);
		msg_sys_lv = (PullToRefreshListView) findViewById(R.id.msg_sys_lv);
		// Fired before the refresh listener exists, while PageMode is BOTH, so its response takes
		// the initial-load branch.
		msgSysNet();
		msg_sys_lv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// Bottom pull means the next page; top pull means a fresh page 0.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					// Advanced before the request. onFailure, a refusal and the empty-page branch undo it so
					// the same page can be fetched again.
					PageIndex++;
					PageMode = Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					PageMode = Mode.PULL_FROM_START;
				}
				msgSysNet();
			}
		});
		// Enables pulling from either end. onRefresh tells the two apart through getCurrentMode.
		msg_sys_lv.setMode(Mode.BOTH);
		// The attached scroll listener only logs state changes and does not load anything.
		msg_sys_lv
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
	 * Turns PageMode and PageIndex into query parameters, looks up the endpoint from the
	 * configuration string, and starts an asynchronous GET. If building the request throws, the
	 * stack trace is printed and nothing is sent.
	 */
	private void msgSysNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Example: first request, mode BOTH, sends only size=20. A later pull-up with
			// PageIndex 1 sends page=1 and size=20.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", "" + PageIndex);
			}
			// Twenty items per page, unlike the gift list's ten.
			params.put("size", "20");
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
						// Only a pull-up changed the index before the request, so only that mode
						// is stepped back here.
						PageIndex--;
					}
					msg_sys_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t,
							CodeBean.class);
					Log.e("mm", "评论列表t=" + t);
					// When ret is not "1", a load-more is stepped back and the pull indicator is
					// reset, as on a failure.
					if (codeBean.getRet().equals("1")) {
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							Log.e("第一次", "第一次");
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStart(codeBean.getData());
							Log.e("第二次", "第二次");
						} else {
							setDataToList(codeBean.getData());
							Log.e("第三次", "第三次");
						}
						Log.e("mmm", "success!");
						time_list_state = 1;
						// Resets the pull indicator once the data has been placed.
						msg_sys_lv.onRefreshComplete();
					} else {
						Toast.makeText(MsgSysActivity.this, codeBean.getMsg(),
								Toast.LENGTH_SHORT).show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						msg_sys_lv.onRefreshComplete();
					}
				}

				// A pull-down with no items only shows a toast. Otherwise the items go in front of
				// the existing ones, or form a new adapter if none exists.
				private void setDataToStart(String data) {
					msgGetSysItem = (ArrayList<MsgGetSysBean>) JSON
							.parseArray(data, MsgGetSysBean.class);
					if (msgGetSysItem != null && msgGetSysItem.size() == 0) {
						Toast.makeText(MsgSysActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", "" + PageIndex);
					} else if (msySysAdapter == null) {
						msySysAdapter = new MsySysAdapter(msgGetSysItem,
								MsgSysActivity.this);
						msg_sys_lv.setAdapter(msySysAdapter);
					} else {
						msySysAdapter.addItemToStart(msgGetSysItem);
						msySysAdapter.notifyDataSetChanged();
					}

				}

				private void addDataToEnd(String data) {
					msgGetSysItem = (ArrayList<MsgGetSysBean>) JSON
							.parseArray(data, MsgGetSysBean.class);

					if (msgGetSysItem != null
							&& msgGetSysItem.size() == 0) {
						Toast.makeText(MsgSysActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", "" + PageIndex);
						// Example: PageIndex 4 requested, empty reply, index back to 3, so the
						// next pull-up repeats the request for page 4.
						PageIndex--;
					} else if (msySysAdapter == null) {
						msySysAdapter = new MsySysAdapter(
								msgGetSysItem, MsgSysActivity.this);
						msg_sys_lv.setAdapter(msySysAdapter);
					} else {
						msySysAdapter.addItemToEnd(msgGetSysItem);
						msySysAdapter.notifyDataSetChanged();
					}

				}

				// First-load handler. It swaps list and empty-state image visibility according to
				// whether the page has items, and installs a fresh adapter when it does.
				private void setDataToList(String data) {
					msgGetSysItem = (ArrayList<MsgGetSysBean>) JSON
							.parseArray(data, MsgGetSysBean.class);
					if (msgGetSysItem == null || msgGetSysItem.size() == 0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						msg_sys_lv.setVisibility(View.GONE);
					} else {
						msg_null_bg_img.setVisibility(View.GONE);
						msg_sys_lv.setVisibility(View.VISIBLE);
						msySysAdapter = new MsySysAdapter(
								msgGetSysItem, MsgSysActivity.this);
						msg_sys_lv.setAdapter(msySysAdapter);
					}
				}
			};
			// Uses the endpoint parsed earlier in this call, so each request reflects the current
			// configuration.
			finalHttp.get(allUrlBean.getMsg_getsys(), params,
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
		// Opens the Umeng page session that onPause closes. The name string must match in both
		// places.
		MobclickAgent.onPageStart("MsgSysActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgSysActivity");
		MobclickAgent.onPause(this);
	}
}
