/*
 * Builds a three-page swipeable screen and fills each page from its own server request. The pages
 * are a discover page (topic list plus a one-row circle grid), a recruit list and a training list;
 * the two lists each carry an auto-scrolling banner header. findView_AddListener builds the pages
 * in a fixed order, and the header buttons and the page-change listener address them by position
 * 0, 1 and 2. Each list keeps its own page number and pull mode: a pull callback sets these, the
 * request reads them, and the response handler rolls them back when it fails or the page comes
 * back empty. Two background threads advance the banners every five seconds until onDestroy sets
 * isStop.
 */
package com.zentador.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;
import com.zentador.BaseFragment;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.BannerAdapter;
import com.zentador.adapter.GroupAdapter;
import com.zentador.adapter.HotInvitationAdapter;
import com.zentador.adapter.HotInvitationGAdapter;
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.adapter.RecruitAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CircleBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverBean;
import com.zentador.bean.GroupBannerBean;
import com.zentador.bean.GroupGetListBean;
import com.zentador.bean.GroupObjBean;
import com.zentador.bean.TopicBean;
import com.zentador.ui.CollectListActivity;
import com.zentador.ui.DiscoverListActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.ReplyActivity;
import com.zentador.ui.SearchActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class InformationFragment extends BaseFragment {
	private ListView groupLV, recruitLV;
	private View mHeadView;
	/**
	 * vp_my_view_pager is the recruit banner inside the recruit list header, and
	 * vp_my_view_pager_school is the training banner inside the training list header.
	 */
	private ViewPager viewPager, vp_my_view_pager, vp_my_view_pager_school;
	/**
	 * Positions 0, 1 and 2 of mPager belong to these buttons in this order; the click listeners
	 * and MyOnPageChangeListener both rely on that mapping.
	 */
	private Button etiquette_btn,// 拜帖
			video_btn,// 招募
			photo_btn; // 培训
	private List<View> listViews;
	private RollPagerView mRollViewPager;
	private GridView gridview;
	MyListView hot_invitation_list;
	private LinearLayout collect_lin, discover_lin, reply_lin, points_school; // 发现、收藏
	protected int lastPosition = 0;
	private LinearLayout mLinearLayout;
	private ImageView add_release_iv, more_iv;// 添加、更多图标
	private TextView title, image_desc;
	private int currIndex = 0;// 当前页卡编号
	Animation animation = null;
	/**
	 * Both banner threads poll this flag between five-second sleeps. Only onDestroy sets it, so a
	 * thread can run one more tick after it is set.
	 */
	private boolean isStop = false;
	private ArrayList<ImageView> imageList;
	private TextView mTextView;
	/**
	 * These hold the index of the dot that is currently enabled in each banner's dot row. They
	 * start at 0, matching the first page each banner shows.
	 */
	private int pointIndex = 0, schoolPointIndex = 0;
	/**
	 * mPager is the outer pager whose pages come from listViews, so the order of those pages
	 * decides which button maps to which page.
	 */
	private ViewPager mPager;
	private List<ImageView> mlist;
	GroupAdapter groupAdapter;
	RecruitAdapter recruitAdapter;
	HotInvitationAdapter hotAdapter;
	private PullToRefreshScrollView outView, top;
	ArrayList<GroupObjBean> recruitItem;
	ArrayList<GroupObjBean> groupItem;
	ArrayList<GroupBannerBean> recruitBannerItem, schoolBannerItem;
	/**
	 * PageIndexGroup and PageModeGroup drive groupListNet, which loads the recruit list. The mode
	 * starts as BOTH, and the request treats BOTH as the first load: no page parameter is sent and
	 * the banner is built.
	 */
	private int PageIndexGroup = 0;
	private Mode PageModeGroup = Mode.BOTH;
	private int time_list_stateGroup = 0;
	/**
	 * PageIndex and PageMode drive schoolGetListNet, the training list, and follow the same rules
	 * as the recruit pair above.
	 */
	private int PageIndex = 0;
	private Mode PageMode = Mode.BOTH;
	private int time_list_state = 0;
	HotInvitationGAdapter hotGAdapter;
	private LinearLayout information_top_lin;
	/**
	 * Both list responses overwrite this with their banner JSON, so it holds whichever response
	 * arrived last.
	 */
	String bannerData;
	AllUrlBean allUrlBean;
	/**
	 * This is the "first_login" preferences file. The discover request caches its raw topic and
	 * circle JSON here, and the entry clicks clear the id, passwd and first_login values here.
	 */
	SharedPreferences preferences1;
	private ImageView msg_null_bg_img;
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	private static SharedPreferences preferences; // 存储
	/**
	 * Holds the last parsed recruit response. The training response uses a local variable of the
	 * same name instead.
	 */
	GroupGetListBean groupGetListBean = new GroupGetListBean();
	ArrayList<TopicBean> topicBean = new ArrayList<>();
	ArrayList<CircleBean> circleBean = new ArrayList<>();
	FinalHttp finalHttp;
	private BannerListener bannerListener;
	private SchoolBannerListener schoolBannerListener;
	FrameLayout fl;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// findView_AddListener reads the view inflated here, so it needs this inflation to have
		// happened first. The false argument inflates against the container's layout params
		// without attaching to it.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.fragment_infor, container, false);
	}

	@Override
	protected void onMyClick(View v) {
		// more_iv registers this fragment as its click listener in findView_AddListener, and here
		// its id opens the search screen.
		switch (v.getId()) {
		case R.id.more_iv:
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			startActivity(searchIntent);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InformationFragment");
		MobclickAgent.onResume(getActivity());
		// The discover data is requested again on every resume, not only once at creation, so the
		// topic list and circle grid are rebuilt each time the fragment comes back.
		getDiscover_gethomeNet();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InformationFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	protected void findView_AddListener() {
		// This must run before any request, because the discover callback and the entry clicks
		// write to preferences1.
		preferences1 = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME,
				getActivity().MODE_PRIVATE);
		// The HTTP client has to exist before the page builders below run, because
		// recruitViewPager and groupViewPager send their first request straight away.
		finalHttp = new FinalHttp();
		video_btn = (Button) view.findViewById(R.id.video_btn);
		photo_btn = (Button) view.findViewById(R.id.photo_btn);
		etiquette_btn = (Button) view.findViewById(R.id.etiquette_btn);
		add_release_iv = (ImageView) view.findViewById(R.id.add_release_iv);// 添加
		add_release_iv.setVisibility(View.GONE);
		more_iv = (ImageView) view.findViewById(R.id.more_iv);
		more_iv.setOnClickListener(this);
		video_btn.setText("招募");
		photo_btn.setText("培训");
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		// The numbers passed here are page positions in mPager, so they must match the order in
		// which listViews is filled below.
		etiquette_btn.setOnClickListener(new MyOnClickListener(0));
		video_btn.setOnClickListener(new MyOnClickListener(1));
		photo_btn.setOnClickListener(new MyOnClickListener(2));

		// The call order fixes the page positions: the discover page is 0, recruit is 1 and
		// training is 2. Reordering these calls without changing the button indices would make
		// each button open the wrong page.
		listViews = new ArrayList<View>();
		etiquetteViewPager();
		recruitViewPager(); // 招募
		groupViewPager(); // 培训

		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0); // 初始加载ViewPager时调用第一个页面
		// Page changes, whether swiped or set by a button click, restyle the three header buttons.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// 拜帖
	private void etiquetteViewPager() {
		// The page is inflated with no parent; MyPagerAdapter then receives it through listViews.
		View activityView = getActivity().getLayoutInflater().inflate(R.layout.fragment_etiquette, null);
		// 热门邀请
		hot_invitation_list = (MyListView) activityView.findViewById(R.id.hot_invitation_list);
		// 圈子
		gridview = (GridView) activityView.findViewById(R.id.gridview);
		// 发现
		discover_lin = (LinearLayout) activityView.findViewById(R.id.discover_lin);
		// 收藏
		collect_lin = (LinearLayout) activityView.findViewById(R.id.collect_lin);
		// 回复我的
		reply_lin = (LinearLayout) activityView.findViewById(R.id.reply_lin);
		// All three entries share the click listener defined at the end of the class, which
		// switches on the view id.
		discover_lin.setOnClickListener(click);
		collect_lin.setOnClickListener(click);
		reply_lin.setOnClickListener(click);
		listViews.add(activityView);
	}

	/**
	 * Lays out the circle grid as a single horizontal row, one column per circle, so its total
	 * width grows with the item count; it must run after circleBean is filled.
	 */
	public void horizontal_layout() {
		int size = circleBean.size();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each column is 170 dp converted to pixels, and the grid is that times the item count.
		// For example, 4 circles at density 2.0 give a column width of 340 px and a grid width of
		// 1360 px.
		int gridviewWidth = (int) (size * (170) * density);
		int itemWidth = (int) (170 * density);

		LayoutParams params = new LayoutParams(gridviewWidth, LayoutParams.FILL_PARENT);
		gridview.setLayoutParams(params); // 设置GirdView布局参数
		gridview.setColumnWidth(itemWidth); // 设置列表项宽
		// This 10 is raw pixels and is not added to gridviewWidth, so the gaps take space from the
		// computed width.
		gridview.setHorizontalSpacing(10); // 设置列表项水平间距
		gridview.setStretchMode(GridView.NO_STRETCH);
		// Setting the column count to the item count, together with NO_STRETCH, keeps every circle
		// on one row.
		gridview.setNumColumns(size); // 设置列数量=列表集合数
	}

	// 发现
	private void getDiscover_gethomeNet() {
		// With no network only a toast is shown, and the topic list and grid keep whatever they
		// last displayed.
		if (NetWorkUtil.networkStatusOK(getActivity())) {
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				// The endpoint table is parsed again from the application-wide JSON on every call;
				// the other two requests do the same.
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// A ret of "1" marks success. Any other value shows the server's msg text
						// and leaves the views unchanged.
						CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
						if (codeBean.getRet().equals("1")) {
							DiscoverBean discover = JSONObject.parseObject(codeBean.getData(),
									DiscoverBean.class);
							// The raw topic and circle JSON strings from this response are stored
							// before the comparison below.
							SharedPreferences.Editor editor = preferences1.edit();

							editor.putString("discover_topic", discover.getTopic());
							editor.putString("discover_circle", discover.getCircle());
							editor.commit();

							// Both branches fill the list the same way; they differ only in which
							// string they parse. A topic string that differs from MyApplication's
							// copy is parsed from the response, and an equal one is parsed from
							// MyApplication's copy.
							if (!discover.getTopic().equals(MyApplication.getDiscoverTopic())) {
								setTopicData(discover.getTopic());
							} else {

								topicBean = (ArrayList<TopicBean>) JSON.parseArray(
										MyApplication.getDiscoverTopic(), TopicBean.class);
								hotAdapter = new HotInvitationAdapter(topicBean, getActivity());
								hot_invitation_list.setAdapter(hotAdapter);

							}
							// The circle grid follows the same choice. In both branches
							// horizontal_layout runs before the adapter is set, so the grid is
							// sized from the new circleBean.
							if (!discover.getCircle().equals(MyApplication.getDiscoverCircle())) {
								setCircleData(discover.getCircle());
							} else {
								circleBean = (ArrayList<CircleBean>) JSON.parseArray(
										MyApplication.getDiscoverCircle(), CircleBean.class);
								horizontal_layout();
								hotGAdapter = new HotInvitationGAdapter(circleBean, getActivity());
								gridview.setAdapter(hotGAdapter);
							}

						} else {
							Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					private void setTopicData(String data) {
						topicBean = (ArrayList<TopicBean>) JSON.parseArray(data, TopicBean.class);
						hotAdapter = new HotInvitationAdapter(topicBean, getActivity());
						hot_invitation_list.setAdapter(hotAdapter);
					}

					private void setCircleData(String data) {
						circleBean = (ArrayList<CircleBean>) JSON.parseArray(data, CircleBean.class);
						horizontal_layout();
						hotGAdapter = new HotInvitationGAdapter(circleBean, getActivity());
						gridview.setAdapter(hotGAdapter);
					}

				};
				// The request runs asynchronously, and its callback fires later. The try block
				// therefore covers only the code that builds and sends the request, not the
				// parsing inside onSuccess.
				finalHttp.get(allUrlBean.getDiscover_gethome(), params, ajaxCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
		}
	}

	// 招募 组队
	private void recruitViewPager() {
		// Builds the recruit page: a pull-to-refresh scroll view that wraps a list, with a banner
		// header added to the list.
		View activityView = getActivity().getLayoutInflater().inflate(R.layout.fragment_information, null);
		outView = (PullToRefreshScrollView) activityView.findViewById(R.id.custom_view);
		recruitLV = (ListView) activityView.findViewById(R.id.recruitLV);
		// This first request runs while PageModeGroup is still BOTH, so it loads the first items
		// and also builds the banner and its dots.
		groupListNet();
		outView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull from the end raises the page number before the request, and the failure
				// or empty-page handlers lower it again. A pull from the start only switches the
				// mode, and the request then asks for page 0.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					PageIndexGroup = PageIndexGroup + 1;
					PageModeGroup = Mode.PULL_FROM_END;
				}
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					PageModeGroup = Mode.PULL_FROM_START;
				}
				groupListNet();
			}
		});
		// BOTH lets the view be pulled from the top, which reloads, and from the bottom, which
		// loads the next page.
		outView.setMode(Mode.BOTH);

		// The scroll listener only logs state changes and does nothing for individual scroll
		// events.
		recruitLV.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", "" + scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		});

		// The header holds the banner pager and the LinearLayout into which setDataToPictureBanner
		// adds one dot per banner item.
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information_top, null);
		vp_my_view_pager = (ViewPager) mHeadView.findViewById(R.id.vp_my_view_pager); // ListView的HeadView
		mLinearLayout = (LinearLayout) mHeadView.findViewById(R.id.points);
		// Every five seconds this thread posts a step to the UI thread, because the pager may only
		// be changed there. Any exception thrown while posting, for example when the fragment no
		// longer has an activity, is swallowed and the loop keeps running.
		new Thread(new Runnable() {
			public void run() {
				while (!isStop) {
					SystemClock.sleep(5000);
					try {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The banner moves forward one page and wraps to the start. With 3
								// pages and current page 2, index becomes 3, which is not less
								// than 3, so it goes back to 0. Nothing happens until a banner
								// adapter has been set.
								int index = vp_my_view_pager.getCurrentItem() + 1;
								if (vp_my_view_pager.getAdapter() != null) {
									int count = vp_my_view_pager.getAdapter().getCount();
									if (index >= count) {
										index = 0;
									}
									vp_my_view_pager.setCurrentItem(index);
								}
							}
						});
					} catch (Exception e) {
					}
				}
			}
		}).start();
		recruitLV.addHeaderView(mHeadView);

		listViews.add(activityView);
	}

	/**
	 * Sends the recruit list request and merges the response into recruitLV according to
	 * PageModeGroup.
	 */
	private void groupListNet() {
		if (NetWorkUtil.networkStatusOK(getActivity())) {
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				// In BOTH mode no page parameter is sent at all. A pull from the start always
				// sends 0, and a pull from the end sends the page number already raised by the
				// refresh listener.
				if (PageModeGroup == Mode.PULL_FROM_START) {
					params.put("page", 0 + "");
				} else if (PageModeGroup == Mode.PULL_FROM_END) {
					params.put("page", "" + PageIndexGroup);
				}
				// Every page asks for 10 items.
				params.put("size", "10");
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A failed load from the end lowers PageIndexGroup again, so the next pull
						// asks for the same page. A failed pull from the start changes no state.
						// In both cases the pull spinner is stopped.
						time_list_stateGroup = 1;
						if (PageModeGroup == Mode.PULL_FROM_START) {
						} else if (PageModeGroup == Mode.PULL_FROM_END) {
							PageIndexGroup = PageIndexGroup - 1;
						}
						outView.onRefreshComplete();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
						if (codeBean.getRet().equals("1")) {
							groupGetListBean = JSONObject.parseObject(codeBean.getData(), GroupGetListBean.class);
							bannerData = groupGetListBean.getBanner();
							// The pull mode picks the merge: from the end appends, from the start
							// prepends, and BOTH, the initial load, replaces the list and builds
							// the banner.
							if (PageModeGroup == Mode.PULL_FROM_END) {
								// addItemToEnd
								addDataToEndGroup(groupGetListBean.getObj());
							} else if (PageModeGroup == Mode.PULL_FROM_START) {
								// addItemToStart //请求最新的数据
								setDataToStartGroup(groupGetListBean.getObj());
							} else {
								setDataToPictureRankList(groupGetListBean.getObj());
								setDataToPictureBanner(groupGetListBean.getBanner());
							}
							// The spinner is stopped only on a ret of "1"; the error-message
							// branch below does not stop it.
							time_list_stateGroup = 1;
							outView.onRefreshComplete();
						} else {
							Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					private void setDataToStartGroup(String data) {
						recruitItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);
						// An empty page shows a "no newer data" toast and leaves the adapter
						// untouched. The first non-empty result creates the adapter, and later
						// results are prepended to it.
						if (recruitItem != null && recruitItem.size() == 0) {
							Toast.makeText(getActivity(), "没有最新数据", Toast.LENGTH_SHORT).show();
							// 最新的空！
						} else if (recruitAdapter == null) {
							recruitAdapter = new RecruitAdapter(recruitItem, getActivity());
							recruitLV.setAdapter(recruitAdapter);
						} else {
							recruitAdapter.addItemToStart(recruitItem);
							recruitAdapter.notifyDataSetChanged();
						}
					}

					private void addDataToEndGroup(String data) {
						recruitItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);
						if (recruitItem != null && recruitItem.size() == 0) {
							Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
							// An empty page means the end has been reached, so the page number is
							// lowered again. Without this, every further pull would skip one page
							// forward.
							PageIndexGroup = PageIndexGroup - 1;
						} else if (recruitAdapter == null) {
							recruitAdapter = new RecruitAdapter(recruitItem, getActivity());
							recruitLV.setAdapter(recruitAdapter);
						} else {
							recruitAdapter.addItemToEnd(recruitItem);
							recruitAdapter.notifyDataSetChanged();
						}

					}

					private void setDataToPictureRankList(String data) {
						recruitItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);
						// The initial load always builds a fresh adapter, replacing any earlier
						// one.
						recruitAdapter = new RecruitAdapter(recruitItem, getActivity());
						recruitLV.setAdapter(recruitAdapter);
					}

					private void setDataToPictureBanner(String data) {
						recruitBannerItem = (ArrayList<GroupBannerBean>) JSON.parseArray(data,
								GroupBannerBean.class);
						// With no banner items, no dots, adapter or listener are set, and the
						// auto-advance thread keeps skipping because the adapter stays null.
						if (recruitBannerItem.size() != 0) {
							// One 20×20 px dot is created per banner item and starts disabled; the
							// enabled dot marks the page currently shown.
							for (int i = 0; i < recruitBannerItem.size(); i++) {
								View view = new View(getActivity());
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
								params.leftMargin = 10;
								params.bottomMargin = 20;
								view.setBackgroundResource(R.drawable.banner_point_icon);
								view.setLayoutParams(params);
								view.setEnabled(false);
								// Each dot's id is set to its position in the row.
								view.setId(i);
								mLinearLayout.addView(view);
							}
							vp_my_view_pager.setAdapter(new BannerAdapter(getActivity(), recruitBannerItem));
							// 添加图片下标
							bannerListener = new BannerListener();
							vp_my_view_pager.setOnPageChangeListener(bannerListener);
							vp_my_view_pager.setCurrentItem(0);
							// pointIndex is 0 at this point, so the first dot is enabled, matching
							// setCurrentItem(0) just above.
							mLinearLayout.getChildAt(pointIndex).setEnabled(true);
						}
					}

				};
				finalHttp.get(allUrlBean.getGroup_getlist(), params, ajaxCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 培训TAB初始化
	 */
	private void groupViewPager() {
		// Builds the training page the same way as the recruit page, but with its own pull view,
		// list, banner and paging fields.
		View activityView = getActivity().getLayoutInflater().inflate(R.layout.fragment_information_group,
				null);
		top = (PullToRefreshScrollView) activityView.findViewById(R.id.top);
		groupLV = (ListView) activityView.findViewById(R.id.groupLV);
		// The first request runs while PageMode is BOTH, so it loads the first items and builds
		// the training banner.
		schoolGetListNet();
		top.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull from the end raises PageIndex before the request, and the failure or
				// empty handlers lower it again. A pull from the start requests page 0.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					PageIndex = PageIndex + 1;
					PageMode = Mode.PULL_FROM_END;
				}
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					PageMode = Mode.PULL_FROM_START;
				}
				schoolGetListNet();
			}
		});
		top.setMode(Mode.BOTH);
		groupLV.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", "" + scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		
		
		
		// The header holds the training banner pager and the row that receives its dots.
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_school_top, null);
		vp_my_view_pager_school = (ViewPager) headView.findViewById(R.id.vp_my_view_pager_school);
		points_school = (LinearLayout) headView.findViewById(R.id.points_school);
		/**
		 * 设置Banner动画切换每5秒
		 */
		try {
			// This second five-second advance loop works like the recruit one, but on the training
			// banner. It also checks isStop and swallows any exception thrown while posting.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (!isStop) {
						SystemClock.sleep(5000);
						try {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									int index = vp_my_view_pager_school.getCurrentItem() + 1;
									if (vp_my_view_pager_school.getAdapter() != null) {
										int count = vp_my_view_pager_school.getAdapter().getCount();
										if (index >= count) {
											index = 0;
										}
										vp_my_view_pager_school.setCurrentItem(index);
									}
								}
							});
						} catch (Exception e) {
						}
					}
				}
			}).start();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		groupLV.addHeaderView(headView);
		listViews.add(activityView);
	}

	/**
	 * Mirrors groupListNet for the training endpoint, using PageIndex and PageMode and filling
	 * groupLV.
	 */
	private void schoolGetListNet() {
		if (NetWorkUtil.networkStatusOK(getActivity())) {
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				if (PageMode == Mode.PULL_FROM_START) {
					params.put("page", 0 + "");
				} else if (PageMode == Mode.PULL_FROM_END) {
					params.put("page", "" + PageIndex);
				}
				params.put("size", "10");
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						time_list_state = 1;
						if (PageMode == Mode.PULL_FROM_START) {
						} else if (PageMode == Mode.PULL_FROM_END) {
							PageIndex = PageIndex - 1;
						}
						top.onRefreshComplete();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
						if (codeBean.getRet().equals("1")) {

							// Unlike the recruit handler, the parsed response is kept in a local
							// variable, so the groupGetListBean field keeps the last recruit
							// response.
							GroupGetListBean groupGetListBean = JSONObject.parseObject(codeBean.getData(),
									GroupGetListBean.class);
							bannerData = groupGetListBean.getBanner();
							if (PageMode == Mode.PULL_FROM_END) {
								// addItemToEnd
								addDataToEnd(groupGetListBean.getObj());
							} else if (PageMode == Mode.PULL_FROM_START) {
								// addItemToStart //请求最新的数据
								setDataToStart(groupGetListBean.getObj());
							} else {
								setDataToPictureRankList(groupGetListBean.getObj());
								setDataToPictureBanner(groupGetListBean.getBanner());
							}
							// The spinner is stopped only on a ret of "1", the same as in the
							// recruit handler.
							Log.e("mmm", "success!");
							time_list_state = 1;
							top.onRefreshComplete();
						} else {
							Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					private void setDataToStart(String data) {
						groupItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);
						// An empty result shows the "no newer data" toast and keeps the current
						// rows. Otherwise the first result creates the adapter and later results
						// are prepended to it.
						if (groupItem != null && groupItem.size() == 0) {
							Toast.makeText(getActivity(), "没有最新数据", Toast.LENGTH_SHORT).show();
							// 最新的空！
							Log.i("PageIndex", "" + PageIndex);
						} else if (groupAdapter == null) {
							groupAdapter = new GroupAdapter(groupItem, getActivity());
							groupLV.setAdapter(groupAdapter);
						} else {
							groupAdapter.addItemToStart(groupItem);

							groupAdapter.notifyDataSetChanged();
						}
					}

					private void addDataToEnd(String data) {
						groupItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);

						if (groupItem != null && groupItem.size() == 0) {
							Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
							Log.i("PageIndex", "" + PageIndex);
							// An empty later page lowers PageIndex so that the next pull from the
							// end asks for the same page again.
							PageIndex = PageIndex - 1;
						} else if (groupAdapter == null) {
							groupAdapter = new GroupAdapter(groupItem, getActivity());
							groupLV.setAdapter(groupAdapter);
						} else {
							groupAdapter.addItemToEnd(groupItem);
							groupAdapter.notifyDataSetChanged();
						}

					}

					private void setDataToPictureRankList(String data) {
						groupItem = (ArrayList<GroupObjBean>) JSON.parseArray(data, GroupObjBean.class);
						// The initial load replaces any existing adapter with a new one built from
						// this page.
						groupAdapter = new GroupAdapter(groupItem, getActivity());
						groupLV.setAdapter(groupAdapter);
					}

					// 圆点Banner
					private void setDataToPictureBanner(String data) {
						schoolBannerItem = (ArrayList<GroupBannerBean>) JSON.parseArray(data,
								GroupBannerBean.class);
						// 没有Banner时不设置圆点和下标
						if (schoolBannerItem.size() == 0) {
							return;
						}
						for (int i = 0; i < schoolBannerItem.size(); i++) {
							// 由于是纯代码添加视图，所以要用到LayoutPrams
							View view = new View(getActivity());
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
							params.leftMargin = 10;
							params.bottomMargin = 10;
							view.setBackgroundResource(R.drawable.banner_point_icon);
							view.setLayoutParams(params);
							view.setEnabled(false); // 这个点无效。。。
							points_school.addView(view);
						}
						vp_my_view_pager_school
								.setAdapter(new BannerAdapter(getActivity(), schoolBannerItem));
						// 添加图片下标
						schoolBannerListener = new SchoolBannerListener();
						vp_my_view_pager_school.setOnPageChangeListener(schoolBannerListener);
						// For any size n of at least 1, n/2 is less than n, so (n/2)%n equals n/2
						// and the index is always 0. For example, with n = 5: 2 − 2 % 5 = 2 − 2 =
						// 0.
						int index = (schoolBannerItem.size() / 2) - (schoolBannerItem.size() / 2)
								% schoolBannerItem.size();
						vp_my_view_pager_school.setCurrentItem(index);

						// schoolPointIndex is 0 here, so the first dot is enabled, matching the
						// page index of 0 chosen above.
						points_school.getChildAt(schoolPointIndex).setEnabled(true);
					}

				};
				finalHttp.get(allUrlBean.getSchool_getlist(), params, ajaxCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * 招募Banner点
	 */
	class BannerListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Taking the position modulo the banner count turns the pager position into a dot
			// index. For example, position 4 with 3 banners gives dot 1.
			int newPosition = position % recruitBannerItem.size();
			// This looks up the same dot row again from the header view before toggling it.
			mLinearLayout = (LinearLayout) mHeadView.findViewById(R.id.points);
			// The new dot is enabled first and the previous one is disabled second, and then the
			// new index is stored for the next page change.
			mLinearLayout.getChildAt(newPosition).setEnabled(true);
			mLinearLayout.getChildAt(pointIndex).setEnabled(false);
			pointIndex = newPosition;
		}
	}

	/***
	 * 培训Banner点
	 */
	class SchoolBannerListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The training banner maps positions to dots the same way, using the training banner
			// count.
			int newPosition = position % schoolBannerItem.size();
			points_school.getChildAt(newPosition).setEnabled(true);
			points_school.getChildAt(schoolPointIndex).setEnabled(false);
			schoolPointIndex = newPosition;
		}
	}

	@Override
	protected void back() {

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * index is the page position in mPager that this button opens.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Setting the page also fires MyOnPageChangeListener, which restyles the buttons, so
			// the click itself changes no styling.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			// The selected page's button gets the plain background and white text, and the other
			// two get the pressed background and black text. For example, at position 1 only
			// video_btn is white.
			switch (position) {
			case 0:
				etiquette_btn.setBackgroundResource(R.mipmap.btn_homepage_title_left_bg);
				video_btn.setBackgroundResource(R.mipmap.btn_homepage_title_middle_bg_pressed);
				photo_btn.setBackgroundResource(R.mipmap.btn_homepage_title_right_bg_pressed);
				etiquette_btn.setTextColor(getResources().getColor(R.color.white));
				video_btn.setTextColor(getResources().getColor(R.color.black));
				photo_btn.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:
				etiquette_btn.setBackgroundResource(R.mipmap.btn_homepage_title_left_bg_pressed);
				video_btn.setBackgroundResource(R.mipmap.btn_homepage_title_middle_bg);
				photo_btn.setBackgroundResource(R.mipmap.btn_homepage_title_right_bg_pressed);
				etiquette_btn.setTextColor(getResources().getColor(R.color.black));
				video_btn.setTextColor(getResources().getColor(R.color.white));
				photo_btn.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				etiquette_btn.setBackgroundResource(R.mipmap.btn_homepage_title_left_bg_pressed);
				video_btn.setBackgroundResource(R.mipmap.btn_homepage_title_middle_bg_pressed);
				photo_btn.setBackgroundResource(R.mipmap.btn_homepage_title_right_bg);
				etiquette_btn.setTextColor(getResources().getColor(R.color.black));
				video_btn.setTextColor(getResources().getColor(R.color.black));
				photo_btn.setTextColor(getResources().getColor(R.color.white));
				break;
			}
			// currIndex records the page last selected.
			currIndex = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onDestroy() {
		// Setting the flag before super.onDestroy makes both banner threads leave their loops
		// after their current sleep.
		isStop = true;
		super.onDestroy();
	}

	// 按钮监听！
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All three entries apply the same login check. When both the stored id and password
			// are empty, the saved login state is cleared and the login screen opens. Otherwise
			// the entry's own screen opens.
			switch (v.getId()) {
			case R.id.collect_lin:// 收藏
				if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
					// 清除保存的状态，去登录页面
					SharedPreferences.Editor editor = preferences1.edit();
					// first_login is set to false, and the id and password values in the
					// preferences file are cleared, before the login screen is started.
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent collectIntent = new Intent(getActivity(), CollectListActivity.class);
					startActivity(collectIntent);
				}
				break;
			case R.id.discover_lin:// 浏览历史
				if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
					// 清除保存的状态，去登录页面
					SharedPreferences.Editor editor = preferences1.edit();
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					// The discover entry opens the browsing history list.
					Intent discoverIntent = new Intent(getActivity(), DiscoverListActivity.class);
					startActivity(discoverIntent);
				}

				break;
			case R.id.reply_lin:// 评论列表
				if (MyApplication.getAll_id().equals("") && MyApplication.getAll_pwd().equals("")) {
					// 清除保存的状态，去登录页面
					SharedPreferences.Editor editor = preferences1.edit();
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					// The reply entry opens the list of replies.
					Intent replyIntent = new Intent(getActivity(), ReplyActivity.class);
					startActivity(replyIntent);
				}

				break;
			}
		}
	};

}
