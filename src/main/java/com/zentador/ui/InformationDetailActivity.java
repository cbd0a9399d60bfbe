/*
 * Shows the detail screen for one recruiting group, picked by the id, name, location, time and img
 * extras of the launching intent. The header is filled at once from those extras, and a blurred
 * copy of the image is built on a background thread for the backdrop. A server request by id then
 * replaces the header, sets the collect icon and fills the recruiting-details page, hiding rows
 * whose value is empty; the second pager page shows the film text. Taps on the collect icon go to
 * the server when login values are stored; otherwise the stored login is cleared and LoginActivity
 * opens. groupDetailBean and notCollected are shared between the callbacks, the pager listener and
 * the click handler.
 */
package com.zentador.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GroupDetailBean;
import com.zentador.utils.FastBlurUtil;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Taps on back_img and collect_iv, which register the activity itself as listener, are matched by
 * view id in onMyClick; the two pager tabs use their own listeners instead.
 */
public class InformationDetailActivity extends BaseActivity {
    /**
     * Used both as the preferences file name and as the boolean key written into that file; the
     * cleared id and passwd keys live in the same file.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";



    private ImageView back_img;
    private ImageView img_iv,collect_iv;
    private TextView name_tv,group_name_tv,endtime_tv,location_tv;
    BitmapUtils bitmapUtils;

    private ViewPager mPager;

    private TextView recruiting_details_tv,the_film_introduced_tv;
    private TextView recruiting_details_line_tv,the_film_introduced_line_tv;
    private List<View> listViews;
    private int currIndex = 0;
    Animation animation = null;
    //路径获取
    AllUrlBean allUrlBean=new AllUrlBean();
    /**
     * Starts as an empty instance so the film tab has an object to read before any response
     * arrives; setGroupHeaderData and setGroupDetailData each replace it with a fresh parse of the
     * same data string.
     */
    GroupDetailBean groupDetailBean = new GroupDetailBean();
    /**
     * Copied from the intent extras; id is sent as objid in both requests, while the other four
     * only fill the provisional header until the server detail arrives.
     */
    String id,name,location,time,img;
    FinalHttp finalHttp;

    private ImageView bg_img;

    private TextView recruit_movietype_tv,recruit_location_tv,recruit_timestake_tv;
    private TextView recruit_contact_tv,recruit_endtime_tv,recruit_starttime_tv;
    private TextView recruit_actorinfo_tv,recruit_groupinfo_tv,recruit_address_detail_tv;
    private TextView recruit_stime_tv;

    private LinearLayout recruit_movietype_lin,recruit_location_lin,recruit_timestake_lin;
    private LinearLayout recruit_contact_lin,recruit_endtime_lin,recruit_starttime_lin;
    private LinearLayout recruit_actorinfo_lin,recruit_groupinfo_lin,recruit_address_detail_lin;
    private LinearLayout recruit_stime_lin;

    //电影信息

    private TextView movieinfo_tv;

