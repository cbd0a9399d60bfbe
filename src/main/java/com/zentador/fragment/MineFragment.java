/*
 * Shows the signed-in user's profile page and refreshes it from the server each time the fragment
 * resumes. When the app holds no stored id and no password, it clears the saved login preferences
 * and sends the user to the login screen. Otherwise it binds the views and sends two requests: one
 * for the account info, which fills the cover, avatar, VIP marks, counts, coins and name colour,
 * and one for the message counts, which shows or hides the red dot. Each endpoint comes from the
 * app's URL JSON. The parsed account bean is kept between calls, and the click handlers copy its
 * fields into intent extras for the detail screens. Page analytics start in onResume and end in
 * onPause.
 */
package com.zentador.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseFragment;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetAccountInfoBean;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.MineAttenActivity;
import com.zentador.ui.MineFansActivity;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.ui.MineGoldActivity;
import com.zentador.ui.MineMyInformationActivity;
import com.zentador.ui.MinePersonalInformationActiviity;
import com.zentador.ui.MineReleaseTypeActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.SettingActivity;
import com.zentador.ui.TeoDimensionalCodeActivity;
import com.zentador.ui.UpgradeActivity;
import com.zentador.ui.Web;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Keeps the bound views and the latest account bean across resumes; the bean starts as an empty
 * GetAccountInfoBean, so click handlers have an object to read before the first response arrives.
 */
public class MineFragment extends BaseFragment {
    // 网络请求对象
    FinalHttp finalHttp;
    /**
     * Parsed again from MyApplication.getAll_url() at the start of each request instead of being
     * kept from an earlier parse.
     */
    AllUrlBean allUrlBean;
    /**
     * Replaced as a whole by each successful account-info response; every click handler reads
     * whichever bean is current at tap time.
     */
    GetAccountInfoBean getAccountInfoBean = new GetAccountInfoBean();
    //头像上覆盖图片
    private ImageView vip_bg_img, white_headimg_bg, vip_iv;
    private ImageView bg_img, img_avator, dot_img, sex_iv;
    private LinearLayout lin;
    //等级规则、头像设置、个人设置、我的发布、金币值、我的专享、我的收藏、设置
    private LinearLayout mine_upgrade_lin, mine_information_lin, mine_personal_information_lin, mine_release_lin, mine_gold_lin, mine_welfare_lin, mine_favorite_lin, mine_setting_lin;
    //名字、用户等级、签名
    private TextView my_nameTv, level_tv, my_signatureTv;
    private ImageView two_dimensional_code_iv;
    private ImageButton my_homeBnt;
    //关注、粉丝、金币
    private TextView atten_tv, fans_tv, gold_tv, residueviptime1,viptime_tv,residueviptime2;
    /**
     * Opened in findView_AddListener and written only on the path that redirects to login.
     */
    SharedPreferences preferences;
    /**
     * Gender string from the latest response; "1" and "2" choose the sex icon and, for VIP users,
     * the name colour.
     */
    String sexStr = "";
    // 缓存图片 类
    BitmapUtils bitmapUtils;
    // 是否第一次进入softWare
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    boolean isFirstIn = false;
    /**
     * Cover URL from the previous response, used to skip reloading an unchanged background; it
     * starts empty so the first non-empty cover always loads.
     */
    String CoverStr = "";
    /**
     * Remaining VIP time text, shown in viptime_tv for both VIP states.
     */
    String residueviptimeStr;
    /**
     * Promotional GIF loaded from MyApplication.getActivityImg(); tapping it opens the web page
     * built in onMyClick.
     */
    ImageView gifView;

