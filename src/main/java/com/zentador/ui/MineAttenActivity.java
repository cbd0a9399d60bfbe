/*
 * Shows a paged list of the users followed by the user whose id arrives in the launching intent.
 * findView_AddListener wires the views and sends the first request. Each pull gesture then sets
 * PageMode, and on a pull up also PageIndex, before it calls followListNet again. followListNet
 * builds the GET parameters from those two fields. Its callback reads PageMode again when the
 * response arrives and chooses a first-load, prepend or append path for the shared AttenAdapter.
 */
package com.zentador.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.AttenAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.FollowListBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 关注列表
 */
public class MineAttenActivity extends BaseActivity {
	
	private PullToRefreshListView atten_lv;
	private ImageView back_img;
	private TextView title_tv;
	private FinalHttp finalHttp;
	private ImageView msg_null_bg_img;//没有留言
	
	/**
	 * Reassigned to each parsed page of results, never appended to, so it only ever holds the
	 * latest response.
	 */
	ArrayList<FollowListBean> attenItem = new ArrayList<FollowListBean>();
	AllUrlBean allUrlBean = new AllUrlBean();
	/**
	 * Stays null until a result creates it; the prepend and append paths build it themselves if it
	 * is still null.
	 */
	AttenAdapter attenAdapter;
	//分页
	private int PageIndex = 0;
	/**
	 * The list starts in BOTH mode, so the first load sends no "page" parameter and its result
	 * goes through setDataToList rather than the start or end branches.
	 */
	private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;
	private int time_list_state = 0;

	/**
	 * Sent to the server as the "objid" parameter of every request.
	 */
	String userid;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_atten_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		// The launching intent must carry a "userid" extra, because the result of getExtras() is
		// used without a null check.
		userid = this.getIntent().getExtras().getString("userid");
		finalHttp = new FinalHttp();
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("关注列表");
		atten_lv=(PullToRefreshListView) findViewById(R.id.atten_lv);
		msg_null_bg_img=(ImageView) findViewById(R.id.msg_null_bg_img);

		// The first request goes out while PageMode is still BOTH, so it carries no "page"
		// parameter and its result is shown through setDataToList.
		followListNet();
		atten_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// Pulling up moves to the next page before the request is sent. A failed or refused
				// request or an empty page then steps PageIndex back, so the next pull asks for the same
				// page again.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 当手指往上拉的时候
					PageIndex++;
					PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 当手指往下拉的时候
					PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
				}
				followListNet();
			}
		});
		// With BOTH enabled, onRefresh tells the two gestures apart through getCurrentMode.
		atten_lv.setMode(PullToRefreshBase.Mode.BOTH);// 两边都可以刷新
		atten_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", scrollState + "");
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 获取关注列表
	 */
	private void followListNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Example: after two pull ups PageIndex is 2 and "page" is "2", while a pull down
			// always asks for "0", whatever PageIndex is.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
				// 下拉
				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				// 上拉
				params.put("page", PageIndex + "");
			}
			params.put("objid", userid);
			// Every page is requested with a fixed size of 10 rows.
			params.put("size", "10");
			// The URL table is parsed again from the application's JSON string on every call.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

			AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_state = 1;
					// A failed pull down leaves PageIndex alone. A failed pull up from PageIndex 3
					// sets it back to 2.
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
						PageIndex--;
					}
					atten_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean= JSONObject.parseObject(t, CodeBean.class);
					// Only ret "1" is treated as success. Any other value shows the server message,
					// leaves the list unchanged and, like a failed request, steps a pull up back.
					if (codeBean.getRet().equals("1")){
						// The branch depends on PageMode when the response arrives, not when the
						// request was sent.
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStart(codeBean.getData());
						} else {
							setDataToList(codeBean.getData());
						}
						Log.e("mmm","success!");
						time_list_state = 1;
						atten_lv.onRefreshComplete();
						Log.e("mmm","success!");
					}else{
						Toast.makeText(MineAttenActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						atten_lv.onRefreshComplete();
					}
				}
				private void setDataToStart(String data) {
					// A pull down always fetches page 0, and a non-empty result is handed to
					// addItemToStart on the existing adapter.
					attenItem= (ArrayList<FollowListBean>) JSON.parseArray(data,FollowListBean.class);
					if (attenItem != null
							&& attenItem.size() == 0) {
						// An empty page 0 only shows a toast and leaves the adapter and PageIndex
						// untouched.
						Toast.makeText(MineAttenActivity.this,"没有最新数据",Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", PageIndex + "");
					} else if (attenAdapter == null) {
						attenAdapter = new AttenAdapter(attenItem,
								MineAttenActivity.this);
						atten_lv.setAdapter(attenAdapter);
					} else {
						attenAdapter.addItemToStart(attenItem);
						attenAdapter.notifyDataSetChanged();
					}
				}
				private void addDataToEnd(String data) {
					attenItem= (ArrayList<FollowListBean>) JSON.parseArray(data,FollowListBean.class);
					if (attenItem != null
							&& attenItem.size() == 0) {
						Toast.makeText(MineAttenActivity.this,"没有更多数据啦",Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", PageIndex + "");
						PageIndex--;
					} else if (attenAdapter == null) {
						attenAdapter = new AttenAdapter(attenItem,
								MineAttenActivity.this);
						atten_lv.setAdapter(attenAdapter);
					} else {
						// The parsed page is passed to addItemToEnd, and notifyDataSetChanged then
						// redraws the list.
						attenAdapter.addItemToEnd(attenItem);
						attenAdapter.notifyDataSetChanged();
					}
				}

				private void setDataToList(String data) {
					attenItem= (ArrayList<FollowListBean>) JSON.parseArray(data,FollowListBean.class);
					// On the first load an empty or missing result hides the list and shows the empty image.
					// Otherwise a new adapter is built from the result.
					if (attenItem == null || attenItem.size() == 0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						atten_lv.setVisibility(View.GONE);
					} else {
						msg_null_bg_img.setVisibility(View.GONE);
						atten_lv.setVisibility(View.VISIBLE);
						// Any earlier adapter is replaced, so rows from before are dropped from
						// the list.
						attenAdapter = new AttenAdapter(attenItem,
								MineAttenActivity.this);
						atten_lv.setAdapter(attenAdapter);
						attenAdapter.notifyDataSetChanged();

					}
				}

			};
			finalHttp.get(allUrlBean.getUser_followlist(), params, ajaxCallBack);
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
		// Umeng page tracking is opened here with the class name as label and closed with the same
		// label in onPause.
		MobclickAgent.onPageStart("MineAttenActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineAttenActivity");
		MobclickAgent.onPause(this);
	}
}
