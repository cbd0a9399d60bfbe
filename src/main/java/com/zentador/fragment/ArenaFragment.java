/*
 * Shows two swipeable pages under a pair of title buttons. The first is a pull-to-refresh
 * staggered grid of videos and the second is a card stack of pictures, both filled from JSON lists
 * fetched with FinalHttp from URLs parsed out of MyApplication.getAll_url(). findView_AddListener
 * builds both pages, and each page builder may start its first request. The video list pages
 * through the shared fields typeStr, PageIndex and PageMode: clicks and refresh gestures set them,
 * videoListNet turns them into request parameters, and the callback reads PageMode again to choose
 * whether results replace, prepend or append, and to undo a page step that brought nothing. A ret
 * of "3" in a video response clears the saved login and opens the login screen.
 */
package com.zentador.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.zentador.BaseFragment;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.MyCardAdapter;
import com.zentador.adapter.MyPagerAdapter;
import com.zentador.adapter.VideoAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.NotifyBean;
import com.zentador.bean.PicListBean;
import com.zentador.bean.PictureRankListBean;
import com.zentador.bean.RanklistBean;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.MineReleaseTypeActivity;
import com.zentador.ui.SearchActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.utils.Utils;
import com.zentador.view.CardView;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Registered as the card view's reload listener in photoViewPager, so CardView can ask this
 * fragment for the next page of pictures.
 */
public class ArenaFragment extends BaseFragment implements CardView.OnCardReloadListener{
    
    /**
     * Name of the preferences file read in findView_AddListener; the ret "3" branch of the video
     * request writes the first_login, id and passwd keys into it.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login";
    private ImageView add_release_iv;  // 添加，编辑按钮
    /**
     * Updated by onPageSelected to the selected page, 0 for videos and 1 for pictures.
     */
    private int currIndex = 0;// 当前页卡编号
    
    private TextView choose_tv; // 居中的标题
    private LinearLayout linear; // 主布局
    private Button video_btn, photo_btn;  // 居中tab
    AllUrlBean allUrlBean;
    FinalHttp finalHttp;
    CodeBean codeBean;
    private LinearLayout time_lin, hot_lin, man_lin, woman_lin;  //四个点击事件
    private ImageView more_ed_iv,more_iv;
    FragmentManager manager;
    CardView cardView;  // 横向listview
    
    Dialog dialog;
    
    
    private ViewPager mPager;// viewpager 对象
    private List<View> listViews;// tab页面列表
    
    
    private View rootView;
    
    Dialog dialogMore;
    private PullToRefreshStaggeredGridView waterfallView;  // 视频列表表格View
    
    Boolean isLastRow;
    List<String> list;
    ArrayList<PicListBean> picListBean;
    
    /* 瀑布流布局*/
    private StaggeredGridView mDongTaiGridView;
    
    private View fab;
    
    Animation animation = null;
    /**
     * Overwritten with each parsed video page; the grid's contents live in videoAdapter.
     */
    ArrayList<RanklistBean> ranklist = new ArrayList<RanklistBean>();
    ArrayList<NotifyBean> notifybean = new ArrayList<NotifyBean>();
    /**
     * Overwritten by each picture response; photoViewPager reuses it to build a new adapter
     * without a request when the page is rebuilt.
     */
    ArrayList<PictureRankListBean> pictureranklist = new ArrayList<PictureRankListBean>();
    private boolean isMoreData;
    MyCardAdapter adapter = null;
    VideoAdapter videoAdapter;
    /**
     * Video filter sent as the type parameter; onMyClick sets it to time, hot, male or female from
     * the dialog.
     */
    String typeStr = "hot";  // 点击时间类型
    String typeStrPic = "hot"; // 点击照片类型
    /**
     * Page number for pull-up requests. It goes up before a pull-up is sent and back down when
     * that request fails, is refused, finds no network or returns an empty page, so after a dead
     * end it again points at the last page that showed items.
     */
    private int PageIndex = 0;
    /**
     * Kind of request in flight. BOTH, the start value and the value every filter click sets,
     * sends no page parameter and makes the response rebuild the adapter. PULL_FROM_START asks for
     * page 0 and PULL_FROM_END asks for PageIndex.
     */
    private Mode PageMode = PullToRefreshBase.Mode.BOTH;
    /**
     * Set to 1 once a video request has failed or finished with ret "1".
     */
    private int time_list_state = 0;
    private boolean isfirst = true;
    boolean flag = false;
    SharedPreferences preferences_whole1,preferences;  // 个人的偏好设置
    /**
     * Page size for picture requests only; the video request sends a fixed size of 10.
     */
    private int pageSize = 8;
    /**
     * Next picture page to ask for; pictureRankListNet sends it and then increments it, so
     * successive calls ask for pages 0, 1, 2 in turn.
     */
    private int currPageIndex = 0;
    