    /**
     * findView_AddListener looks every widget up in the view stored here, so this inflation has to
     * happen first; attachToRoot is false and the parent only supplies layout params.
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_mine, container, false);
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Both requests run asynchronously and update separate views, so their callbacks can
        // arrive in either order without conflict.
        getAccountInfoNet();
        getMsgCount();
        // Page name and session timing are recorded here and closed by the matching calls in
        // onPause.
        MobclickAgent.onPageStart("MineFragment"); // 统计页面
        MobclickAgent.onResume(getActivity()); // 统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the two calls in onResume, or page time is recorded without an end.
        MobclickAgent.onPageEnd("MineFragment");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Routes taps by view id. Several branches first check the network and, when it is down, send
     * empty strings instead of bean fields. In that case the next screen gets blanks rather than
     * values that may never have been fetched. The home button and settings branches skip the
     * check and always send the bean fields.
     */
    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
            // 背景
            case R.id.bg_img:
                if (NetWorkUtil.networkStatusOK(getActivity())) {
                    Intent intent = new Intent(getActivity(), MinePersonalInformationActiviity.class);
                    intent.putExtra("bg_img", getAccountInfoBean.getCover());
                    intent.putExtra("headimg", getAccountInfoBean.getUserimg());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MinePersonalInformationActiviity.class);
                    intent.putExtra("bg_img", "");
                    intent.putExtra("headimg", "");
                    startActivity(intent);
                }
                break;
            // 个人主页
            case R.id.lin:
                if (NetWorkUtil.networkStatusOK(getActivity())) {
                    Intent intent = new Intent(getActivity(), MinePersonalInformationActiviity.class);
                    intent.putExtra("bg_img", getAccountInfoBean.getCover());
                    intent.putExtra("headimg", getAccountInfoBean.getUserimg());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MinePersonalInformationActiviity.class);
                    intent.putExtra("bg_img", "");
                    intent.putExtra("headimg", "");
                    startActivity(intent);
                }
                break;
            //关注
            case R.id.atten_tv:
                // Follow and fans lists both receive an empty userid extra.
                Intent atteni = new Intent(getActivity(), MineAttenActivity.class);
                atteni.putExtra("userid", "");
                startActivity(atteni);
                break;
            //粉丝
            case R.id.fans_tv:
                Intent fansi = new Intent(getActivity(), MineFansActivity.class);
                fansi.putExtra("userid", "");
                startActivity(fansi);
                break;
            case R.id.my_homeBnt: {
                Intent intent = new Intent(getActivity(), MinePersonalInformationActiviity.class);
                intent.putExtra("bg_img", getAccountInfoBean.getCover());
                intent.putExtra("headimg", getAccountInfoBean.getUserimg());
                startActivity(intent);
                break;
            }
            // 二维码
            case R.id.two_dimensional_code_iv:
                // Passes the nickname, signature, gender and avatar for the QR screen, or four
                // empty strings when offline.
                if (NetWorkUtil.networkStatusOK(getActivity())) {
                    Intent intent = new Intent(getActivity(), TeoDimensionalCodeActivity.class);
                    intent.putExtra("usernick", getAccountInfoBean.getUsernick());
                    intent.putExtra("usersignature", getAccountInfoBean.getUsersignature());
                    intent.putExtra("usergender", getAccountInfoBean.getUsergender());
                    intent.putExtra("userimg", getAccountInfoBean.getUserimg());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TeoDimensionalCodeActivity.class);
                    intent.putExtra("usernick", "");
                    intent.putExtra("usersignature", "");
                    intent.putExtra("usergender", "");
                    intent.putExtra("userimg", "");
                    startActivity(intent);
                }

                break;
            //等级规则
            case R.id.mine_upgrade_lin:
                // The rules screen gets type 0 plus name, level, gender, avatar, cover and VIP
                // flag, all taken from the current bean.
                if(NetWorkUtil.networkStatusOK(getActivity())){
                    Intent intent = new Intent(getActivity(), UpgradeActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("name", getAccountInfoBean.getUsernick());
                    intent.putExtra("level", getAccountInfoBean.getUserlevel());
                    intent.putExtra("sex", getAccountInfoBean.getUsergender());
                    intent.putExtra("headimg", getAccountInfoBean.getUserimg());
                    intent.putExtra("cover", getAccountInfoBean.getCover());
                    intent.putExtra("vip", getAccountInfoBean.getBvip());
                    startActivity(intent);
                }else{
                    // Offline keeps type 0 but blanks all six profile extras.
                    Intent intent = new Intent(getActivity(), UpgradeActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("name", "");
                    intent.putExtra("level", "");
                    intent.putExtra("sex", "");
                    intent.putExtra("headimg", "");
                    intent.putExtra("cover", "");
                    intent.putExtra("vip", "");
                    startActivity(intent);
                }
                break;
            //头像设置
            case R.id.mine_information_lin:
                Intent infomation = new Intent(getActivity(), MineMyInformationActivity.class);
                startActivity(infomation);
                break;
            //个人设置
            case R.id.mine_personal_information_lin:
                if (NetWorkUtil.networkStatusOK(getActivity())) {
                    Intent personalinformation = new Intent(getActivity(), PersonalActivity.class);
                    personalinformation.putExtra("userid", MyApplication.getAll_id());
                    personalinformation.putExtra("nick", getAccountInfoBean.getUsernick());
                    // The level is sent already prefixed, for example userlevel "5" becomes
                    // "LV.5"; the offline branch sends just "LV.".
                    personalinformation.putExtra("level", "LV." + getAccountInfoBean.getUserlevel());
                    personalinformation.putExtra("gender", getAccountInfoBean.getUsergender());
                    personalinformation.putExtra("img", getAccountInfoBean.getUserimg());
                    personalinformation.putExtra("signature", getAccountInfoBean.getUsersignature());
                    startActivity(personalinformation);
                } else {
                    Intent personalinformation = new Intent(getActivity(), PersonalActivity.class);
                    personalinformation.putExtra("userid", "");
                    personalinformation.putExtra("nick", "");
                    personalinformation.putExtra("level", "LV.");
                    personalinformation.putExtra("gender", "");
                    personalinformation.putExtra("img", "");
                    personalinformation.putExtra("signature", "");
                    startActivity(personalinformation);
                }

                break;
            //我的发布
            case R.id.mine_release_lin:
                Intent release = new Intent(getActivity(), MineReleaseTypeActivity.class);
                startActivity(release);
                break;
            //金币值
            case R.id.mine_gold_lin:
                Intent gold = new Intent(getActivity(), MineGoldActivity.class);
                startActivity(gold);
                break;
            //我的收藏
            case R.id.mine_favorite_lin:
                Intent favorite = new Intent(getActivity(), MineFavoriteActivity.class);
                startActivity(favorite);
                break;
            case R.id.mine_setting_lin:
                // 设置
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                settingIntent.putExtra("nick", getAccountInfoBean.getUsernick());
                settingIntent.putExtra("vip", getAccountInfoBean.getBvip());
                settingIntent.putExtra("img", getAccountInfoBean.getUserimg());
                settingIntent.putExtra("usergender", getAccountInfoBean.getUsergender());
                startActivity(settingIntent);
                break;
            //gif
            case R.id.gifView:
                Intent webIntent = new Intent(getActivity(), Web.class);
                // The web address is the activity URL followed by loginid, appversion and union_id
                // query parameters; for example, with id 42, version 3 and union id u the query
                // reads ?loginid=42&appversion=3&union_id=u. The password goes in a separate
                // extra, not in the URL.
                webIntent.putExtra("forwardUrl", MyApplication.getActivityUrl()+"?loginid="+MyApplication.getAll_id()+"&appversion="+MyApplication.getNew_version()+"&union_id="+MyApplication.getUnion_id());
                webIntent.putExtra("passwd", MyApplication.getAll_pwd());
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void back() {

    }

    @Override
    protected void prepareData() {



    }

    @Override
    protected void findView_AddListener() {
        // The HTTP client and image cache are created before the login check, and both requests in
        // onResume and their callbacks use them.
        finalHttp = new FinalHttp();
        // 缓存图片 类
        bitmapUtils = new BitmapUtils(getActivity());

        // 获取第一次进入的变量
        preferences = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Redirects only when both the id and the password are empty; if either one is set, the
        // page is built.
        if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
            // Resets the first_login flag to false and blanks the stored id and password. commit
            // writes synchronously, so the values are saved before the login screen starts.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_login", false);
            editor.putString("id", "");
            editor.putString("passwd", "");
            editor.commit();
            // 为空  回到登录界面
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivity(login);
            // Finishing the host activity keeps Back on the login screen from returning to this
            // page.
            getActivity().finish();
        } else {
            //头像上覆盖图片
            vip_bg_img = (ImageView) view.findViewById(R.id.vip_bg_img);
            white_headimg_bg = (ImageView) view.findViewById(R.id.white_headimg_bg);
            vip_iv = (ImageView) view.findViewById(R.id.vip_iv);
            //二维码
            two_dimensional_code_iv = (ImageView) view.findViewById(R.id.two_dimensional_code_iv);
            // Each view registered with this fragment as listener is matched by a case of the same
            // id in onMyClick.
            two_dimensional_code_iv.setOnClickListener(this);
            //我的主页
            my_homeBnt = (ImageButton)view.findViewById(R.id.my_homeBnt);
            my_homeBnt.setOnClickListener(this);
            //头像设置
            mine_information_lin = (LinearLayout) view.findViewById(R.id.mine_information_lin);
            mine_information_lin.setOnClickListener(this);
            //个人设置
            mine_personal_information_lin = (LinearLayout) view.findViewById(R.id.mine_personal_information_lin);
            mine_personal_information_lin.setOnClickListener(this);
            //我的发布
            mine_release_lin = (LinearLayout) view.findViewById(R.id.mine_release_lin);
            mine_release_lin.setOnClickListener(this);
            //金币值
            mine_gold_lin = (LinearLayout) view.findViewById(R.id.mine_gold_lin);
            mine_gold_lin.setOnClickListener(this);
            //我的专享
            mine_welfare_lin = (LinearLayout) view.findViewById(R.id.mine_welfare_lin);
            mine_welfare_lin.setOnClickListener(this);
            //我的收藏
            mine_favorite_lin = (LinearLayout) view.findViewById(R.id.mine_favorite_lin);
            mine_favorite_lin.setOnClickListener(this);
            //我的设置
            mine_setting_lin = (LinearLayout) view.findViewById(R.id.mine_setting_lin);
            mine_setting_lin.setOnClickListener(this);
            //关注
            atten_tv = (TextView) view.findViewById(R.id.atten_tv);
            atten_tv.setOnClickListener(this);
            //粉丝
            fans_tv = (TextView) view.findViewById(R.id.fans_tv);
            fans_tv.setOnClickListener(this);
            //头像
            img_avator = (ImageView) view.findViewById(R.id.img_avator);
            //性别
            sex_iv = (ImageView) view.findViewById(R.id.sex_iv);
            //名字
            my_nameTv = (TextView) view.findViewById(R.id.my_nameTv);
            //用户等级
            level_tv = (TextView) view.findViewById(R.id.level_tv);
            //签名
            my_signatureTv = (TextView) view.findViewById(R.id.my_signatureTv);
            //等级规则
            mine_upgrade_lin = (LinearLayout) view.findViewById(R.id.mine_upgrade_lin);
            // Opens the level rules screen through the mine_upgrade_lin case.
            mine_upgrade_lin.setOnClickListener(this);
            //背景
            bg_img = (ImageView) view.findViewById(R.id.bg_img);
            //红点
            dot_img = (ImageView) view.findViewById(R.id.dot_img);
            //金币值
            gold_tv = (TextView) view.findViewById(R.id.gold_tv);
            // The background image is made clickable here, after its lookup above.
            bg_img.setOnClickListener(this);
            //vip有效时间
            residueviptime1 = (TextView) view.findViewById(R.id.residueviptime1);
            // These three views are shown or hidden together by the VIP branch in
            // setAccountInfoData.
            viptime_tv = (TextView) view.findViewById(R.id.viptime_tv);
            residueviptime2 = (TextView) view.findViewById(R.id.residueviptime2);
            //个人主页跳转
            lin = (LinearLayout) view.findViewById(R.id.lin);
            // The whole header row opens the same profile screen as the background.
            lin.setOnClickListener(this);
            //gif
            gifView = (ImageView) view.findViewById(R.id.gifView);
            //加载图片
            Log.i("lion",""+MyApplication.getActivityImg());
            // Loads the address as an animated GIF; the value is logged just above before loading.
            Glide.with(getActivity()).load(MyApplication.getActivityImg()).asGif().into(gifView);
            //设置点击事件
            gifView.setOnClickListener(this);

        }

    }

    /**
     * Fetches the unread message counts and only toggles the red dot. Unlike getAccountInfoNet it
     * has no network check. A failed request does nothing, and any exception while parsing the
     * URLs or sending the request is printed and swallowed.
     */
    private void getMsgCount() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
                    AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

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
                    // The body is parsed into CodeBean; a body that can't be read as CodeBean
                    // leaves the dot unchanged.
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("新消息数目", t);
                    // Only a ret of "1" touches the dot; any other ret leaves its visibility as it
                    // was.
                    if (codeBean.getRet().equals("1")) {
                        // The dot is hidden only when all four counts equal "0"; for example sys
                        // "0", present "0", voteup "2", comment "0" makes it visible.
                        if (codeBean.getSys().equals("0") && codeBean.getPresent().equals("0") && codeBean.getVoteup().equals("0") && codeBean.getComment().equals("0")) {
                            dot_img.setVisibility(View.GONE);
                        } else {
                            dot_img.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            // The request is asynchronous, so the dot changes only after this method has returned.
            finalHttp.get(allUrlBean.getMsg_getcount(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取账号基本信息
    private void getAccountInfoNet() {
        // When offline it shows a toast and sends nothing, so the page and the bean keep their
        // values from the last successful load.
        if (NetWorkUtil.networkStatusOK(getActivity())) {
            try {
                MyAjaxParams params = new MyAjaxParams();
                params.put();
                // Sends userid as an empty string along with the common parameters added by put().
                params.put("userid", "");
                allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
                        AllUrlBean.class);
                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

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
                        CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                        Log.i("mm", "MyApplication.getAll_id()=" + MyApplication.getAll_id());
                        Log.e("mm","基本信息t="+t);
                        // ret "1" fills the page from the data field, ret "3" closes the host
                        // activity, and any other ret shows the server's msg in a toast.
                        if (codeBean.getRet().equals("1")) {
                            setAccountInfoData(codeBean.getData());
                            Log.e("mmm","success!");
                        } else if (codeBean.getRet().equals("3")) {
                            // Finishes the host activity without a message.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    //设置区域
                    private void setAccountInfoData(String data) {

                        // The bean is replaced before the try block, so even if a later view
                        // update throws, the click handlers already see the new data. An exception
                        // skips the rest of the updates and is printed.
                        getAccountInfoBean = JSON.parseObject(data, GetAccountInfoBean.class);
                        try{
                            //封面背景图
                            if (!TextUtils.isEmpty(getAccountInfoBean.getCover())) {
                                // The cover reloads only when its URL changed. For example: cover
                                // "a" loads, then an empty cover sets the default and clears
                                // CoverStr, and then "a" loads again because it now differs.
                                if (!getAccountInfoBean.getCover().equals(CoverStr)) {
                                    bitmapUtils.display(bg_img, getAccountInfoBean.getCover());
                                }

                            } else {
                                // An empty cover shows the bundled default background.
                                bg_img.setImageResource(R.mipmap.mine_bg);
                            }
                            // Updated in both branches so that an empty cover also resets the
                            // comparison value.
                            CoverStr = getAccountInfoBean.getCover();
                            //用户头像图片
                            if (!TextUtils.isEmpty(getAccountInfoBean.getUserimg())) {
                                // Unlike the cover, the avatar is redisplayed on every successful
                                // response.
                                bitmapUtils.display(img_avator, getAccountInfoBean.getUserimg());
                            } else {
                                img_avator.setImageResource(R.mipmap.comment_default_headimg);
                            }
                            //Vip显示
                            if (getAccountInfoBean.getBvip().equals("1")) {
                                // A bvip of "1" shows the three overlay images around the avatar;
                                // any other value hides them.
                                vip_bg_img.setVisibility(View.VISIBLE);
                                white_headimg_bg.setVisibility(View.VISIBLE);
                                vip_iv.setVisibility(View.VISIBLE);

                            } else {
                                vip_bg_img.setVisibility(View.GONE);
                                white_headimg_bg.setVisibility(View.GONE);
                                vip_iv.setVisibility(View.GONE);

                            }

                            residueviptimeStr = getAccountInfoBean.getResidueviptime();
                            // With bvip "0", the expiry row shows residueviptime1 and the
                            // remaining time only when viptime is non-empty; otherwise all three
                            // views are hidden.
                            if(getAccountInfoBean.getBvip().equals("0")){
                                if(!TextUtils.isEmpty(getAccountInfoBean.getViptime())){
                                    residueviptime1.setVisibility(View.VISIBLE);
                                    viptime_tv.setText(residueviptimeStr);
                                    viptime_tv.setVisibility(View.VISIBLE);
                                    residueviptime2.setVisibility(View.GONE);
                                }
                                else{
                                    residueviptime1.setVisibility(View.GONE);
                                    viptime_tv.setVisibility(View.GONE);
                                    residueviptime2.setVisibility(View.GONE);

                                }
                            }else{
                                // With bvip "1" the labels swap: residueviptime1 is hidden and
                                // residueviptime2 is shown next to the time. A bvip other than "0"
                                // or "1" leaves all three views as they were.
                                if(getAccountInfoBean.getBvip().equals("1")){
                                    residueviptime1.setVisibility(View.GONE);
                                    viptime_tv.setText(residueviptimeStr);
                                    viptime_tv.setVisibility(View.VISIBLE);
                                    residueviptime2.setVisibility(View.VISIBLE);
                                }
                            }
                            //用户名字
                            my_nameTv.setText(getAccountInfoBean.getUsernick());
                            //用户级别
                            level_tv.setText("LV." + getAccountInfoBean.getUserlevel());
                            //用户签名
                            if (!TextUtils.isEmpty(getAccountInfoBean.getUsersignature())) {
                                // An empty signature leaves the text already in the view instead
                                // of clearing it.
                                my_signatureTv.setText(getAccountInfoBean.getUsersignature());
                            }
                            //关注
                            atten_tv.setText(getAccountInfoBean.getFollownum()+"关注");
                            //粉丝
                            fans_tv.setText(getAccountInfoBean.getFansnum()+"粉丝");
                            //用户性别
                            sexStr = getAccountInfoBean.getUsergender();
                            //金币值
                            gold_tv.setText(getAccountInfoBean.getCoin());
                            //性别图片
                            if (sexStr.equals("1")) {
                                // A gender other than "1" or "2" keeps the icon already shown.
                                sex_iv.setImageResource(R.mipmap.mine_sex_man_icon);
                            } else if (sexStr.equals("2")) {
                                sex_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
                            }
                            //Vip信息
                            if (getAccountInfoBean.getBvip().equals("1") && sexStr.equals("1")) {
                                // The name turns man_vip for a VIP with gender "1" and woman_vip
                                // for a VIP with gender "2"; every other case, including a VIP
                                // with another gender, is white.
                                my_nameTv.setTextColor(getResources().getColor(R.color.man_vip));
                            } else if (getAccountInfoBean.getBvip().equals("1") && sexStr.equals("2")) {
                                my_nameTv.setTextColor(getResources().getColor(R.color.woman_vip));
                            } else {
                                my_nameTv.setTextColor(getResources().getColor(R.color.white));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                // Sent asynchronously, so the page updates only when onSuccess runs.
                finalHttp.get(allUrlBean.getUser_getaccountinfo(), params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shown instead of making the request, so the page keeps its last loaded values.
            Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
        }
    }
}
