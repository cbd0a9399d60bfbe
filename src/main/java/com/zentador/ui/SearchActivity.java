/*
 * Loads a grid of recommended users when data is prepared. On the search button it sends the
 * trimmed keyword to the user search endpoint and shows the results in a list. A successful search
 * hides the grid and shows the list, and nothing in this class shows the grid again, so later
 * searches only refresh the list. Both requests use one FinalHttp client. Each treats answer "1"
 * as success, "3" as a login prompt and anything else as a toast of the server's message.
 */
package com.zentador.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.RecommendArtistsAdapter;
import com.zentador.adapter.SearchAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.SearchRecommendBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 搜索页面：推荐艺人（search_referrerlist）和按关键字搜索用户（search_searchuser）。
 * Tapping a user in either list opens PersonalActivity (the adapters do that).
 */
public class SearchActivity extends BaseActivity {
	private ImageView back_img;
	private EditText search_et;
	private TextView search_tv;
	private GridView recommend_gv;
	private ListView search_lv;
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean;
	/**
	 * Both lists start empty and are replaced, not appended to, by each successful answer; the
	 * adapters are then rebuilt around the new lists.
	 */
	ArrayList<SearchRecommendBean> recommendItem = new ArrayList<SearchRecommendBean>();
	ArrayList<SearchRecommendBean> searchItem = new ArrayList<SearchRecommendBean>();
	RecommendArtistsAdapter recommendAdapter;
	SearchAdapter searchAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_search_layout);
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
		case R.id.search_tv:
			// Trimming first means a keyword made only of spaces counts as empty and is never
			// sent, while " ann " is sent as "ann".
			if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
				Toast.makeText(SearchActivity.this, R.string.search_empty_keyword, Toast.LENGTH_SHORT).show();
			} else {
				searchUserNet(search_et.getText().toString().trim());
			}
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
		search_et = (EditText) findViewById(R.id.search_et);
		search_tv = (TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		recommend_gv = (GridView) findViewById(R.id.recommend_gv);
		// No listener is attached to either list here; each only gets an adapter once its request
		// answers.
		search_lv = (ListView) findViewById(R.id.search_lv);
	}

	@Override
	protected void prepareData() {
		recommendNet();
	}

	/**
	 * 推荐艺人列表
	 */
	private void recommendNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// The endpoint addresses are parsed again from the startup answer in MyApplication
			// before every request here.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A failed recommendation request shows nothing and leaves the grid without an
					// adapter.
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						recommendItem = (ArrayList<SearchRecommendBean>) JSON.parseArray(codeBean.getData(),
								SearchRecommendBean.class);
						recommendAdapter = new RecommendArtistsAdapter(recommendItem, SearchActivity.this);
						recommend_gv.setAdapter(recommendAdapter);
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(SearchActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getSearch_referrerlist(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索用户
	 */
	private void searchUserNet(String keyword) {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// The keyword is added after the no-argument put() call that every request in these
			// pages makes first.
			params.put("keyword", keyword);
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(SearchActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						searchItem = (ArrayList<SearchRecommendBean>) JSON.parseArray(codeBean.getData(),
								SearchRecommendBean.class);
						// The results replace the recommended artists on screen.
						searchAdapter = new SearchAdapter(searchItem, SearchActivity.this);
						search_lv.setAdapter(searchAdapter);
						// Visibility switches only on success, so a failed or refused search keeps
						// whatever was on screen, whether the grid or earlier results.
						recommend_gv.setVisibility(View.GONE);
						search_lv.setVisibility(View.VISIBLE);
						// An empty result still replaces the previous list, so the list is cleared
						// and the toast explains why.
						if (searchItem.size() == 0) {
							Toast.makeText(SearchActivity.this, R.string.search_no_result, Toast.LENGTH_SHORT).show();
						}
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(SearchActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			// Each tap issues a new request, and each answer replaces the list whenever it
			// arrives.
			finalHttp.get(allUrlBean.getSearch_searchuser(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}
}
