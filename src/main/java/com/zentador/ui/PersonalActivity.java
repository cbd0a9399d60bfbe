/*
 * Shows a user's profile: a header, follow controls, and a three-page ViewPager holding a paged
 * video list, a paged picture grid and a details page. The header first shows the intent extras,
 * then the account-info response overwrites it. Every request follows one path: parse the URL set
 * from MyApplication.getAll_url() into allUrlBean, build MyAjaxParams, send a GET through
 * finalHttp, then parse the reply as a CodeBean whose ret "1" counts as success and whose data
 * string is parsed again into beans. The account-info response writes getAccountInfoBean and
 * sexStr, which the details page reads again each time it is selected. The refresh listeners and
 * response handlers share PageIndex/PageMode (and their Pic twins), and onResume resets both pairs
 * and reloads all three data sets.
 */
package com.zentador.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.adapter.PersonalPicAdapter;
import com.zentador.adapter.PersonalVideoAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetAccountInfoBean;
import com.zentador.bean.PersonalPictureListBean;
import com.zentador.bean.RanklistBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PersonalActivity extends BaseActivity
{

	private ImageView back_img;// 标题的返回键
	/**
	 * Lives on the details page; it is made visible only when userid equals
	 * MyApplication.getAll_id(), and it opens the edit screen with the current cover and avatar
	 * URLs.
	 */
	private Button modificationBtn;


	private TextView personal_video_tv;
	private TextView personal_photo_tv;
	private TextView personal_information_tv;
	/**
	 * Id of the profile being shown, read from the "userid" extra; sent with every request, passed
	 * to the follow/fans screens and both adapters, and compared with MyApplication.getAll_id() to
	 * pick the own-profile layout.
	 */
	String userid;
	/**
	 * These intent values fill the header only until a successful account-info response overwrites
	 * the same views.
	 */
	String nick;
	String level;
	String gender;
	String img;
	String signature;
	List<String> list;
	// 标题以下布局


	private ImageView vip_bg_img;
	/**
	 * Together with vip_bg_img and vip_iv, made visible only when the response's bvip is "1".
	 */
	private ImageView white_headimg_bg;
	private ImageView vip_iv;
	private ImageView bg_img;
	private TextView my_nameTv;
	private TextView userlevel_tv;
	private TextView my_signatureTv;
	private ImageView img_avator;
	private ImageView sex_iv;

	// 关注和粉丝
	private Button attened_btn;// 已关注
	private Button atten_btn;// 加关注
	private TextView atten_tv;// 关注
	private TextView fans_tv;// 粉丝

	// 发视频 发照片 资料
	private Button personal_video_btn;
	private Button personal_photo_btn;
	private Button personal_information_btn;// 资料

	/**
	 * Page positions follow the order of listViews: 0 videos, 1 pictures, 2 details;
	 * MyOnClickListener and onPageSelected use the same numbers.
	 */
	private ViewPager mPager;// 页卡内容
	PersonalPicAdapter personalPicAdapter;
	PersonalVideoAdapter personalVideoAdapter;

	/**
	 * Filled by the three page builders in call order; that order alone fixes each page's position
	 * in mPager.
	 */
	private List<View> listViews; // Tab页面列表
	private ImageView msg_null_bg_imgVideo;
	private ImageView msg_null_bg_imgPic;

	// 请求数据
	private FinalHttp finalHttp;
	BitmapUtils bitmapUtils;

	/**
	 * Holds only the page most recently parsed, not the whole list; the adapter keeps the
	 * accumulated items.
	 */
	ArrayList<RanklistBean> personalVideoItem = new ArrayList<RanklistBean>();
	private LinearLayout linear;
	private LinearLayout linear1;
	private PullToRefreshListView personal_video_lv;// 视频的列表
	private PullToRefreshStaggeredGridView waterfallView;// 照片的gridview
	private StaggeredGridView mDongTaiGridView;

	private int currIndex = 0;// 默认跳转是0

	Animation animation = null;

	/**
	 * Re-parsed from MyApplication.getAll_url() right before every request, so each call uses the
	 * URL set current at that moment.
	 */
	AllUrlBean allUrlBean = new AllUrlBean();

	/**
	 * Replaced wholesale by each successful account-info parse; the details page and the edit
	 * button read whichever instance is current.
	 */
	GetAccountInfoBean getAccountInfoBean = new GetAccountInfoBean();


	/**
	 * Like personalVideoItem, only the last parsed picture page.
	 */
	ArrayList<PersonalPictureListBean> personalPictureItem = new ArrayList<PersonalPictureListBean>();

	/**
	 * Zero-based page number for the video list. A pull from the end adds one before the request.
	 * Failure, refusal, or an empty page, takes it back off, so it keeps pointing at the last page
	 * that was actually loaded.
	 */
	private int PageIndex = 0;
	/**
	 * Picture-grid twin of PageIndex, changed by the grid's refresh listener and the picture
	 * response handlers in the same way.
	 */
	private int PageIndexPic = 0;
	/**
	 * Starts as BOTH, which sends the first video load to the full-replace branch. After a pull it
	 * holds whichever direction was last pulled, until onResume sets it back to BOTH and reloads
	 * from the first page.
	 */
	private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH; // 分页加载,下拉刷新
	/**
	 * Picture-grid twin of PageMode; BOTH routes the response to setDataToPictureRankList.
	 */
	private PullToRefreshBase.Mode PageModePic = PullToRefreshBase.Mode.BOTH; // 分页加载,下拉刷新
	/**
	 * Set to 1 by every finished video request, whether it succeeded or failed.
	 */
	private int time_list_state = 0;// 1：刷新结束回调
	private int time_list_statePic = 0;// 1：刷新结束回调

	// 个人资料
	private TextView person_name_tv;
	private TextView person_sex_tv;
	private TextView person_zodiac_tv;
	private TextView person_height_tv;
	private TextView person_weight_tv;
	private TextView person_location_tv;
	private TextView person_level_tv;
	private TextView person_wechat_tv;
	private TextView person_signature_tv;
	private ImageView person_sex_iv;
	private LinearLayout person_zodiac_lin;
	private LinearLayout person_height_lin;
	private LinearLayout person_weight_lin;
	private LinearLayout person_location_lin;
	private LinearLayout person_wechat_lin;
	private LinearLayout person_signature_lin;

	/**
	 * Copied from usergender in setPersonInfoData; "1" and "2" pick the male or female label. The
	 * empty start value matches neither, so the sex row stays untouched until a response arrives.
	 */
	String sexStr="";
	String bfollow ="";

	/**
	 * Sets the layout that every later findViewById call searches.
	 */
	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_personal_layout);
	}

	/**
	 * Closes the screen, the same as the back_img click.
	 */
	@Override
	protected void back()
	{
		finish();
	}

	/**
	 * Central click handler for the views registered with this. The follow buttons swap their
	 * visibility at once, before the request is sent; the response only shows a toast.
	 */
	@Override
	protected void onMyClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_img:
			finish();
			break;
		// Unfollow shows the follow button again and sends action 0.
		case R.id.attened_btn:
			attened_btn.setVisibility(View.GONE);
			atten_btn.setVisibility(View.VISIBLE);
			cancleAttenNet();// 网络请求接口
			break;
		// Follow shows the followed button and sends action 1.
		case R.id.atten_btn:
			attened_btn.setVisibility(View.VISIBLE);
			atten_btn.setVisibility(View.GONE);
			attenNet();// 网络请求接口
			break;
		// The following and fans lists open for the viewed userid, not for the current id.
		case R.id.atten_tv:
			Intent attenIntent = new Intent(PersonalActivity.this,MineAttenActivity.class);
			attenIntent.putExtra("userid",userid);
			startActivity(attenIntent);
			break;
		case R.id.fans_tv:
			Intent fansIntent = new Intent(PersonalActivity.this,MineFansActivity.class);
			fansIntent.putExtra("userid",userid);
			startActivity(fansIntent);
			break;

		default:
			break;
		}
	}

	//请求关注别人的接口
	private void attenNet() {
		// Sends userid with action "1" to the user_follow URL. ret "1" shows a success toast; any
		// other ret shows the server's msg.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid",userid);
			params.put("action","1");
			// The URL set is parsed again here rather than kept from an earlier call.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){

				@Override
				public void onStart()
				{

					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t)
				{
					super.onSuccess(t);
					CodeBean codeBean = JSONObject
							.parseObject(t, CodeBean.class);
					Log.e("关注。。。。。",t);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(PersonalActivity.this, "关注成功！", Toast.LENGTH_SHORT)
								.show();
					}else {
						Toast.makeText(PersonalActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			};
			finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//请求取消关注别人的接口
	private void cancleAttenNet() {
		// Same request as attenNet to the same user_follow URL, but with action "0".
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid",userid);
			params.put("action","0");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){

				@Override
				public void onStart()
				{

					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t)
				{
					super.onSuccess(t);
					CodeBean codeBean = JSONObject
							.parseObject(t, CodeBean.class);
					Log.e("关注。。。。。",t);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(PersonalActivity.this, "取消关注！", Toast.LENGTH_SHORT)
								.show();
					}else {
						Toast.makeText(PersonalActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			};
			finalHttp.get(allUrlBean.getUser_follow(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * Reads the profile extras, wires every view, starts the account-info request and builds the
	 * three pager pages. getExtras() must be non-null and "userid" present, because userid is
	 * dereferenced by equals below.
	 */
	@Override
	protected void findView_AddListener()
	{
		// The header is first filled from these extras; a successful personalInfoNet response
		// later overwrites name, level, signature, avatar and gender icon.
		userid = getIntent().getExtras().getString("userid");
		nick = getIntent().getExtras().getString("nick");
		level = getIntent().getExtras().getString("level");
		gender = getIntent().getExtras().getString("gender");
		img = getIntent().getExtras().getString("img");
		signature = getIntent().getExtras().getString("signature");
		// finalHttp and bitmapUtils are created here, before any request method runs, since all of
		// them use these instances.
		finalHttp = new FinalHttp();
		bitmapUtils = new BitmapUtils(this);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		vip_bg_img = (ImageView) findViewById(R.id.vip_bg_img);
		white_headimg_bg = (ImageView) findViewById(R.id.white_headimg_bg);
		vip_iv = (ImageView) findViewById(R.id.vip_iv);
		bg_img = (ImageView) findViewById(R.id.bg_img);
		my_nameTv = (TextView) findViewById(R.id.my_nameTv);
		my_nameTv.setText(nick);
		userlevel_tv = (TextView) findViewById(R.id.userlevel_tv);
		userlevel_tv.setText(level);
		my_signatureTv = (TextView) findViewById(R.id.my_signatureTv);
		my_signatureTv.setText(signature);
		img_avator = (ImageView) findViewById(R.id.img_avator);
		bitmapUtils.display(img_avator,img);
		sex_iv = (ImageView) findViewById(R.id.sex_iv);

		// Any non-empty gender other than "1" gets the girl icon. An empty or missing one leaves
		// the layout's default. The response handler instead maps only "1" and "2".
		if(!TextUtils.isEmpty(gender))
		{
			if (gender.equals("1")) {
				sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
			}else {
				sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
			}
		}


		attened_btn = (Button) findViewById(R.id.attened_btn);// 已关注
		atten_btn = (Button) findViewById(R.id.atten_btn);// 加关注
		attened_btn = (Button) findViewById(R.id.attened_btn);// 已关注
		atten_btn = (Button) findViewById(R.id.atten_btn);// 加关注
		attened_btn.setOnClickListener(this);
		atten_btn.setOnClickListener(this);
		linear = (LinearLayout) findViewById(R.id.linear);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		// personal_informationViewPager and onResume send the same request as well, so opening the
		// screen sends it more than once.
		personalInfoNet();//网络获取数据

		// For the own profile (id equal to MyApplication.getAll_id()) linear is hidden; for anyone
		// else both containers show.
		if (userid.equals(MyApplication.getAll_id())) {
			linear.setVisibility(View.GONE);
			linear1.setVisibility(View.VISIBLE);
		} else {
			linear1.setVisibility(View.VISIBLE);
			linear.setVisibility(View.VISIBLE);
		}
		atten_tv = (TextView) findViewById(R.id.atten_tv);
		fans_tv = (TextView) findViewById(R.id.fans_tv);
		fans_tv.setOnClickListener(this);
		atten_tv.setOnClickListener(this);
		personal_video_btn = (Button) findViewById(R.id.personal_video_btn);
		personal_photo_btn = (Button) findViewById(R.id.personal_photo_btn);
		personal_information_btn = (Button) findViewById(R.id.personal_information_btn);
		personal_video_tv = (TextView) findViewById(R.id.personal_video_tv);
		personal_photo_tv = (TextView) findViewById(R.id.personal_photo_tv);
		personal_information_tv = (TextView) findViewById(R.id.personal_information_tv);

		mPager = (ViewPager) findViewById(R.id.vPager);

		// Each tab button carries its page index, 0 to 2, matching the order in listViews.
		personal_video_btn.setOnClickListener(new MyOnClickListener(0));
		personal_photo_btn.setOnClickListener(new MyOnClickListener(1));
		personal_information_btn.setOnClickListener(new MyOnClickListener(2));

		// Must exist before the three builders run, since each one appends its page to it.
		listViews = new ArrayList<View>();

		personal_videoViewPager();// 视频页面
		personal_photoViewPager();// 照片墙页面
		personal_informationViewPager();// 资料页面

		// The adapter is set only after all three pages are in listViews, so the pager sees all
		// three from the start.
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	//获取用户数据的接口
	private void personalInfoNet() {
		// Fetches account info for userid from the user_getaccountinfo URL and fills both the
		// header and the details page from it.
		try {
			final MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid",userid);// 用户id
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){

				@Override
				public void onStart()
				{

					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t)
				{
					super.onSuccess(t);
					CodeBean codeBean = JSONObject
							.parseObject(t, CodeBean.class);
					Log.e("mm", "版本号="+MyApplication.getNew_version());
					Log.e("mm", "个人信息t="+t);
					// setPersonInfoData runs first, so getAccountInfoBean and sexStr are current
					// before the details fields below read them.
					if (codeBean.getRet().equals("1")) {
						setPersonInfoData(codeBean.getData());
						if (MyApplication.getAll_id().equals(userid)) {
							modificationBtn.setVisibility(View.VISIBLE);
						}
						// Gender "1" gives 男 and the man icon, "2" gives 女 and the woman icon; any
						// other value leaves the previous text and icon.
						if (sexStr.equals("1")) {
							person_sex_tv.setText("男");
							person_sex_iv
									.setImageResource(R.mipmap.personal_sex_man);
						} else if (sexStr.equals("2")) {
							person_sex_tv.setText("女");
							person_sex_iv
									.setImageResource(R.mipmap.personal_sex_woman);
						}
						person_name_tv.setText(getAccountInfoBean
								.getUsernick());
						if (!TextUtils.isEmpty(getAccountInfoBean
								.getZodiac()))
							person_zodiac_tv.setText(getAccountInfoBean
									.getZodiac());
						else
							person_zodiac_tv.setText("未填写");

						// A height of "0" counts as not filled in, as does a missing one. The weight
						// check below follows the same rule.
						if (!TextUtils.isEmpty(getAccountInfoBean.getHeight()) && !getAccountInfoBean.getHeight().equals("0"))
							person_height_tv
									.setText(getAccountInfoBean.getHeight()
											+ "cm");
						else
							person_height_tv
									.setText("未填写");

						if (!getAccountInfoBean.getWeight().equals("0") && !TextUtils.isEmpty(getAccountInfoBean.getWeight()))
							person_weight_tv
									.setText(getAccountInfoBean.getWeight()
											+ "kg");
						else person_weight_tv
								.setText("未填写");
						if (!TextUtils.isEmpty(getAccountInfoBean
								.getLocation()))
							person_location_tv
									.setText(getAccountInfoBean.getLocation());
						else
							person_location_tv
									.setText("未填写");
						// The level is shown with a "LV." prefix, so a level of "5" becomes
						// "LV.5".
						person_level_tv.setText("LV."
								+ getAccountInfoBean.getUserlevel());
						if (!TextUtils.isEmpty(getAccountInfoBean
								.getWechat()))
							person_wechat_tv
									.setText(getAccountInfoBean.getWechat());
						else
							person_wechat_tv
									.setText("未填写");

						if (!TextUtils
								.isEmpty(getAccountInfoBean
										.getUsersignature()))
							person_signature_tv
									.setText(getAccountInfoBean
											.getUsersignature());
						else
							person_signature_tv
									.setText("未填写");

						Log.e("mmm","success!");
					} else
					{
						Toast.makeText(PersonalActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}

				// Parses data into getAccountInfoBean, replacing the field, then updates the
				// header. If any step throws, the remaining header updates are skipped and the
				// exception is only printed. The caller still fills the details page afterwards.
				private void setPersonInfoData(String data)
				{
					//返回数据显示页面
					getAccountInfoBean = JSON.parseObject(data, GetAccountInfoBean.class);
					try {
						// A cover image is shown only when a URL is present. A missing avatar URL
						// falls back to the default head image instead.
						if (!TextUtils.isEmpty(getAccountInfoBean.getCover())) {
							bitmapUtils.display(bg_img,getAccountInfoBean.getCover());
						}
						if (!TextUtils.isEmpty(getAccountInfoBean.getUserimg())) {
							bitmapUtils.display(img_avator,getAccountInfoBean.getUserimg());
						}else {
							img_avator.setImageResource(R.mipmap.comment_default_headimg);
						}
						my_nameTv.setText(getAccountInfoBean.getUsernick());
						sexStr = getAccountInfoBean.getUsergender();
						if (getAccountInfoBean.getUsergender().equals("1")) {
							sex_iv.setImageResource(R.mipmap.video_detail_boy_icon);
						} else if (getAccountInfoBean.getUsergender().equals(
								"2")) {
							sex_iv.setImageResource(R.mipmap.video_detail_girl_icon);
						}
						// VIP adds the badge views and colours the name by gender: man_vip for
						// "1", woman_vip for "2", unchanged otherwise.
						if (getAccountInfoBean.getBvip().equals("1")) {
							vip_bg_img.setVisibility(View.VISIBLE);
							white_headimg_bg.setVisibility(View.VISIBLE);
							vip_iv.setVisibility(View.VISIBLE);
							if (getAccountInfoBean.getUsergender().equals("1")) {
								my_nameTv.setTextColor(getResources()
										.getColor(R.color.man_vip));
							} else if (getAccountInfoBean.getUsergender()
									.equals("2")) {
								my_nameTv.setTextColor(getResources()
										.getColor(R.color.woman_vip));
							}
						}
						userlevel_tv.setText("LV."+getAccountInfoBean.getUserlevel());
						if (!TextUtils.isEmpty(getAccountInfoBean.getUsersignature())) {
							my_signatureTv.setText(getAccountInfoBean.getUsersignature());
						}else {
							my_signatureTv.setText("暂无介绍");
						}
						// Counts are joined directly to the labels, so a follownum of 12 becomes
						// "12关注".
						atten_tv.setText(getAccountInfoBean.getFollownum()+"关注");
						fans_tv.setText(getAccountInfoBean.getFansnum()+"粉丝");
						// bfollow "0" shows the follow button and "1" shows the followed button;
						// any other value leaves both as they were.
						if (getAccountInfoBean.getBfollow().equals("0")) {
							attened_btn.setVisibility(View.GONE);
							atten_btn.setVisibility(View.VISIBLE);
						}else {
							if (getAccountInfoBean.getBfollow().equals("1")) {
								attened_btn.setVisibility(View.VISIBLE);
								atten_btn.setVisibility(View.GONE);
							}
						}
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			finalHttp.get(allUrlBean.getUser_getaccountinfo(), params, ajaxCallBack);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * 视频ViewPager
	 */
	private void personal_videoViewPager()
	{
		// Builds page 0. The inflated view is kept only through listViews and the fields found
		// inside it.
		View activityView = getLayoutInflater().inflate(R.layout.personal_video_layout, null);
		personal_video_lv = (PullToRefreshListView) activityView.findViewById(R.id.personal_video_lv);
		msg_null_bg_imgVideo = (ImageView) activityView.findViewById(R.id.msg_null_bg_img);
		// A pull from the end moves to the next page before the request. With page 0 loaded, a
		// pull up sets PageIndex to 1 and requests page 1; an empty result moves it back to 0. A
		// pull from the start requests page 0 and leaves PageIndex alone.
		personal_video_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 真正的刷新数据操作，采用异步刷新
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
				{
					PageIndex++;
					PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					// 加载下最新的数据
					PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
				}
				personVideoNet();    //网络加载视频列表数据

			}
		});
		// BOTH allows both pull directions, so onRefresh sees either mode.
		personal_video_lv.setMode(PullToRefreshBase.Mode.BOTH);
		personal_video_lv.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				Log.i("onScrollStateChanged", "" + scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount)
			{

			}
		});

		// Added first, so it becomes pager position 0.
		listViews.add(activityView);
	}

	//个人视频列表的数据接口
	private void personVideoNet() {
		// Requests one page of this user's videos from the video_ranklist URL. The "page" value
		// depends on PageMode: "0" for a pull from the start, PageIndex for a pull from the end,
		// and no page parameter at all while PageMode is BOTH.
		try
		{
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid",userid);// 用户id
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", "" + PageIndex);
			}
			// Ten items per page, which is the step each PULL_FROM_END increment moves through.
			params.put("size", "10");//页大小
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);

					time_list_state = 1;
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END){
						PageIndex--;
					}
					// onRefreshComplete runs on every outcome, so the pull indicator always ends.
					personal_video_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject
							.parseObject(t, CodeBean.class);
					// When ret is not "1", a toast is shown and the pull ends as on failure.
					if (codeBean.getRet().equals("1")) {
						// PageMode picks the handler: END appends, START prepends, and BOTH (the
						// first load or an onResume reload) replaces the adapter.
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEnd(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START){
							setDataToStart(codeBean.getData());
						}
						else {
							setDataToRankList(codeBean.getData(),null);
						}
						time_list_state = 1;
						personal_video_lv.onRefreshComplete();
					} else {
						Toast.makeText(PersonalActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						personal_video_lv.onRefreshComplete();
					}
				}

				// Handles a page-0 pull. An empty list only shows a toast and leaves the adapter
				// unchanged. Otherwise the first result creates the adapter, and later results go
				// to addItemToStart.
				private void setDataToStart(String data)
				{
					personalVideoItem = (ArrayList<RanklistBean>) JSON.parseArray(data, RanklistBean.class);
					if (personalVideoItem!= null && personalVideoItem.size()==0) {
						Toast.makeText(PersonalActivity.this, "没有最新数据", Toast.LENGTH_SHORT)
								.show();
					}else {
						if (personalVideoAdapter == null) {
							personalVideoAdapter = new PersonalVideoAdapter(personalVideoItem,userid,PersonalActivity.this);
							personal_video_lv.setAdapter(personalVideoAdapter);
						} else {
							personalVideoAdapter.addItemToStart(personalVideoItem);
							personalVideoAdapter.notifyDataSetChanged();
						}
					}
				}

				// Handles a next-page pull. An empty page shows a toast and undoes the PageIndex
				// increment from the listener, so the next pull asks for the same page again.
				// Items from a non-empty page go to addItemToEnd.
				private void addDataToEnd(String data)
				{
					personalVideoItem = (ArrayList<RanklistBean>) JSON.parseArray(data, RanklistBean.class);
					if (personalVideoItem!= null && personalVideoItem.size()==0) {
						Toast.makeText(PersonalActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT)
								.show();
						Log.i("PageIndex", ""+PageIndex);
						PageIndex--;
					}else {
						if (personalVideoAdapter == null) {
							personalVideoAdapter = new PersonalVideoAdapter(personalVideoItem,userid,PersonalActivity.this);
							personal_video_lv.setAdapter(personalVideoAdapter);
						} else {
							personalVideoAdapter.addItemToEnd(personalVideoItem);
							personalVideoAdapter.notifyDataSetChanged();
						}
					}
				}

				// Builds a fresh adapter from the full-load result, dropping any earlier one. An
				// empty result shows the placeholder image and hides the list.
				private void setDataToRankList(String data, Object o)
				{
					personalVideoItem = (ArrayList<RanklistBean>) JSON.parseArray(data, RanklistBean.class);
					if(personalVideoItem.size()==0)
					{
						msg_null_bg_imgVideo.setVisibility(View.VISIBLE);
						personal_video_lv.setVisibility(View.GONE);
					}else {
						personalVideoAdapter = new PersonalVideoAdapter(personalVideoItem,userid,PersonalActivity.this);
						personal_video_lv.setAdapter(personalVideoAdapter);
						personalVideoAdapter.notifyDataSetChanged();
					}
				}
			};
			finalHttp.get(allUrlBean.getVideo_ranklist(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void personal_photoViewPager()
	{
		// Builds page 1, the picture grid, which pages the same way as the video list.
		View activityView = getLayoutInflater().inflate(R.layout.personal_photo_layout, null);
		waterfallView = (PullToRefreshStaggeredGridView) activityView.findViewById(R.id.picture_list);
		msg_null_bg_imgPic = (ImageView) activityView.findViewById(R.id.msg_null_bg_img);
		// The last setMode call wins, so the grid ends up allowing both pull directions.
		waterfallView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置模式，可以下拉刷新，上拉加载更多
		waterfallView.setMode(PullToRefreshBase.Mode.BOTH);
		// 获取可刷新的StaggeredGridView
		mDongTaiGridView = waterfallView.getRefreshableView();

		// Same scheme as the video list, but with PageIndexPic/PageModePic. The scroll listener
		// and adapters go to mDongTaiGridView, the inner grid taken from getRefreshableView, not
		// to the pull wrapper.
		waterfallView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView)
			{
				// 真正的刷新数据操作，采用异步刷新
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PageIndexPic++;
					PageModePic = PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
				{
					PageModePic = PullToRefreshBase.Mode.PULL_FROM_START;

				}
				pictureListNet();
			}
		});
		// 设置可以上拉，下拉刷新
		waterfallView.setMode(PullToRefreshBase.Mode.BOTH);
		mDongTaiGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", "" + scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {

			}
		});
		// Added second, so it becomes pager position 1.
		listViews.add(activityView);
	}

	/**
	 * Requests one page of pictures from the picture_getlist URL with the same page rules as
	 * personVideoNet: "0" for START, PageIndexPic for END, no page while BOTH.
	 */
	private void pictureListNet() {
		try
		{
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("userid",userid);// 用户id
			if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END){
				params.put("page", "" + PageIndexPic);
			}
			params.put("size", "10");//页大小
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>(){

				@Override
				public void onStart()
				{

					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					super.onFailure(t, errorNo, strMsg);
					// Failure undoes a next-page increment, so a retry asks for the same page
					// again.
					time_list_statePic = 1;
					if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
						PageIndexPic--;
					}
					waterfallView.onRefreshComplete();

				}

				@Override
				public void onSuccess(String t)
				{
					super.onSuccess(t);
					CodeBean codeBean = JSONObject
							.parseObject(t, CodeBean.class);
					// Dispatch mirrors the video handler: END appends, START prepends, BOTH
					// replaces. ret other than "1" shows msg and undoes an END increment.
					if (codeBean.getRet().equals("1")) {
						if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEnd(codeBean.getData());
						} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START){
							setDataToStart(codeBean.getData());
						}else {
							setDataToPictureRankList(codeBean.getData());
						}
						Log.e("mmm", "success!");
						time_list_statePic = 1;
						waterfallView.onRefreshComplete();
						Log.e("照片列表 ",t);

					} else {
						Toast.makeText(PersonalActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT)
								.show();
						if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndexPic--;
						}
						waterfallView.onRefreshComplete();
					}
				}

				// Page-0 pull result. Empty shows a toast only; otherwise the adapter is created
				// once, and later results go to addItemToStart.
				private void setDataToStart(String data)
				{
					personalPictureItem = (ArrayList<PersonalPictureListBean>) JSON.parseArray(data, PersonalPictureListBean.class);
					if (personalPictureItem!= null && personalPictureItem.size()==0) {
						Toast.makeText(PersonalActivity.this, "没有最新数据", Toast.LENGTH_SHORT)
								.show();
					}else {
						if (personalPicAdapter == null) {
							personalPicAdapter = new PersonalPicAdapter(PersonalActivity.this,personalPictureItem,userid);
							mDongTaiGridView.setAdapter(personalPicAdapter);
						} else {
							personalPicAdapter.addItemToStart(personalPictureItem);
							personalPicAdapter.notifyDataSetChanged();
						}
					}
				}

				// Next-page result. Empty shows a toast and takes PageIndexPic back by one;
				// otherwise the items go to addItemToEnd or into the first adapter.
				private void addDataToEnd(String data)
				{
					personalPictureItem = (ArrayList<PersonalPictureListBean>) JSON.parseArray(data, PersonalPictureListBean.class);
					if (personalPictureItem!= null && personalPictureItem.size()==0)
					{
						Toast.makeText(PersonalActivity.this, "没有更多数据啦", Toast.LENGTH_SHORT)
								.show();
						PageIndexPic--;
					}else {
						if (personalPicAdapter == null) {
							personalPicAdapter = new PersonalPicAdapter(PersonalActivity.this,personalPictureItem,userid);
							mDongTaiGridView.setAdapter(personalPicAdapter);
						} else {
							personalPicAdapter.addItemToEnd(personalPictureItem);
							personalPicAdapter.notifyDataSetChanged();
						}
					}
				}

				// Used while PageModePic is BOTH: the first load and each onResume reload. It
				// replaces the adapter.
				// An empty result hides the grid and shows the placeholder image.
				private void setDataToPictureRankList(String data)
				{
					personalPictureItem = (ArrayList<PersonalPictureListBean>) JSON.parseArray(data, PersonalPictureListBean.class);
					if(personalPictureItem.size()==0)
					{
						msg_null_bg_imgPic.setVisibility(View.VISIBLE);
						waterfallView.setVisibility(View.GONE);
					}else
					{
						personalPicAdapter = new PersonalPicAdapter(PersonalActivity.this,personalPictureItem,userid);
						mDongTaiGridView.setAdapter(personalPicAdapter);
						personalPicAdapter.notifyDataSetChanged();
					}
				}
			};
			finalHttp.get(allUrlBean.getPicture_getlist(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 资料ViewPager
	 */
	private void personal_informationViewPager()
	{
		// Builds page 2, the details page. Its text fields stay empty until an account-info
		// response or the page being selected fills them.
		View activityView = getLayoutInflater().inflate(R.layout.personal_information_layout, null);
		person_zodiac_lin = (LinearLayout) activityView.findViewById(R.id.person_zodiac_lin);// 星座
		person_height_lin = (LinearLayout) activityView.findViewById(R.id.person_height_lin);// 身高
		person_weight_lin = (LinearLayout) activityView.findViewById(R.id.person_weight_lin);// 体重
		person_location_lin = (LinearLayout) activityView.findViewById(R.id.person_location_lin);// 所在地区
		person_wechat_lin = (LinearLayout) activityView.findViewById(R.id.person_wechat_lin);// 微信
		person_signature_lin = (LinearLayout) activityView.findViewById(R.id.person_signature_lin);// 个人简介
		modificationBtn = (Button) activityView.findViewById(R.id.modificationBtn);

		person_name_tv = (TextView) activityView.findViewById(R.id.person_name_tv);
		person_sex_tv = (TextView) activityView.findViewById(R.id.person_sex_tv);
		person_zodiac_tv = (TextView) activityView.findViewById(R.id.person_zodiac_tv);
		person_height_tv = (TextView) activityView.findViewById(R.id.person_height_tv);
		person_weight_tv = (TextView) activityView.findViewById(R.id.person_weight_tv);
		person_location_tv = (TextView) activityView.findViewById(R.id.person_location_tv);
		person_level_tv = (TextView) activityView.findViewById(R.id.person_level_tv);
		person_wechat_tv = (TextView) activityView.findViewById(R.id.person_wechat_tv);
		person_signature_tv = (TextView) activityView.findViewById(R.id.person_signature_tv);

		person_sex_iv = (ImageView) activityView.findViewById(R.id.person_sex_iv);
		// Passes the cover and avatar URLs from whichever getAccountInfoBean is current when
		// tapped, so before any response they come from the initial empty bean.
		modificationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalActivity.this,MinePersonalInformationActiviity.class);
				//组装数据
				intent.putExtra("bg_img",getAccountInfoBean.getCover());
				intent.putExtra("headimg",getAccountInfoBean.getUserimg());
				PersonalActivity.this.startActivity(intent);
			}
		});

		// Sends another account-info request; the handler fills the details fields found just
		// above.
		personalInfoNet();
		// Added last, so it becomes pager position 2.
		listViews.add(activityView);
	}

	/**
	 * Nothing is prepared here; loading starts from findView_AddListener and onResume.
	 */
	@Override
	protected void prepareData()
	{

	}


	/**
	 * Only onPageSelected acts; the scroll callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			// Each case gives the selected tab's button the tab_text colour and shows only its
			// indicator text view, so exactly one tab is highlighted.
			switch (position)
			{
			case 0:
				personal_video_btn.setTextColor(getResources().getColor(R.color.tab_text));
				personal_photo_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_information_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_video_tv.setVisibility(View.VISIBLE);
				personal_photo_tv.setVisibility(View.INVISIBLE);
				personal_information_tv.setVisibility(View.INVISIBLE);
				break;
			case 1:
				personal_video_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_photo_btn.setTextColor(getResources().getColor(R.color.tab_text));
				personal_information_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_video_tv.setVisibility(View.INVISIBLE);
				personal_photo_tv.setVisibility(View.VISIBLE);
				personal_information_tv.setVisibility(View.INVISIBLE);
				break;
			case 2:
				personal_video_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_photo_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				personal_information_btn.setTextColor(getResources().getColor(R.color.tab_text));
				personal_video_tv.setVisibility(View.INVISIBLE);
				personal_photo_tv.setVisibility(View.INVISIBLE);
				personal_information_tv.setVisibility(View.VISIBLE);

				// Page 2 fills its views again from the most recently parsed account info. Before
				// any response arrives, getHeight is null and shows as not filled in.
				if (MyApplication.getAll_id().equals(userid)) {
					modificationBtn.setVisibility(View.VISIBLE);
				}

				if (sexStr.equals("1")) {
					person_sex_tv.setText("男");
					person_sex_iv
							.setImageResource(R.mipmap.personal_sex_man);
				} else if (sexStr.equals("2")) {
					person_sex_tv.setText("女");
					person_sex_iv
							.setImageResource(R.mipmap.personal_sex_woman);
				}
				person_name_tv.setText(getAccountInfoBean
						.getUsernick());
				if (!TextUtils.isEmpty(getAccountInfoBean
						.getZodiac()))
					person_zodiac_tv.setText(getAccountInfoBean
							.getZodiac());
				else
					person_zodiac_tv.setText("未填写");

				if (!TextUtils.isEmpty(getAccountInfoBean.getHeight()) && !getAccountInfoBean.getHeight().equals("0"))
					person_height_tv
							.setText(getAccountInfoBean.getHeight()
									+ "cm");
				else
					person_height_tv
							.setText("未填写");

				if (!getAccountInfoBean.getWeight().equals("0") && !TextUtils.isEmpty(getAccountInfoBean.getWeight()))
					person_weight_tv
							.setText(getAccountInfoBean.getWeight()
									+ "kg");
				else person_weight_tv
						.setText("未填写");
				if (!TextUtils.isEmpty(getAccountInfoBean
						.getLocation()))
					person_location_tv
							.setText(getAccountInfoBean.getLocation());
				else
					person_location_tv
							.setText("未填写");
				person_level_tv.setText("LV."
						+ getAccountInfoBean.getUserlevel());
				if (!TextUtils.isEmpty(getAccountInfoBean
						.getWechat()))
					person_wechat_tv
							.setText(getAccountInfoBean.getWechat());
				else
					person_wechat_tv
							.setText("未填写");

				if (!TextUtils
						.isEmpty(getAccountInfoBean
								.getUsersignature()))
					person_signature_tv
							.setText(getAccountInfoBean
									.getUsersignature());
				else
					person_signature_tv
							.setText("未填写");
				break;
			}
			// Records the selected position after the tab styling is done.
			currIndex = position;
		}
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		/**
		 * Pager position this tab jumps to: 0 videos, 1 pictures, 2 details.
		 */
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		public void onClick(View v)
		{
			// When the page changes, the pager calls onPageSelected, which restyles the tabs, so
			// the click handler does not restyle them itself.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Reloads account info and both lists each time the screen comes forward. Setting each mode
	 * back to BOTH and its index to 0 before the request sends both responses to the full-replace
	 * handlers, which rebuild the adapters from the first page.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		personalInfoNet();
		PageMode = PullToRefreshBase.Mode.BOTH;
		PageIndex = 0;
		personVideoNet();
		PageModePic = PullToRefreshBase.Mode.BOTH;
		PageIndexPic = 0;
		pictureListNet();

		/**
		 * 页面的统计，记录开始
		 * 该方法应与onPause()方法成对出现
		 */
		MobclickAgent.onPageStart("PersonalActivity"); //统计页面
		/**
		 * 时长统计
		 */
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause()
	{
		super.onPause();
		/**
		 * 页面的统计，记录结束
		 * 该方法应与onResume()方法成对出现
		 */
		MobclickAgent.onPageEnd("PersonalActivity");
		MobclickAgent.onPause(this);
	}

}
