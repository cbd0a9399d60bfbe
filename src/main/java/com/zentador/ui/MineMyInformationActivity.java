package com.zentador.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Message centre screen: four entries (gifts, likes, comments, system) that each show a count of
 * new messages and a dot, and each open their own list screen.
 */
public class MineMyInformationActivity extends BaseActivity {

    private ImageView back_img,comment_dot_img,sys_dot_img,preaent_dot_img,voteup_t_dot_img;
    private TextView title_tv,msg_getpresent_tv, msg_getvote_tv,msg_getcomment_tv,msg_getsys_tv;
    private LinearLayout msg_getpresent_lin, msg_getvoteup_lin,msg_getcomment_lin,msg_getsys_lin;

    FinalHttp finalHttp;
    AllUrlBean allUrlBean = new AllUrlBean();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_info_layout);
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
            case R.id.msg_getpresent_lin:
                Intent msg_getpresentIntent = new Intent(this,MsgPresentActivity.class);
                startActivity(msg_getpresentIntent);
                break;
            case R.id.msg_getvoteup_lin:
                // The likes entry opens MineInformationActivity.
                Intent informationIntent = new Intent(this,MineInformationActivity.class);
                startActivity(informationIntent);
                break;
            case R.id.msg_getcomment_lin:
                Intent msg_getcommentIntent = new Intent(this,MsgCommentActivity.class);
                startActivity(msg_getcommentIntent);
                break;
            case R.id.msg_getsys_lin:
                Intent msg_getsysIntent = new Intent(this,MsgSysActivity.class);
                startActivity(msg_getsysIntent);
                break;
            default:break;
        }
    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的消息");

        msg_getpresent_lin = (LinearLayout) findViewById(R.id.msg_getpresent_lin);
        msg_getvoteup_lin = (LinearLayout) findViewById(R.id.msg_getvoteup_lin);
        msg_getcomment_lin = (LinearLayout) findViewById(R.id.msg_getcomment_lin);
        msg_getsys_lin = (LinearLayout) findViewById(R.id.msg_getsys_lin);
        msg_getpresent_lin.setOnClickListener(this);
        msg_getvoteup_lin.setOnClickListener(this);
        msg_getcomment_lin.setOnClickListener(this);
        msg_getsys_lin.setOnClickListener(this);

        preaent_dot_img = (ImageView) findViewById(R.id.preaent_dot_img);
        voteup_t_dot_img=(ImageView) findViewById(R.id.voteup_t_dot_img);
        comment_dot_img=(ImageView) findViewById(R.id.comment_dot_img);
        sys_dot_img=(ImageView) findViewById(R.id.sys_dot_img);


        msg_getpresent_tv = (TextView) findViewById(R.id.msg_getpresent_tv);
        msg_getvote_tv = (TextView) findViewById(R.id.msg_getvote_tv);
        msg_getcomment_tv = (TextView) findViewById(R.id.msg_getcomment_tv);
        msg_getsys_tv = (TextView) findViewById(R.id.msg_getsys_tv);

    }

    /**
     * 消息数量
     */
    private void getMsgCount(){
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();

            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // On failure, the dots and labels keep whatever the last successful response
                    // set.
                    super.onFailure(t, errorNo, strMsg);

                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    CodeBean  codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("新消息数目",t);

                    if (codeBean.getRet().equals("1")) {
                        // The dot is hidden when the count is missing, empty or "0", and shown for
                        // any other value.
                        if (TextUtils.isEmpty(codeBean.getSys())||(codeBean.getSys().equals("0"))) {
                            sys_dot_img.setVisibility(View.GONE);
                        }else{
                            sys_dot_img.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(codeBean.getPresent())||codeBean.getPresent().equals("0")) {

                            preaent_dot_img.setVisibility(View.GONE);
                        }else{
                            preaent_dot_img.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(codeBean.getVoteup())||(TextUtils.isEmpty(codeBean.getVoteup()))||codeBean.getVoteup().equals("0")) {
                            voteup_t_dot_img.setVisibility(View.GONE);
                        }else{
                            voteup_t_dot_img.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(codeBean.getComment())||codeBean.getComment().equals("0")) {

                            comment_dot_img.setVisibility(View.GONE);
                        }else{
                            comment_dot_img.setVisibility(View.VISIBLE);
                        }

                        // The labels show the raw count strings from the server, whatever the dots
                        // decided.
                        msg_getpresent_tv.setText(codeBean.getPresent()+"个新收获消息");
                        msg_getvote_tv.setText(codeBean.getVoteup()+"个新点赞消息");
                        msg_getcomment_tv.setText(codeBean.getComment()+"个新评论消息");
                        msg_getsys_tv.setText(codeBean.getSys()+"个新系统消息");
                        Log.e("mmm", "success!");

                    } else {

                        Toast.makeText(MineMyInformationActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            };
            finalHttp.get(allUrlBean.getMsg_getcount(),params, ajaxCallBack);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The counts are refetched on every resume, so returning from a message list screen
        // refreshes the dots.
        getMsgCount();
        MobclickAgent.onPageStart("MineMyInformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineMyInformationActivity");
        MobclickAgent.onPause(this);
    }
}
