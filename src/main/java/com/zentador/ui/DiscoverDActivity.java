/*
 * Shows one discussion board: its notice text sits in a list header and its topics fill a
 * pull-to-refresh list, loaded ten per request from the board endpoint in the app-wide URL table.
 * The board id and title come from the starting intent. onResume resets paging and calls
 * getDisNet, whose callback picks a fill method by PageModeGroup: BOTH rebuilds the notice and the
 * list, PULL_FROM_START puts page 0 in front, and PULL_FROM_END appends page PageIndexGroup. The
 * refresh listener sets the mode and page index before each request, and each callback outcome
 * completes the refresh. The post button sends users with no stored id and password to login.
 */
package com.zentador.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.DisAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverGetDiscoverBean;
import com.zentador.bean.TopicBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 圈子详情
 */
public class DiscoverDActivity extends BaseActivity {
    /**
     * Last parsed board response. Each fill method replaces it, and only setDetailData reads its
     * notice.
     */
    DiscoverGetDiscoverBean discoverGetDiscoverBean = new DiscoverGetDiscoverBean();
    /**
     * Holds the topics of the most recent response only, not the whole list shown. An adapter
     * created by a fill method is given this list.
     */
    ArrayList<TopicBean> topicBeen = new ArrayList<>();
    /**
     * Endpoint table, parsed again from MyApplication on every getDisNet call.
     */
    AllUrlBean allUrlBean = new AllUrlBean();
    private TextView title_tv, more_tv, notice_tv, notice_more_tv;        // 标题，更多说明，说明板块默认下三行文字，展开后说明全文
    private ImageView back_img, release_iv, close_iv;            // 返回，发表
    private PullToRefreshScrollView outView;        // 上拉刷新，下拉加载帖子列表
    private MyListView dis_list;                    // 帖子列表
    private LinearLayout inform_lin;                // 说明班和placeholder占位
    DisAdapter disAdapter;                // 帖子列表adapter
    private View mHeadView;                // 说明板块headerview
    String discoverid;                        //  版id
    String title;                            // 版区标题
    private FinalHttp finalHttp;            // finalhttp实例
    TextView text;                            // 没有数据提示

