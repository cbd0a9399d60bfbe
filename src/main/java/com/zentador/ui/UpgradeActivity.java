/*
 * Shows a user's profile header above a list of VIP goods. findView_AddListener first fills the
 * header from intent extras. When type is non-zero it asks the server for fresh account data, and
 * it then requests the goods list. Both requests read their endpoint from the app-wide URL JSON,
 * which is parsed into the shared allUrlBean before each request. An account reply overwrites the
 * header views that the extras set, and a goods reply binds a new VipAdapter to vipList. The
 * underlined text view opens a web page built from the app-wide login values.
 */
package com.zentador.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.VipAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetAccountInfoBean;
import com.zentador.bean.GetVIPGoodListBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpgradeActivity extends BaseActivity {

    private ImageView back_img;
    private TextView title;
    /**
     * Header values copied from the launching intent. They fill the views before any reply arrives
     * and are not changed when the account reply comes in; only the views are.
     */
    String name;
    String level;
    String sex;
    String headimg;
    String cover;
    String vip;
    /**
     * Read with getInt, so a missing extra gives 0 and the account refresh is skipped.
     */
    int type;

    private ImageView vip_bg_img;
    private ImageView white_headimg_bg;
    private ImageView vip_iv;
    private MyListView vipList;

    VipAdapter vipAdapter;

    /**
     * Replaced as a whole by each goods reply, and the adapter is built over the new list.
     */
    ArrayList<GetVIPGoodListBean> vipGoodListItem = new ArrayList<>();
    FinalHttp finalHttp;
    /**
     * Reparsed from the app-wide URL JSON before each request, so both requests read the same
     * endpoint table.
     */
    AllUrlBean allUrlBean = new AllUrlBean();
    /**
     * Replaced by each successful account reply and read only inside setAccountInfoData.
     */
    GetAccountInfoBean getAccountInfoBean = new GetAccountInfoBean();
    private ImageView img_avator;
    private TextView my_nameTv;
    private ImageView sex_iv;
    private TextView level_tv;
    private ImageView bg_img;
    private TextView text;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_upgrade_layout);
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
            case R.id.text:
                Intent webIntent = new Intent(this, Web.class);
                // Login id, app version and union id from MyApplication are appended to the query
                // string unchanged. The password is not in the URL; it goes in the separate passwd
                // extra.
                webIntent.putExtra("forwardUrl", "http://www.videoapp.example/app/xyx/Public/activityNew/activeThree.html?appBanner=1" + "&loginid=" + MyApplication.getAll_id() + "&appversion=" + MyApplication.getNew_version() + "&union_id=" + MyApplication.getUnion_id());
                webIntent.putExtra("passwd", MyApplication.getAll_pwd());
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void findView_AddListener() {
        finalHttp = new FinalHttp();
        // Every value comes from getExtras(), so the activity must be started with a bundle. sex
        // and vip must be non-null because equals is called on them below.
        name = getIntent().getExtras().getString("name");
        level = getIntent().getExtras().getString("level");
        sex = getIntent().getExtras().getString("sex");
        headimg = getIntent().getExtras().getString("headimg");
        cover = getIntent().getExtras().getString("cover");
        vip = getIntent().getExtras().getString("vip");
        type = getIntent().getExtras().getInt("type");
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        vip_bg_img = (ImageView) findViewById(R.id.vip_bg_img);
        white_headimg_bg = (ImageView) findViewById(R.id.white_headimg_bg);
        vip_iv = (ImageView) findViewById(R.id.vip_iv);
        vipList = (MyListView) findViewById(R.id.vipList);
        img_avator = (ImageView) findViewById(R.id.img_avator);
        my_nameTv = (TextView) findViewById(R.id.my_nameTv);
        sex_iv = (ImageView) findViewById(R.id.sex_iv);
        level_tv = (TextView) findViewById(R.id.level_tv);
        // The level gets an LV. prefix; for example, level 5 is shown as LV.5.
        level_tv.setText("LV." + level);
        my_nameTv.setText(name);
        bg_img = (ImageView) findViewById(R.id.bg_img);
        // An empty or missing cover leaves bg_img as the layout sets it. An empty head image
        // instead falls back to the default avatar.
        if (!TextUtils.isEmpty(cover)) {
            BitmapUtils bitmapUtils = new BitmapUtils(UpgradeActivity.this);
            bitmapUtils.display(bg_img, cover);
        }
        if (!TextUtils.isEmpty(headimg)) {
            BitmapUtils bitmapUtils = new BitmapUtils(UpgradeActivity.this);
            bitmapUtils.display(img_avator, headimg);
        } else {
            img_avator.setImageResource(R.mipmap.comment_default_headimg);
        }
        // Gender code 1 picks the male icon and 2 the female icon. Any other value keeps the
        // layout's icon.
        if (sex.equals("1")) {
            sex_iv.setImageResource(R.mipmap.mine_sex_man_icon);
        } else if (sex.equals("2")) {
            sex_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
        }
        // For a VIP the three VIP views are shown and the title is hidden. For a non-VIP their
        // visibility is left as the layout sets it.
        if (vip.equals("1")) {
            vip_bg_img.setVisibility(View.VISIBLE);
            white_headimg_bg.setVisibility(View.VISIBLE);
            vip_iv.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        // The name colour depends on both flags. vip 1 with sex 1 gives man_vip, vip 1 with sex 2
        // gives woman_vip, and anything else, for example vip 0 with sex 1, gives white.
        if (vip.equals("1") && sex.equals("1")) {
            my_nameTv.setTextColor(getResources().getColor(R.color.man_vip));
        } else if (vip.equals("1") && sex.equals("2")) {
            my_nameTv.setTextColor(getResources().getColor(R.color.woman_vip));
        } else {
            my_nameTv.setTextColor(getResources().getColor(R.color.white));
        }
        // type 非 0 时重新获取账户信息
        if (type != 0) {
            getVipInformation();
        }
        text = (TextView) findViewById(R.id.text);
        // setFlags replaces the paint's existing flags with the underline flag instead of adding
        // it to them.
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text.setOnClickListener(this);
        // Runs whether or not the account refresh started. The two requests are independent and
        // their replies may arrive in either order.
        getVipGoodListNet();
    }

    // 获取账户信息
    private void getVipInformation() {
        // The try covers only building and sending the request. The callbacks run later, outside
        // it.
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            // 该条件设置为空
            params.put("userid", "");
            // If the URL JSON cannot be parsed, the exception skips the request and is only
            // printed.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);

            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // Failure goes only to the base callback, so the header keeps the values taken
                    // from the extras.
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.i("mm", "MyApplication.getAll_id()=" + MyApplication.getAll_id());
                    Log.e("mm", "基本信息t=" + t);
                    // Only ret 1 counts as success. Any other ret shows the server's msg as a
                    // toast.
                    if (codeBean.getRet().equals("1")) {// 返回正常值
                        setAccountInfoData(codeBean.getData());
                        Log.e("mmm", "success!");
                    } else {
                        Toast.makeText(UpgradeActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // 解析账户信息json数据
                private void setAccountInfoData(String data) {
                    // The updates run in order inside one try. An exception partway through, such
                    // as a null bvip or gender, keeps the earlier updates and skips the rest.
                    getAccountInfoBean = JSON.parseObject(data, GetAccountInfoBean.class);
                    /**
                     * 把解析下来的数据映射到个人信息界面布局上
                     */
                    try {
                        // 背景图和头像
                        if (!TextUtils.isEmpty(getAccountInfoBean.getCover())) {
                            BitmapUtils bitmapUtils = new BitmapUtils(UpgradeActivity.this);
                            bitmapUtils.display(bg_img, getAccountInfoBean.getCover());
                        }
                        if (!TextUtils.isEmpty(getAccountInfoBean.getUserimg())) {
                            BitmapUtils bitmapUtils = new BitmapUtils(UpgradeActivity.this);
                            bitmapUtils.display(img_avator, getAccountInfoBean.getUserimg());
                        } else {
                            img_avator.setImageResource(R.mipmap.comment_default_headimg);
                        }
                        // VIP信息
                        if (getAccountInfoBean.getBvip().equals("1")) {
                            vip_bg_img.setVisibility(View.VISIBLE);
                            white_headimg_bg.setVisibility(View.VISIBLE);
                            vip_iv.setVisibility(View.VISIBLE);
                            title.setVisibility(View.GONE);

                            vip_bg_img.setVisibility(View.VISIBLE);
                            white_headimg_bg.setVisibility(View.VISIBLE);
                            vip_iv.setVisibility(View.VISIBLE);
                        } else {
                            vip_bg_img.setVisibility(View.GONE);
                            white_headimg_bg.setVisibility(View.GONE);
                            vip_iv.setVisibility(View.GONE);
                        }
                        // 昵称、等级、性别及昵称颜色
                        my_nameTv.setText(getAccountInfoBean.getUsernick());
                        level_tv.setText("LV." + getAccountInfoBean.getUserlevel());
                        if (getAccountInfoBean.getUsergender().equals("1")) {
                            sex_iv.setImageResource(R.mipmap.mine_sex_man_icon);
                        } else if (getAccountInfoBean.getUsergender().equals("2")) {
                            sex_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
                        }
                        // Same colour rule as for the extras, now using bvip and usergender from
                        // the reply.
                        if (getAccountInfoBean.getBvip().equals("1") && getAccountInfoBean.getUsergender().equals("1")) {
                            my_nameTv.setTextColor(getResources().getColor(R.color.man_vip));
                        } else if (getAccountInfoBean.getBvip().equals("1") && getAccountInfoBean.getUsergender().equals("2")) {
                            my_nameTv.setTextColor(getResources().getColor(R.color.woman_vip));
                        } else {
                            my_nameTv.setTextColor(getResources().getColor(R.color.white));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // FinalHttp runs the callback when the GET completes; this method returns at once.
            finalHttp.get(allUrlBean.getUser_getaccountinfo(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // VIP物品列表
    private void getVipGoodListNet() {
        // Sends no named parameters of its own, unlike the account request, which adds userid.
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
                    // On failure vipList keeps whatever adapter it had, which is none on the first
                    // load.
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // As with the account request, ret 1 means success and any other value toasts
                    // msg.
                    if (codeBean.getRet().equals("1")) {// 返回正常值
                        setVipData(codeBean.getData());
                    } else {
                        Toast.makeText(UpgradeActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // 解析json数据{[{},{}]}
                private void setVipData(String data) {
                    // data must be a JSON array of goods. Each reply builds a new adapter that
                    // replaces the one set before.
                    vipGoodListItem = (ArrayList<GetVIPGoodListBean>) JSON.parseArray(data, GetVIPGoodListBean.class);
                    // 创建适配器
                    vipAdapter = new VipAdapter(vipGoodListItem, UpgradeActivity.this);
                    // 加载适配器
                    vipList.setAdapter(vipAdapter);
                }
            };
            // Asynchronous like the account request; the reply is handled in onSuccess above.
            finalHttp.get(allUrlBean.getDyxpay_getvipgoodlist(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to prepare here; all loading starts in findView_AddListener.
     */
    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics agent
        // can pair the two calls.
        MobclickAgent.onPageStart("UpgradeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpgradeActivity");
        MobclickAgent.onPause(this);
    }
}
