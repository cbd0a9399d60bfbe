/*
 * Shows another user's pictures full-screen in a swipeable pager and lets the viewer collect,
 * like, report or send gifts for each one. findView_AddListener reads the user id and start index
 * from the intent, then getBigImgNet fetches the picture list; its reply builds one indicator dot
 * per picture, installs SamplePagerAdapter and BannerListener, and lights the dot for the start
 * page. Each page's buttons send their own requests keyed by the picture id, with the collect and
 * like state held in the activity-wide flag and flag_vo fields. The gift button opens a bottom
 * dialog that loads the gift list and coin balance, takes a count from a second dialog and posts
 * the gift using the shared userId, presentid and picBigId fields. Every request reads its
 * endpoint from the URL table in MyApplication and treats ret "1" as success, toasting the server
 * message otherwise.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.RecyclingPagerAdapter;
import com.zentador.adapter.TakeMoneyAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.PersonalPictureListBean;
import com.zentador.bean.TakeMoneyBean;
import com.zentador.dialog.ImageMenuDialog;
import com.zentador.paper.HackyViewPager;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Fills BaseActivity's layout, back and click hooks; the picture list, the gift list and the
 * selection state live in fields shared by the pager adapter, both dialogs and the network
 * callbacks.
 */
public class PhotoDetailActivityPersonal extends BaseActivity {


    /**
     * Gets its SamplePagerAdapter only after the picture list request succeeds, so until then it
     * shows no pages.
     */
    private HackyViewPager mViewPager;
    private SamplePagerAdapter mAdapter;

