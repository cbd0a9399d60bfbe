/*
 * Shows a paged list of topics from the publish endpoint of the app-wide URL table in a
 * pull-to-refresh list, ten per request, with a default image when a full load finds none.
 * onResume resets paging to BOTH and page 0 and calls getDiscoverNet. The refresh listener
 * switches to PULL_FROM_START or PULL_FROM_END, and the latter first advances PageIndex. The
 * callback routes the reply by PageMode to setData, which rebuilds the list or shows the empty
 * state, or to setDataToStart or addDataToEnd. Each callback outcome and the no-network path
 * complete the refresh, and failed pull-ups or empty pages undo the increment.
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
import com.zentador.adapter.DiscoverAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.TopicBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的发帖
 */
public class DiscoverListActivity extends BaseActivity {
    /**
     * Default image shown in place of the list when a full load returns no topics.
     */
    private ImageView img_defau;
    private ImageView back_img;                // 返回
    private TextView title_tv;        // 标题
    TextView text;
    private PullToRefreshListView discover_list;
    FinalHttp finalHttp;
    /**
     * Created by whichever fill method first has rows; setData replaces it on every full load that
     * returns topics.
     */
    DiscoverAdapter discoverAdapter;
    /**
     * Holds the topics from the latest reply only, parsed straight from the data field as an
     * array.
     */
    ArrayList<TopicBean> topicBean = new ArrayList<>();
    /**
     * Endpoint table, parsed again from MyApplication before each request.
     */
    AllUrlBean allUrlBean;
    /*
     * 分页用
     */
    private int PageIndex = 0;
    /**
     * Starts as BOTH so the first load goes through setData; onResume sets it back to BOTH.
     */
    private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;
    //调取成功与否
    private int time_list_state = 0;//1成功

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_discover_layout);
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
        back_img = (ImageView) findViewById(R.id.back_img);                    // 返回布局
        back_img.setOnClickListener(this);                                    // 返回按钮监听
        title_tv = (TextView) findViewById(R.id.title_tv);
        text = (TextView) findViewById(R.id.text);//没有帖子时的文字
        img_defau = (ImageView) findViewById(R.id.img_defau);//没有帖子 默认图片
        // The title is fixed here; this screen reads no intent extras.
        title_tv.setText("我的发帖");
        discover_list = (PullToRefreshListView) findViewById(R.id.discover_list);

        discover_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(
                    PullToRefreshBase refreshView) {
                // A pull-up requests the next page. From index 0 the first pull-up sends page 1,
                // since page 0 is what the full load and the pull-down fetch.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    PageIndex++;
                    PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
                } else if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    // A pull-down refetches page 0 without changing PageIndex.
                    PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
                }
                getDiscoverNet();
            }
        });
        discover_list.setMode(PullToRefreshBase.Mode.BOTH);

        discover_list.setOnScrollListener(new AbsListView.OnScrollListener() {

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
     * 获取发帖列表
     */
    private void getDiscoverNet() {
        // With no network only a toast is shown and the list stays as it was; a pull-up's increment
        // is undone and the pull indicator is cleared, as onFailure does.
        if (NetWorkUtil.networkStatusOK(DiscoverListActivity.this)) {
            try {
                MyAjaxParams params = new MyAjaxParams();
                params.put();
                // In BOTH mode no page parameter is added, so the request carries only the size.
                if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    params.put("page", "" + 0);
                } else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    params.put("page", "" + PageIndex);
                }
                params.put("size", "" + 10);

                // Any exception while building the request, this parse included, is caught below,
                // and then no callback runs.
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
                        // Stepping back keeps PageIndex on the last page that loaded, so the next
                        // pull-up retries the failed one. If page 2 fails, the index returns to 1
                        // and the next pull-up sends 2 again.
                        if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                            PageIndex--;
                        }
                        // Needed on every outcome, or the list stays in its refreshing state.
                        discover_list.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Log.e("发布帖子列表", t);
                        CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                        // Only ret "1" updates the list; any other value shows the message, undoes
                        // a pull-up's increment and clears the refresh indicator, as onFailure does.
                        if (codeBean.getRet().equals("1")) {
                            // The branch follows PageMode as the field reads when the reply
                            // arrives.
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
                            Toast.makeText(DiscoverListActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                                PageIndex--;
                            }
                            discover_list.onRefreshComplete();
                        }
                    }

                    private void setDataToStart(String data) {
                        topicBean = (ArrayList<TopicBean>) JSON.parseArray(data, TopicBean.class);
                        // An empty page 0 leaves the shown rows as they are. With no adapter yet,
                        // this page becomes the whole list.
                        if (topicBean != null && topicBean.size() == 0) {
                            Toast.makeText(DiscoverListActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
                            Log.i("PageIndex", "" + PageIndex);
                        } else if (discoverAdapter == null) {
                            discoverAdapter = new DiscoverAdapter(topicBean, DiscoverListActivity.this);
                            discover_list.setAdapter(discoverAdapter);
                        } else {
                            // New rows are put ahead of the existing ones; the adapter keeps one row
                            // per topic id, so a repeat pull-down does not repeat page 0.
                            discoverAdapter.addItemToStart(topicBean);
                            discoverAdapter.notifyDataSetChanged();
                        }
                    }

                    private void addDataToEnd(String data) {
                        topicBean = (ArrayList<TopicBean>) JSON.parseArray(data, TopicBean.class);
                        // No rows means the last page has been passed. The toast is shown and
                        // PageIndex steps back, so the next pull-up asks for this page again.
                        if (topicBean != null && topicBean.size() == 0) {
                            Toast.makeText(DiscoverListActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                            Log.i("PageIndex", "" + PageIndex);
                            PageIndex--;
                        } else if (discoverAdapter == null) {
                            discoverAdapter = new DiscoverAdapter(topicBean, DiscoverListActivity.this);
                            discover_list.setAdapter(discoverAdapter);
                        } else {
                            discoverAdapter.addItemToEnd(topicBean);
                            discoverAdapter.notifyDataSetChanged();
                        }
                    }

                    private void setData(String data) {
                        topicBean = (ArrayList<TopicBean>) JSON.parseArray(data, TopicBean.class);
                        // With no posts the list is hidden and the default image takes its place;
                        // once hidden the list cannot be pulled, so only a later resume can reload
                        // it, and a load with posts shows the list again.
                        if (topicBean.size() == 0) {
                            text.setVisibility(View.GONE);
                            img_defau.setVisibility(View.VISIBLE);
                            img_defau.setImageResource(R.mipmap.img_defau_dis);
                            discover_list.setVisibility(View.GONE);
                        } else {
                            // Restores the views that an earlier empty load hid. The new adapter
                            // drops rows added by earlier pull-ups, which matches the PageIndex
                            // reset in onResume.
                            text.setVisibility(View.VISIBLE);
                            img_defau.setVisibility(View.GONE);
                            discover_list.setVisibility(View.VISIBLE);
                            discoverAdapter = new DiscoverAdapter(topicBean, DiscoverListActivity.this);
                            discover_list.setAdapter(discoverAdapter);
                        }
                    }
                };
                // The call returns at once; the list changes only inside ajaxCallBack.
                finalHttp.get(allUrlBean.getDiscover_getpublish(), params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DiscoverListActivity.this, R.string.net_string, Toast.LENGTH_SHORT).show();
            if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                PageIndex--;
            }
            discover_list.onRefreshComplete();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to this screen from the first page.
        PageMode = PullToRefreshBase.Mode.BOTH;
        PageIndex = 0;
        getDiscoverNet();
    }

    @Override
    protected void prepareData() {
    }
}
