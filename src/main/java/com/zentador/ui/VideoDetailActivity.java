/*
 * Shows one video's detail screen: the player, the uploader header, the gift ranking and the
 * comment list, with actions to follow, vote up, collect, comment, send gifts, share and report.
 * findView_AddListener reads the caller's extras and builds a header view that is added to the
 * comment ListView. Every onResume reloads the comment list and the video detail, so the header
 * and the collect, vote and follow state come from the server. Each request re-parses the endpoint
 * table from MyApplication.getAll_url() into allUrlBean, sends a GET through the shared finalHttp,
 * and treats a CodeBean ret of "1" as success. The collect and vote clicks flip flag or flag_v
 * right after sending, and the reply handlers read the flipped value to choose the icon and the
 * count.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.CommentAdapter;
import com.zentador.adapter.FanscontributionAdapter;
import com.zentador.adapter.TakeMoneyAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.FanscontributionBean;
import com.zentador.bean.NotifyBean;
import com.zentador.bean.TakeMoneyBean;
import com.zentador.bean.VideoCommentListBean;
import com.zentador.bean.VideoDetailBean;
import com.zentador.utils.FastBlurUtil;
import com.zentador.view.BarrageView;
import com.zentador.view.CustomGridView;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Fills the BaseActivity hooks: loadViewLayout sets the layout, findView_AddListener binds views
 * and reads extras, and onMyClick handles the clicks this class registers. onResume dereferences
 * my_gridview, which is assigned only in findView_AddListener, so that hook must have run before
 * the first resume.
 */