    private static final String BUNDLE_KEY_PHOTOS = "bundle_key_photos";
    /**
     * Intent extra holding the page to open first; when it is missing, page 0 is used.
     */
    private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    /**
     * Holds one dot View per picture, with view ids 0 to n-1 matching pager positions, so
     * BannerListener can look dots up by position.
     */
    private LinearLayout mLinearLayout;
    private BannerListener bannerListener;
    /**
     * Parsed reply of the picture list request; the collect, like and gift callbacks parse their
     * replies into their own locals instead.
     */
    CodeBean codeBean;
    FinalHttp finalHttp;
    /**
     * Re-parsed from MyApplication's URL JSON before each request, so each call reads the table as
     * it stands at that moment.
     */
    AllUrlBean allUrlBean;
    private ImageView back_img;
    private ImageView mIvMore;
    private TextView coinAll_tv;// 我的虚拟币
    private LinearLayout recharge_tv;//立即充值
    private MyGridView take_money_gridview;// 礼物列表
    private LinearLayout present_num_lin;// 用点击显示礼物数量对话框
    private TextView present_num_tv;//显示的所选礼物数量
    /**
     * Both dialogs are rebuilt on each open; these fields point at the most recent one, which is
     * what the callbacks dismiss.
     */
    Dialog takeMoneyDialog;
    Dialog num_dialog;
    /**
     * Bound anew each time the count dialog opens; numClick highlights the tapped one and resets
     * the other four.
     */
    private ImageView num1_img;
    private ImageView num5_img;
    private ImageView num8_img;
    private ImageView num10_img;
    private ImageView num20_img;
    /**
     * Starts empty and is replaced by the parsed list when getBigImgNet succeeds; onPageSelected
     * and BannerListener both read its size.
     */
    ArrayList<PersonalPictureListBean> personalPictureItem = new ArrayList<PersonalPictureListBean>();
    /**
     * Read from the intent's userid extra; sent as userid to load the pictures and as touserid
     * when a gift is given.
     */
    String userId;// 其他人的id
    TakeMoneyAdapter takeMoneyAdapter;
    String presentid = "";// 礼物的id
    private Button donate_btn;// 打赏按钮
    /**
     * Replaced on every gift-list reply; grid positions index into it to produce presentid.
     */
    ArrayList<TakeMoneyBean> takeMoneyItem = new ArrayList<TakeMoneyBean>(); //礼物列表
    boolean flag = true;// 进入时收藏false  没有收藏true
    boolean flag_vo = true;
    /**
     * Set just before the gift dialog opens, so it names the page from which that dialog was
     * opened.
     */
    String picBigId;// 图片id
    /**
     * Shows the position as current/total, written by onPageSelected only when there are at least
     * two pictures.
     */
    private TextView mTvImgIndex;
    private TextView comment_userlevel_tv;
    /**
     * Start page taken from the intent; the picture list callback passes it to setCurrentItem once
     * the pager has an adapter.
     */
    private int mCurrentPostion = 0;//当前位置

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.photo_detail_layout);
    }

    @Override
    protected void back() {
        // Closes the screen, the same as tapping the back icon.
        finish();
    }

    @Override
    protected void onMyClick(View v) {
        // Handles the back icon and the more icon, the two views that findView_AddListener
        // registers with this activity as their click listener.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_more:
                showOptionMenu();
                break;
        }
    }

    private void showOptionMenu() {
        // Opens the image menu as a cancelable dialog; tapping one of its items closes it again.
        final ImageMenuDialog dialog = new ImageMenuDialog(this);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(TextView menuItem) {
                if (menuItem.getId() == R.id.menu3) {
                }
                if (menuItem.getId() == R.id.menu4) {
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void findView_AddListener() {
        // userId must be set before getBigImgNet, which sends it; getExtras() has to be non-null,
        // so the intent must carry extras or this line throws.
        userId=getIntent().getExtras().getString("userid");
        // finalHttp is created here, and every request in this class, including the gift and
        // toggle calls, goes through this one instance.
        finalHttp = new FinalHttp();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        isDelete = false;
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mLinearLayout = (LinearLayout) findViewById(R.id.points);// 点view
        // The request returns at once; its reply builds the dots and the pager later, after the
        // rest of this method has run.
        getBigImgNet();

        // Defaults to 0 when the intent carries no index extra.
        int index = getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);
        mTvImgIndex = (TextView) findViewById(R.id.tv_img_index);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        // Runs before the picture list arrives, so the list is still empty, the size check fails
        // and only mCurrentPostion is stored; the label is left unchanged.
        onPageSelected(index);
    }

    // 大图网络接口
    private void getBigImgNet() {
        // Requests the picture list for userId; an exception thrown while building the request is
        // printed and swallowed, leaving the pager without pages.
        try {
            MyAjaxParams params = new MyAjaxParams();
            // The argument-less put comes first in every request in this class; userid is added
            // next so the reply holds that user's pictures.
            params.put();
            params.put("userid", userId);
            allUrlBean = JSON.parseObject(
                    MyApplication.getAll_url(),
                    AllUrlBean.class);
            AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed request only reaches the base handler: no toast is shown and the
                    // pager keeps no adapter.
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    codeBean = JSONObject.parseObject(t, CodeBean.class);
                    // ret "1" means success and data carries the picture array; any other ret
                    // shows the server's msg instead.
                    if (codeBean.getRet().equals("1")) {
                        setDataToPictureList(codeBean.getData(), null);
                    } else {
                        Toast.makeText(PhotoDetailActivityPersonal.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // The second argument is not read. Replaces personalPictureItem with the parsed
                // list and, when it has entries, builds the dots, the adapter and the page
                // listener; an empty list adds nothing.
                private void setDataToPictureList(String data, Object o) {
                    personalPictureItem = (ArrayList<PersonalPictureListBean>) JSON.parseArray(data, PersonalPictureListBean.class);
                    if (personalPictureItem.size() != 0) {
                        //先加载点
                        for (int i = 0; i < personalPictureItem.size(); i++) {
                            //这样add，依次加在线性布局的末尾，初始化点
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                            // Each dot is a plain View of 20 by 20 pixels (LayoutParams values are
                            // raw pixels) with 10 to its left and 20 below; for 4 pictures the row
                            // gets 4 dots with ids 0 to 3.
                            View point = new View(PhotoDetailActivityPersonal.this);
                            params.leftMargin = 10;
                            params.bottomMargin = 20;
                            point.setBackgroundResource(R.drawable.banner_point_icon);
                            point.setLayoutParams(params);
                            //设置点的初始状态，默认的灰色点
                            point.setEnabled(false);
                            //给每个点充上号码
                            point.setId(i);
                            mLinearLayout.addView(point);
                        }
                        // 一个图片,点去掉
                        if (personalPictureItem.size() <= 1) {
                            // With one picture there is nothing to page between, so the row is
                            // hidden; its single dot is still added, so lighting child pointIndex
                            // below still finds it.
                            mLinearLayout.setVisibility(View.GONE);
                        }
                        // The adapter keeps this same list object, so collect and like taps that
                        // rewrite its bcollect and bvoteup strings are seen when a page is bound
                        // again.
                        mAdapter = new SamplePagerAdapter(personalPictureItem, PhotoDetailActivityPersonal.this);
                        mViewPager.setAdapter(mAdapter);
                        //当page切换的时候，会调用监听器中的onPageSelected(int position)方法，因为传过去的select的position就是你滑动到的每一页的position
                        bannerListener = new BannerListener();
                        mViewPager.setOnPageChangeListener(bannerListener);
                        //这行代码实现了刚开始点亮第一个点的效果
                        mViewPager.setCurrentItem(mCurrentPostion);
                        // The listener has moved pointIndex to the page asked for, so this lights
                        // that page's dot. This runs after the dots were added, so the child
                        // exists.
                        mLinearLayout.getChildAt(pointIndex).setEnabled(true);
                    }
                }
            };
            // Endpoint is the picture_getlist entry of the URL table; the reply is handled by the
            // callback built above.
            finalHttp.get(allUrlBean.getPicture_getlist(), params,
                    ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and static, so every instance of this activity and any other class share one value;
     * findView_AddListener resets it to false.
     */
    public static boolean isDelete = false;


    /**
     * Binds one picture per page, recycling page views through a Holder; each bind sets the image,
     * the collect and like icons from the item's strings, and fresh click listeners that capture
     * this page's position.
     */
    class SamplePagerAdapter extends RecyclingPagerAdapter {
        Context context;
        ArrayList<PersonalPictureListBean> personalPictureItem;
        LayoutInflater inflater;

        public SamplePagerAdapter(ArrayList<PersonalPictureListBean> personalPictureItem, Context c) {
            context = c;
            this.personalPictureItem = personalPictureItem;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // Page count equals picture count, so pager positions run 0 to size-1 and match the
            // dot ids.
            return personalPictureItem.size();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            final Holder holder;
            // A page view is inflated only when no recycled one is offered; a recycled view brings
            // its Holder back through the tag, so the five lookups run once per view.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_big_item, null);
                holder.big_iv = (ImageView) convertView.findViewById(R.id.big_iv);
                holder.pic_preasent_iv = (ImageView) convertView.findViewById(R.id.pic_preasent_iv);
                holder.pic_collect_iv = (ImageView) convertView.findViewById(R.id.pic_collect_iv);
                holder.pic_voteup_iv = (ImageView) convertView.findViewById(R.id.pic_voteup_iv);
                holder.pic_report_iv = (ImageView) convertView.findViewById(R.id.pic_report_iv);
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();

            // A new BitmapUtils is made on each bind and loads the item's img into the large
            // ImageView.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.big_iv, personalPictureItem.get(position).getImg());
            // The pager may bind neighbouring pages ahead of time, so picBigId and the two flags
            // are taken from the page whose button is tapped, not here. The gift request sends
            // picBigId as objid.
            if (personalPictureItem.get(position).getBcollect().equals("1")) {
                holder.pic_collect_iv.setImageResource(R.mipmap.like_icon1_ed);
            } else {
                holder.pic_collect_iv.setImageResource(R.mipmap.like_icon1);
            }
            if (personalPictureItem.get(position).getBvoteup().equals("1")) {
                holder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2_ed);
            } else {
                holder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2);
            }
            // Listeners are set on every bind, replacing those from the page a recycled view
            // showed before, so position refers to the page now bound.
            holder.pic_preasent_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picBigId = personalPictureItem.get(position).getId();
                    takeMoneyDialogMeth();
                }
            });
            // The reply callbacks below change icons through this holder when the answer arrives.
            final Holder finalHolder = holder;
// 收藏
            holder.pic_collect_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same collect request is sent in both branches; only the toast and flag
                    // differ. flag is flipped before the reply comes back, so onSuccess picks the
                    // icon from the new state. flag false means the picture is already collected.
                    flag = !personalPictureItem.get(position).getBcollect().equals("1");
                    // Trace: bcollect "0" gives flag true, the first branch sends the request,
                    // flag becomes false and the item is stored as "1"; from "1" the second branch
                    // runs and the item goes back to "0".
                    if (flag) {
                        collectNet();
                        flag = false;
                        Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        collectNet();
                        Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                        flag = true;
                    }
                    // The stored string changes at tap time, while the icon changes only when the
                    // server answers with ret "1".
                    personalPictureItem.get(position).setBcollect(flag ? "0" : "1");
                }

                // Sends this page's picture id as objid to picture_collect; on ret "1" the icon
                // follows the value flag holds when the reply arrives, otherwise the server
                // message is toasted.
                private void collectNet() {
                    try {
                        MyAjaxParams params = new MyAjaxParams();
                        params.put();
                        params.put("objid", personalPictureItem.get(position).getId());// 图片id
                        allUrlBean = JSON.parseObject(
                                MyApplication.getAll_url(),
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
                                // Logs the raw collect reply under tag mm.
                                Log.e("mm", "收藏t=" + t);
                                if (codeBean.getRet().equals("1")) {
                                    if (flag) {
                                        finalHolder.pic_collect_iv.setImageResource(R.mipmap.like_icon1);// 没有收藏
                                    } else {
                                        finalHolder.pic_collect_iv.setImageResource(R.mipmap.like_icon1_ed);// 已经收藏
                                    }
                                } else {
                                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        finalHttp.get(allUrlBean.getPicture_collect(), params,
                                ajaxCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
//点赞
            holder.pic_voteup_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the collect toggle using flag_vo and bvoteup: for bvoteup "0",
                    // flag_vo starts true, the request is sent, flag_vo is set false and the item
                    // is stored as "1".
                    flag_vo = !personalPictureItem.get(position).getBvoteup().equals("1");
                    if (flag_vo) {
                        voteupNet();
                        flag_vo = false;
                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                    } else {
                        voteupNet();
                        flag_vo = true;
                        Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                    }
                    // As with collect, the stored string changes at tap time, while the icon waits
                    // for a ret "1" reply.
                    personalPictureItem.get(position).setBvoteup(flag_vo ? "0" : "1");
                }

                // Sends objid to picture_voteup for either direction; on success, flag_vo as read
                // when the reply lands picks the plain or the filled icon.
                private void voteupNet() {
                    try {
                        MyAjaxParams params = new MyAjaxParams();
                        params.put();
                        params.put("objid", personalPictureItem.get(position).getId());// 图片id

                        allUrlBean = JSON.parseObject(
                                MyApplication.getAll_url(),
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
                                Log.e("mm", "点赞t=" + t);
                                if (codeBean.getRet().equals("1")) {
                                    if (flag_vo) {
                                        finalHolder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2);// 没有点赞
                                    } else {
                                        finalHolder.pic_voteup_iv.setImageResource(R.mipmap.like_icon2_ed);// 已经点赞
                                    }
                                } else {
                                    // Uses the activity as context, which is the same object the
                                    // adapter received as its context.
                                    Toast.makeText(PhotoDetailActivityPersonal.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        finalHttp.get(allUrlBean.getPicture_voteup(), params,
                                ajaxCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //举报
            holder.pic_report_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ReportActivity for this picture with type 2; nothing is read back from
                    // it.
                    Intent i = new Intent(context, ReportActivity.class);
                    i.putExtra("objid", personalPictureItem.get(position).getId());
                    i.putExtra("type", 2);
                    startActivity(i);
                }
            });


            return convertView;
        }

        /**
         * Caches the five image views of one page so a recycled page view skips findViewById; it
         * is stored as that view's tag.
         */
        class Holder {
            public ImageView big_iv;
            public ImageView pic_preasent_iv;
            public ImageView pic_collect_iv;
            public ImageView pic_voteup_iv;
            public ImageView pic_report_iv;

        }
    }

    /**
     * Stores idx as mCurrentPostion and, with at least two pictures and the label present, writes
     * a one-based position: idx 2 of 5 pictures shows "3/5". In this class it is called only from
     * findView_AddListener, not from BannerListener.
     */
    public void onPageSelected(int idx) {
        mCurrentPostion = idx;
        if (personalPictureItem != null && personalPictureItem.size() > 1) {
            if (mTvImgIndex != null)
                mTvImgIndex.setText((mCurrentPostion + 1) + "/" + personalPictureItem.size());
        }
    }

    @Override
    protected void prepareData() {

    }


    // 打赏对话框
    private void takeMoneyDialogMeth() {
        // Builds a new gift dialog on each call and points the shared view fields at it before
        // takeMoneyListNet runs, because that request's reply writes the coin total and the gift
        // grid through those fields.
        takeMoneyDialog = new Dialog(this, R.style.add_dialog);
        takeMoneyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        takeMoneyDialog.setContentView(R.layout.take_money_dialog_layout);
        coinAll_tv = (TextView) takeMoneyDialog.findViewById(R.id.coinAll_tv);
        recharge_tv = (LinearLayout) takeMoneyDialog.findViewById(R.id.recharge_tv);
        take_money_gridview = (MyGridView) takeMoneyDialog.findViewById(R.id.take_money_gridview);
        present_num_lin = (LinearLayout) takeMoneyDialog.findViewById(R.id.present_num_lin);
        present_num_tv = (TextView) takeMoneyDialog.findViewById(R.id.present_num_tv);
        // The translucent backdrop closes the dialog on tap, in addition to the cancel on an
        // outside touch.
        TextView alpha_tv_bg = (TextView) takeMoneyDialog.findViewById(R.id.alpha_tv_bg);
        alpha_tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeMoneyDialog.dismiss();
            }
        });

        // Each opening reloads the gift list and the coin total from the server.
        takeMoneyListNet();
//打赏数量点击事件
        present_num_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numClick and numDialog below are members of this anonymous listener; numClick is
                // created together with it and shared by every count dialog it opens.
                numDialog();
            }

            //数量点击接口
            View.OnClickListener numClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each case highlights the tapped count image, resets the other four, writes
                    // the count into present_num_tv and closes the picker; tapping the 8 image
                    // leaves "8" as the num sent with the gift.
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

            // 选择数量对话框
            private void numDialog() {
                // A new count dialog is built on each open, so the num image fields point at its
                // views and no earlier highlight carries over, while present_num_tv keeps the last
                // chosen count.
                num_dialog = new Dialog(PhotoDetailActivityPersonal.this, R.style.add_dialog);
                num_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                num_dialog.setContentView(R.layout.num_dialog_layout);
                num1_img = (ImageView) num_dialog.findViewById(R.id.num1_img);
                num5_img = (ImageView) num_dialog.findViewById(R.id.num5_img);
                num8_img = (ImageView) num_dialog.findViewById(R.id.num8_img);
                num10_img = (ImageView) num_dialog.findViewById(R.id.num10_img);
                num20_img = (ImageView) num_dialog.findViewById(R.id.num20_img);
                num1_img.setOnClickListener(numClick);
                num5_img.setOnClickListener(numClick);
                num8_img.setOnClickListener(numClick);
                num10_img.setOnClickListener(numClick);
                num20_img.setOnClickListener(numClick);

                num_dialog.setCanceledOnTouchOutside(true);// 点击阴影可以取消
                num_dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//重力位置
                // Width and height are written to the window after show(): full screen width at
                // the height of its content, anchored bottom centre.
                num_dialog.show();
                WindowManager.LayoutParams params = num_dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
                num_dialog.getWindow().setAttributes(params);
            }
        });
        // The donate button belongs to the gift dialog just built, so its listener is set anew
        // each time the dialog opens.
        donate_btn = (Button) takeMoneyDialog.findViewById(R.id.donate_btn);
//  立即充值
        recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts RechargeActivity and leaves the gift dialog open behind it.
                Intent rechargeIntent = new Intent(PhotoDetailActivityPersonal.this, RechargeActivity.class);
                startActivity(rechargeIntent);
            }
        });
