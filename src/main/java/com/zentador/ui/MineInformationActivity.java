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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.InformationAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.MsgGetVoteUpBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Shows the list of likes the user has received, one page of 10 at a time, with pull-down to
 * reload from the first page and pull-up to load the next page.
 */
public class MineInformationActivity extends BaseActivity {

    private ImageView back_img,msg_null_bg_img;
    private TextView title_tv;
    private PullToRefreshListView information_lv;
    private FinalHttp finalHttp;

    InformationAdapter informationAdapter;
    ArrayList<MsgGetVoteUpBean> informationItem = new ArrayList< MsgGetVoteUpBean>();
    AllUrlBean allUrlBean = new AllUrlBean();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_information_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onMyClick(View v) {

        switch (v.getId()){
            case R.id.back_img:finish();break;
            default:break;
        }
    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我收到的点赞");
        msg_null_bg_img=(ImageView) findViewById(R.id.msg_null_bg_img);
        information_lv = (PullToRefreshListView) findViewById(R.id.information_lv);
        msgGetVoteUpNet();
        // The mode is recorded before the request because the shared callback reads PageMode to
        // decide whether to prepend, append or replace the list.
        information_lv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
                    // PageIndex is advanced before the request so the new value is sent as "page".
                    // Failure, refusal and empty results step it back, so the next pull-up asks for the
                    // same page again.
                    PageIndex++;
                    PageMode = Mode.PULL_FROM_END;
                } else if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                    // Pull-down always sends page 0 and leaves PageIndex alone, so a later pull-up
                    // continues from wherever paging had reached.
                    PageMode = Mode.PULL_FROM_START;
                }
                msgGetVoteUpNet();
            }
        });

        // BOTH enables both gestures. It is also the starting value of PageMode, which marks the
        // first load.
        information_lv.setMode(Mode.BOTH);
        information_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                Log.i("onScrollStateChanged",scrollState+"");

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


    }

    /**
     * 点赞我收到的消息
     */
    private int PageIndex = 0;
    /**
     * While PageMode is still BOTH, no "page" parameter is sent and the result goes to the
     * first-load branch. The first pull of either kind replaces BOTH for good.
     */
    private Mode PageMode = Mode.BOTH;
    /**
     * Builds and sends one page request. An exception while building it is only printed, so no
     * callback runs and any refresh indicator stays up.
     */
    private void msgGetVoteUpNet(){
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            if (PageMode == Mode.PULL_FROM_START) {
                params.put("page","0");
            } else if (PageMode == Mode.PULL_FROM_END) {
                // For example, after two pull-ups PageIndex is 2 and "page" is sent as "2".
                params.put("page", PageIndex + "");
            }
            params.put("size","10");
            // The endpoint table is parsed again from the application-wide JSON on every request,
            // so URL changes made there take effect on the next pull.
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
                    if (PageMode == Mode.PULL_FROM_START) {
                    }else if(PageMode == Mode.PULL_FROM_END){
                        // Undoes the increment made in onRefresh so a failed pull-up can be
                        // retried on the same page.
                        PageIndex--;
                    }
                    // Stops the pull animation. Every outcome of the request reaches a call like
                    // this one.
                    information_lv.onRefreshComplete();

                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("mm", "点赞列表t="+t);

                    // Only ret "1" counts as success. Any other value shows the server's message,
                    // keeps the current list and, like a failure, steps a pull-up back.
                    if (codeBean.getRet().equals("1")) {

                        //按刷新方向处理数据
                        if (PageMode == Mode.PULL_FROM_END) {
                            Log.e("第一次","第一次");
                            //上拉加载更多
                            addDataToEnd(codeBean.getData());
                        }else if (PageMode == Mode.PULL_FROM_START) {
                            //下拉刷新,最新
                            setDataToStart(codeBean.getData());
                            Log.e("第二次","第二次");
                        }else{
                            //首次加载
                            setDataToList(codeBean.getData());
                            Log.e("第三次","第三次");
                        }

                        Log.e("mmm", "success!");
                        time_list_state = 1;
                        // The pull animation is stopped only after the adapter has been updated.
                        information_lv.onRefreshComplete();

                    } else {

                        Toast.makeText(MineInformationActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                        if (PageMode == Mode.PULL_FROM_END) {
                            PageIndex--;
                        }
                        information_lv.onRefreshComplete();

                    }

                }

                /**
                 * 向开头添加数据
                 * @param t
                 */
                private void setDataToStart(String t) {
                    // The parsed page replaces the informationItem field, which is also what a
                    // newly created adapter receives.
                    informationItem = (ArrayList< MsgGetVoteUpBean>) JSON.parseArray(t, MsgGetVoteUpBean.class);

                    // An empty page leaves the current list untouched.
                    if (informationItem != null && informationItem.size() == 0) {
                        Toast.makeText(MineInformationActivity.this,"没有最新数据",Toast.LENGTH_SHORT).show();

                        Log.i("PageIndex",PageIndex+"");
                    }else if(informationAdapter == null){
                        informationAdapter = new InformationAdapter(informationItem,MineInformationActivity.this);
                        information_lv.setAdapter(informationAdapter);
                    }else{
                        informationAdapter.addItemToStart(informationItem);
                        informationAdapter.notifyDataSetChanged();
                    }
                }

                /**
                 * 向末尾添加数据
                 * @param t
                 */
                private void addDataToEnd(String t) {

                    // Same handling as setDataToStart, except new items go to the end of the list.
                    informationItem = (ArrayList< MsgGetVoteUpBean>) JSON.parseArray(t, MsgGetVoteUpBean.class);

                    if (informationItem != null && informationItem.size() == 0) {
                        Toast.makeText(MineInformationActivity.this,"没有更多数据啦",Toast.LENGTH_SHORT).show();

                        Log.i("PageIndex",PageIndex+"");
                        // An empty page means no more data, so the counter is stepped back and the
                        // next pull-up requests this page again instead of skipping ahead.
                        PageIndex--;
                    }else if(informationAdapter == null){
                        informationAdapter = new InformationAdapter(informationItem,MineInformationActivity.this);
                        information_lv.setAdapter(informationAdapter);
                    }else{
                        informationAdapter.addItemToEnd(informationItem);
                        informationAdapter.notifyDataSetChanged();
                    }
                }


                @SuppressWarnings({ "unchecked", "rawtypes" })
                private void setDataToList(String t) {
                    // On first load, an empty or missing result hides the list and shows the
                    // empty-state image instead.
                    informationItem= (ArrayList)JSON.parseArray(t, MsgGetVoteUpBean.class);

                    if (informationItem == null || informationItem.size() == 0) {
                        msg_null_bg_img.setVisibility(View.VISIBLE);
                        information_lv.setVisibility(View.GONE);
                    } else {
                        msg_null_bg_img.setVisibility(View.GONE);
                        information_lv.setVisibility(View.VISIBLE);

                        // The adapter is created only when there is data. Later pulls either reuse
                        // it or create it if it is still missing.
                        informationAdapter = new InformationAdapter(informationItem,MineInformationActivity.this);
                        information_lv.setAdapter(informationAdapter);
                    }


                }


            };
            finalHttp.get(allUrlBean.getMsg_getvoteup(),params, ajaxCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int time_list_state = 0;

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineInformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineInformationActivity");
        MobclickAgent.onPause(this);
    }

}