    //收藏的状态
    boolean notCollected=true;
    SharedPreferences preferences;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_information_detail_layout);
    }

    /**
     * The launching intent must carry extras, because getExtras() returns null when there are none
     * and the chained getString calls would then throw before any view is set up.
     */
    @Override
    protected void findView_AddListener() {

        preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);


        id = getIntent().getExtras().getString("id");
        name = getIntent().getExtras().getString("name");
        location = getIntent().getExtras().getString("location");
        time = getIntent().getExtras().getString("time");
        img = getIntent().getExtras().getString("img");

        // One FinalHttp instance serves both the detail request and every collect request made
        // from this screen.
        finalHttp=new FinalHttp();//afinal请求网络初始化

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        img_iv= (ImageView) findViewById(R.id.img_iv);//背景剧组头像初始化

        collect_iv= (ImageView) findViewById(R.id.collect_iv);//收藏初始化
        collect_iv.setOnClickListener(this);

        name_tv= (TextView) findViewById(R.id.name_tv);
        group_name_tv= (TextView) findViewById(R.id.group_name_tv);
        endtime_tv= (TextView) findViewById(R.id.endtime_tv);
        location_tv= (TextView) findViewById(R.id.location_tv);
        bitmapUtils=new BitmapUtils(this);
        // This shows the image passed in the intent right away. setGroupHeaderData replaces it
        // once the server detail arrives.
        bitmapUtils.display(img_iv,img);
        name_tv.setText(name);
        group_name_tv.setText(name);
        // The provisional deadline gets a label prefix here. The server value written later in
        // setGroupHeaderData replaces the whole text without that prefix.
        endtime_tv.setText("招募截至："+time);
        location_tv.setText(location);

        bg_img= (ImageView) findViewById(R.id.bg_img);

        // Building the blurred bitmap from img runs off the main thread, and only the view update
        // is handed to MyApplication.runOnUIThread, because Android views may only be changed from
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(img, 10);
                MyApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        bg_img.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();

        // The request starts before the pager pages are inflated below, yet setGroupDetailData
        // writes to the recruit_* views those pages assign, so the response is expected to arrive
        // after this method has returned.
        getInfoDetailNet();

        recruiting_details_tv = (TextView) findViewById(R.id.recruiting_details_tv);
        recruiting_details_line_tv=(TextView) findViewById(R.id.recruiting_details_line_tv);
        the_film_introduced_tv = (TextView) findViewById(R.id.the_film_introduced_tv);
        the_film_introduced_line_tv=(TextView) findViewById(R.id.the_film_introduced_line_tv);
        mPager = (ViewPager)findViewById(R.id.vPager);
        recruiting_details_tv.setOnClickListener(new MyOnClickListener(0));
        the_film_introduced_tv.setOnClickListener(new MyOnClickListener(1));
        // Pages are added in a fixed order, recruiting details at index 0 and film text at index
        // 1; MyOnClickListener indexes and the cases in onPageSelected depend on that order.
        listViews = new ArrayList<View>();
        recruiting_detailsViewPager();
        the_film_introducedViwePager();
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Each tab label gets its own instance fixed to a page index. Selecting a page leads ViewPager
     * to call MyOnPageChangeListener, which moves the underline, so the tabs never touch the
     * underlines themselves.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Shows the underline under the selected tab and hides the other. For page 1 the film text is
     * copied from groupDetailBean at the moment of selection, so returning to that page after the
     * detail response refreshes it; page 0 is written directly by setGroupDetailData.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    recruiting_details_line_tv.setVisibility(View.VISIBLE);
                    the_film_introduced_line_tv.setVisibility(View.GONE);
                    break;
                case 1:
                    recruiting_details_line_tv.setVisibility(View.GONE);
                    the_film_introduced_line_tv.setVisibility(View.VISIBLE);
                    movieinfo_tv.setText(groupDetailBean.getMovieinfo());
                    break;

            }
            currIndex = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Inflates page 0 and keeps both the row container and the value view of every field, so
     * setGroupDetailData can fill a value or hide its whole row, label included.
     */
    private void recruiting_detailsViewPager() {
        LayoutInflater mInflater = getLayoutInflater();
        View activityView = mInflater.inflate(R.layout.information_detail_recruiting_detail_layout, null);

        recruit_movietype_lin =(LinearLayout) activityView.findViewById(R.id.recruit_movietype_lin);
        recruit_address_detail_lin =(LinearLayout) activityView.findViewById(R.id.recruit_address_detail_lin);
        recruit_stime_lin =(LinearLayout) activityView.findViewById(R.id.recruit_stime_lin);
        recruit_location_lin =(LinearLayout) activityView.findViewById(R.id.recruit_location_lin);
        recruit_timestake_lin =(LinearLayout) activityView.findViewById(R.id.recruit_timestake_lin);
        recruit_contact_lin =(LinearLayout) activityView.findViewById(R.id.recruit_contact_lin);
        recruit_endtime_lin =(LinearLayout) activityView.findViewById(R.id.recruit_endtime_lin);
        recruit_starttime_lin =(LinearLayout) activityView.findViewById(R.id.recruit_starttime_lin);
        recruit_actorinfo_lin =(LinearLayout) activityView.findViewById(R.id.recruit_actorinfo_lin);
        recruit_groupinfo_lin =(LinearLayout) activityView.findViewById(R.id.recruit_groupinfo_lin);

        recruit_movietype_tv =(TextView) activityView.findViewById(R.id.recruit_movietype_tv);
        recruit_location_tv =(TextView) activityView.findViewById(R.id.recruit_location_tv);
        recruit_timestake_tv =(TextView) activityView.findViewById(R.id.recruit_timestake_tv);
        recruit_contact_tv =(TextView) activityView.findViewById(R.id.recruit_contact_tv);
        recruit_endtime_tv =(TextView) activityView.findViewById(R.id.recruit_endtime_tv);
        recruit_starttime_tv =(TextView) activityView.findViewById(R.id.recruit_starttime_tv);
        recruit_actorinfo_tv =(TextView) activityView.findViewById(R.id.recruit_actorinfo_tv);
        recruit_groupinfo_tv =(TextView) activityView.findViewById(R.id.recruit_groupinfo_tv);

        recruit_address_detail_tv =(TextView) activityView.findViewById(R.id.recruit_address_detail_tv);

        recruit_stime_tv =(TextView) activityView.findViewById(R.id.recruit_stime_tv);
        
        listViews.add(activityView);
    }

    /**
     * Inflates page 1; only movieinfo_tv is kept, and its text is set in onPageSelected rather
     * than when the response arrives.
     */
    private void the_film_introducedViwePager() {
        LayoutInflater mInflater = getLayoutInflater();
        View activityView = mInflater.inflate(R.layout.information_detail_the_film_introduced_layout, null);

        movieinfo_tv =(TextView) activityView.findViewById(R.id.movieinfo_tv);

        listViews.add(activityView);
    }


    @Override
    protected void prepareData() {

    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * The login redirect happens only when both the stored id and the stored password are empty
     * strings; if either one holds a value, the collect request is sent.
     */
    @Override
    protected void onMyClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.collect_iv:
            	//收藏按钮，未登录时先跳转登录
            	if(MyApplication.getAll_id().equals("")&&MyApplication.getAll_pwd().equals("")){
            		// Clearing first_login, id and passwd here matches the reset done when
            		// the detail request returns ret "3". Both paths leave the same stored state.
            		SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("first_login", false);
                    editor.putString("id", "");
                    editor.putString("passwd", "");
                    editor.commit();
                    //跳转到登录界面
                    Intent intent =new Intent(InformationDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
            	}else{
            		// The toggle and its toast wait for the server's ret "1" in collectNet, so a
            		// failed or refused request leaves notCollected as it was.
            		collectNet();
            	}
                break;
        }
    }
    /**
     * Sends objid and whatever params.put() adds to the group_collect URL, re-parsing the URL
     * table from MyApplication.getAll_url() on each call. onStart and onFailure only defer to the
     * base callback, so a network failure shows nothing to the user. Exceptions while building the
     * request are printed and swallowed.
     */
    private void collectNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid",id );
            allUrlBean=JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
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
                    // A body that is not JSON makes this throw inside the callback. That is outside
                    // the outer try, which only covers building the request. An empty body is
                    // ignored.
                    CodeBean codeBean=JSONObject.parseObject(t,CodeBean.class);
                    Log.e("mm", "收藏t="+t);
                    if(codeBean!=null&&"1".equals(codeBean.getRet())){
                    	// The request is the same in both directions, so the server decides
                    	// whether this call adds or removes the item; notCollected flips only now.
                    	// Then true shows the plain icon and false shows the selected one.
                    	if (notCollected){
                            Toast.makeText(InformationDetailActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
                            notCollected=false;
                        }else{
                            notCollected=true;
                            Toast.makeText(InformationDetailActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();
                        }
                    	if(notCollected){
                    		collect_iv.setImageResource(R.mipmap.collect_icon1);
                    	}else{
                    		collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                    	}
                    }else if(codeBean!=null){
                        Toast.makeText(InformationDetailActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            };
            // The reply arrives later in ajaxCallBack; until then nothing changes on screen, and
            // every further tap sends another request.
            finalHttp.get(allUrlBean.getGroup_collect(),params,ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the group detail for id from the group_detail URL. ret "1" fills the header and then
     * the recruiting page from the same data string. ret "3" clears the stored login, opens
     * LoginActivity and closes this screen. Any other ret only shows the server's msg.
     */
    private void getInfoDetailNet() {
        try {
            MyAjaxParams params = new MyAjaxParams();
            params.put();
            params.put("objid",id );
            allUrlBean=JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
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
                    CodeBean codeBean=JSONObject.parseObject(t,CodeBean.class);
                    Log.e("mm", "详情t="+t);
                    // An empty body parses to null and is ignored; a body without ret only shows
                    // its msg.
                    if(codeBean!=null&&"1".equals(codeBean.getRet())){

                        // The header runs first and the details second, so groupDetailBean ends up
                        // holding the second parse, which onPageSelected reads. Each has its own
                        // try, so an exception in the header does not stop the recruiting rows
                        // from being filled.
                        setGroupHeaderData(codeBean.getData());
                        setGroupDetailData(codeBean.getData());
                        Log.e("mmm", "success!");
                    }else if(codeBean!=null&&"3".equals(codeBean.getRet())){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("first_login", false);
                        editor.putString("id", "");
                        editor.putString("passwd", "");
                        editor.commit();
                        //跳转到登录界面
                        Intent intent =new Intent(InformationDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        // finish() does not end this method, so the toast with the server's msg is
                        // still created after the close has been requested.
                        Toast.makeText(InformationDetailActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }else if(codeBean!=null){
                        Toast.makeText(InformationDetailActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }
                // Applies one rule to ten fields: TextUtils.isEmpty treats null and "" alike, so a
                // missing or blank field hides its whole row instead of showing an empty value.
                // For example movietype "" with addresstake "Studio A" hides the movie-type row
                // and shows Studio A in the location row. Rows are only ever hidden here, never
                // shown again. An exception, such as data parsing to null, skips every remaining
                // row, and those rows stay as inflated.
                private void setGroupDetailData(String data) {
                    groupDetailBean= JSON.parseObject(data,GroupDetailBean.class);
                    try {
                    	if (!TextUtils.isEmpty(groupDetailBean.getMovietype())){
							recruit_movietype_tv.setText(groupDetailBean.getMovietype());
						}else{
							recruit_movietype_lin.setVisibility(View.GONE);
						}

						// The location row shows addresstake; the separate address-detail row
						// further down shows locationdetail.
						if (!TextUtils.isEmpty(groupDetailBean.getAddresstake())){
							recruit_location_tv.setText(groupDetailBean.getAddresstake());
						}else{
							recruit_location_lin.setVisibility(View.GONE);
						}

						if (!TextUtils.isEmpty(groupDetailBean.getTimestake())){
							recruit_timestake_tv.setText(groupDetailBean.getTimestake());
						}else{
							recruit_timestake_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getContact())){
							recruit_contact_tv.setText(groupDetailBean.getContact());
						}else{
							recruit_contact_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getEndtime())){
							recruit_endtime_tv.setText(groupDetailBean.getEndtime());
						}else{
							recruit_endtime_lin.setVisibility(View.GONE);
						}
						// The starttime row takes playstarttime, while the stime row further down
						// takes starttime.
						if (!TextUtils.isEmpty(groupDetailBean.getPlaystarttime())){
							recruit_starttime_tv.setText(groupDetailBean.getPlaystarttime());
						}else{
							recruit_starttime_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getActorinfo())){
							recruit_actorinfo_tv.setText(groupDetailBean.getActorinfo());
						}else{
							recruit_actorinfo_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getGroupinfo())){
							recruit_groupinfo_tv.setText(groupDetailBean.getGroupinfo());
						}else{
							recruit_groupinfo_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getLocationdetail())){
							recruit_address_detail_tv.setText(groupDetailBean.getLocationdetail());
						}else{
							recruit_address_detail_lin.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(groupDetailBean.getStarttime())){
							recruit_stime_tv.setText(groupDetailBean.getStarttime());
						}else{
							recruit_stime_lin.setVisibility(View.GONE);
						}
                    	
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This fills the header and sets the initial collect state. An exception partway
                // through, such as a null bcollect, is caught and stops the remaining steps, so
                // notCollected keeps its previous value.
                private void setGroupHeaderData(String data) {
                    groupDetailBean= JSON.parseObject(data,GroupDetailBean.class);
                    try {
                        //头像
                    	if (!TextUtils.isEmpty(groupDetailBean.getImg())) {
                            //这个字符串不为null,且不为""
                        	bitmapUtils.display(img_iv,groupDetailBean.getImg());
                        }else{
                        	//用默认头像资源
                        	img_iv.setImageResource(R.mipmap.comment_default_headimg);
                        }
                        // The server name fills both name_tv and group_name_tv, just as the
                        // provisional header did with the name extra.
                        name_tv.setText(groupDetailBean.getName());
                        group_name_tv.setText(groupDetailBean.getName());
                        endtime_tv.setText(groupDetailBean.getEndtime());
                        location_tv.setText(groupDetailBean.getLocation());
                        //bcollect为"0"表示未收藏，其他表示已收藏
                        if(groupDetailBean.getBcollect().equals("0")){
                        	notCollected=true;
                        	collect_iv.setImageResource(R.mipmap.collect_icon1);
                        }else{
                        	notCollected=false;
                        	collect_iv.setImageResource(R.mipmap.collect_selected_icon1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            finalHttp.get(allUrlBean.getGroup_detail(),params,ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Umeng page and session tracking: onPageStart here and onPageEnd in onPause use the same page
     * name, so both calls count toward the same page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InformationDetailActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InformationDetailActivity");
        MobclickAgent.onPause(this);
    }
}
