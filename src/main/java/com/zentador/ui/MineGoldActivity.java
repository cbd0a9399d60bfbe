/*
 * Shows the user's wealth: the coin balance, the present value, an unfinished figure and a grid of
 * owned presents, all taken from one present_ownlist response. presentOwnNet is called from
 * onResume rather than during setup, so the figures and the grid reload each time the screen comes
 * back into view, for example after returning from recharge. findView_AddListener only binds views
 * and click listeners. onMyClick sends those clicks to the recharge, daily-task, recharge-detail
 * or web screens, or closes the activity.
 */
package com.zentador.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.PresentOwnAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.PresentOwnlistBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的财富
 */
public class MineGoldActivity extends BaseActivity{

    private ImageView back_img;
    FinalHttp finalHttp;
    private TextView title_tv;
    private Button recharge_btn;
    private TextView my_coin_tv;
    private TextView today_coin_tv;
    private MyGridView my_present_gridview;
    ArrayList<PresentOwnlistBean> presentOwnlistItem = new ArrayList<PresentOwnlistBean>();
    PresentOwnAdapter presentOwnAdapter;
    AllUrlBean allUrlBean = new AllUrlBean();
    private LinearLayout getdaytask_lin;
    private TextView presentvalue_tv;
    private LinearLayout recharge_detail;
    private TextView text;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_gold_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            // The underlined text opens the Web activity on a page URL built from the stored login
            // id, app version and union id; the stored password goes separately in the "passwd"
            // extra.
            case R.id.text:
                Intent intent = new Intent(MineGoldActivity.this, Web.class);
                intent.putExtra("forwardUrl",
                        "https://www.appsite.example/app/xyx/Public/activityNew/activeFour.html?appBanner=1&loginid="
                        + MyApplication.getAll_id() + "&appversion=" + MyApplication.getNew_version()
                        + "&union_id=" + MyApplication.getUnion_id());
                intent.putExtra("passwd", MyApplication.getAll_pwd());
                startActivity(intent);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.recharge_btn:
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                startActivity(rechargeIntent);
                break;

            case R.id.getdaytask_lin:
                Intent getdaytaskIntent = new Intent(this, DayTaskActivity.class);
                startActivity(getdaytaskIntent);
                break;

            case R.id.recharge_detail:
                Intent rechargeDetailIntent = new Intent(this, RechargeDetailActivity.class);
                startActivity(rechargeDetailIntent);
                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的财富");
        my_coin_tv = (TextView) findViewById(R.id.my_coin_tv);
        today_coin_tv = (TextView) findViewById(R.id.today_coin_tv);
        my_present_gridview = (MyGridView) findViewById(R.id.my_present_gridview);
        presentvalue_tv = (TextView) findViewById(R.id.presentvalue_tv);
        recharge_detail = (LinearLayout) findViewById(R.id.recharge_detail);
        recharge_detail.setOnClickListener(this);
        recharge_btn = (Button) findViewById(R.id.recharge_btn);
        recharge_btn.setOnClickListener(this);
        getdaytask_lin = (LinearLayout) findViewById(R.id.getdaytask_lin);
        getdaytask_lin.setOnClickListener(this);
        text = (TextView) findViewById(R.id.text);
        // Underlines the link-style text through its paint flags.
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text.setOnClickListener(this);
    }

    /**
     * 我的礼物列表
     */
    private void presentOwnNet() {
        // Any exception while building the request is only printed, and the figures already on
        // screen stay unchanged.
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            // Endpoint URLs are parsed again from the application's stored JSON on each load.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed request changes nothing on screen, so the last values shown remain.
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // With ret "1", the same CodeBean carries the present array in data and also
                    // the three figures shown above the grid.
                    if (codeBean.getRet().equals("1")) {
                        setPresentOwnData(codeBean.getData());
                        my_coin_tv.setText(codeBean.getCoin());
                        presentvalue_tv.setText(codeBean.getPresentvalue());
                        // The unfinish value is what fills today_coin_tv.
                        today_coin_tv.setText(codeBean.getUnfinish());
                    } else {
                        Toast.makeText(MineGoldActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Each successful load builds a new adapter over the freshly parsed list, so the
                // grid contents are replaced, not merged.
                private void setPresentOwnData(String data) {
                    presentOwnlistItem = (ArrayList<PresentOwnlistBean>) JSON.parseArray(data, PresentOwnlistBean.class);
                    presentOwnAdapter = new PresentOwnAdapter(presentOwnlistItem, MineGoldActivity.this);
                    my_present_gridview.setAdapter(presentOwnAdapter);
                }
            };
            // The request runs asynchronously, and the views are updated only inside the callback.
            finalHttp.get(allUrlBean.getPresent_ownlist(), params, ajaxCallBack);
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
        // Reloads before page tracking starts, so each return to the screen shows current balances
        // and presents.
        presentOwnNet();
        MobclickAgent.onPageStart("MineGoldActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineGoldActivity");
        MobclickAgent.onPause(this);
    }
}
