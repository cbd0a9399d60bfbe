/*
 * Shows the user's recharge records fetched from the server, filtered by a type value that a
 * dropdown dialog at the top of the screen chooses. findView_AddListener wires the views and makes
 * the first request with type 0. Picking a row in the dialog sets the shared type field, sends a
 * new request and changes the title. Each reply is parsed into beans, and a new adapter built from
 * them replaces the list's adapter.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.RechargeDetailAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.RechargeDetailBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class RechargeDetailActivity extends BaseActivity {

    private ImageView back_img;
    private TextView title_tv;
    private FinalHttp finalHttp;
    private ListView recharge_detail_lv;
    AllUrlBean allUrlBean = new AllUrlBean();
    ArrayList<RechargeDetailBean> rechargeDetailItem= new ArrayList<>();
    RechargeDetailAdapter rechargeDetailAdapter;
    private ImageView more_iv;
    private ImageView more_ed_iv;
    private LinearLayout incomeLin;
    private LinearLayout expendLin;
    private LinearLayout allLin;
    /**
     * A new dialog is created on each tap of the more icon, and the dismiss calls in onMyClick act
     * on the one created last.
     */
    Dialog dialog;
    /**
     * The filter sent as the type parameter: 0 for all records, 1 for income, 2 for expenses, as
     * onMyClick assigns it. It is read when each request is built, so it must be set before
     * rechargeDetailNet is called.
     */
    int type=0;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recharge_detail_layout);
    }

    @Override
    protected void back() {
finish();

    }

    @Override
    protected void onMyClick(View v) {
        // Clicks on the dialog's close icon and filter rows also arrive here, because DialogMeth
        // registers this activity as their listener.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.more_iv:
                DialogMeth();
                break;
            case R.id.more_ed_iv:
                dialog.dismiss();
                break;
            case R.id.incomeLin:
                // type is assigned before the request so that the new value goes into its
                // parameters. The title changes at once, before any reply arrives.
                type=1;
                rechargeDetailNet();
                dialog.dismiss();
                title_tv.setText("收入明细");
                break;
            case R.id.expendLin:
                type=2;
                rechargeDetailNet();
                dialog.dismiss();
                title_tv.setText("支出明细");
                break;
            case R.id.allLin:
                type=0;
                rechargeDetailNet();
                dialog.dismiss();
                title_tv.setText("收支明细");
                break;
        }

    }

    /**
     * Builds a dialog with no title bar from its own layout, pinned to the top centre of the
     * screen, and hooks its close icon and three filter rows to onMyClick.
     */
    private void DialogMeth() {
        dialog = new Dialog(this, R.style.add_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.setContentView(R.layout.dialog_choose_layout);


        more_ed_iv = (ImageView) dialog.findViewById(R.id.more_ed_iv);
        more_ed_iv.setOnClickListener(this);

        incomeLin= (LinearLayout) dialog.findViewById(R.id.incomeLin);
        incomeLin.setOnClickListener(this);

        expendLin= (LinearLayout) dialog.findViewById(R.id.expendLin);
        expendLin.setOnClickListener(this);

        allLin= (LinearLayout) dialog.findViewById(R.id.allLin);
        allLin.setOnClickListener(this);


        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        dialog.show();
        // The width is set after show() and applied to the dialog's window, which stretches it
        // across the full screen width.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
    }
    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        recharge_detail_lv= (ListView) findViewById(R.id.recharge_detail_lv);

        back_img= (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        title_tv= (TextView) findViewById(R.id.title_tv);
        title_tv.setText("收支明细");

        more_iv= (ImageView) findViewById(R.id.more_iv);
        more_iv.setVisibility(View.VISIBLE);
        more_iv.setOnClickListener(this);

        rechargeDetailNet();

    }

    /**
     * Asks for page 0 with a size of 20 for the current type. No other page is requested from this
     * screen.
     */
    private void rechargeDetailNet() {
        try {
            MyAjaxParams ajaxParams =new MyAjaxParams();
            ajaxParams.put();
            ajaxParams.put("type", ""+type);
            ajaxParams.put("page", "0");
            ajaxParams.put("size", "20");
            // The endpoint table is parsed from the JSON stored on the application each time a
            // request is made, so the URL is looked up fresh on every call.
            allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack =new AjaxCallBack<String>() {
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

                    final CodeBean codeBean= JSONObject.parseObject(t,CodeBean.class);
                    Log.e("mm","评论列表t="+t);
                    // A ret of "1" means success. Any other value shows the server's message as a
                    // toast and leaves the current list as it was.
                    if(codeBean.getRet().equals("1")) {
                        setDataToList(codeBean.getData());
                        Log.e("mmm","success!");
                    }else
                        Toast.makeText(RechargeDetailActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                private void setDataToList(String data) {
                    // Each successful reply replaces both the item list and the adapter, so
                    // results are never appended across requests.
                    rechargeDetailItem= (ArrayList<RechargeDetailBean>) JSON.parseArray(data,RechargeDetailBean.class);
                    rechargeDetailAdapter= new RechargeDetailAdapter(rechargeDetailItem,RechargeDetailActivity.this);
                    recharge_detail_lv.setAdapter(rechargeDetailAdapter);


                }
            };

            finalHttp.get(allUrlBean.getUser_getrechargelist(),ajaxParams,ajaxCallBack);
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
        // The page start and end calls in onResume and onPause let the analytics library time how
        // long this screen is shown.
        MobclickAgent.onPageStart("RechargeDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechargeDetailActivity");
        MobclickAgent.onPause(this);
    }
}
