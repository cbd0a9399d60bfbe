/*
 * Shows the user's favourites in four swipeable tabs (videos, photos, groups, schools). Each tab
 * is a pull-to-refresh list filled from its own server endpoint, ten items per request.
 * findView_AddListener builds the four pages in pager order, and each builder sends that tab's
 * first request straight away. The four *Net methods run again on every pull. They read a per-tab
 * page index and pull mode that the refresh listener sets and that the response callbacks roll
 * back. Parsed JSON goes to a per-tab adapter, and one shared compileInt edit flag, toggled from
 * the title bar, is pushed into every adapter that exists.
 */
package com.zentador.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.FavoriteGroupAdapter;
import com.zentador.adapter.FavoritePhotoAdapter;
import com.zentador.adapter.FavoriteSchoolAdapter;
import com.zentador.adapter.FavoriteVideoAdapter;
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GroupObjBean;
import com.zentador.bean.PictureListBean;
import com.zentador.bean.RanklistBean;
import com.zentador.bean.SchoolCollectListBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MineFavoriteActivity extends BaseActivity {

	private ImageView                    back_img;
	private TextView                     compile_tv;
	private TextView                     title_tv;
	private LinearLayout                 favorite_video_lin,favorite_photo_lin,favorite_group_lin,favorite_school_lin;
	/**
	 * Tab buttons; each one is wired to the pager page with the same position (0 video, 1 photo, 2
	 * group, 3 school) and is recoloured by MyOnPageChangeListener.
	 */
	private Button                       favorite_video_btn,favorite_photo_btn,favorite_group_btn,favorite_school_btn;
	/**
	 * Markers under the tab buttons; onPageSelected makes only the one for the selected page
	 * VISIBLE and the other three INVISIBLE, so their layout space is kept.
	 */
	private TextView                     favorite_video_tv,favorite_photo_tv,favorite_group_tv,favorite_school_tv;
	private ViewPager                    mPager; //页卡内容
	private int 						 currIndex = 0; //当前页卡编号
	/**
	 * Page views in pager order; the order in which the four builders append to this list fixes
	 * which index each tab button selects.
	 */
	private List<View>                   listViews; // Tab页面列表
	
	Animation  animation = null;
	/**
	 * Shared HTTP client for all four list requests. It must exist before the page builders run,
	 * because each builder sends a request immediately.
	 */
	FinalHttp finalHttp;
	List<String> list;
	/**
	 * These four fields hold only the most recently parsed page for each tab: every response
	 * reassigns the field rather than appending to it.
	 */
	ArrayList<PictureListBean> favoritePhotoItem = new ArrayList<PictureListBean>();
	ArrayList<RanklistBean> favoriteVideoItem = new ArrayList<RanklistBean>();
	ArrayList<GroupObjBean> favoriteGroupItem = new ArrayList<GroupObjBean>();
	ArrayList<SchoolCollectListBean> favoriteSchoolItem = 
			new ArrayList<SchoolCollectListBean>() ; 
	/**
	 * Adapters stay null until a tab's first non-empty result. Every use of them is either
	 * null-checked or creates them.
	 */
	FavoriteVideoAdapter favoriteVideoAdapter;
	FavoritePhotoAdapter favoritePhotoAdapter;
	FavoriteGroupAdapter favoriteGroupAdapter; 
	FavoriteSchoolAdapter favoriteSchoolAdapter;
	
	
	
    /**是否处于编辑状态，0不处于 1处于*/
    int compileInt = 0;
	
	private PullToRefreshListView     mine_favorite_video_lv; //视频收藏list控件
	private ImageView                 msg_null_bg_imgVideo;
	/**
	 * Page number last requested from the end, per tab, starting at 0. A pull from start always
	 * sends page 0 and leaves these untouched.
	 */
	private int                       PageIndexVideo=0;
	private int                       PageIndexPic=0;
	private int                       PageIndexGroup=0;
	private int                       PageIndexSchool=0;   
	/**
	 * Pull direction of the latest refresh, per tab. They start as BOTH, a value the refresh
	 * listeners never assign, so the BOTH branch in each onSuccess runs only for the first load.
	 * That first request carries no page parameter at all.
	 */
	private PullToRefreshBase.Mode    PageModeVideo=PullToRefreshBase.Mode.BOTH;
	private PullToRefreshBase.Mode    PageModePic=PullToRefreshBase.Mode.BOTH;
	private PullToRefreshBase.Mode    PageModeGroup=PullToRefreshBase.Mode.BOTH;
	/**
	 * The school tab's pull direction, used the same way as the three fields above under this
	 * name.
	 */
	private PullToRefreshBase.Mode    PageMode=PullToRefreshBase.Mode.BOTH;
	private  int          time_list_stateVideo=0;
	private  int          time_list_statePic=0;
	private  int          time_list_stateGroup=0;
	private  int          time_list_stateSchool=0;
	
	private PullToRefreshListView     mine_favorite_photo_lv; //照片收藏list控件
	private ImageView                 msg_null_bg_imgPic;
	
	private ImageView                 msg_null_bg_imgGroup;
	private PullToRefreshListView     mine_favorite_group_lv; //分组收藏list控件
	
	private ImageView                 msg_null_bg_imgSchool;
	private PullToRefreshListView     mine_favorite_school_lv; //学校收藏list控件
	
	/**
	 * Endpoint holder; it is parsed again from MyApplication.getAll_url() before every request
	 * rather than once.
	 */
	AllUrlBean allUrlBean=new AllUrlBean();
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_favorite_layout);
	}

	@Override
	protected void findView_AddListener() {
		
		// Created first because the four page builders below send network requests as soon as they
		// run.
		finalHttp = new FinalHttp();
		
		// Must run after loadViewLayout, since every findViewById here needs the content view to
		// be set.
		back_img= (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		compile_tv=(TextView) findViewById(R.id.compile_tv);
		compile_tv.setVisibility(View.VISIBLE);
		// Starts with the non-editing label; setDeleteBtnVisibility switches it between 编辑 and 完成.
		compile_tv.setText("编辑");
		compile_tv.setOnClickListener(this);
		
		title_tv=(TextView) findViewById(R.id.title_tv);
		title_tv.setText("我的收藏");
		
		favorite_video_lin=(LinearLayout) findViewById(R.id.favorite_video_lin);
		favorite_photo_lin=(LinearLayout) findViewById(R.id.favorite_photo_lin);
		favorite_group_lin=(LinearLayout) findViewById(R.id.favorite_group_lin);
		favorite_school_lin=(LinearLayout) findViewById(R.id.favorite_school_lin);
		
		favorite_video_btn=(Button) findViewById(R.id.favorite_video_btn);
		favorite_photo_btn=(Button) findViewById(R.id.favorite_photo_btn);
		favorite_group_btn=(Button) findViewById(R.id.favorite_group_btn);
		favorite_school_btn=(Button) findViewById(R.id.favorite_school_btn);

		favorite_video_tv=(TextView) findViewById(R.id.favorite_video_tv);
		favorite_photo_tv=(TextView) findViewById(R.id.favorite_photo_tv);
		favorite_group_tv=(TextView) findViewById(R.id.favorite_group_tv);
		favorite_school_tv=(TextView) findViewById(R.id.favorite_school_tv);
		
		mPager = (ViewPager) findViewById(R.id.vPager);
		favorite_video_btn.setOnClickListener(new MyOnClickListener(0));
		favorite_photo_btn.setOnClickListener(new MyOnClickListener(1));
		favorite_group_btn.setOnClickListener(new MyOnClickListener(2));
		favorite_school_btn.setOnClickListener(new MyOnClickListener(3));

		// Must exist before the builders run, because each builder appends its page to this list.
		listViews = new ArrayList<View>();
		
		// The order of these calls is the page order. The buttons above hard-code 0–3 for video,
		// photo, group and school, so reordering one side without the other swaps tabs.
		favorite_videoViewPager();
		favorite_photoViewPager();
		favorite_groupViewPager();
		favorite_schoolViewPager();
		// The pager adapter is set only after all four pages are in listViews.
		mPager.setAdapter(new MyPagerAdapter(listViews)); //设置页卡
		mPager.setCurrentItem(0); //设置显示的Tab
		// Attached after setCurrentItem(0), so onPageSelected is not called for the first page.
		// Tab colours stay as the layout sets them until the first page change.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener()); //页面变化事件
        
	}
	
	/**视频收藏列表*/
	private void favorite_videoViewPager() {
		// Inflated without a parent; the view reaches the pager through listViews.
		View activityView = getLayoutInflater().inflate(R.layout.mine_favorite_video_layout, null);
		mine_favorite_video_lv=(PullToRefreshListView) activityView.findViewById(R.id.mine_favorite_video_lv);
		msg_null_bg_imgVideo=(ImageView) activityView.findViewById(R.id.msg_null_bg_imgVideo);
		// Sends the first request while PageModeVideo is still BOTH, before the refresh listener
		// and list mode are set below.
		favoriteVideoNet();
		mine_favorite_video_lv
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			        // The page index is raised before the request; the callbacks lower it again if
			        // the request fails or is refused or the page comes back empty.
			        PageIndexVideo++;
			        PageModeVideo=PullToRefreshBase.Mode.PULL_FROM_END;
			   } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				   PageModeVideo=PullToRefreshBase.Mode.PULL_FROM_START;
			   }
               favoriteVideoNet();
		     }		
	    });
		// BOTH allows pulling from the top and from the bottom, the two modes onRefresh handles.
		mine_favorite_video_lv.setMode(PullToRefreshBase.Mode.BOTH);
		// This listener only logs scroll-state changes; it has no effect on paging.
		mine_favorite_video_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	      @Override
	      public void onScrollStateChanged(AbsListView view, int scrollState) {
	                  Log.i("onScrollStateChanged", scrollState + "");
	      }		
	      @Override
	      public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	      }
        });
		// Appended as pager page 0.
		listViews.add(activityView);
		
	}
	
	/**收藏视频的列表的网络请求*/
	private void favoriteVideoNet() {
		// Builds the page and size parameters from the tab's current mode and index, then sends a
		// GET whose callback routes the parsed data by mode. An exception while building or
		// sending the request is only printed, and then no callback runs.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Example: after two pulls from the end the request carries page=2 and size=10. A pull
			// from start sends page=0. In the initial BOTH mode neither branch adds a page.
			if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", PageIndexVideo + "");
			}
			params.put("size", "10");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_stateVideo = 1;
					if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_END) {
						PageIndexVideo--;
					}
					// Every failure and success path calls onRefreshComplete, so the pull
					// indicator stops whatever the outcome.
					mine_favorite_video_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					CodeBean codeBean = JSONObject.parseObject(response,CodeBean.class);
					// Only a ret of "1" counts as success; any other value shows the server
					// message and, like a failed request, steps a pull from the end back and stops
					// the pull indicator.
					if (codeBean.getRet().equals("1")) {
						// The pull mode, not the data, selects the merge: END appends, START
						// prepends, and BOTH (initial load only) rebuilds the list.
						if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEndVideo(codeBean.getData());
						} else if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStartVideo(codeBean.getData());
						} else {
							setDataToRankList(codeBean.getData(), null);
						}
						Log.e("mmm", "success!");
						time_list_stateVideo = 1;
						// Reapplies the current edit state so that rows just added follow it.
						if(favoriteVideoAdapter!=null){
							favoriteVideoAdapter.SetDeleteBtnVisibility(compileInt);
						}
						mine_favorite_video_lv.onRefreshComplete();
					} else {
						Toast.makeText(MineFavoriteActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageModeVideo == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndexVideo--;
						}
						mine_favorite_video_lv.onRefreshComplete();
					}

					
				}

				// Handles a pull from start. An empty page only shows the 'nothing newer' toast.
				// Otherwise the page creates the adapter if none exists yet, or is passed to
				// addItemToStart.
				private void setDataToStartVideo(
						String data) {
					favoriteVideoItem = (ArrayList) JSON.parseArray(
							data,RanklistBean.class);
					if (favoriteVideoItem != null
							&& favoriteVideoItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else if (favoriteVideoAdapter == null) {
						favoriteVideoAdapter = new FavoriteVideoAdapter(
								favoriteVideoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_video_lv
								.setAdapter(favoriteVideoAdapter);
					} else {
						favoriteVideoAdapter.addItemToStart(favoriteVideoItem);
						favoriteVideoAdapter.notifyDataSetChanged();

					}
				}

				// Handles a pull from end. An empty page shows the 'no more' toast and lowers
				// PageIndexVideo, so the next pull asks for the same page again: index 1 becomes
				// 2, the reply is empty, and the index goes back to 1.
				private void addDataToEndVideo(
						String data) {
					favoriteVideoItem = (ArrayList) JSON.parseArray(
							data,RanklistBean.class);
					if (favoriteVideoItem != null
							&& favoriteVideoItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						PageIndexVideo--;
					} else if (favoriteVideoAdapter == null) {
						favoriteVideoAdapter = new FavoriteVideoAdapter(
								favoriteVideoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_video_lv
								.setAdapter(favoriteVideoAdapter);

					} else {
						favoriteVideoAdapter.addItemToEnd(favoriteVideoItem);
						favoriteVideoAdapter.notifyDataSetChanged();

					}
				}

				// Initial-load path. It creates a new adapter outright, or, when nothing came
				// back, hides the list and shows the empty-state image instead.
				private void setDataToRankList(
						String data, Object object) {
					favoriteVideoItem = (ArrayList) JSON.parseArray(
							data, RanklistBean.class);
					// A missing result (parseArray gives null) counts as empty.
					if(favoriteVideoItem==null || favoriteVideoItem.size()==0){
						msg_null_bg_imgVideo.setVisibility(View.VISIBLE);
						mine_favorite_video_lv.setVisibility(View.GONE);
					}else{
						favoriteVideoAdapter = new FavoriteVideoAdapter(
								favoriteVideoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_video_lv.setAdapter(favoriteVideoAdapter);
					}
				}

			};
			// The URL comes from allUrlBean, parsed again just above.
			finalHttp.get(allUrlBean.getVideo_collectlist(), params, ajaxCallBack);//视频收藏列表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**照片收藏列表*/
	private void favorite_photoViewPager(){
		View activityView = getLayoutInflater().inflate(R.layout.mine_favorite_photo_layout, null);
		mine_favorite_photo_lv=(PullToRefreshListView) activityView.findViewById(R.id.mine_favorite_photo_lv);
		msg_null_bg_imgPic=(ImageView) activityView.findViewById(R.id.msg_null_bg_imgPic);
		// Same setup as the video page: the first request goes out in BOTH mode before the
		// listener and mode are attached.
		favoritePhotoNet();
		mine_favorite_photo_lv
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// Raised before the request; onFailure, a refused reply and an empty page each
					// lower it again.
					PageIndexPic++;
			        PageModePic=PullToRefreshBase.Mode.PULL_FROM_END;
			   } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				   PageModePic=PullToRefreshBase.Mode.PULL_FROM_START;
			   }
			   favoritePhotoNet();
		     }		
	    });
		mine_favorite_photo_lv.setMode(PullToRefreshBase.Mode.BOTH);
		mine_favorite_photo_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	      @Override
	      public void onScrollStateChanged(AbsListView view, int scrollState) {
	                  Log.i("onScrollStateChanged", scrollState + "");
	      }		
	      @Override
	      public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	                  
	      }
        });
		// Appended as pager page 1.
		listViews.add(activityView);
		
	}
	
	/**收藏照片的列表的网络请求*/
	private void favoritePhotoNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Same page rule as the video tab: START sends 0, END sends PageIndexPic, and BOTH
			// sends no page.
			if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", PageIndexPic + "");
			}
			params.put("size", "10");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_statePic = 1;
					if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
						// Same rollback as the video tab, for example a failed request for page 2
						// leaves PageIndexPic at 1.
						PageIndexPic--;
					}
					mine_favorite_photo_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					CodeBean codeBean = JSONObject.parseObject(response,CodeBean.class);
					// Same contract as the video list: ret "1" is success, any other value shows
					// the server message and is undone like a failed request.
					if (codeBean.getRet().equals("1")) {
						// Routes by PageModePic: END appends, START prepends, and BOTH is the
						// first-load rebuild.
						if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEndPic(codeBean.getData());
						} else if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStartPic(codeBean.getData());
						} else {
							setDataToPictureList(codeBean.getData(),null);
						}
						Log.e("mmm", "success!");
						time_list_statePic = 1;
						mine_favorite_photo_lv.onRefreshComplete();
						// Runs after onRefreshComplete here, unlike the video tab. Either way the
						// adapter gets the current compileInt after the load.
						if(favoritePhotoAdapter!=null){
							favoritePhotoAdapter.SetDeleteBtnVisibility(compileInt);
						}
					} else {
						Toast.makeText(MineFavoriteActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageModePic == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndexPic--;
						}
						mine_favorite_photo_lv.onRefreshComplete();
					}

				}

				// An empty pull from start only shows a toast. A non-empty one creates the adapter
				// on first use or is passed to addItemToStart.
				private void setDataToStartPic(String data) {
					favoritePhotoItem = (ArrayList) JSON.parseArray(
							data, PictureListBean.class);
					if (favoritePhotoItem != null
							&& favoritePhotoItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else if (favoritePhotoAdapter == null) {
						favoritePhotoAdapter = new FavoritePhotoAdapter(
								favoritePhotoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_photo_lv
								.setAdapter(favoritePhotoAdapter);
					} else {
						favoritePhotoAdapter.addItemToStart(favoritePhotoItem);
						favoritePhotoAdapter.notifyDataSetChanged();

					}
				}

				// An empty pull from end shows a toast and lowers PageIndexPic, keeping the index
				// on the last page that had data.
				private void addDataToEndPic(String data) {
					favoritePhotoItem = (ArrayList) JSON.parseArray(
							data, PictureListBean.class);
					if (favoritePhotoItem != null
							&& favoritePhotoItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						PageIndexPic--;
					} else if (favoritePhotoAdapter == null) {
						favoritePhotoAdapter = new FavoritePhotoAdapter(
								favoritePhotoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_photo_lv
								.setAdapter(favoritePhotoAdapter);

					} else {
						favoritePhotoAdapter.addItemToEnd(favoritePhotoItem);
						favoritePhotoAdapter.notifyDataSetChanged();

					}
				}

				// First-load path: with no items, the list is hidden and the empty-state image is
				// shown; otherwise a fresh adapter replaces any earlier one.
				private void setDataToPictureList(
						String data, Object object) {
					favoritePhotoItem = (ArrayList) JSON.parseArray(
							data, PictureListBean.class);
					if(favoritePhotoItem==null || favoritePhotoItem.size()==0){
						mine_favorite_photo_lv.setVisibility(View.GONE);
						msg_null_bg_imgPic.setVisibility(View.VISIBLE);
					}else{
						favoritePhotoAdapter = new FavoritePhotoAdapter(
								favoritePhotoItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_photo_lv.setAdapter(favoritePhotoAdapter);
					}
				}

			};
			// Requests the photo favourites endpoint with the page and size built above.
			finalHttp.get(allUrlBean.getPicture_collectlist(), params, ajaxCallBack);//收藏图集列表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**分组收藏列表*/  
	private void favorite_groupViewPager() {
		View activityView = getLayoutInflater().inflate(R.layout.mine_favorite_group_layout, null);
		msg_null_bg_imgGroup=(ImageView) activityView.findViewById(R.id.msg_null_bg_imgGroup);
		mine_favorite_group_lv=(PullToRefreshListView) activityView.findViewById(R.id.mine_favorite_group_lv);
		// As with the other tabs, the first request goes out before the refresh listener is
		// attached.
		favoriteGroupNet();
		mine_favorite_group_lv
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// Raised before the request and lowered by the callbacks when it fails, is
					// refused or returns nothing.
					PageIndexGroup++;
			        PageModeGroup=PullToRefreshBase.Mode.PULL_FROM_END;
			   } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				   PageModeGroup=PullToRefreshBase.Mode.PULL_FROM_START;
			   }
			   favoriteGroupNet();
		     }		
	    });
		mine_favorite_group_lv.setMode(PullToRefreshBase.Mode.BOTH);
		mine_favorite_group_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	      @Override
	      public void onScrollStateChanged(AbsListView view, int scrollState) {
	                  Log.i("onScrollStateChanged", scrollState + "");
	      }		
	      @Override
	      public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	      }
       });
		// Appended as pager page 2.
		listViews.add(activityView);
		
	}
	
	/**收藏分组的列表的网络请求*/
	private void favoriteGroupNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Same page rule as the other tabs: START sends 0, END sends PageIndexGroup, and the
			// initial BOTH mode sends no page.
			if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", PageIndexGroup + "");
			}
			params.put("size", "10");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_stateGroup = 1;
					if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
						// Only an END pull raised the index, so only that case is undone here.
						PageIndexGroup--;
					}
					mine_favorite_group_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					CodeBean codeBean = JSONObject.parseObject(response,CodeBean.class);
					// Same ret "1" contract as the video tab. Any other ret shows the server
					// message and rolls an END pull back.
					if (codeBean.getRet().equals("1")) {
						if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEndGroup(codeBean.getData());
						} else if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStartGroup(codeBean.getData());
						} else {
							setDataToGroupList(codeBean.getData(),null);
						}
						Log.e("mmm", "success!");
						time_list_stateGroup = 1;
						if(favoriteGroupAdapter!=null){
							favoriteGroupAdapter.SetDeleteBtnVisibility(compileInt);
						}
						mine_favorite_group_lv.onRefreshComplete();
					} else {
						Toast.makeText(MineFavoriteActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageModeGroup == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndexGroup--;
						}
						mine_favorite_group_lv.onRefreshComplete();
					}

					
				}

				// An empty pull from start only shows a toast. A non-empty one creates the adapter
				// on first use or is passed to addItemToStart.
				private void setDataToStartGroup(
						String data) {
					favoriteGroupItem = (ArrayList) JSON.parseArray(
							data,GroupObjBean.class);
					if (favoriteGroupItem != null
							&& favoriteGroupItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else if (favoriteGroupAdapter == null) {
						favoriteGroupAdapter = new FavoriteGroupAdapter(favoriteGroupItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_group_lv.setAdapter(favoriteGroupAdapter);
					} else {
						favoriteGroupAdapter.addItemToStart(favoriteGroupItem);
						favoriteGroupAdapter.notifyDataSetChanged();

					}
				}

				

				// An empty pull from end shows a toast and lowers PageIndexGroup, so the next pull
				// retries the same page number.
				private void addDataToEndGroup(
						String data) {
					favoriteGroupItem = (ArrayList) JSON.parseArray(
							data,GroupObjBean.class);
					if (favoriteGroupItem != null
							&& favoriteGroupItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						PageIndexGroup--;
					} else if (favoriteGroupAdapter == null) {
						favoriteGroupAdapter = new FavoriteGroupAdapter(favoriteGroupItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_group_lv.setAdapter(favoriteGroupAdapter);

					} else {
						favoriteGroupAdapter.addItemToEnd(favoriteGroupItem);
						favoriteGroupAdapter.notifyDataSetChanged();

					}
				}

				// First-load path: with no items the list is hidden and the empty-state image is
				// shown; otherwise a new adapter is set.
				private void setDataToGroupList(
						String data, Object object) {
					favoriteGroupItem = (ArrayList) JSON.parseArray(
							data, GroupObjBean.class);
					if(favoriteGroupItem==null || favoriteGroupItem.size()==0){
						mine_favorite_group_lv.setVisibility(View.GONE);
						msg_null_bg_imgGroup.setVisibility(View.VISIBLE);
					}else{
						favoriteGroupAdapter = new FavoriteGroupAdapter(favoriteGroupItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_group_lv.setAdapter(favoriteGroupAdapter);
					}
				}

			};
			// Requests the group favourites endpoint with the page and size built above.
			finalHttp.get(allUrlBean.getGroup_collectlist(), params, ajaxCallBack);//收藏分组列表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**学校收藏列表*/
	private void favorite_schoolViewPager() {
		View activityView = getLayoutInflater().inflate(R.layout.mine_favorite_school_layout, null);
		msg_null_bg_imgSchool=(ImageView) activityView.findViewById(R.id.msg_null_bg_imgSchool);
		mine_favorite_school_lv=(PullToRefreshListView) activityView.findViewById(R.id.mine_favorite_school_lv);
		// The first request goes out in BOTH mode before the listener is attached, as on the other
		// pages.
		favoriteSchoolNet();
		mine_favorite_school_lv
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PageIndexSchool++;
			        // The school tab keeps its direction in the field PageMode, which no other tab
			        // reads or writes.
			        PageMode=PullToRefreshBase.Mode.PULL_FROM_END;
			   } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				   PageMode=PullToRefreshBase.Mode.PULL_FROM_START;
			   }
			   favoriteSchoolNet();
		     }		
	    });
		mine_favorite_school_lv.setMode(PullToRefreshBase.Mode.BOTH);
		mine_favorite_school_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	      @Override
	      public void onScrollStateChanged(AbsListView view, int scrollState) {
	                  Log.i("onScrollStateChanged", scrollState + "");
	      }		
	      @Override
	      public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	      }
       });
		// Appended as pager page 3, the last page.
		listViews.add(activityView);
		
	}
	
	/**收藏学校的列表的网络请求*/
	private void favoriteSchoolNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// START sends 0, END sends PageIndexSchool, and the initial BOTH mode sends no page.
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
				params.put("page", "0");
			} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				params.put("page", PageIndexSchool + "");
			}
			params.put("size", "10");
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					time_list_stateSchool = 1;
					if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {

					} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
						// Undoes the raised index for a failed pull from the end; a pull from
						// start changed no index.
						PageIndexSchool--;
					}
					mine_favorite_school_lv.onRefreshComplete();
				}

				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					CodeBean codeBean = JSONObject.parseObject(response,CodeBean.class);
					// Same ret "1" contract as the other tabs: the data is routed by PageMode, and
					// a refused reply rolls an END pull back.
					if (codeBean.getRet().equals("1")) {
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							addDataToEndSchool(codeBean.getData());
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							setDataToStartSchool(codeBean.getData());
						} else {
							setDataToSchoolList(codeBean.getData(),null);
						}
						Log.e("mmm", "success!");
						time_list_stateSchool = 1;
						if(favoriteSchoolAdapter!=null){
							favoriteSchoolAdapter.SetDeleteBtnVisibility(compileInt);
						}
						mine_favorite_school_lv.onRefreshComplete();
					} else {
						Toast.makeText(MineFavoriteActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndexSchool--;
						}
						mine_favorite_school_lv.onRefreshComplete();
					}

					
				}

				// An empty pull from start only shows a toast. A non-empty one creates the adapter
				// on first use or is passed to addItemToStart.
				private void setDataToStartSchool(
						String data) {
					favoriteSchoolItem = (ArrayList) JSON.parseArray(
							data,SchoolCollectListBean.class);
					if (favoriteSchoolItem != null
							&& favoriteSchoolItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有最新数据",
								Toast.LENGTH_SHORT).show();
					} else if (favoriteSchoolAdapter == null) {
						favoriteSchoolAdapter = new FavoriteSchoolAdapter(favoriteSchoolItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_school_lv.setAdapter(favoriteSchoolAdapter);
					} else {
						favoriteSchoolAdapter.addItemToStart(favoriteSchoolItem);
						favoriteSchoolAdapter.notifyDataSetChanged();

					}
				}

				

				// An empty pull from end shows a toast and lowers PageIndexSchool, for example
				// from 4 back to 3.
				private void addDataToEndSchool(
						String data) {
					favoriteSchoolItem = (ArrayList) JSON.parseArray(
							data,SchoolCollectListBean.class);
					if (favoriteSchoolItem != null
							&& favoriteSchoolItem.size() == 0) {
						Toast.makeText(MineFavoriteActivity.this, "没有更多数据啦",
								Toast.LENGTH_SHORT).show();
						PageIndexSchool--;
					} else if (favoriteSchoolAdapter == null) {
						favoriteSchoolAdapter = new FavoriteSchoolAdapter(favoriteSchoolItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_school_lv.setAdapter(favoriteSchoolAdapter);

					} else {
						favoriteSchoolAdapter.addItemToEnd(favoriteSchoolItem);
						favoriteSchoolAdapter.notifyDataSetChanged();

					}
				}

				// First-load path: with no items the empty-state image replaces the list;
				// otherwise a new adapter is set.
				private void setDataToSchoolList(
						String data, Object object) {
					favoriteSchoolItem = (ArrayList) JSON.parseArray(
							data, SchoolCollectListBean.class);
					if(favoriteSchoolItem==null || favoriteSchoolItem.size()==0){
						msg_null_bg_imgSchool.setVisibility(View.VISIBLE);
						mine_favorite_school_lv.setVisibility(View.GONE);
					}else{
						favoriteSchoolAdapter = new FavoriteSchoolAdapter(favoriteSchoolItem,compileInt,MineFavoriteActivity.this);
						mine_favorite_school_lv.setAdapter(favoriteSchoolAdapter);
					}
				}

			};
			// Requests the school favourites endpoint with the page and size built above.
			finalHttp.get(allUrlBean.getSchool_collectlist(), params, ajaxCallBack);//收藏学校列表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void prepareData() {
		
	}
	
	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
				finish();
			break;
		case R.id.compile_tv:
			setDeleteBtnVisibility();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Toggles edit mode for all tabs. The adapters get the new value 1-compileInt before
	 * compileInt itself flips. For example, from 0 the adapters receive 1, then compileInt becomes
	 * 1 and the label reads 完成. Adapters created later take the state from their constructor and
	 * from the after-load reapply.
	 */
	private void setDeleteBtnVisibility() {
		if(favoriteVideoAdapter!=null){
			favoriteVideoAdapter.SetDeleteBtnVisibility(1-compileInt);
		}
		if(favoritePhotoAdapter!=null){
			favoritePhotoAdapter.SetDeleteBtnVisibility(1-compileInt);
		}
		if(favoriteGroupAdapter!=null){
			favoriteGroupAdapter.SetDeleteBtnVisibility(1-compileInt);
		}
		if(favoriteSchoolAdapter!=null){
			favoriteSchoolAdapter.SetDeleteBtnVisibility(1-compileInt);
		}
		
		if(compileInt==1){
			compileInt=0;
			compile_tv.setText("编辑");
		}else{
			compileInt=1;
			compile_tv.setText("完成");
		}
		
    }

	@Override
	protected void back() {
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls are paired across onResume and onPause under the same page
		// name, so the analytics session for this screen opens and closes together.
		MobclickAgent.onPageStart("MineFavoriteActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineFavoriteActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Pager position this button selects; it must match the order in which the pages were
		 * appended to listViews.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// When this changes the page, the pager then calls onPageSelected, which recolours the
			// tab header.
			mPager.setCurrentItem(index);
		}
	};
	
	/**
	 * Keeps the tab header in step with the pager; only onPageSelected does any work.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Each case gives the selected button the tab_text colour and the other three
			// selease_no_select_text_color, and shows only the selected page's marker.
			switch (index) {
			case 0:
				favorite_video_btn.setTextColor(getResources().getColor(R.color.tab_text));
				favorite_photo_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_group_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_school_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				
				favorite_video_tv.setVisibility(View.VISIBLE);
				favorite_photo_tv.setVisibility(View.INVISIBLE);
				favorite_group_tv.setVisibility(View.INVISIBLE);
				favorite_school_tv.setVisibility(View.INVISIBLE);
				break;
			case 1:
				favorite_video_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_photo_btn.setTextColor(getResources().getColor(R.color.tab_text));
				favorite_group_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_school_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				
				favorite_video_tv.setVisibility(View.INVISIBLE);
				favorite_photo_tv.setVisibility(View.VISIBLE);
				favorite_group_tv.setVisibility(View.INVISIBLE);
				favorite_school_tv.setVisibility(View.INVISIBLE);
				break;
			case 2:
				favorite_video_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_photo_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_group_btn.setTextColor(getResources().getColor(R.color.tab_text));
				favorite_school_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				
				favorite_video_tv.setVisibility(View.INVISIBLE);
				favorite_photo_tv.setVisibility(View.INVISIBLE);
				favorite_group_tv.setVisibility(View.VISIBLE);
				favorite_school_tv.setVisibility(View.INVISIBLE);
				
				break;
			case 3:
				favorite_video_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_photo_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_group_btn.setTextColor(getResources().getColor(R.color.selease_no_select_text_color));
				favorite_school_btn.setTextColor(getResources().getColor(R.color.tab_text));
				
				favorite_video_tv.setVisibility(View.INVISIBLE);
				favorite_photo_tv.setVisibility(View.INVISIBLE);
				favorite_group_tv.setVisibility(View.INVISIBLE);
				favorite_school_tv.setVisibility(View.VISIBLE);
				break;
			}
			currIndex = index;
		}
	}

}
