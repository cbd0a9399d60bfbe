/*
 * Shows a paged list of fans for the user whose id arrives in the launching intent's extras under
 * "userid", fetched from the user_funslist endpoint. findView_AddListener binds the views and
 * sends the first request. After that, pull gestures on the list set PageMode and PageIndex and
 * call fansListNet again. fansListNet builds its query from those two fields, and its callback
 * reads PageMode to decide whether the parsed FunsListBean array replaces the list, goes to the
 * start, or is appended at the end. PageIndex is lowered again after a network failure, a non-"1"
 * ret or an empty page, so the next pull-up asks for the same page.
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
import com.zentador.adapter.FansAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.FunsListBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的粉丝
 */
public class MineFansActivity extends BaseActivity {

    private ImageView back_img;
    FinalHttp finalHttp;
    private TextView title_tv;
    private PullToRefreshListView fans_lv;
    ArrayList<FunsListBean> fansItem = new ArrayList<FunsListBean>();
    FansAdapter fansAdapter;
    private ImageView msg_null_bg_img;
    AllUrlBean allUrlBean = new AllUrlBean();
    String userid;
    private int PageIndex = 0;
    /**
     * Starts as BOTH, which neither branch in fansListNet matches, so the first request sends no
     * page parameter and its result goes through setDataToList.
     */
    private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;
    private int time_list_state = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_fans_layout);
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
        }
    }

    @Override
    protected void findView_AddListener() {
        // Requires the launching intent to carry extras; without them getExtras() returns null and
        // this line throws before any view is bound.
        userid = getIntent().getExtras().getString("userid");
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("粉丝列表");
        msg_null_bg_img = (ImageView) findViewById(R.id.msg_null_bg_img);
        fans_lv = (PullToRefreshListView) findViewById(R.id.fans_lv);
        // The initial load runs while PageMode is still BOTH, before the refresh listener is
        // attached.
        fansListNet();
        //刷新监听器
        fans_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Example: with PageIndex 0, a pull-up raises it to 1 and requests page 1, while a
                // pull-down leaves PageIndex as it is and requests page 0.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {//上拉
                    PageIndex++;
                    PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
                } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {//下拉
                    PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
                }
                fansListNet();
            }
        });
        //设置支持上拉与下拉
        fans_lv.setMode(PullToRefreshBase.Mode.BOTH);
        fans_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.i("onScrollStateChanged", scrollState + "");
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 我的粉丝列表
     */
    private void fansListNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {    //下拉刷新从第一页取
                params.put("page", "0");
            } else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {    //上拉加载更多
                params.put("page", "" + PageIndex);
            }
            params.put("objid",userid);
            params.put("size","10");
            // Endpoint URLs are parsed again from the application's stored JSON on every call, so
            // the request always uses the value MyApplication holds at that moment.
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
                    // The pull-up failed, so undo the increment made in onRefresh and keep the
                    // next pull-up on the same page.
                    if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                        PageIndex--;
                    }
                    // onRefreshComplete is called on every outcome so the list leaves its
                    // refreshing state and can accept the next pull.
                    fans_lv.onRefreshComplete();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("mm","我的粉丝t="+t);
                    // Only a ret of "1" counts as success, and then data holds a JSON array of
                    // FunsListBean.
                    if (codeBean.getRet().equals("1")) {
                        if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {//加载更多
                            addDataToEnd(codeBean.getData());
                        } else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {//下拉刷新
                            setDataToStart(codeBean.getData());
                        } else {
                            setDataToList(codeBean.getData());
                        }
                        time_list_state = 1;
                        fans_lv.onRefreshComplete();
                    } else {
                        // The server's message is shown as given, and a load-more page is rolled
                        // back just as on a network failure.
                        Toast.makeText(MineFansActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                            PageIndex--;
                        }
                        fans_lv.onRefreshComplete();
                    }
                }

                // Pull-down result: an empty array only shows a toast. Otherwise the rows either
                // create the first adapter or go to the adapter's addItemToStart, and the existing
                // adapter is kept.
                private void setDataToStart(String data) {//下拉刷新
                    fansItem = (ArrayList<FunsListBean>) JSON.parseArray(data, FunsListBean.class);
                    if (fansItem != null && fansItem.size() == 0) {
                        Toast.makeText(MineFansActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
                    } else {
                        if (fansAdapter == null) {
                            fansAdapter = new FansAdapter(fansItem, MineFansActivity.this);
                            fans_lv.setAdapter(fansAdapter);
                        } else {
                            fansAdapter.addItemToStart(fansItem);
                            fansAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Load-more result: an empty array means the server has no rows for page
                // PageIndex, so the counter is lowered. For example, PageIndex 3 with no rows
                // drops back to 2, and the next pull-up asks for page 3 again.
                private void addDataToEnd(String data) {//加载更多
                    fansItem = (ArrayList<FunsListBean>) JSON.parseArray(data, FunsListBean.class);
                    if (fansItem != null && fansItem.size() == 0) {
                        Toast.makeText(MineFansActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                        Log.i("PageIndex", PageIndex + "");
                        PageIndex--;
                    } else {
                        if (fansAdapter == null) {
                            fansAdapter = new FansAdapter(fansItem, MineFansActivity.this);
                            fans_lv.setAdapter(fansAdapter);
                        } else {
                            fansAdapter.addItemToEnd(fansItem);
                            fansAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Initial load: unlike the other two handlers, null or empty data hides the list
                // and shows the empty-state image instead of a toast, and a non-empty result
                // always gets a new adapter.
                private void setDataToList(String data) {

                    fansItem = (ArrayList<FunsListBean>) JSON.parseArray(data, FunsListBean.class);
                    if (fansItem == null || fansItem.size() == 0) {
                        fans_lv.setVisibility(View.GONE);
                        msg_null_bg_img.setVisibility(View.VISIBLE);
                    } else {
                        fansAdapter = new FansAdapter(fansItem, MineFansActivity.this);
                        fans_lv.setAdapter(fansAdapter);
                    }
                }
            };
            // The request runs asynchronously and the callback above handles its result; any
            // exception while building it is only printed.
            finalHttp.get(allUrlBean.getUser_funslist(),params,ajaxCallBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    

    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: onPageStart and onResume here, onPageEnd and onPause in
        // onPause, under the same page name.
        MobclickAgent.onPageStart("MineFansActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFansActivity");
        MobclickAgent.onPause(this);
    }
}
