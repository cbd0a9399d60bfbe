/*
 * Shows the signed-in user's profile header and lets them bind a phone, WeChat, QQ or Sina Weibo
 * account. findView_AddListener reads the nickname, avatar, VIP flag and gender from the launching
 * Intent and styles the header. onResume asks the server for the binding status each time the
 * screen is shown; bound accounts have their buttons hidden, and unbound ones get a visible button
 * and a click listener. A third-party button starts a ShareSDK user lookup through authorize, and
 * onComplete packs the returned profile into ordered JSON, AES-encodes it, sends it to the binding
 * URL and refreshes the status on success. Phone binding is handed to BindingPhoneActivity, and
 * the onResume refresh picks up its result when the user comes back.
 */
package com.zentador.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.BindingStatusBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.UserLoginBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.utils.SymmetricEncoder;
import com.zentador.view.MyAjaxParams;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AccountManagementActivity extends BaseActivity implements PlatformActionListener {
    private ImageView back_img;
    private TextView title_tv;
    private TextView nick_tv;//昵称
    //第三方授权按钮
    private Button binding_wechar_btn, binding_qq_btn, binding_sina_btn;
    private Button binding_phone_btn;//绑手机
    private ImageView personal_img, comment_vip_bg, comment_vip_icon_video;
    /**
     * Copied from the launching Intent's extras; vip "1" marks a VIP, and usergender "1" or "2"
     * selects the male or female VIP name colour.
     */
    String img, nick, vip, usergender;
    /**
     * Created in findView_AddListener and shared by the status request and the binding request.
     */
    FinalHttp finalHttp;
    /**
     * Re-parsed from MyApplication.getAll_url() before every request, so this default instance
     * only holds until the first request.
     */
    AllUrlBean allUrlBean = new AllUrlBean();
    /**
     * Replaced by each successful status response; its four flags decide which binding buttons are
     * shown.
     */
    BindingStatusBean bindingBean = new BindingStatusBean();
    /**
     * Key handed to SymmetricEncoder.AESEncode for the binding payload built in onComplete.
     */
    private static final String PASSWORD_STRING = "YOUR_AES_KEY";
    /**
     * gender carries the server's code ("1" male, "2" female, "0" unknown) and platformNname the
     * lowercase platform key. Both keep their last value when onComplete sees input it does not
     * recognise.
     */
    String gender = "0", platformNname;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mine_account_management_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * The three third-party buttons and the phone button only reach this handler after
     * getBindingstatus has found them unbound and attached the listener.
     */
    @Override
    protected void onMyClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.binding_wechar_btn:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
                break;
            case R.id.binding_qq_btn:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
                break;
            case R.id.binding_sina_btn:
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(sina);
                break;
            // Binding happens on its own screen, and the onResume refresh on return updates this
            // screen's buttons.
            case R.id.binding_phone_btn:
                intent = new Intent(AccountManagementActivity.this, BindingPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }

    //授权
    private void authorize(Platform plat) {
        // A null platform returns without starting any request.
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
        }
        // Registers this activity so that ShareSDK reports the outcome to onComplete, onError or
        // onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // A null account asks for the authorising user's own profile; the result is read back from
        // platform.getDb() in onComplete.
        plat.showUser(null);
    }


    /**
     * Runs before the first onResume refresh. It must set up finalHttp and the header, and it
     * needs the Intent extras to be present.
     */
    @Override
    protected void findView_AddListener() {
        // The Intent must carry extras, and vip and usergender must be non-null, because both are
        // compared with equals below.
        nick = getIntent().getExtras().getString("nick");
        img = getIntent().getExtras().getString("img");
        vip = getIntent().getExtras().getString("vip");
        usergender = getIntent().getExtras().getString("usergender");
        finalHttp = new FinalHttp();
        nick_tv = (TextView) findViewById(R.id.nick_tv);
        comment_vip_bg = (ImageView) findViewById(R.id.comment_vip_bg);
        personal_img = (ImageView) findViewById(R.id.personal_img);
        comment_vip_icon_video = (ImageView) findViewById(R.id.comment_vip_icon_video);
        back_img = (ImageView) findViewById(R.id.back_img);
        // Only the back image is wired here; the binding buttons get their listener in
        // getBindingstatus, and only while they are unbound.
        back_img.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("账号和绑定");

        binding_wechar_btn = (Button) findViewById(R.id.binding_wechar_btn);
        binding_qq_btn = (Button) findViewById(R.id.binding_qq_btn);
        binding_sina_btn = (Button) findViewById(R.id.binding_sina_btn);
        binding_phone_btn = (Button) findViewById(R.id.binding_phone_btn);

        // Loads the image at img into the avatar view.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(personal_img, img);
        nick_tv.setText(nick);
        // The badge and the video icon show only for vip "1"; any other value hides both.
        if (vip.equals("1")) {
            comment_vip_bg.setVisibility(View.VISIBLE);
            comment_vip_icon_video.setVisibility(View.VISIBLE);
        } else {
            comment_vip_bg.setVisibility(View.GONE);
            comment_vip_icon_video.setVisibility(View.GONE);
        }
        // A VIP with usergender "1" gets man_vip and one with "2" gets woman_vip. Everything else
        // falls to tab_text, for example vip "1" with usergender "0", or any non-VIP.
        if (vip.equals("1") && usergender.equals("1")) {
            nick_tv.setTextColor(getResources().getColor(R.color.man_vip));
        } else if (vip.equals("1") && usergender.equals("2")) {
            nick_tv.setTextColor(getResources().getColor(R.color.woman_vip));
        } else {
            nick_tv.setTextColor(getResources().getColor(R.color.tab_text));
        }
    }

    /**
     * Refreshes on every resume, so coming back from BindingPhoneActivity or from a third-party
     * authorisation shows the current status.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBindingstatus();
    }

    //获取绑定状态
    private void getBindingstatus() {
        // With no network it only shows the net_string toast and sends nothing.
        if (NetWorkUtil.networkStatusOK(AccountManagementActivity.this)) {
            try {
                final MyAjaxParams params = new MyAjaxParams();
                params.put();
                // The endpoint table is a JSON string held by MyApplication and parsed again on
                // each call.
                allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
                        Log.e("获取绑定状态***", t);
                        // ret "1" means success. Any other ret shows the server's msg. A body that
                        // parses to null is ignored without feedback.
                        if (codeBean != null && codeBean.getRet().equals("1")) {
                            bindingBean = JSON.parseObject(codeBean.getData(), BindingStatusBean.class);
                            // The same rule applies to all four accounts: "1" hides the button and
                            // gives it the bound styling, and any other value shows it with the
                            // unbound styling and attaches this activity as its listener.
                            if (bindingBean.getMobile().equals("1")) {//绑定
                                binding_phone_btn.setText("已绑");
                                binding_phone_btn.setVisibility(View.GONE);
                                binding_phone_btn.setBackgroundResource(R.drawable.frame_accout_ed);
                            } else {
                                binding_phone_btn.setText("绑定");
                                binding_phone_btn.setVisibility(View.VISIBLE);
                                binding_phone_btn.setBackgroundResource(R.drawable.frame_accout);
                                binding_phone_btn.setOnClickListener(AccountManagementActivity.this);
                            }
                            if (bindingBean.getQq().equals("1")) {//绑定
                                binding_qq_btn.setText("已绑");
                                binding_qq_btn.setVisibility(View.GONE);
                                binding_qq_btn.setBackgroundResource(R.drawable.frame_accout_ed);
                            } else {
                                binding_qq_btn.setText("绑定");
                                binding_qq_btn.setVisibility(View.VISIBLE);
                                binding_qq_btn.setBackgroundResource(R.drawable.frame_accout);
                                binding_qq_btn.setOnClickListener(AccountManagementActivity.this);
                            }
                            if (bindingBean.getSina().equals("1")) {//绑定
                                binding_sina_btn.setText("已绑");
                                binding_sina_btn.setVisibility(View.GONE);
                                binding_sina_btn.setBackgroundResource(R.drawable.frame_accout_ed);
                            } else {
                                binding_sina_btn.setText("绑定");
                                binding_sina_btn.setVisibility(View.VISIBLE);
                                binding_sina_btn.setBackgroundResource(R.drawable.frame_accout);
                                binding_sina_btn.setOnClickListener(AccountManagementActivity.this);
                            }
                            if (bindingBean.getWechat().equals("1")) {//绑定
                                binding_wechar_btn.setText("已绑");
                                binding_wechar_btn.setVisibility(View.GONE);
                                binding_wechar_btn.setBackgroundResource(R.drawable.frame_accout_ed);
                            } else {
                                binding_wechar_btn.setText("绑定");
                                binding_wechar_btn.setVisibility(View.VISIBLE);
                                binding_wechar_btn.setBackgroundResource(R.drawable.frame_accout);
                                binding_wechar_btn.setOnClickListener(AccountManagementActivity.this);
                            }
                        } else if (codeBean != null) {
                            Toast.makeText(AccountManagementActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // The request is sent as a GET to the status endpoint, and the callback above
                // updates the buttons when the response arrives.
                finalHttp.get(allUrlBean.getLogin_bindingstatus(), params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline path: a toast and no request.
            Toast.makeText(AccountManagementActivity.this, R.string.net_string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void prepareData() {

    }


    /**
     * ShareSDK calls this after showUser succeeds. It reads the cached profile from
     * platform.getDb() and not from the hashMap argument.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The pattern yields 14 digits, year through second, in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The expiry is boxed into a Long because DateFormat.format(Object) accepts a Number as
        // epoch milliseconds.
        Long time = new Long(platform.getDb().getExpiresTime());
        String expiresTime = formatter.format(time);
        // "f" maps to "2", "m" maps to "1", and an empty value maps to "0". Any other non-empty
        // value leaves gender as it was, initially "0".
        if (!TextUtils.isEmpty(platform.getDb().getUserGender())) {
            if (platform.getDb().getUserGender().equals("f")) {
                gender = "2";
            } else if (platform.getDb().getUserGender().equals("m")) {
                gender = "1";
            }
        } else {
            gender = "0";
        }
        // The comparisons are exact and case-sensitive; an unrecognised name leaves platformNname
        // at its previous value, which is null the first time.
        if (platform.getDb().getPlatformNname().equals("QQ")) {
            platformNname = "qq";
        } else if (platform.getDb().getPlatformNname().equals("SinaWeibo")) {
            platformNname = "sina";
        } else if (platform.getDb().getPlatformNname().equals("Wechat")) {
            platformNname = "wechat";
        }
        // Passing true makes fastjson keep insertion order, so the encrypted string lists the
        // fields exactly as they are put below.
        JSONObject dataJson = new JSONObject(true);
        dataJson.put("gender", String.valueOf(gender));
        // String.valueOf turns a null field into the four-letter text "null", so a missing
        // username is sent as "null" and not omitted.
        dataJson.put("username", String.valueOf(platform.getDb().getUserName()));
        dataJson.put("userid", String.valueOf(platform.getDb().getUserId()));
        dataJson.put("img", String.valueOf(platform.getDb().getUserIcon()));
        dataJson.put("platfromname", String.valueOf(platformNname));
        dataJson.put("expirestime", String.valueOf(expiresTime));
        String data = dataJson.toJSONString();
        // The whole JSON document is encrypted as one string and sent as the single "data"
        // parameter.
        String encodedData = SymmetricEncoder.AESEncode(PASSWORD_STRING, data);
        Log.e("DB", data);
        Log.e("加密DB", encodedData);
        MyAjaxParams params = new MyAjaxParams();
        params.put();
        // If this put throws, the exception is only printed and the request still goes out without
        // "data".
        try {
            params.put("data", encodedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
        // onStart shows the loading indicator, and both onFailure and onSuccess close it.
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeLoading();
            }

            @Override
            public void onSuccess(String t) {
                closeLoading();
                super.onSuccess(t);
                Log.e("第三方登录返回值", t);
                CodeBean codeBean = JSON.parseObject(t, CodeBean.class);
                // On success the status is fetched again so the newly bound account's button
                // disappears; any other ret shows the server's msg.
                if (codeBean != null && codeBean.getRet().equals("1")) {
                    UserLoginBean bean = JSON.parseObject(codeBean.getData(), UserLoginBean.class);
                    Toast.makeText(AccountManagementActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    getBindingstatus();
                } else if (codeBean != null) {
                    Toast.makeText(AccountManagementActivity.this, "" + codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sent as a GET to the binding endpoint with the encrypted payload.
        finalHttp.get(allUrlBean.getLogin_binding(), params, ajaxCallBack);
    }

    /**
     * A failed authorisation produces no message and sends nothing to the server.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * A cancelled authorisation likewise leaves the screen unchanged.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
