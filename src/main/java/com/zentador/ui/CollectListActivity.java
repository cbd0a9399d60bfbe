/*
 * Shows the user's liked posts in a pull-to-refresh list, fetched ten at a time from a URL taken
 * from the app-wide URL bundle. onResume resets to initial-load mode and calls getDiscoverNet, and
 * the refresh listener sets PageMode and PageIndex before calling the same method. The response
 * callback routes the parsed posts by PageMode: an initial load replaces the adapter and toggles
 * the placeholder image, a pull-down prepends and a pull-up appends. PageIndex is shared state: it
 * is raised before a pull-up request and lowered back when that request fails, returns a ret other
 * than "1" or brings no posts.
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
import com.zentador.adapter.CollectAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.CollectBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 喜欢的帖子列表
 */
public class CollectListActivity extends BaseActivity {
	//返回
	private ImageView back_img;
	//标题
	private TextView title_tv;
	//文章列表
	private PullToRefreshListView discover_list;
	//取接口地址相关
	AllUrlBean allUrlBean;
	//存取帖子集合
	ArrayList<CollectBean> collectBeen = new ArrayList<>();
	//适配器
	CollectAdapter collectAdapter;
	//网络请求
	FinalHttp finalHttp;
	//默认图片
	private ImageView img_defau;
	//页码
	private int PageIndex = 0;
	//设置下拉方式
	private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;

	/**
	 * Set to 1 when a load finishes, on both the failure path and the success path.
	 */
	private int time_list_state = 0;

	//加载布局
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_discover_layout);
	}

	//返回按下
	@Override
	protected void back() {
		finish();
	}

	//各个控件监听
	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
		}
	}

	/**
	 * Left empty: loading starts in onResume instead.
	 */
	@Override
	protected void prepareData() {

	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, including the first one, so the list is fetched again from the
		// first page each time the screen comes back.
		PageMode = PullToRefreshBase.Mode.BOTH;
		PageIndex = 0;
		getDiscoverNet();
	}

	@Override
	protected void findView_AddListener() {
		//实例化
		finalHttp = new FinalHttp();
		//返回
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		//标题
		title_tv = (TextView) findViewById(R.id.title_tv);
		img_defau = (ImageView) findViewById(R.id.img_defau);
		title_tv.setText("喜欢的帖");
		//帖子列表
		discover_list = (PullToRefreshListView) findViewById(R.id.discover_list);
		//监听
		discover_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// A pull-up raises PageIndex before the request, so from 0 it asks for page 1. A
				// pull-down leaves PageIndex as is, so the next pull-up continues after the last
				// page loaded.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PageIndex++;
					PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
				}
				getDiscoverNet();
			}
		});
		//设置所有刷新
		discover_list.setMode(PullToRefreshBase.Mode.BOTH);

		// Only logs scroll state changes and does not trigger paging.
		discover_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", scrollState + "");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	//获取喜欢的帖子数据
	private void getDiscoverNet() {
		// 没有网络链接，弹出Toast提示
		if (!NetWorkUtil.networkStatusOK(this)) {
			Toast.makeText(this, R.string.net_string, Toast.LENGTH_SHORT).show();
			// With no network, a pull-up's increment is undone and the refresh indicator is
			// completed, as onFailure does.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				PageIndex--;
			}
			discover_list.onRefreshComplete();
			return;
		}
		try {
			//参数
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// In BOTH mode, which onResume sets, no page key is sent at all, and the result goes
			// through setData.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", "" + PageIndex);
			}

			// The page size sent with every request is fixed at 10.
			params.put("size", "10");

			//解析地址
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_state = 1;
					// A failed pull-down keeps PageIndex, because it never raised it.
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
						PageIndex--;
					}
					discover_list.onRefreshComplete();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					//返回状态
					Log.e("我喜欢的帖子列表", t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					// If ret is anything other than "1", a toast is shown, a pull-up's increment is
					// undone and the refresh indicator is completed, as onFailure does.
					if (codeBean.getRet().equals("1")) {
						// PageMode is read when the response arrives, so it decides which of the
						// three helpers handles the data.
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStart(codeBean.getData());
						} else {
							setData(codeBean.getData());
						}

						time_list_state = 1;
						discover_list.onRefreshComplete();
					} else {
						Toast.makeText(CollectListActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						discover_list.onRefreshComplete();
					}
				}

				//设置数据
				private void setDataToStart(String data) {
					// Replaces the collectBeen field with the new batch. An empty batch only shows
					// a toast and leaves the list untouched. Otherwise an adapter is created if
					// none exists yet, or the batch is added at the start of the existing one.
					collectBeen = (ArrayList<CollectBean>) JSON.parseArray(data,
							CollectBean.class);
					if (collectBeen != null && collectBeen.size() == 0) {
						Toast.makeText(CollectListActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", PageIndex + "");
					} else {
						if (collectAdapter == null) {
							collectAdapter = new CollectAdapter(collectBeen,
									CollectListActivity.this);
							discover_list.setAdapter(collectAdapter);
						} else {
							collectAdapter.addItemToStart(collectBeen);
							collectAdapter.notifyDataSetChanged();
						}

					}
				}

				private void addDataToEnd(String data) {

					collectBeen = (ArrayList<CollectBean>) JSON.parseArray(data,
							CollectBean.class);
					if (collectBeen != null && collectBeen.size() == 0) {
						Toast.makeText(CollectListActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
						Log.i("PageIndex", PageIndex + "");
						// Undoes the pull-up increment. For example, with PageIndex at 2, a
						// pull-up asks for page 3, gets no posts, and PageIndex returns to 2, so
						// the next pull-up asks for page 3 again.
						PageIndex--;
					} else {
						if (collectAdapter == null) {
							collectAdapter = new CollectAdapter(collectBeen,
									CollectListActivity.this);
							discover_list.setAdapter(collectAdapter);
						} else {
							// Appends the new page to the adapter's items and redraws the list.
							collectAdapter.addItemToEnd(collectBeen);
							collectAdapter.notifyDataSetChanged();
						}

					}
				}

				private void setData(String data) {
					collectBeen = (ArrayList<CollectBean>) JSON.parseArray(data,
							CollectBean.class);
					// An empty load hides the list and shows the placeholder image; a later load
					// with posts shows the list again.
					if (collectBeen.size() == 0) {
						img_defau.setVisibility(View.VISIBLE);
						discover_list.setVisibility(View.GONE);
					} else {
						img_defau.setVisibility(View.GONE);
						discover_list.setVisibility(View.VISIBLE);
						// A new adapter on every initial load drops any pages appended or
						// prepended before it.
						collectAdapter = new CollectAdapter(collectBeen,
								CollectListActivity.this);
						discover_list.setAdapter(collectAdapter);
					}
				}
			};
			finalHttp.get(allUrlBean.getDiscover_voteuplist(), params, ajaxCallBack);
		} catch (Exception e) {
			// Exceptions thrown while building the request or reading the URL bundle are only
			// printed.
			e.printStackTrace();
		}
	}

}