    /**
     * Inflates the fragment layout without attaching it and stores it in the inherited view field,
     * which findView_AddListener then searches for its widgets.
     */
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_arena, container, false);
    }

    /**
     * Starts analytics page and session tracking for this screen; onPause ends both, so the two
     * calls must stay paired. Also logs the current union id.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("union_id*****", MyApplication.getUnion_id());
        MobclickAgent.onPageStart("ArenaFragment");
        MobclickAgent.onResume(getActivity());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArenaFragment");
        MobclickAgent.onPause(getActivity());
    }
    
    /**
     * Handles clicks for widgets that registered this fragment as their listener. Each filter row
     * in the dialog sets typeStr, resets PageIndex to 0 and PageMode to BOTH, reloads, and then
     * closes the dialog. Because PageMode is BOTH, the response rebuilds the adapter instead of
     * merging into it.
     */
    @Override
    protected void onMyClick(View v) {
        switch (v.getId()) {
        /* 点击搜索按钮*/
        case R.id.more_iv:
            Intent searchIntent = new Intent(getActivity(),SearchActivity.class);
            startActivity(searchIntent);
            break;
        /* 弹窗里的四个按钮*/
        case R.id.more_ed_iv:
            // dialogMore is only created by DialogMeth, which is also the only place the dialog's
            // close icon and filter rows get this listener.
            dialogMore.dismiss();
            break;
        case R.id.time_lin:
            typeStr = "time";
            PageIndex = 0;
            PageMode = Mode.BOTH;
            videoListNet();
            dialogMore.dismiss();
            break;
        case R.id.hot_lin:
            typeStr = "hot";
            PageIndex = 0;
            PageMode = Mode.BOTH;
            videoListNet();
            dialogMore.dismiss();
            break;
        case R.id.man_lin:
            typeStr = "male";
            PageIndex = 0;
            PageMode = Mode.BOTH;
            videoListNet();
            dialogMore.dismiss();
            break;
        case R.id.woman_lin:
            typeStr = "female";
            PageIndex = 0;
            PageMode = Mode.BOTH;
            videoListNet();
            dialogMore.dismiss();
            break;
        // The add button opens the filter dialog; the release screen is reached through the
        // floating button on the video page instead.
        case R.id.add_release_iv:
            DialogMeth();
            break;

        default:
            break;
        }
    }

    /* 点击加号or编辑按钮调用的方法*/
    private void DialogMeth() {
        // Builds a new dialog on every tap and keeps it in dialogMore, so the dismiss calls in
        // onMyClick act on the latest one. Its close icon and its four filter rows send clicks
        // back to onMyClick.
        dialogMore = new Dialog(getActivity(), R.style.add_dialog); // 创建对话框
        dialogMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMore.setContentView(R.layout.dialog_layout1);
        more_ed_iv = (ImageView) dialogMore.findViewById(R.id.more_ed_iv);
        more_ed_iv.setOnClickListener(this);
        
        /* 初始化四个弹窗里的控件*/
        time_lin = (LinearLayout) dialogMore.findViewById(R.id.time_lin);
        hot_lin = (LinearLayout) dialogMore.findViewById(R.id.hot_lin);
        man_lin = (LinearLayout) dialogMore.findViewById(R.id.man_lin);
        woman_lin = (LinearLayout) dialogMore.findViewById(R.id.woman_lin);
        
        time_lin.setOnClickListener(this);
        hot_lin.setOnClickListener(this);
        man_lin.setOnClickListener(this);
        woman_lin.setOnClickListener(this);
        
        // Gravity is set before showing. The width is changed after show by reading the window
        // attributes back and widening them to the full screen width.
        dialogMore.getWindow().setGravity(Gravity.TOP);
        dialogMore.show(); // 显示对话框
        // 获得窗口参数：
        WindowManager.LayoutParams params = dialogMore.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogMore.getWindow().setAttributes(params);
    }

    /**
     * Creates the shared state first, the preferences and the FinalHttp client, because
     * videoViewPager sends a request at once through finalHttp and its callback may write to
     * preferences. It then wires the title widgets and builds the pager pages in order: video at
     * index 0 and pictures at index 1. These indexes match the ones given to MyOnClickListener and
     * handled in onPageSelected.
     */
    @Override
    protected void findView_AddListener() {
        preferences = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE); //获取sharepreferences对象
        
        finalHttp = new FinalHttp();
        linear = (LinearLayout) view.findViewById(R.id.linear);
        choose_tv = (TextView) view.findViewById(R.id.choose_tv);
        video_btn = (Button) view.findViewById(R.id.video_btn);
        photo_btn = (Button) view.findViewById(R.id.photo_btn);
        more_iv = (ImageView) view.findViewById(R.id.more_iv);
        more_iv.setOnClickListener(this);
        add_release_iv = (ImageView) view.findViewById(R.id.add_release_iv);
        add_release_iv.setOnClickListener(this);
        
        mPager = (ViewPager) view.findViewById(R.id.vPager);
        video_btn.setOnClickListener(new MyOnClickListener(0));
        photo_btn.setOnClickListener(new MyOnClickListener(1));
        // Must exist before the two page builders run, since each of them appends its page to this
        // list.
        listViews = new ArrayList<View>();
        videoViewPager();
        photoViewPager();
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /* 视频列表*/
    @TargetApi(23)
	private void videoViewPager() {
        // Inflates the video page and wires its floating button to MineReleaseTypeActivity. It
        // then sends the first video request, enables pulling from both ends and appends the page
        // to listViews.
        View activityView = getActivity().getLayoutInflater().inflate(R.layout.fragment_video, null);
        waterfallView = (PullToRefreshStaggeredGridView) activityView.findViewById(R.id.list);
        
        fab =  (ImageView) activityView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent releaseIntent = new Intent(ArenaFragment.this.getActivity(),MineReleaseTypeActivity.class);
                startActivity(releaseIntent);
            }
        });
        // On the first build PageMode is still BOTH, so the response goes to setDataToRankList,
        // which creates the adapter.
        videoListNet();
        waterfallView.setMode(Mode.DISABLED);
        waterfallView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull-up moves to the next page before the request is sent. A pull-down asks
                // for page 0, whose items replace the list, so paging starts again from there.
                if(refreshView.getCurrentMode() == Mode.PULL_FROM_END){//上拉
                    PageIndex++;
                    PageMode = Mode.PULL_FROM_END;
                    
                } else if(refreshView.getCurrentMode() == Mode.PULL_FROM_START){//下拉
                    PageIndex = 0;
                    PageMode = Mode.PULL_FROM_START;
                    
                }
                videoListNet();
            }
        });
        
        // Pulling from either end is enabled only after the refresh listener is attached.
        waterfallView.setMode(Mode.BOTH);        
        
        // Hides the floating button with a slide-out animation when a touch scroll starts and
        // slides it back in when scrolling stops; a fling leaves it as it is.
        waterfallView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL:
                    fab.startAnimation(AnimationUtils.makeOutAnimation(ArenaFragment.this.getActivity(), true));
                    fab.setVisibility(View.GONE);
                    break;
                case SCROLL_STATE_IDLE:
                    fab.startAnimation(AnimationUtils.makeInAnimation(ArenaFragment.this.getActivity(), false));
                    fab.setVisibility(View.VISIBLE);

                    break;
                case SCROLL_STATE_FLING:

                    break;
                
                
                default:

                    break;
                }
                Log.i("onScrollStateChanged", ""+scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });
        
        listViews.add(activityView);
    }

    /**
     * Requests a page of the video list with the current type and PageMode. Without a network it
     * shows a toast and ends the pull-to-refresh state like a failed request.
     */
    private void videoListNet() {
        // The network check comes first. Everything after it, including parsing the URL table,
        // runs inside a try, so an exception thrown while building or sending the request is only
        // printed.
        if (NetWorkUtil.networkStatusOK(getActivity())) {
            try {
                MyAjaxParams params = new MyAjaxParams();
                params.put();
                params.put("type", typeStr);
                // With PageMode BOTH neither branch runs, so no page parameter is sent. Example:
                // after two pull-ups PageIndex is 2 and the request carries page=2, while a
                // pull-down always sends page=0.
                if (PageMode == Mode.PULL_FROM_START) {
                    params.put("page", "0");
                } else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    params.put("page", "" + PageIndex);
                }
                
                params.put("size", "10");
                
                params.put("userid", "");
                
                // The endpoint table is parsed again from MyApplication.getAll_url() on every
                // call, and the video list URL is taken from it.
                allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
                        AllUrlBean.class);
                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        
                    }

                    // A failed pull-up steps PageIndex back, for example from 3 to 2, so the next
                    // pull-up asks for the same page again.
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        time_list_state = 1;
                        // 上拉失败时退回页码
                        if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                          PageIndex--;
                          
                        }
                        waterfallView.onRefreshComplete();
                    }

                    // The body is parsed as a CodeBean whose data field carries the item array as
                    // a JSON string; ret picks the branch below.
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Log.e("json===", t);
                        CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
                        Log.e("*****************",t);
                        // Every result but ret "3" (which leaves the screen) ends the refresh
                        // spinner; a refused pull-up steps PageIndex back like a failed one.
                        if (codeBean.getRet().equals("1")) {
                            
                            // PageMode decides how the items are merged, so it must still hold the
                            // value it had when this request was sent.
                            if (PageMode == Mode.PULL_FROM_END) {// 上拉加载更多
                                Log.e("上拉加载更多", codeBean.getData());
                                addDataToEnd(codeBean.getData());
                               
                            } else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉刷新

                                setDataToStart(codeBean.getData());
                                Log.e("下拉刷新", codeBean.getData());
                            } else {
                                setDataToRankList(codeBean.getData());
                                Log.e("allUrlBean", "allUrlBean=" + allUrlBean);
                                Log.e("第一次请求", codeBean.getData());
                            }
                            Log.e("mmm", "success!" + codeBean.getNotify());

                            time_list_state = 1;//判断顶部列表的请求完成

                            // The refresh indicator is ended only after the new items are in the
                            // adapter.
                            waterfallView.onRefreshComplete();
                            
                        }else if(codeBean.getRet().equals("3")){
                            // Session-ended branch. It blanks the stored id and password, marks
                            // first_login false and commits, then opens LoginActivity and finishes
                            // the host activity.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("first_login", false);

                            editor.putString("id", "");
                            editor.putString("passwd", "");

                            editor.commit();//提交

                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                                PageIndex--;
                            }
                            waterfallView.onRefreshComplete();
                            Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Pull-down result. An empty array leaves the list as it is and shows a toast.
                    // Otherwise the items (page 0) replace the existing ones, or a new adapter is
                    // created if there is none yet.
                    private void setDataToStart(String data) {
                        
                        // The field is replaced by this page alone; the adapter keeps the merged
                        // list.
                        ranklist = (ArrayList<RanklistBean>) JSON.parseArray(data,RanklistBean.class);
                        

                        if (ranklist != null && ranklist.size() == 0) {
                            Toast.makeText(getActivity(), "没有最新数据", Toast.LENGTH_SHORT).show();
                            Log.e("ranklist", "" + ranklist);
                            Log.e("PageIndex", "" + PageIndex);
                        } else {
                            if (videoAdapter == null) {
                                videoAdapter = new VideoAdapter(getActivity(),ranklist);
                                waterfallView.setAdapter(videoAdapter);
                            } else {
                                videoAdapter.addItemToStart(ranklist);
                                videoAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    // Pull-up result. An empty array means there are no more pages, so PageIndex
                    // is stepped back and the next pull-up asks for the same page again. Otherwise
                    // the items are appended to the adapter, or start a new one if none exists
                    // yet.
                    private void addDataToEnd(String data) {
                        ranklist = (ArrayList<RanklistBean>) JSON.parseArray(data,RanklistBean.class);
                        if (ranklist != null && ranklist.size() == 0) {
                            Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
                            PageIndex--;
                            
                        } else {
                            Log.e("ranklist", "" + ranklist);
                            Log.e("PageIndex", "" + PageIndex);

                            if (videoAdapter == null) {
                                
                                videoAdapter = new VideoAdapter(getActivity(),ranklist);
                                waterfallView.setAdapter(videoAdapter);
                            } else {
                                videoAdapter.addItemToEnd(ranklist);
                                videoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Result of a BOTH request, either the first load or a filter change. It
                    // always builds a new adapter from just these items, dropping whatever the
                    // grid showed before.
                    private void setDataToRankList(String data) {
                        
                        ranklist = (ArrayList<RanklistBean>) JSON.parseArray(data,RanklistBean.class);
                        videoAdapter = new VideoAdapter(getActivity(),ranklist);
                        waterfallView.setAdapter(videoAdapter);
                         
                    }
                };
                // Sent through the shared FinalHttp client; the result arrives in ajaxCallBack.
                finalHttp.get(allUrlBean.getVideo_ranklist(), params,
                        ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Having no network is handled like a failed request: a pending pull-up is undone and
            // the refresh indicator is cleared.
            Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
            if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                PageIndex--;
            }
            waterfallView.onRefreshComplete();
        }
    }


    /**
     * Called by CardView through the listener registered in photoViewPager; each call fetches the
     * next picture page.
     */
    @Override
    public void OnCardReload() {
        pictureRankListNet();
    }

    /**
     * Builds the picture page. If cards were loaded earlier, a new adapter is made from the kept
     * pictureranklist without a request. Otherwise adapter is cleared so that the first response
     * creates one. Card spacing is 50dp converted to pixels.
     */
    private void photoViewPager() {
        View activityView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null);
        cardView = (CardView) activityView.findViewById(R.id.cardView1);
        cardView.setOnCardReloadListener(this);
        cardView.setItemSpace(Utils.convertDpToPixelInt(this.getActivity(), 50));
        if(adapter == null || pictureranklist.size() <=0){
            adapter = null;
            pictureRankListNet();
        }else{
            adapter = new MyCardAdapter(this.getActivity(),pictureranklist);
            cardView.setAdapter(adapter);
        }
        
        listViews.add(activityView);
    }
    

    /**
     * Requests hot pictures, pageSize at a time. Apart from a toast there is no refresh indicator
     * or page counter to undo on refusal.
     */
    private void pictureRankListNet() {
        if (NetWorkUtil.networkStatusOK(getActivity())) {
            try {
                MyAjaxParams params = new MyAjaxParams();
                params.put();
                params.put("type", "hot");
                params.put("page", "" + currPageIndex);
                params.put("size", "" + pageSize);

                // Advanced as soon as the parameters are built, so successive calls ask for pages
                // 0, 1, 2 whatever each response turns out to be.
                currPageIndex++;
                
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
                        codeBean = JSONObject.parseObject(t, CodeBean.class);
                        if (codeBean.getRet().equals("1")) {
                                setDataToPictureRankList(codeBean.getData(),null);
                            Log.e("照片列表 ", t);
                        } else {
                            Toast.makeText(getActivity(), codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    
                    // The field keeps only the newest page. The adapter accumulates pages through
                    // addAll and is handed to the card view again with setAdapter2.
                    private void setDataToPictureRankList(String data,Object o) {
                        pictureranklist = (ArrayList<PictureRankListBean>) JSON.parseArray(data,PictureRankListBean.class);
                        
                        if(adapter == null){
                            adapter = new MyCardAdapter(getActivity(),pictureranklist);
                            cardView.setAdapter(adapter);
                        }else{
                            adapter.addAll(pictureranklist);
                            cardView.setAdapter2(adapter);
                        }
                    }
                };
                finalHttp.get(allUrlBean.getPicture_ranklist(), params,ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), R.string.net_string, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Pager page to show: 0 for video_btn and 1 for photo_btn.
         */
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
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        /**
         * Moves the highlighted background and white text to the selected title button. The search
         * icon is shown only on page 0.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
            case 0:
                more_iv.setVisibility(View.VISIBLE);
                video_btn.setBackgroundResource(R.mipmap.btn_homepage_title_left_bg);
                video_btn.setTextColor(getResources().getColor(R.color.white));
                photo_btn.setTextColor(getResources().getColor(R.color.black));
                photo_btn.setBackgroundResource(R.mipmap.btn_homepage_title_right_bg_pressed);
                break;

            case 1:
                more_iv.setVisibility(View.GONE);
                video_btn.setTextColor(getResources().getColor(R.color.black));
                photo_btn.setTextColor(getResources().getColor(R.color.white));
                video_btn.setBackgroundResource(R.mipmap.btn_homepage_title_left_bg_pressed);
                photo_btn.setBackgroundResource(R.mipmap.btn_homepage_title_right_bg);
                break;
            }
            currIndex = position;
        }
    }

    @Override
    protected void prepareData() {
        
    }

    @Override
    protected void back() {
            
    }

}