public class VideoDetailActivity extends BaseActivity {
    private ImageView back_img, more_iv, all_big_bg, img_big_bg, cancle_iv, sure_iv, collect_iv;
    /**
     * Some of these, such as recharge_tv and present_num_lin, live in the gift dialog and are
     * rebound each time that dialog is built, so they always point into the most recently built
     * dialog.
     */
    private LinearLayout comment_lin, share_lin, collect_lin, report_lin, take_money_lin, recharge_tv, personal_Lin, linear, myLin, present_num_lin, video_voteup, linear1;
    private RelativeLayout relat;
    private ListView video_detail_comment_lv;
    private Button donate_btn,attened_btn,atten_btn;
    /**
     * praise_comment_iv shows the vote state of the video, not of a comment: collected_img when
     * voted, collect_img when not.
     */
    private ImageView player_iv, praise_comment_iv, personal_img, sex_iv, video_headimg_white_bg, vip_icon_video;
    /**
     * Player inside the header view; it receives the video URL once the detail reply arrives, and
     * onPause releases all players.
     */
    JCVideoPlayer videocontroller;
    private MyGridView take_money_gridview;
    /**
     * comment shows the comment count, voteupnum_tv the vote count with a suffix, and presents the
     * gift total from the fan contribution reply; coinAll_tv and present_num_tv belong to the gift
     * dialog.
     */
    private TextView comment, time_tv, usernick_tv, videoname_tv, view_tv, coinAll_tv, present_num_tv, collect_tv,voteupnum_tv,presents,line2;
    private EditText comment_edit;
    ArrayList<VideoCommentListBean> commentItem = new ArrayList<VideoCommentListBean>();
    /**
     * Barrage overlay in the header, fed with the notify list from each successful comment reply.
     */
    private BarrageView containerView;
    private TextView comment_userlevel_tv;
    protected ImageLoader imageLoader;
    /**
     * bg starts as the caller's image URL and is replaced by the detail's video image when that is
     * non-empty. userid is the uploader taken from the extras and is sent as the follow and gift
     * target, while useridStr is the uploader id from the detail reply and stays null until that
     * reply arrives.
     */
    String bg, videoid, userimg, useridStr, usernick, usergender, view_num, userid, vBg, logoStr, videoname, playtime, urlStr;
    /**
     * dialog holds the comment dialog, rebuilt on each open; sendCommentNet dismisses it on
     * success.
     */
    Dialog dialog, chooseDialog;
    /**
     * Rebuilt by takeMoneyDialogMeth on every open and dismissed by a tap on alpha_tv_bg or by a
     * successful gift.
     */
    Dialog takeMoneyDialog;
    /**
     * Gift count picker opened from the gift dialog; every choice in it dismisses it.
     */
    Dialog num_dialog;
    /**
     * Collect state, where true means not collected. The detail reply sets it from bcollocted ("0"
     * gives true), and each collect click flips it right after sending the request, so the reply
     * handler sees the new state.
     */
    boolean flag = true;
    /**
     * Vote-up state, where true means not voted. The detail reply sets it from bvoteup, and each
     * vote click flips it after sending. For example, with 12 votes and flag_v true, a click sets
     * it false and a success reply shows 13.
     */
    boolean flag_v=true;
    /**
     * Opened on the first_login preferences file; each logged-out branch writes first_login as
     * false and blanks id and passwd there before opening LoginActivity.
     */
    SharedPreferences preferences;
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    private ImageView num1_img, num5_img, num8_img, num10_img, num20_img;
    /**
     * Replaced before every request by a fresh parse of MyApplication.getAll_url(), so a change to
     * that string is picked up by the next call.
     */
    AllUrlBean allUrlBean = new AllUrlBean();
    //视频详情
    VideoDetailBean videoDetialBean = new VideoDetailBean();
    /**
     * Replaced with a new adapter by each successful comment reply.
     */
    CommentAdapter commentAdapter;
    ArrayList<TakeMoneyBean> takeMoneyItem = new ArrayList<TakeMoneyBean>();
    TakeMoneyAdapter takeMoneyAdapter;
    /**
     * Empty means no gift is chosen, and the send button then shows a prompt instead of sending.
     * The gift list reply sets it to the first gift, and a successful gift resets it to empty.
     */
    String presentid = "";
    /**
     * A single client serves every request here; it is created in findView_AddListener, and
     * getShareNet replaces it with a new instance.
     */
    private FinalHttp finalHttp;
    private int PageIndex = 0;
    private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;
    private int time_list_state = 0;
    private CustomGridView my_gridview;
    FanscontributionAdapter fanscontributionAdapter;
    /**
     * Replaced by each fan contribution reply; an empty list hides linear1 and line2.
     */
    ArrayList<FanscontributionBean> fanscontributionBean = new ArrayList<FanscontributionBean>();
    ArrayList<NotifyBean> notifybean = new ArrayList<NotifyBean>();
    private ImageView bottom_img;
    private LinearLayout top_lin;
    /**
     * Header inflated without a parent and added to the comment ListView, so the player and the
     * uploader area scroll together with the comments.
     */
    private View mHeadView;
    /**
     * Parsed from the detail's voteupnum and moved by one in each successful vote reply, which
     * rebuilds the shown count from it.
     */
    int integerVoteupnum;
    @Override
    protected void loadViewLayout() {
        // The header views come from a separate layout that is inflated in findView_AddListener,
        // not from this one.
        setContentView(R.layout.activity_video_detail_layout);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        // Dispatches on the view id. Back, the two follow buttons and more_iv act at once, while
        // every other handled branch checks the login first.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // The buttons swap before the server replies, and neither follow reply handler swaps
            // them back; a reply with ret other than "1" only shows the server's message.
            case R.id.attened_btn://取消关注
                attened_btn.setVisibility(View.GONE);
                atten_btn.setVisibility(View.VISIBLE);
                cancleAttenNet();
                break;
            case R.id.atten_btn://关注
                attened_btn.setVisibility(View.VISIBLE);
                atten_btn.setVisibility(View.GONE);
                attenNet();
                break;
            case R.id.collect_lin:

                // Treats the user as logged out only when both the stored id and the stored
                // password are empty. It then blanks the stored credentials, opens LoginActivity
                // and finishes this screen. The same block repeats in every branch that needs a
                // login.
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

                    // collectNet is called before flag flips, but its reply runs later and reads
                    // the flipped value. For example, flag true (not collected) leads to the
                    // request, the toast and flag false, and a success reply then shows the
                    // selected icon.
                    if (flag) {
                        collectNet();
                        // The toast appears at tap time, before the server has answered.
                        Toast.makeText(VideoDetailActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                        flag = false;
                    } else {
                        collectNet();
                        flag = true;
                        Toast.makeText(VideoDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.comment_lin:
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
                    commentDialogMeth();
                }
                break;
            case R.id.share_lin:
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
                    showShare();
                }
                break;
            case R.id.take_money_lin:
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
                    takeMoneyDialogMeth();
                }
                break;
            case R.id.report_lin:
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
                    // Reports this video, with objid set to videoid and type set to 1.
                    Intent report_intent = new Intent(VideoDetailActivity.this, ReportActivity.class);
                    report_intent.putExtra("objid", videoid);
                    report_intent.putExtra("type", 1);
                    startActivity(report_intent);
                }
                break;
            case R.id.personal_Lin://进入个人主页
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
                    Intent intent = new Intent(this, PersonalActivity.class);
                    // useridStr comes from the detail reply and is null until that reply arrives,
                    // while the nick, gender and image come from the caller's extras.
                    intent.putExtra("userid", useridStr);
                    intent.putExtra("nick", usernick);
                    intent.putExtra("level", "LV." + videoDetialBean.getUserlevel());
                    intent.putExtra("gender", usergender);
                    intent.putExtra("img", userimg);
                    intent.putExtra("signature", videoDetialBean.getUsersignature());
                    startActivity(intent);
                }
                break;
            case R.id.video_voteup:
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
                    // Both branches send the same request and differ only in how they flip flag_v;
                    // the reply reads the flipped value to decide whether the display adds a vote
                    // or removes one.
                    if(flag_v){
                        voteupNet();
                        flag_v=false;
                    }else {
                        voteupNet();
                        flag_v=true;
                    }
                }
                break;
            case R.id.more_iv://查看更多
                // Opens the full fan contribution list for this video without a login check.
                Intent intent = new Intent(this, FansContributeActivity.class);
                intent.putExtra("objid", videoid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Unfollows the uploader through user_follow with action "0"; attenNet uses the same endpoint
     * with action "1". The buttons were already swapped in onMyClick.
     */
    private void cancleAttenNet() {
        //取消关注
        try {
            MyAjaxParams params = new MyAjaxParams();
            // Every request in this class begins with the no-argument put before it adds its own
            // keys.
            params.put();
            params.put("userid", userid);
            params.put("action", "0");
            // If parsing the URL table or building the request throws, the catch prints the stack
            // trace and no request is sent, and the buttons stay as they were swapped.
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("关注。。。。。", t);
                    // ret "1" counts as success and needs no further change to the UI here; any
                    // other value shows the server's msg.
                    if (codeBean.getRet().equals("1")) {


                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void attenNet() {
        //关注
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("userid", userid);
            params.put("action", "1");
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("关注。。。。。", t);
                    if (codeBean.getRet().equals("1")) {


                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only objid to video_voteup for both voting and unvoting, so the request carries no
     * direction; the client picks the direction in which to move the shown count from flag_v.
     */
    private void voteupNet() {
        //点赞
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("mm", "点赞t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        // flag_v was flipped right after the request, so true here means the click
                        // removed the vote: 13 votes become 12 and the icon returns to
                        // collect_img. False means the click added a vote: 12 becomes 13, shown
                        // with collected_img.
                        if(flag_v){
                            integerVoteupnum=integerVoteupnum-1;
                            voteupnum_tv.setText(integerVoteupnum+"赞");
                            praise_comment_iv.setImageResource(R.mipmap.collect_img);
                        }else {
                            integerVoteupnum=integerVoteupnum+1;
                            voteupnum_tv.setText(integerVoteupnum+"赞");
                            praise_comment_iv.setImageResource(R.mipmap.collected_img);
                        }

                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getVideo_voteup(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new gift dialog on each open. The gift list request fills the grid, and presentid
     * is set to the first gift's id when the list loads.
     */
    private void takeMoneyDialogMeth() {
        // Each open creates a new dialog, so a count picked in an earlier dialog is lost and
        // present_num_tv starts again from the layout's text.
        takeMoneyDialog = new Dialog(VideoDetailActivity.this, R.style.add_dialog);
        takeMoneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        takeMoneyDialog.setContentView(R.layout.take_money_dialog_layout);
        // These fields are rebound to the new dialog's views before takeMoneyListNet runs, because
        // its reply writes the gift grid and coinAll_tv through them.
        coinAll_tv = (TextView) takeMoneyDialog.findViewById(R.id.coinAll_tv);
        recharge_tv = (LinearLayout) takeMoneyDialog.findViewById(R.id.recharge_tv);
        take_money_gridview = (MyGridView) takeMoneyDialog.findViewById(R.id.take_money_gridview);
        present_num_lin = (LinearLayout) takeMoneyDialog.findViewById(R.id.present_num_lin);
        present_num_tv = (TextView) takeMoneyDialog.findViewById(R.id.present_num_tv);
        TextView alpha_tv_bg = (TextView) takeMoneyDialog.findViewById(R.id.alpha_tv_bg);
        alpha_tv_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takeMoneyDialog.dismiss();
            }
        });
        takeMoneyListNet();
        present_num_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog();
            }

            // Builds a fresh count picker anchored at the bottom and stretched to the full width
            // once it is shown; it closes on a touch outside it or on any choice.
            private void numDialog() {
                num_dialog = new Dialog(VideoDetailActivity.this, R.style.add_dialog);
                num_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                num_dialog.setContentView(R.layout.num_dialog_layout);
                num1_img = (ImageView) num_dialog.findViewById(R.id.num1_img);
                num5_img = (ImageView) num_dialog.findViewById(R.id.num5_img);
                num8_img = (ImageView) num_dialog.findViewById(R.id.num8_img);
                num10_img = (ImageView) num_dialog.findViewById(R.id.num10_img);
                num20_img = (ImageView) num_dialog.findViewById(R.id.num20_img);
                // A single listener serves all five images and branches on the view id.
                num1_img.setOnClickListener(numClick);
                num5_img.setOnClickListener(numClick);
                num8_img.setOnClickListener(numClick);
                num10_img.setOnClickListener(numClick);
                num20_img.setOnClickListener(numClick);
                num_dialog.setCanceledOnTouchOutside(true);
                num_dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                num_dialog.show();
                // The width is written into the window attributes after show so that the picker
                // spans the screen.
                WindowManager.LayoutParams params = num_dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                num_dialog.getWindow().setAttributes(params);
            }

            View.OnClickListener numClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each case puts only the tapped image in its selected state, writes that
                    // image's count into present_num_tv and closes the picker; for example,
                    // tapping num8_img makes the next gift send num "8".
                    switch (v.getId()) {
                        case R.id.num1_img:
                            num1_img.setImageResource(R.mipmap.num1_ed);
                            num5_img.setImageResource(R.mipmap.num5);
                            num8_img.setImageResource(R.mipmap.num8);
                            num10_img.setImageResource(R.mipmap.num10);
                            num20_img.setImageResource(R.mipmap.num20);
                            present_num_tv.setText("1");
                            num_dialog.dismiss();
                            break;
                        case R.id.num5_img:
                            num1_img.setImageResource(R.mipmap.num1);
                            num5_img.setImageResource(R.mipmap.num5_ed);
                            num8_img.setImageResource(R.mipmap.num8);
                            num10_img.setImageResource(R.mipmap.num10);
                            num20_img.setImageResource(R.mipmap.num20);
                            present_num_tv.setText("5");
                            num_dialog.dismiss();
                            break;
                        case R.id.num8_img:
                            num1_img.setImageResource(R.mipmap.num1);
                            num5_img.setImageResource(R.mipmap.num5);
                            num8_img.setImageResource(R.mipmap.num8_ed);
                            num10_img.setImageResource(R.mipmap.num10);
                            num20_img.setImageResource(R.mipmap.num20);
                            present_num_tv.setText("8");
                            num_dialog.dismiss();
                            break;
                        case R.id.num10_img:
                            num1_img.setImageResource(R.mipmap.num1);
                            num5_img.setImageResource(R.mipmap.num5);
                            num8_img.setImageResource(R.mipmap.num8);
                            num10_img.setImageResource(R.mipmap.num10_ed);
                            num20_img.setImageResource(R.mipmap.num20);
                            present_num_tv.setText("10");
                            num_dialog.dismiss();
                            break;
                        case R.id.num20_img:
                            num1_img.setImageResource(R.mipmap.num1);
                            num5_img.setImageResource(R.mipmap.num5);
                            num8_img.setImageResource(R.mipmap.num8);
                            num10_img.setImageResource(R.mipmap.num10);
                            num20_img.setImageResource(R.mipmap.num20_ed);
                            present_num_tv.setText("20");
                            num_dialog.dismiss();
                            break;
                    }
                }
            };
        });
        donate_btn = (Button) takeMoneyDialog.findViewById(R.id.donate_btn);
        recharge_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent recharge_intent = new Intent(VideoDetailActivity.this, RechargeActivity.class);
                startActivity(recharge_intent);
            }
        });
        donate_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // presentid is empty before the gift list reply arrives and after a successful
                // gift, so a tap at those times only shows a prompt.
                if (presentid.equals("")) {
                    Toast.makeText(VideoDetailActivity.this, "请先选择您要打赏的礼物", Toast.LENGTH_SHORT).show();
                } else {
                    givePresentNet();
                }
            }

            // Sends the chosen gift to the uploader for this video with objtype "1"; num is
            // whatever present_num_tv shows at the moment of the tap.
            private void givePresentNet() {
                //给用户打赏礼物
                try {
                    MyAjaxParams params = new MyAjaxParams();
                    params.put();
                    params.put("touserid", userid);
                    params.put("objid", videoid);
                    params.put("presentid", presentid);
                    params.put("objtype", "1");
                    params.put("num", present_num_tv.getText().toString());
                    allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                            // On success it closes the dialog, reloads the fan contribution header
                            // so the new gift can appear there, and clears presentid until the
                            // next list load.
                            if (codeBean.getRet().equals("1")) {
                                Toast.makeText(VideoDetailActivity.this, "打赏成功!", Toast.LENGTH_SHORT).show();
                                takeMoneyDialog.dismiss();
                                getFanscontributionNet();
                                presentid = "";
                            } else {
                                Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    finalHttp.get(allUrlBean.getPresent_givepresent(), params, ajaxCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Anchors the dialog at the bottom, shows it, and then sets full width, wrapped height and
        // the animation style on its window.
        takeMoneyDialog.getWindow().setGravity(Gravity.BOTTOM);
        takeMoneyDialog.show();
        WindowManager.LayoutParams params = takeMoneyDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.MyDialogAnimation;
        takeMoneyDialog.getWindow().setAttributes(params);
    }

    /**
     * Loads the gift list from present_getsyslist. A success reply fills the grid of the most
     * recently built gift dialog and shows the coin balance carried by the same reply.
     */
    private void takeMoneyListNet() {
        //获取系统礼物列表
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
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    Log.e("mm", "系统礼物列表t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        setTakeMoneyData(codeBean.getData());
                        coinAll_tv.setText(codeBean.getCoin());
                        Log.e("mmm", "success!");
                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                private void setTakeMoneyData(String data) {
                    // The list is replaced here, so the positions in the click handler below index
                    // this reply's list.
                    takeMoneyItem = (ArrayList<TakeMoneyBean>) JSON.parseArray(data, TakeMoneyBean.class);
                    takeMoneyAdapter = new TakeMoneyAdapter(VideoDetailActivity.this, takeMoneyItem);
                    take_money_gridview.setAdapter(takeMoneyAdapter);
                    // The first gift is highlighted and presentid is set to its id, so a send
                    // without a pick gives the highlighted gift.
                    takeMoneyAdapter.setDefSelect(0);
                    presentid = takeMoneyItem.isEmpty() ? "" : takeMoneyItem.get(0).getId();
                    take_money_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped gift becomes presentid and also becomes the highlighted
                            // cell.
                            presentid = takeMoneyItem.get(position).getId();
                            takeMoneyAdapter.setDefSelect(position);
                        }
                    });
                }
            };
            finalHttp.get(allUrlBean.getPresent_getsyslist(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only objid to video_collect for both collecting and uncollecting; flag, already
     * flipped by onMyClick, decides which icon the reply shows.
     */
    private void collectNet() {
        //收藏
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("mm", "收藏t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        // flag false here means the click collected the video, so the selected
                        // icon shows. The label text is the same in both branches, so only the
                        // icon marks the state.
                        if (flag) {
                            collect_iv.setImageResource(R.mipmap.collect_icon1);
                            collect_tv.setText("收藏");
                        } else {
                            collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                            collect_tv.setText("收藏");
                        }

                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getVideo_collect(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commentDialogMeth() {
        // Builds a new comment dialog on each open, so comment_edit and img_big_bg point to the
        // newest one.
        dialog = new Dialog(VideoDetailActivity.this, R.style.add_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog_layout);
        img_big_bg = (ImageView) dialog.findViewById(R.id.img_big_bg);
        comment_edit = (EditText) dialog.findViewById(R.id.comment_edit);
        cancle_iv = (ImageView) dialog.findViewById(R.id.cancle_iv);
        sure_iv = (ImageView) dialog.findViewById(R.id.sure_iv);
        cancle_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming is refused with a prompt; otherwise
                // sendCommentNet sends the trimmed text.
                if(comment_edit.getText().toString().trim().length()<1) {
                    Toast.makeText(VideoDetailActivity.this, "请输入您的评论内容！", Toast.LENGTH_SHORT).show();
                }else {
                    sendCommentNet();
                }
            }
        });
        //图片高斯模糊
        try {
            // The blur of the video image is made off the UI thread and then posted back to set
            // img_big_bg. The thread reads videoDetialBean when it runs, so before the detail
            // reply it uses the bean created with the field. The catch covers only the start of
            // the thread, not exceptions thrown inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(videoDetialBean.getVideoimg(), 10);
                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            img_big_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            img_big_bg.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The keyboard is requested in onShow because comment_edit must be in a shown window for
        // showSoftInput to take effect.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(comment_edit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        // Only the width is changed, so that the dialog spans the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    protected void findView_AddListener() {
        // Reads the caller's extras. The intent must carry extras, and userid and usergender must
        // be non-null because both are compared with equals below.
        preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        bg = getIntent().getExtras().getString("bg");
        videoid = getIntent().getExtras().getString("videoid");
        userid = getIntent().getExtras().getString("userid");
        playtime = getIntent().getExtras().getString("playtime");
        usernick = getIntent().getExtras().getString("usernick");
        userimg = getIntent().getExtras().getString("userimg");
        usergender = getIntent().getExtras().getString("usergender");
        view_num = getIntent().getExtras().getString("view");
        videoname = getIntent().getExtras().getString("videoname");
        finalHttp = new FinalHttp();
        imageLoader = ImageLoader.getInstance();
        // Initialises the ImageLoader singleton with the default configuration built from this
        // activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        bottom_img= (ImageView) findViewById(R.id.bottom_img);
        video_detail_comment_lv = (ListView) findViewById(R.id.video_detail_comment_lv);
        collect_lin = (LinearLayout) findViewById(R.id.collect_lin);
        // The bottom bar items send their taps to onMyClick through the activity's listener.
        collect_lin.setOnClickListener(VideoDetailActivity.this);
        comment_lin = (LinearLayout) findViewById(R.id.comment_lin);
        comment_lin.setOnClickListener(VideoDetailActivity.this);
        share_lin = (LinearLayout) findViewById(R.id.share_lin);
        share_lin.setOnClickListener(VideoDetailActivity.this);
        take_money_lin = (LinearLayout) findViewById(R.id.take_money_lin);
        take_money_lin.setOnClickListener(VideoDetailActivity.this);
        report_lin = (LinearLayout) findViewById(R.id.report_lin);
        report_lin.setOnClickListener(VideoDetailActivity.this);
        collect_iv = (ImageView) findViewById(R.id.collect_iv);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        //顶部大背景
        all_big_bg = (ImageView) findViewById(R.id.all_big_bg);
        // Inflated with no parent so that it can be added as a ListView header further down.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_video_detail_top_layout, null);
        videocontroller = (JCVideoPlayer) mHeadView.findViewById(R.id.videocontroller);
        myLin = (LinearLayout) mHeadView.findViewById(R.id.myLin);
        // When the logged-in user is the uploader, myLin is hidden.
        if (userid.equals(MyApplication.getAll_id())) {
            myLin.setVisibility(View.GONE);
        }
        containerView = (BarrageView) mHeadView.findViewById(R.id.containerView);
        back_img = (ImageView) mHeadView.findViewById(R.id.back_img);
        back_img.setOnClickListener(VideoDetailActivity.this);
        attened_btn = (Button) mHeadView.findViewById(R.id.attened_btn);
        atten_btn=(Button)mHeadView.findViewById(R.id.atten_btn);
        attened_btn.setOnClickListener(VideoDetailActivity.this);
        atten_btn.setOnClickListener(VideoDetailActivity.this);
        personal_Lin = (LinearLayout) mHeadView.findViewById(R.id.personal_Lin);
        personal_Lin.setOnClickListener(VideoDetailActivity.this);
        relat = (RelativeLayout) mHeadView.findViewById(R.id.relat);
        video_voteup=(LinearLayout)mHeadView.findViewById(R.id.video_voteup);
        video_voteup.setOnClickListener(VideoDetailActivity.this);
        voteupnum_tv=(TextView) mHeadView.findViewById(R.id.voteupnum_tv) ;
        praise_comment_iv = (ImageView) mHeadView.findViewById(R.id.praise_comment_iv);
        player_iv = (ImageView) mHeadView.findViewById(R.id.player_iv);
        player_iv.setOnClickListener(VideoDetailActivity.this);
        comment = (TextView) mHeadView.findViewById(R.id.comment);
        video_headimg_white_bg = (ImageView) mHeadView.findViewById(R.id.video_headimg_white_bg);
        vip_icon_video = (ImageView) mHeadView.findViewById(R.id.vip_icon_video);
        linear = (LinearLayout) mHeadView.findViewById(R.id.linear);
        time_tv = (TextView) mHeadView.findViewById(R.id.time_tv);
        personal_img = (ImageView) mHeadView.findViewById(R.id.personal_img);
        usernick_tv = (TextView) mHeadView.findViewById(R.id.usernick_tv);
        sex_iv = (ImageView) mHeadView.findViewById(R.id.sex_iv);
        videoname_tv = (TextView) mHeadView.findViewById(R.id.videoname_tv);
        view_tv = (TextView) mHeadView.findViewById(R.id.view_tv);
        comment_userlevel_tv = (TextView) mHeadView.findViewById(R.id.comment_userlevel_tv);
        my_gridview = (CustomGridView) mHeadView.findViewById(R.id.my_gridview);
        presents=(TextView) mHeadView.findViewById(R.id.presents);
        linear1=(LinearLayout)mHeadView.findViewById(R.id.linear1);
        linear1.setOnClickListener(VideoDetailActivity.this);
        line2=(TextView)mHeadView.findViewById(R.id.line2);
        // Called only after presents, linear1, line2 and my_gridview are bound, because its reply
        // writes to them.
        getFanscontributionNet();
        more_iv = (ImageView) mHeadView.findViewById(R.id.more_iv);
        more_iv.setOnClickListener(VideoDetailActivity.this);
        // Shows the caller's avatar right away; the detail reply later displays the avatar again
        // from its own data.
        if (!TextUtils.isEmpty(userimg)) {
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            //显示网络图片
            bitmapUtils.display(personal_img, userimg);
        } else {
            personal_img.setImageResource(R.mipmap.comment_default_headimg);
        }
        usernick_tv.setText(usernick);
        // Gender "1" and gender "2" each pick an icon; any other value leaves sex_iv as the layout
        // sets it.
        if (usergender.equals("1")) {
            sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
        } else if (usergender.equals("2")) {
            sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
        }
        /**
         * 浏览次数
         */
        view_tv.setText(view_num);
        // The scroll listener only logs changes of the scroll state.
        video_detail_comment_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                Log.i("onScrollStateChanged", "" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The header is added before any adapter is set, since ListView on older Android versions
        // accepts headers only before setAdapter; the adapter arrives with the first comment reply
        // started from onResume.
        video_detail_comment_lv.addHeaderView(mHeadView);
        //图片高斯模糊
        try {
            // Blurs the caller's bg image into all_big_bg off the UI thread. The detail reply
            // later repeats this with the detail's video image into the same view, and whichever
            // blur finishes last is the one shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(bg, 10);
                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            all_big_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            all_big_bg.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the gift ranking for this video from video_fanscontribution; it runs at setup and
     * again after each successful gift.
     */
    private void getFanscontributionNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid",videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("粉丝贡献榜", t);
                    CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                    if (codeBean.getRet().equals("1")) {
                        // presents takes the total from the reply before the list itself is
                        // parsed.
                        presents.setText(codeBean.getPresents());
                        setDataFanscontribution(codeBean.getData(),null);
                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                private void setDataFanscontribution(String data, Object o) {
                    fanscontributionBean= (ArrayList<FanscontributionBean>)JSON.parseArray(data,FanscontributionBean.class);
                    // An empty ranking hides linear1 and line2; a non-empty one gets a new adapter
                    // on each reply and makes both visible again.
                    if(fanscontributionBean.size()==0){
                        linear1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }else {
                        fanscontributionAdapter=new FanscontributionAdapter(fanscontributionBean,VideoDetailActivity.this);
                        my_gridview.setAdapter(fanscontributionAdapter);
                        fanscontributionAdapter.notifyDataSetChanged();
                        linear1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                    }
                }
            };
            finalHttp.get(allUrlBean.getVideo_fanscontribution(),params,ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests 50 comments (size) with type "1" for this video. On success it replaces the list
     * and feeds the barrage, and it runs on each resume and after each posted comment.
     */
    private void commentNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            params.put("size", 50 + "");
            params.put("type", "1");
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("mm", "视频评论t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        // The comments are set first, then the notify array goes to the barrage
                        // view.
                        setVodeoDetailCommentData(codeBean.getData());
                        getDataNotify(codeBean.getNotify());
                        Log.e("mmm", "success!");
                        Log.e("mmm", "success!");
                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Gives BarrageView the parsed notify list, shows it and calls init, which happens
                // again on every successful comment reply.
                private void getDataNotify(String notify) {
                    notifybean = (ArrayList<NotifyBean>) JSON.parseArray(notify, NotifyBean.class);
                    containerView.setData(notifybean);
                    containerView.setVisibility(View.VISIBLE);
                    containerView.init();
                }

                private void setDataToStart(String data) {
                    commentItem = (ArrayList<VideoCommentListBean>) JSON.parseArray(data, VideoCommentListBean.class);
                    if (commentItem != null && commentItem.size() == 0) {
                        Toast.makeText(VideoDetailActivity.this, "没有最新数据", Toast.LENGTH_SHORT).show();
                        Log.i("PageIndex", "" + PageIndex);
                    } else {
                        if (commentAdapter == null) {
                            commentAdapter = new CommentAdapter(commentItem, bg, VideoDetailActivity.this, videoid);
                            video_detail_comment_lv.setAdapter(commentAdapter);
                        } else {
                            commentAdapter.addItemToStart(commentItem);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }

                private void addDataToEnd(String data) {
                    commentItem = (ArrayList<VideoCommentListBean>) JSON.parseArray(data, VideoCommentListBean.class);
                    if (commentItem != null && commentItem.size() == 0) {
                        Toast.makeText(VideoDetailActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                        Log.i("PageIndex", "" + PageIndex);
                        PageIndex--;
                    } else {
                        if (commentAdapter == null) {
                            commentAdapter = new CommentAdapter(commentItem, bg, VideoDetailActivity.this, videoid);
                            video_detail_comment_lv.setAdapter(commentAdapter);
                        } else {
                            commentAdapter.addItemToEnd(commentItem);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // The count label shows how many comments this reply holds; for example, 7 items
                // give "7". A new adapter replaces the old one on every reply.
                private void setVodeoDetailCommentData(String data) {
                    commentItem = (ArrayList<VideoCommentListBean>) JSON.parseArray(data, VideoCommentListBean.class);
                    comment.setText(commentItem.size() + "");
                    commentAdapter = new CommentAdapter(commentItem, bg, VideoDetailActivity.this, videoid);
                    video_detail_comment_lv.setAdapter(commentAdapter);
                }
            };
            finalHttp.get(allUrlBean.getVideo_commentlist(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the trimmed comment text for this video with an empty msgid.
     */
    private void sendCommentNet() {
        //发表评论
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            params.put("content", comment_edit.getText().toString().trim());
            params.put("msgid", "");
            Log.e("id", MyApplication.getAll_id());
            Log.e("objid", videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
            Log.e("发表评论请求地址", allUrlBean.getVideo_sendcomment());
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
                    Log.e("mm", "发表评论t=" + t);
                    // On success it closes the comment dialog and reloads the list with
                    // commentNet, which also updates the count label.
                    if (codeBean.getRet().equals("1")) {
                        Toast.makeText(VideoDetailActivity.this, "评论成功!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        commentNet();
                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            finalHttp.get(allUrlBean.getVideo_sendcomment(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the video detail and fills the header together with the collect, vote and follow
     * state. ret "1" fills the header, and ret "3" clears the stored credentials and sends the
     * user to login. ret "0" closes the screen only for four specific messages, and any other ret
     * shows the message.
     */
    private void videoDetailNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            Log.e("loginid", MyApplication.getAll_id());
            Log.e("objid", videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    Log.e("mm", "详情t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        setVodeoDetailData(codeBean.getData());
                        Log.e("mmm", "success!");
                    } else if (codeBean.getRet().equals("3")) {//失效返回登录Activity
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("first_login", false);
                        editor.putString("id", "");
                        editor.putString("passwd", "");
                        editor.commit();
                        Intent intent = new Intent(VideoDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else if (codeBean.getRet().equals("0")) {
                        // A ret "0" reply carrying any other message leaves the screen open and
                        // shows no toast.
                        if (codeBean.getMsg().equals("查无此视频!") || codeBean.getMsg().equals("视频正在审核!") || codeBean.getMsg().equals("视频审核未通过!") || codeBean.getMsg().equals("视频状态未知，请联系客服!")) {
                            Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                private void setVodeoDetailData(String data) {
                    // Everything after the parse sits in one try, so an exception, such as one
                    // from parseInt on a non-numeric voteupnum, skips all the remaining header
                    // updates.
                    videoDetialBean = JSON.parseObject(data, VideoDetailBean.class);
                    BitmapUtils bitmapUtils = new BitmapUtils(VideoDetailActivity.this);
                    try {
                        voteupnum_tv.setText(videoDetialBean.getVoteupnum()+"赞");
                        // integerVoteupnum holds the parsed count so that later vote replies can
                        // add one or subtract one.
                        integerVoteupnum=Integer.parseInt(videoDetialBean.getVoteupnum());
                        // bvoteup "0" means not voted, which gives flag_v true and the plain icon.
                        if(videoDetialBean.getBvoteup().equals("0")) {
                            flag_v=true;
                            praise_comment_iv.setImageResource(R.mipmap.collect_img);
                        }else {
                            flag_v=false;
                            praise_comment_iv.setImageResource(R.mipmap.collected_img);
                        }
                        if (!TextUtils.isEmpty(videoDetialBean.getUserimg())) {
                            //显示网络图片
                            bitmapUtils.display(personal_img, videoDetialBean.getUserimg());
                        } else {
                            personal_img.setImageResource(R.mipmap.comment_default_headimg);
                        }
                        // bg is replaced only when the detail has a non-empty image, and comment
                        // adapters built afterwards receive this value; a comment reply that
                        // arrived earlier has already used the caller's bg.
                        if (!TextUtils.isEmpty(videoDetialBean.getVideoimg())) {
                            bg = videoDetialBean.getVideoimg();
                        }
                        usernick_tv.setText(videoDetialBean.getUsernick());
                        // The gender icon still comes from the caller's usergender, while the nick
                        // colour below uses the detail's usergender.
                        if (usergender.equals("1")) {
                            sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
                        } else if (usergender.equals("2")) {
                            sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
                        }
                        // The VIP marks are only made visible here and are never hidden by this
                        // method.
                        if (videoDetialBean.getBvip().equals("1")) {//判断是否为vip
                            vip_icon_video.setVisibility(View.VISIBLE);
                            video_headimg_white_bg.setVisibility(View.VISIBLE);
                        }
                        // VIP men get man_vip as the nick colour, VIP women get woman_vip, and
                        // everyone else gets white.
                        if (videoDetialBean.getBvip().equals("1") && videoDetialBean.getUsergender().equals("1")) {
                            usernick_tv.setTextColor(getResources().getColor(R.color.man_vip));
                        } else if (videoDetialBean.getBvip().equals("1") && videoDetialBean.getUsergender().equals("2")) {
                            usernick_tv.setTextColor(getResources().getColor(R.color.woman_vip));
                        } else {
                            usernick_tv.setTextColor(getResources().getColor(R.color.white));
                        }
                        comment_userlevel_tv.setText("LV." + videoDetialBean.getUserlevel());
                        videoname_tv.setText(videoDetialBean.getVideoname());
                        Log.e("videoname_tv", videoDetialBean.getVideoname());
                        view_tv.setText(videoDetialBean.getView() + "人浏览");
                        useridStr = videoDetialBean.getUserid();
                        // bcollocted "0" means not collected, which gives flag true and the plain
                        // icon; the label text is the same either way.
                        if (videoDetialBean.getBcollocted().equals("0")) {//是否收藏
                            flag = true;
                            collect_iv.setImageResource(R.mipmap.collect_icon1);
                            collect_tv.setText("收藏");
                        } else {
                            flag = false;
                            collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                            collect_tv.setText("收藏");
                        }
                        time_tv.setText(videoDetialBean.getPublishtime());
                        // The player gets the video URL and the video image from the detail, with
                        // an empty third argument.
                        videocontroller.setUp(videoDetialBean.getVideourl(), videoDetialBean.getVideoimg(),
                                "");
                        // bfollow "1" shows attened_btn and "0" shows atten_btn; other values
                        // leave both buttons as they are.
                        if (videoDetialBean.getBfollow().equals("1")) {
                            attened_btn.setVisibility(View.VISIBLE);
                            atten_btn.setVisibility(View.GONE);
                        } else if (videoDetialBean.getBfollow().equals("0")) {
                            attened_btn.setVisibility(View.GONE);
                            atten_btn.setVisibility(View.VISIBLE);
                        }
                        //图片高斯模糊
                        //顶部大背景
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(videoDetialBean.getVideoimg(), 10);
                                MyApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        all_big_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        all_big_bg.setImageBitmap(blurBitmap);
                                    }
                                });
                            }
                        }).start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            finalHttp.get(allUrlBean.getVideo_detail(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareData() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests a share link from video_share first, and builds and shows the share panel only on
     * ret "1"; other replies are dropped without a message.
     */
    private void showShare() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid", videoid);
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    if (codeBean.getRet().equals("1")) {
                        urlStr = codeBean.getUrl();
                        logoStr = codeBean.getImg();
                        Log.e("分享地址", urlStr);
                        Log.e("分享logo", videoDetialBean.getVideoimg());
                        OnekeyShare oks = new OnekeyShare();
                        // 关闭sso授权
                        oks.disableSSOWhenAuthorize();
                        oks.setTitle("这个视频被大家转疯了！速来围观吧!");
                        oks.setTitleUrl(urlStr);
                        oks.setText(videoname);
                        // Runs for the platform the user picks. Sina Weibo gets the name with the
                        // link in its text and an empty URL, WeChat Moments gets the video name as
                        // its title, and every platform also triggers getShareNet.
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                            @Override
                            public void onShare(Platform platform,
                                                Platform.ShareParams paramsToShare) {
                                //如果分享的平台是新浪微博
                                if (SinaWeibo.NAME.equals(platform.getName())) {
                                    paramsToShare.setText(videoname + urlStr);
                                    paramsToShare.setUrl("");
                                }
                                //分享的平台是微信朋友圈的时候
                                if (WechatMoments.NAME.equals(platform.getName())) {
                                    paramsToShare.setTitle(videoname);

                                }
                                getShareNet();
                            }
                        });
                        oks.setUrl(urlStr);
                        // The image shared is the detail's video image, read from videoDetialBean
                        // at the time the panel is built.
                        oks.setImageUrl(videoDetialBean.getVideoimg());
                        oks.setComment("");
                        oks.setSite("");
                        oks.setSiteUrl(urlStr);

                        // 启动分享GUI
                        oks.show(VideoDetailActivity.this);

                    }
                }
            };
            finalHttp.get(allUrlBean.getVideo_share(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share to action_sharenotify with type "0". It replaces the shared finalHttp with a
     * new instance, which later requests then use, and the reply is parsed but nothing acts on it.
     */
    private void getShareNet() {
        // 分享回调
        try {
            finalHttp = new FinalHttp();
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("type", "0");
            allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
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
                    if (codeBean.getRet().equals("1")) {

                    }
                }
            };
            finalHttp.get(allUrlBean.getAction_sharenotify(), params, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both reloads run on every resume, so coming back from the login, report or recharge
        // screens refreshes the comments, the header and the collect, vote and follow state from
        // the server; the two replies may arrive in either order.
        commentNet();
        videoDetailNet();
        my_gridview.setEnabled(true);
        // Umeng page and session tracking starts here and ends in onPause under the same page
        // name.
        MobclickAgent.onPageStart("VideoDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer so that playback stops when this screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }
}