//  给谁送礼物
        donate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presentid is empty until the gift list loads and again after a gift is sent, so
                // a send needs a new pick or a reload of the gift list, which sets it to the first
                // gift's id.
                if (presentid.equals("")) {
                    Toast.makeText(PhotoDetailActivityPersonal.this, "请先选择您要打赏的礼物", Toast.LENGTH_SHORT).show();
                } else {
                    givePresentNet();
                }

            }

            // Sends touserid, the chosen presentid, the picture id in picBigId, objtype "2" and
            // num; on ret "1" it toasts, closes the gift dialog and clears presentid, otherwise it
            // toasts the server message and keeps the dialog open.
            private void givePresentNet() {
                try {
                    MyAjaxParams params = new MyAjaxParams();
                    params.put();
                    params.put("touserid", userId);// 用户id
                    params.put("presentid", presentid);//返回的
                    params.put("objid", picBigId);// 图片id
                    params.put("objtype", "2");// 打赏类型
                    // num is whatever text the count label holds; if the picker was never used,
                    // that is the layout's initial text.
                    params.put("num", present_num_tv.getText().toString());// 礼物个数

                    allUrlBean = JSON.parseObject(
                            MyApplication.getAll_url(),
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
                            if (codeBean.getRet().equals("1")) {
                                Toast.makeText(PhotoDetailActivityPersonal.this, "打赏成功!", Toast.LENGTH_SHORT).show();
                                takeMoneyDialog.dismiss();
                                presentid = "";
                            } else {
                                Toast.makeText(PhotoDetailActivityPersonal.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    finalHttp.get(allUrlBean.getPresent_givepresent(), params,
                            ajaxCallBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Same bottom-sheet setup as the count dialog, plus the MyDialogAnimation window
        // animation.
        takeMoneyDialog.setCanceledOnTouchOutside(true);// 点击阴影可以取消
        takeMoneyDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//重力位置
        takeMoneyDialog.show();
        WindowManager.LayoutParams params = takeMoneyDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        params.windowAnimations = R.style.MyDialogAnimation;
        takeMoneyDialog.getWindow().setAttributes(params);
    }

    //打赏对话框 系统礼物列表 Id  网络请求
    private void takeMoneyListNet() {
        // Fetches the system gift list with no parameters beyond the argument-less put; on ret "1"
        // it fills the grid and shows the reply's coin value, otherwise it toasts the server
        // message.
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();

            allUrlBean = JSON.parseObject(
                    MyApplication.getAll_url(),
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

                    Log.e("mm", "系统礼物列表t=" + t);
                    if (codeBean.getRet().equals("1")) {
                        setTakeMoneyData(codeBean.getData());
                        coinAll_tv.setText(codeBean.getCoin());
                     Log.e("mmm","success!");
                    } else {
                        Toast.makeText(PhotoDetailActivityPersonal.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                }

                // The list, the adapter and the item click listener are all replaced per reply;
                // tapping position 2 sets presentid to the third gift's id and moves the highlight
                // there.
                private void setTakeMoneyData(String data) {
                    takeMoneyItem = (ArrayList<TakeMoneyBean>) JSON.parseArray(data, TakeMoneyBean.class);
                    takeMoneyAdapter = new TakeMoneyAdapter(PhotoDetailActivityPersonal.this, takeMoneyItem);
                    take_money_gridview.setAdapter(takeMoneyAdapter);

                    // Item 0 is marked as chosen and presentid is set to its id.
                    takeMoneyAdapter.setDefSelect(0);  //设置默认选择项，此处为默认选择第0项
                    presentid = takeMoneyItem.isEmpty() ? "" : takeMoneyItem.get(0).getId();
                    take_money_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            presentid = takeMoneyItem.get(position).getId();
                            takeMoneyAdapter.setDefSelect(position);
                        }
                    });
                }
            };
            finalHttp.get(allUrlBean.getPresent_getsyslist(), params,
                    ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        isStop = true;
        super.onDestroy();
    }

    /**
     * 是否停止
     */
    private boolean isStop = false;

    /**
     * 图片的当前页
     */
    private int pointIndex = 0;

    /**
     * Moves the lit dot when the pager selects a page; the two scroll callbacks do nothing.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * The modulo keeps the index inside the dot row; the page count equals the list size, so
         * it leaves position unchanged. Moving from page 0 to page 2 of 3 enables dot 2, disables
         * dot 0 and stores 2 in pointIndex for the next change.
         */
        @Override
        public void onPageSelected(int position) {
            // 取模得到对应点的下标
            position = position % personalPictureItem.size();
            //找到新点，设置可见，现在的position类似于代表现在是第几个页面，也类似于界面1,界面2，这样
            mLinearLayout.getChildAt(position).setEnabled(true);
            //灰掉之前的点
            mLinearLayout.getChildAt(pointIndex).setEnabled(false);
            pointIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PhotoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoDetailActivity");
        MobclickAgent.onPause(this);
    }


}