    /*
       * 分页用
       */
    private int PageIndexGroup = 0;
    /**
     * Chooses both the page parameter sent and the fill method used for the reply: BOTH sends no
     * page and rebuilds, PULL_FROM_START sends page 0, PULL_FROM_END sends PageIndexGroup.
     */
    private PullToRefreshBase.Mode PageModeGroup = PullToRefreshBase.Mode.BOTH;
    //调取成功与否
    private int time_list_stateGroup = 0;//1成功
    /**
     * Preferences file that also holds the saved login. The post button clears its id and password
     * entries when the app has none.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    SharedPreferences preferences;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dis_detail_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.release_iv:                                        // 发表新帖
                // The user is treated as logged out only when both the stored id and password are
                // empty. The saved credentials are then cleared, first_login is set to false, and
                // this screen finishes so it is not left under the login screen.
                if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("first_login", false);
                    editor.putString("id", "");
                    editor.putString("passwd", "");
                    editor.commit();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // The new-post screen gets the same title and board id this screen was opened
                    // with. On return, onResume reloads the board, so a new post can appear.
                    Intent releaseIntent = new Intent(this, DiscoverReleaseActivity.class);
                    releaseIntent.putExtra("title", title);
                    releaseIntent.putExtra("discoverid", discoverid);
                    startActivity(releaseIntent);
                }
                break;
            case R.id.close_iv:     //删除占位的页面
                // Hides only the placeholder inside the header; the header view itself stays in
                // the list.
                inform_lin.setVisibility(View.GONE);
                break;
            case R.id.back_img:
                finish();
                break;

            case R.id.more_iv:                                        // 说明板块点击展开全文
                // Swaps the three-line notice for the full text. No code here switches back to the
                // short form.
                notice_more_tv.setVisibility(View.VISIBLE);
                notice_tv.setVisibility(View.GONE);
                more_tv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        // Preferences and the HTTP client are set up before anything can trigger a request or the
        // post button.
        preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        finalHttp = new FinalHttp();
        // The starting intent must carry extras named discoverid and title. The id is sent as
        // given, and the title is displayed and passed on to the post screen.
        discoverid = getIntent().getExtras().getString("discoverid");            // 版id
        title = getIntent().getExtras().getString("title");                        // 版标题
        text = (TextView) findViewById(R.id.text);

        dis_list = (MyListView) findViewById(R.id.dis_list);                // 帖子列表mylistview
        outView = (PullToRefreshScrollView) findViewById(R.id.custom_view);    // 下拉加载和上拉刷新列表

        outView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(
                    PullToRefreshBase refreshView) {
                // A pull-up advances the page before the request, so after a reset the first
                // pull-up asks for page 1. Failure paths step it back: if index 2 fails it returns
                // to 1, and the next pull-up retries page 2.
                if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    PageIndexGroup++;
                    PageModeGroup = PullToRefreshBase.Mode.PULL_FROM_END;
                } else if (refreshView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    // A pull-down always asks for page 0 and leaves PageIndexGroup as it is.
                    PageModeGroup = PullToRefreshBase.Mode.PULL_FROM_START;
                }
                getDisNet();
            }
        });
        // BOTH lets the user pull at either edge; the listener above reads which edge from
        // getCurrentMode.
        outView.setMode(PullToRefreshBase.Mode.BOTH);

        dis_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("onScrollStateChanged", "" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Inflated with no parent, so its views are looked up on mHeadView rather than on the
        // activity.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_dis_detail_top_layout, null);    // 说明板块layout
        back_img = (ImageView) findViewById(R.id.back_img);                    // 返回按钮
        back_img.setOnClickListener(this);                                    // 返回按钮点击监听
        title_tv = (TextView) findViewById(R.id.title_tv);                    // 标题
        title_tv.setText(title);                                            // 标题赋值
        inform_lin = (LinearLayout) mHeadView.findViewById(R.id.inform_lin);// 说明板块占位layout
        close_iv = (ImageView) mHeadView.findViewById(R.id.close_iv);        // 删除说明板块（展开时）
        notice_tv = (TextView) mHeadView.findViewById(R.id.notice_tv);        // 说明文字
        notice_more_tv = (TextView) mHeadView.findViewById(R.id.notice_more_tv);// 全说明
        more_tv = (TextView) mHeadView.findViewById(R.id.more_tv);            // 更多

        close_iv.setOnClickListener(this);                                    // 监听

        release_iv = (ImageView) findViewById(R.id.release_iv);                // 发表帖子
        release_iv.setOnClickListener(this);                                //监听

        // The header must be attached before dis_list gets an adapter in getDisNet, since ListView
        // on older Android releases refuses headers added after setAdapter.
        dis_list.addHeaderView(mHeadView);        //将说明板块添加为headerview
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including after coming back from the post screen, and reloads
        // from the first page.
        PageModeGroup = PullToRefreshBase.Mode.BOTH;
        PageIndexGroup = 0;
        getDisNet();
    }

    /**
     * 获取版区详情
     */
    private void getDisNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("discoverid", discoverid);

