/*
 * Shows the user's own replies as a paged list of 10 items per request. The first load runs in
 * BOTH mode and sends no page parameter; its result replaces the list, or shows a placeholder
 * image when empty. A pull from the start requests page 0 and hands it to the adapter's
 * addItemToStart. A pull from the end raises PageIndex, requests that page and appends it.
 * PageIndex and PageMode are shared between the refresh listener, the request and its callback.
 */
package com.zentador.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.zentador.adapter.ReplyAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverReplytopicBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的回帖
 *
 */
public class ReplyActivity extends BaseActivity {

    private ImageView back_img;//返回
    private TextView title_tv;//标题
    private PullToRefreshListView reply_list;
    ReplyAdapter replyAdapter;
    /**
     * Reassigned to each parsed page, so it holds only the latest response; the adapter keeps the
     * accumulated rows.
     */
    ArrayList<DiscoverReplytopicBean> discoverReplytopicBeen = new ArrayList<>();
    AllUrlBean allUrlBean;
    FinalHttp finalHttp;
    /**
     * Last page number requested by a pull from the end; it starts at 0 because the first load
     * sends no page, so the first pull from the end asks for page 1.
     */
    private int PageIndex = 0;
    /**
     * BOTH marks the first load; after any pull it keeps the last pull direction, which decides
     * the page parameter and how results are merged.
     */
    private Mode PageMode = Mode.BOTH;
    private int time_list_state = 0;
    private ImageView img_defau;//默认图片
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reply_layout);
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
    protected void prepareData() {

    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        img_defau = (ImageView) findViewById(R.id.img_defau);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的回帖");


        reply_list = (PullToRefreshListView) findViewById(R.id.reply_list);

        // 加载回帖列表数据
        discover_replytopicNet();

        // 上拉加载、下拉刷新
        reply_list.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The page number goes up before the request is sent and is lowered again on
                // failure, refusal, no network or an empty page, so repeated pulls do not skip pages.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // A pull from the start leaves PageIndex untouched, so the next pull from the
                    // end continues after the last page already loaded.
                    PageIndex++;
                    PageMode = Mode.PULL_FROM_END;
                } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    PageMode = Mode.PULL_FROM_START;
                }
                discover_replytopicNet();
            }
        });
        // Enables both pull directions; onRefresh reads getCurrentMode to tell which one fired.
        reply_list.setMode(Mode.BOTH);
        reply_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("onScrollStateChanged", "" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });

    }

    /**
     *我的回帖列表
     */
    private void discover_replytopicNet() {
        if (NetWorkUtil.networkStatusOK(this)) {
            try {

                MyAjaxParams params = new MyAjaxParams();
                params.put();//添加arg参数
                // In BOTH mode neither branch adds a page, leaving the server's default for the
                // first load.
                if (PageMode == Mode.PULL_FROM_START) {
                    //下拉刷新
                    params.put("page", "0");
                } else if (PageMode == Mode.PULL_FROM_END) {
                    params.put("page", "" + PageIndex);
                }

                params.put("size", "10");
                allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // A failed request appends nothing; only the page number and the refresh
                    // indicator are restored.
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        time_list_state = 1;
                        if (PageMode == Mode.PULL_FROM_START) {
                            // 下拉刷新

                        } else if (PageMode == Mode.PULL_FROM_END) {
                            // 上拉加载更多
                            PageIndex--;
                        }
                        reply_list.onRefreshComplete();


                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);

                        Log.e("我的回帖列表", t);

                        CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                        // A reply without ret throws here. When ret is not "1" the pull still ends,
                        // and a pull from the end gives its page back, as on failure.
                        if (codeBean.getRet().equals("1")) {
                            if (PageMode == Mode.PULL_FROM_END) {
                                // 上拉加载更多,追加
                                addDataToEnd(codeBean.getData());
                            } else if (PageMode == Mode.PULL_FROM_START) {
                                setDataToStart(codeBean.getData());
                            } else {
                                setData(codeBean.getData());
                            }
                            time_list_state = 1;
                            reply_list.onRefreshComplete();
                        } else {
                            Toast.makeText(ReplyActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (PageMode == Mode.PULL_FROM_END) {
                                PageIndex--;
                            }
                            reply_list.onRefreshComplete();
                        }
                    }

                    //下拉刷新
                    private void setDataToStart(String data) {
                        discoverReplytopicBeen = (ArrayList<DiscoverReplytopicBean>) JSON.parseArray(data, DiscoverReplytopicBean.class);

                        if (discoverReplytopicBeen != null && discoverReplytopicBeen.size() == 0) {
                            Toast.makeText(ReplyActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
                            Log.i("PageIndex", "" + PageIndex);

                        } else {
                            if (replyAdapter == null) {
                                replyAdapter = new ReplyAdapter(discoverReplytopicBeen, ReplyActivity.this);
                                reply_list.setAdapter(replyAdapter);
                            } else {
                                replyAdapter.addItemToStart(discoverReplytopicBeen);
                                replyAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                    //上拉加载更多,追加
                    private void addDataToEnd(String data) {
                        discoverReplytopicBeen = (ArrayList<DiscoverReplytopicBean>) JSON.parseArray(data, DiscoverReplytopicBean.class);

                        if (discoverReplytopicBeen != null && discoverReplytopicBeen.size() == 0) {
                            Toast.makeText(ReplyActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                            Log.i("PageIndex", "" + PageIndex);
                            PageIndex--;

                        } else {
                            if (replyAdapter == null) {
                                replyAdapter = new ReplyAdapter(discoverReplytopicBeen, ReplyActivity.this);
                                reply_list.setAdapter(replyAdapter);
                            } else {
                                replyAdapter.addItemToEnd(discoverReplytopicBeen);
                                replyAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                    // 第一次加载数据
                    private void setData(String data) {
                        discoverReplytopicBeen = (ArrayList<DiscoverReplytopicBean>) JSON.parseArray(data, DiscoverReplytopicBean.class);
                        // Once the list is hidden here, no later success makes it visible again.
                        if (discoverReplytopicBeen == null || discoverReplytopicBeen.size() == 0) {
                            img_defau.setVisibility(View.VISIBLE);
                            reply_list.setVisibility(View.GONE);
                        } else {
                            replyAdapter = new ReplyAdapter(discoverReplytopicBeen, ReplyActivity.this);
                            reply_list.setAdapter(replyAdapter);
                        }
                    }
                };
                // Sends a GET with page and size to the discover_replytopic URL taken from the
                // app-wide URL JSON.
                finalHttp.get(allUrlBean.getDiscover_replytopic(), params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.net_string, Toast.LENGTH_SHORT).show();
            // Only a pull from the end raised PageIndex before the request, so only that mode
            // lowers it here.
            if (PageMode == Mode.PULL_FROM_END) {
                PageIndex--;
            }
            reply_list.onRefreshComplete();
        }

    }


}
