/*
 * Shows in a grid the list that the video_videopresent endpoint returns for one object id. It
 * reuses the reward-present layout and its view ids, sets a fixed title, and sends objid as its
 * only named parameter. A reply with ret 1 is parsed into UserRewardPresentBean items and bound
 * through a new VideoPresentAdapter. Any other code shows msg as a toast, and a failed request
 * leaves the grid with no adapter.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.VideoPresentAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.UserRewardPresentBean;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class VideoVideoPresentActivity extends BaseActivity{

    private ImageView back_img;
    private TextView title_tv;
    private GridView user_rewardpresent_gridview;
    /**
     * The only extra read, and it is sent unchanged as the objid parameter.
     */
    String objid;

    VideoPresentAdapter userRewardPresentAdapter;
    AllUrlBean allUrlBean=new AllUrlBean();
    ArrayList<UserRewardPresentBean> userRewardPresentBeen = new ArrayList<>();

    FinalHttp finalHttp;

    @Override
    protected void loadViewLayout() {
        // Shares the reward-present layout, which is why the grid and title fields use that
        // layout's ids.
        setContentView(R.layout.activity_user_rewardpresent_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        objid = getIntent().getExtras().getString("objid");
        finalHttp =new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // A fixed title that does not depend on any extra.
        title_tv.setText("作品收到的礼物");
        user_rewardpresent_gridview = (GridView) findViewById(R.id.user_rewardpresent_gridview);
        getVideoPresentNet();
    }

    private void getVideoPresentNet() {

        try {
            MyAjaxParams params=new MyAjaxParams();
            params.put();
            // Unlike the per-user screen, this screen sends no userid, only objid.
            params.put("objid",objid);
            allUrlBean= JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);

            AjaxCallBack<String> ajaxCallBack=new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean= JSONObject.parseObject(t,CodeBean.class);
                    // Only ret 1 fills the grid; any other code shows the server's msg.
                    if(codeBean.getRet().equals("1")){
                        setDataList(codeBean.getData(),null);
                    }else{
                        Toast.makeText(VideoVideoPresentActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

                private void setDataList(String data, Object o) {
                    // Same bean type as the per-user list; only the adapter class differs. Each
                    // reply replaces the list and the adapter.
                    userRewardPresentBeen= (ArrayList<UserRewardPresentBean>) JSON.parseArray(data,UserRewardPresentBean.class);
                    userRewardPresentAdapter=new VideoPresentAdapter(userRewardPresentBeen,VideoVideoPresentActivity.this);
                    user_rewardpresent_gridview.setAdapter(userRewardPresentAdapter);
                }
            };
            // Asynchronous; this method returns before the reply arrives.
            finalHttp.get(allUrlBean.getVideo_videopresent(),params,ajaxCallBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareData() {

    }
}