			/*
             * 分页用
			 */
            if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_START) {
                // Page numbers start at 0: the first ten topics are page 0, which is also what a
                // pull-down refetches.
                params.put("page", "" + 0);
            } else if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
                params.put("page", "" + PageIndexGroup);
            }
            // The size is 10 in every mode. In BOTH mode no page parameter is added, so the
            // first-load request carries only the board id and the size.
            params.put("size", "" + 10);
            Log.e("PageIndexGroup", "PageIndexGroup" + PageIndexGroup);
            Log.e("PageIndexGroup", "discoverid" + discoverid);
            // Any exception while building the request, this parse included, is caught at the
            // bottom, and then no callback runs.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    time_list_stateGroup = 1;
                    // Undoing the pull-up increment keeps PageIndexGroup on the last page that
                    // loaded.
                    if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
                        PageIndexGroup--;
                    }
                    // Must run on every callback outcome, or the pull-to-refresh view stays in its
                    // refreshing state.
                    outView.onRefreshComplete();

                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // Any ret other than "1" shows the server message, undoes a pull-up's increment
                    // and completes the refresh, as onFailure does.
                    if (codeBean.getRet().equals("1")) {
                        // The branch follows PageModeGroup as the field reads when the reply
                        // arrives, not when the request was sent.
                        if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
                            addDataToEndGroup(codeBean.getData());
                            Log.e("PageIndexGroup", "刷新=" + t);

                        } else if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_START) {
                            setDataToStartGroup(codeBean.getData());
                            Log.e("PageIndexGroup", "加载更多=" + t);

                        } else {
                            setDetailData(codeBean.getData());
                            Log.e("PageIndexGroup", "圈子列表=" + t);

                        }
                        time_list_stateGroup = 1;
                        outView.onRefreshComplete();
                    } else {
                        Toast.makeText(DiscoverDActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
                            PageIndexGroup--;
                        }
                        outView.onRefreshComplete();
                    }

                }

                private void setDataToStartGroup(
                        String data) {
                    discoverGetDiscoverBean = JSON.parseObject(data, DiscoverGetDiscoverBean.class);
                    // The reply's data is an object whose topic field holds the topic array as
                    // JSON text, so it is parsed a second time into TopicBean items.
                    topicBeen = (ArrayList<TopicBean>) JSON.parseArray(discoverGetDiscoverBean.getTopic(), TopicBean.class);
                    // An empty page 0 only shows a toast and leaves the rows on screen alone. With
                    // no adapter yet, this page becomes the whole list.
                    if (topicBeen != null && topicBeen.size() == 0) {
                        Toast.makeText(DiscoverDActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
                    } else if (disAdapter == null) {
                        disAdapter = new DisAdapter(topicBeen, DiscoverDActivity.this);
                        dis_list.setAdapter(disAdapter);
                    } else {
                        // Page 0 is placed in front of the rows already shown; the adapter keeps one
                        // row per topic id, so repeated pull-downs do not show a topic twice.
                        disAdapter.addItemToStart(topicBeen);
                        disAdapter.notifyDataSetChanged();
                    }
                }

                private void addDataToEndGroup(
                        String data) {
                    discoverGetDiscoverBean = JSON.parseObject(data, DiscoverGetDiscoverBean.class);
                    topicBeen = (ArrayList<TopicBean>) JSON.parseArray(discoverGetDiscoverBean.getTopic(), TopicBean.class);
                    // An empty page means the end has been passed. The toast is shown and
                    // PageIndexGroup steps back: from 3 it returns to 2, so the next pull-up asks
                    // for page 3 again.
                    if (topicBeen != null && topicBeen.size() == 0) {
                        Toast.makeText(DiscoverDActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                        PageIndexGroup--;

                    } else if (disAdapter == null) {
                        disAdapter = new DisAdapter(topicBeen, DiscoverDActivity.this);
                        dis_list.setAdapter(disAdapter);
                    } else {
                        disAdapter.addItemToEnd(topicBeen);
                        disAdapter.notifyDataSetChanged();
                    }
                }

                private void setDetailData(String data) {
                    discoverGetDiscoverBean = JSON.parseObject(data, DiscoverGetDiscoverBean.class);
                    // Both views get the same full notice; which one is visible decides between
                    // the short and the full form.
                    notice_tv.setText(discoverGetDiscoverBean.getNotice());    // 说明
                    notice_more_tv.setText(discoverGetDiscoverBean.getNotice());    // 全文说明
                    Log.e("lion", "" + notice_tv.getLineCount());
                    // getLineCount returns 0 until the TextView has a layout, so the log above may
                    // show 0. The line check is posted to run after the new text is laid out. More
                    // than three lines shows more_tv with its own expand handler; three or fewer
                    // hides it.
                    notice_tv.post(new Runnable() {

                        @Override
                        public void run() {
                            if (notice_tv.getLineCount() > 3) {
                                more_tv.setVisibility(View.VISIBLE);
                                more_tv.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        notice_more_tv.setVisibility(View.VISIBLE);
                                        notice_tv.setVisibility(View.GONE);
                                        more_tv.setVisibility(View.GONE);
                                    }
                                });

                            } else {
                                more_tv.setVisibility(View.GONE);
                            }
                        }
                    });

                    topicBeen = (ArrayList<TopicBean>) JSON.parseArray(discoverGetDiscoverBean.getTopic(), TopicBean.class);
                    // An empty board hides the text view; a non-empty result leaves its visibility
                    // unchanged.
                    if (topicBeen.size() == 0) {
                        text.setVisibility(View.GONE);
                    }
                    // A fresh adapter drops every row loaded by earlier pull-ups, which matches
                    // the reset of PageIndexGroup to 0 in onResume.
                    disAdapter = new DisAdapter(topicBeen, DiscoverDActivity.this);
                    dis_list.setAdapter(disAdapter);
                }
            };
            // The request is asynchronous. Results arrive only through ajaxCallBack, which also
            // rolls back the page index for pull-ups that load nothing.
            finalHttp.get(allUrlBean.getDiscover_getdiscover(), params, ajaxCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareData() {
    }
}
