/*
 * Shows one discovery comment at the top of a list, with its second-level replies below it, loaded
 * page by page from the server and pulled from either end of a PullToRefreshScrollView.
 * getCommentNet is the single loader. The PageMode and PageIndex fields are set by the pull
 * listener, by onResume and by a successful reply, and they decide which page is requested and
 * whether the result rebuilds the header and adapter, is prepended, or is appended. The header's
 * comment text and the bottom input both open a dialog whose send button posts a reply through
 * sendCommentNet, and the vote area calls voteMethod. Both read ids from the comment that the last
 * load stored in discoverTopiccomment.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.DisComDetailAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverTopiccomment;
import com.zentador.bean.TwolevelBean;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 这是发现详情评论回复界面
 */
public class DisCommentDetailActivity extends BaseActivity {
	/**
	 * Header row holding the main comment's avatar, nickname, time, vote count and text; it is
	 * inflated and added to the list in findView_AddListener.
	 */
	private View mHeadView;
	/**
	 * Footer row whose foot_lin child is made visible when a page comes back short or empty.
	 */
	private View mFootView;
	private ListView dis_comment_detail_list;
	private ImageView back_img;
	private LinearLayout dis_voteup_lin;
	private ImageView dis_voteup_icon;
	private TextView title_tv;
	private TextView compile_tv;
	// 帖子详情界面的评论
	private TextView comment_edit;
	private ImageView personal_img;
	private ImageView comment_vip_bg;
	private ImageView comment_vip_icon_video;
	private ImageView atten_sex_iv;
	private TextView atten_nick_tv;
	private TextView time_tv;
	private TextView voteup_tv;
	private TextView comment_tv;
	private FinalHttp finalHttp;
	BitmapUtils bitmapUtils;
	AllUrlBean allUrlBean = new AllUrlBean();
	DiscoverTopiccomment discoverTopiccomment = new DiscoverTopiccomment();
	/**
	 * Replies from the most recent response; each loader replaces this field, while the adapter
	 * keeps the accumulated rows.
	 */
	ArrayList<TwolevelBean> twolevel = new ArrayList<TwolevelBean>();
	DisComDetailAdapter disAdapter;
	/**
	 * topicid, msgtype and parentid come from the launching Intent and are sent with every detail
	 * request; sendCommentNet also sends topicid and parentid.
	 */
	String topicid;
	String msgtype;
	String parentid;
	/**
	 * Page number for pull-from-end loads; it is raised before the request and lowered again
	 * whenever the request fails, is refused or returns no rows, so the next pull retries the same
	 * page.
	 */
	private int PageIndex = 0;
	/**
	 * Decides how getCommentNet builds its request and how onSuccess uses the result: BOTH
	 * rebuilds everything, PULL_FROM_START prepends, PULL_FROM_END appends.
	 */
	private PullToRefreshBase.Mode PageMode = com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
	private PullToRefreshScrollView outView;
	private int time_list_state = 0;
	LinearLayout foot_lin;
	// 评论输入dialog
	Dialog commDialog;
	EditText comment_edit1;
	ImageView cancle_iv, sure_iv;
	// 0来自更多消息，1来自帖子详情
	int type;

	/**
	 * Inflates the screen layout that findView_AddListener later searches for its views.
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_dis_comment_detail_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	/**
	 * Routes the clicks of the views registered with this activity: the bottom input, the vote
	 * area, the back icon and the view-post button.
	 */
	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.comment_edit:
			commentDialogMeth();
			break;
		case R.id.dis_voteup_lin:
			voteMethod();
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.compile_tv:
			// Asks the server for the topic before opening it; DiscoverDetailActivity is started
			// only when ret is "1", otherwise the server's message is shown.
			if (NetWorkUtil.networkStatusOK(this)) {
				try {
					MyAjaxParams params = new MyAjaxParams();
					params.put();
					// The topic id comes from the loaded comment, so this only works after
					// getCommentNet has filled discoverTopiccomment.
					params.put("topicid", discoverTopiccomment.getTopicid());
					allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
							AllUrlBean.class);
					AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							CodeBean codeBean = JSONObject.parseObject(t,
									CodeBean.class);
							if (codeBean.getRet().equals("1")) {
								Intent intent = new Intent(
										DisCommentDetailActivity.this,
										DiscoverDetailActivity.class);
								intent.putExtra("id",
										discoverTopiccomment.getTopicid());
								//type的值为1表示来自帖子详情界面
								intent.putExtra("type", 1);
								startActivity(intent);
							} else {
								Toast.makeText(DisCommentDetailActivity.this,
										codeBean.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
						}

					};
					finalHttp.get(allUrlBean.getDiscover_gettopic(), params,
							ajaxCallBack);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.net_string, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	/**
	 * Builds a new dialog on every call, so each opening starts with an empty input field. The
	 * send button refuses empty text and otherwise calls sendCommentNet, which dismisses the
	 * dialog only when the server accepts the reply.
	 */
	private void commentDialogMeth() {
		commDialog = new Dialog(this, R.style.add_dialog);
		commDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commDialog.setContentView(R.layout.comment_dialog_layout1);
		comment_edit1 = (EditText) commDialog.findViewById(R.id.comment_edit1);
		cancle_iv = (ImageView) commDialog.findViewById(R.id.cancle_iv);
		sure_iv = (ImageView) commDialog.findViewById(R.id.sure_iv);
		cancle_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commDialog.dismiss();
			}
		});
		sure_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(comment_edit1.getText().toString())) {
					Toast.makeText(DisCommentDetailActivity.this, "请输入评论内容",
							Toast.LENGTH_SHORT).show();
				} else {
					sendCommentNet();
				}
			}
		});
		commDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The keyboard is requested once the dialog is actually shown, when the EditText is
		// attached to a window and can receive input.
		commDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(comment_edit1, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		commDialog.show();
		// The full-width layout is applied to the dialog window after show(), overriding the width
		// that the dialog style gives the window.
		WindowManager.LayoutParams params = commDialog.getWindow()
				.getAttributes();
		// 设置dialog宽度适配屏幕
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		commDialog.getWindow().setAttributes(params);
	}

	/**
	 * 顶评论
	 */
	private void voteMethod() {
		// The server decides the vote state: commentaction "1" shows the voted icon and "0" the
		// unvoted one, and commentnum replaces the count. Nothing is toggled locally, so a failed
		// request leaves the header unchanged.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// objid and objuserid identify the main comment and its author, taken from the last
			// successful detail load.
			params.put("objid", discoverTopiccomment.getId());
			params.put("objuserid", discoverTopiccomment.getUserid());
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
					CodeBean codeBean = JSONObject.parseObject(t,
							CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						// 0表示没有赞过 1表示赞过
						if (codeBean.getCommentaction().equals("1")) {
							dis_voteup_icon
									.setImageResource(R.mipmap.dis_voteuped_icon);
						} else if (codeBean.getCommentaction().equals("0")) {
							dis_voteup_icon
									.setImageResource(R.mipmap.dis_voteup_icon);
						}
						// A count of "0" is shown as the vote label instead of a number, the same
						// rule setData uses for voteups.
						if (codeBean.getCommentnum().equals("0")) {
							voteup_tv.setText("顶");
						} else {
							voteup_tv.setText(codeBean.getCommentnum());
						}
					} else {
						Toast.makeText(DisCommentDetailActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			};
			finalHttp.get(allUrlBean.getDiscover_topiccommentvoteup(), params,
					ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送评论网络请求
	 */
	private void sendCommentNet() {
		// Posts a reply to the main comment: touserid and toid come from the loaded comment and
		// fromuserid from the app. On success the list is reloaded, so the new reply appears only
		// through the server response.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("type", "2");
			params.put("topicid", topicid);
			params.put("discoverid", discoverTopiccomment.getDiscoverid());
			params.put("topictitle", discoverTopiccomment.getTopictitle());
			params.put("topicuserid", discoverTopiccomment.getTopicuserid());
			params.put("fromuserid", MyApplication.getAll_id());
			params.put("touserid", discoverTopiccomment.getUserid());
			params.put("toid", discoverTopiccomment.getId());
			params.put("parentid", parentid);
			// Surrounding spaces are trimmed here; the dialog's empty check runs on the untrimmed
			// text.
			params.put("comment", comment_edit1.getText().toString().trim());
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
					CodeBean codeBean = JSONObject.parseObject(t,
							CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(DisCommentDetailActivity.this, "评论成功！",
								Toast.LENGTH_SHORT).show();
						// On success the dialog closes and the list reloads from the first page.
						commDialog.dismiss();
						PageMode = PullToRefreshBase.Mode.BOTH;
						PageIndex = 0;
						getCommentNet();
					} else {
						Toast.makeText(DisCommentDetailActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			};
			finalHttp.get(allUrlBean.getDiscover_topiccommentadd(), params,
					ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enter, on both key down and key up, hides the soft keyboard of whatever view has focus. The
	 * event is still passed to super, so the focused view receives it as well.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = getCurrentFocus();
			if (inputMethodManager.isActive() && focus != null) {
				inputMethodManager.hideSoftInputFromWindow(focus
						.getWindowToken(), 0);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Reads the Intent extras first, because every later request depends on topicid, msgtype and
	 * parentid. getExtras() must be non-null, so the launching Intent has to carry extras.
	 */
	@Override
	protected void findView_AddListener() {
		parentid = getIntent().getExtras().getString("parentid");
		topicid = getIntent().getExtras().getString("topicid");
		msgtype = getIntent().getExtras().getString("msgtype");
		type = getIntent().getExtras().getInt("type");
		Log.e("topicid", "topicid=" + topicid);
		Log.e("topicid", "msgtype=" + msgtype);
		Log.e("topicid", "parentid=" + parentid);
		finalHttp = new FinalHttp();
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("评论详情");
		compile_tv = (TextView) findViewById(R.id.compile_tv);
		//type=0来自更多消息 type=1来自帖子详情
		if(type==0){
			compile_tv.setVisibility(View.VISIBLE);
			compile_tv.setOnClickListener(this);
		}
		compile_tv.setText("查看帖子");
		compile_tv.setTextColor(getResources().getColor(R.color.red));
		dis_comment_detail_list = (ListView) findViewById(R.id.dis_comment_detail_list);
		// 这两个对象用来加载头部和尾部
		final LayoutInflater inflater = LayoutInflater.from(this);
		// Both inflaters come from the same context; two are used only to keep header and footer
		// inflation separate.
		final LayoutInflater footInflater = LayoutInflater.from(this);
		mHeadView = inflater
				.inflate(R.layout.activity_dis_comment_detail_top_layout, null);
		mFootView = footInflater.inflate(
				R.layout.activity_dis_comment_detail_foot_layout, null);
		foot_lin = (LinearLayout) mFootView.findViewById(R.id.foot_lin);
		comment_vip_bg = (ImageView) mHeadView.findViewById(R.id.comment_vip_bg);
		personal_img = (ImageView) mHeadView.findViewById(R.id.personal_img);
		comment_vip_icon_video = (ImageView) mHeadView
				.findViewById(R.id.comment_vip_icon_video);
		atten_sex_iv = (ImageView) mHeadView.findViewById(R.id.atten_sex_iv);
		dis_voteup_icon = (ImageView) mHeadView
				.findViewById(R.id.dis_voteup_icon);
		atten_nick_tv = (TextView) mHeadView.findViewById(R.id.atten_nick_tv);
		time_tv = (TextView) mHeadView.findViewById(R.id.time_tv);
		voteup_tv = (TextView) mHeadView.findViewById(R.id.voteup_tv);
		comment_tv = (TextView) mHeadView.findViewById(R.id.comment_tv);
		comment_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentDialogMeth();
			}
		});
		dis_voteup_lin = (LinearLayout) mHeadView
				.findViewById(R.id.dis_voteup_lin);
		dis_voteup_lin.setOnClickListener(this);
		// Header and footer are added before any adapter is set, which older ListView versions
		// require.
		dis_comment_detail_list.addHeaderView(mHeadView);
		dis_comment_detail_list.addFooterView(mFootView);
		// Starts the first load with PageMode still BOTH. The callback later writes to
		// comment_edit and outView, which are assigned just below.
		getCommentNet();
		comment_edit = (TextView) findViewById(R.id.comment_edit);
		comment_edit.setOnClickListener(this);
		outView = (PullToRefreshScrollView) findViewById(R.id.custom_view);
		// A pull from the bottom asks for the next page number; a pull from the top asks for page
		// 0 and puts its rows before the existing ones. Example: PageIndex 1 and a pull from the
		// end sends page 2.
		outView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
					PageIndex++;
					PageMode = com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START) {
					PageMode = com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START;
				}
				getCommentNet();
			}
		});
		// BOTH allows pulling from either edge, which is what makes the two branches of the
		// listener reachable.
		outView.setMode(PullToRefreshBase.Mode.BOTH);
		// Only logs the scroll state; paging is driven by the pull-to-refresh view, not by the
		// list position.
		dis_comment_detail_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", scrollState + "");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void prepareData() {
	}

	/**
	 * Each resume resets paging and reloads with mode BOTH, so setData rebuilds the header and
	 * replaces the adapter with page-0 replies only.
	 */
	@Override
	public void onResume() {
		super.onResume();
		PageMode = PullToRefreshBase.Mode.BOTH;
		PageIndex = 0;
		getCommentNet();
	}

	/**
	 * 获取评论详情数据
	 */
	private void getCommentNet() {
		if (NetWorkUtil.networkStatusOK(this)) {
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("objid", topicid);
				params.put("msgtype", msgtype);
				params.put("parentid", parentid);
				// PageMode starts as BOTH, so the first load sends no "page" at all and onSuccess
				// takes the setData branch, which rebuilds the header and adapter. Later reloads
				// (onResume, after posting a comment) set it back to BOTH and rebuild the same way.
				if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START) {
					params.put("page", "0");
				} else if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
					params.put("page", PageIndex + "");
				}
				// Pages hold 20 replies; setData compares the first batch against this same
				// number.
				params.put("size", "20");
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
						// Failure undoes the page step taken by the pull listener, so the same
						// page is requested next time. The spinner is stopped so the view accepts
						// another pull.
						time_list_state = 1;
						if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						outView.onRefreshComplete();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("帖子详情评论列表", t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						// Only ret "1" reaches the three data handlers; any other value shows the
						// server message and is treated like a failure.
						if (codeBean.getRet().equals("1")) {
							if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
								addDataToEndGroup(codeBean.getData());
							} else if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START) {
								setDataToStartGroup(codeBean.getData());
							} else {
								setData(codeBean.getData());
							}
							time_list_state = 1;
							outView.onRefreshComplete();
						} else {
							Toast.makeText(DisCommentDetailActivity.this,
									codeBean.getMsg(), Toast.LENGTH_SHORT)
									.show();
							// As in onFailure, a refused load-more steps back and the spinner stops.
							if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
								PageIndex--;
							}
							outView.onRefreshComplete();
						}
					}

					/**
					 * 当刷新到顶部的时候重新为数据组添加数据
					 * 
					 * @param data
					 */
					private void setDataToStartGroup(String data) {
						discoverTopiccomment = JSON.parseObject(data,
								DiscoverTopiccomment.class);
						twolevel = (ArrayList<TwolevelBean>) JSON.parseArray(
								discoverTopiccomment.getTwolevel(),
								TwolevelBean.class);
						// A null list skips this check and goes to the adapter branch.
						if (twolevel != null && twolevel.size() == 0) {
							Toast.makeText(DisCommentDetailActivity.this,
									"没有最新数据", Toast.LENGTH_SHORT).show();
							Log.i("PageIndex", PageIndex + "");
						} else {
							if (disAdapter == null) {
								disAdapter = new DisComDetailAdapter(
										DisCommentDetailActivity.this,
										twolevel, discoverTopiccomment.getId(),
										discoverTopiccomment.getUserid());// 顶的帖子id
								// 顶的评论用户id
								dis_comment_detail_list.setAdapter(disAdapter);
							} else {
								disAdapter.addItemToStart(twolevel);
								disAdapter.notifyDataSetChanged();
							}
						}
					}

					/**
					 * 当拉到最底部的时候重新添加数据到数据组里面
					 * 
					 * @param data
					 */
					private void addDataToEndGroup(String data) {
						discoverTopiccomment = JSON.parseObject(data,
								DiscoverTopiccomment.class);
						twolevel = (ArrayList<TwolevelBean>) JSON.parseArray(
								discoverTopiccomment.getTwolevel(),
								TwolevelBean.class);
						if (twolevel != null && twolevel.size() == 0) {
							foot_lin.setVisibility(View.VISIBLE);
							Log.i("PageIndex", PageIndex + "");
							PageIndex--;
						} else {
							if (disAdapter == null) {

								disAdapter = new DisComDetailAdapter(
										DisCommentDetailActivity.this,
										twolevel, discoverTopiccomment.getId(),
										discoverTopiccomment.getUserid());// 顶的帖子id
								// 顶的评论用户id
								dis_comment_detail_list.setAdapter(disAdapter);
							} else {
								// New rows go after the existing ones, and notifyDataSetChanged
								// then redraws the list.
								disAdapter.addItemToEnd(twolevel);
								disAdapter.notifyDataSetChanged();
							}
						}
					}

					/**
					 * 显示评论详情，并用新的数据重新创建列表适配器
					 * 
					 * @param data
					 */
					private void setData(String data) {
						discoverTopiccomment = JSON.parseObject(data,
								DiscoverTopiccomment.class);
						// A new BitmapUtils is created on every call and loads the avatar URL into
						// the header image.
						bitmapUtils = new BitmapUtils(
								DisCommentDetailActivity.this);
						bitmapUtils.display(personal_img,
								discoverTopiccomment.getUserimg());
						// The VIP marks are only ever made visible here, never hidden, so they
						// stay for the life of the screen once shown.
						if (discoverTopiccomment.getBvip().equals("1")) {// 是VIP
							comment_vip_bg.setVisibility(View.VISIBLE);
							comment_vip_icon_video.setVisibility(View.VISIBLE);
						}
						// Gender "1" and "2" choose an icon; any other value hides the icon, and
						// nothing here shows it again.
						if (discoverTopiccomment.getUsergender().equals("1")) {// 男
							atten_sex_iv
									.setImageResource(R.mipmap.video_detail_boy_icon);
						} else if (discoverTopiccomment.getUsergender().equals(
								"2")) {// 女
							atten_sex_iv
									.setImageResource(R.mipmap.video_detail_girl_icon);
						} else {
							atten_sex_iv.setVisibility(View.GONE);
						}
						atten_nick_tv.setText(discoverTopiccomment
								.getUsernick());
						// The nickname colour depends on VIP and gender together: VIP men and VIP
						// women get their own colours, and everyone else gets the normal reply
						// colour.
						if (discoverTopiccomment.getBvip().equals("1")
								&& discoverTopiccomment.getUsergender().equals(
										"1")) {// 是VIP并且是男生
							atten_nick_tv.setTextColor(getResources().getColor(
									R.color.man_vip));
						} else if (discoverTopiccomment.getBvip().equals("1")
								&& discoverTopiccomment.getUsergender().equals(
										"2")) {// 是VIP并且是女生
							atten_nick_tv
									.setTextColor(getResources().getColor(
											R.color.woman_vip));
						} else {// 普通用户
							atten_nick_tv.setTextColor(getResources().getColor(
									R.color.dis_reply_text));
						}
						time_tv.setText(discoverTopiccomment.getTime());
						if (!discoverTopiccomment.getVoteups().equals("0")) {
							voteup_tv.setText(discoverTopiccomment
									.getVoteups());
						} else {
							voteup_tv.setText("顶");
						}
						// Values other than "0" and "1" leave the icon as it was.
						if (discoverTopiccomment.getIsvoteup().equals("0")) {// 没有顶过
							dis_voteup_icon
									.setImageResource(R.mipmap.dis_voteup_icon);
						} else if (discoverTopiccomment.getIsvoteup().equals(
								"1")) {// 顶过
							dis_voteup_icon
									.setImageResource(R.mipmap.dis_voteuped_icon);
						}
						// The bottom input's hint names the author being replied to, matching the
						// touserid that sendCommentNet sends.
						comment_edit.setHint("评论"
								+ discoverTopiccomment.getUsernick());
						comment_tv.setText(discoverTopiccomment.getComment());

						twolevel = (ArrayList<TwolevelBean>) JSON.parseArray(
								discoverTopiccomment.getTwolevel(),
								TwolevelBean.class);
						// The footer is shown whenever this first batch holds at most 20 rows.
						// This method never hides it, so it stays visible until the screen is
						// recreated.
						if (twolevel.size() <= 20) {
							foot_lin.setVisibility(View.VISIBLE);
						}
						disAdapter = new DisComDetailAdapter(
								DisCommentDetailActivity.this, twolevel,
								discoverTopiccomment.getId(),
								discoverTopiccomment.getUserid());// 顶的帖子id
						// 顶的评论用户id
						dis_comment_detail_list.setAdapter(disAdapter);
					}
				};
				// The endpoint is read from the URL set that MyApplication provides as JSON, which
				// is parsed again on each request.
				finalHttp.get(allUrlBean.getDiscover_topiccommentdetail(),
						params, ajaxCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, R.string.net_string, Toast.LENGTH_SHORT)
					.show();
			// As in onFailure, a pull made with no network steps back and the spinner stops. The
			// first load runs before outView is found.
			if (PageMode == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END) {
				PageIndex--;
			}
			if (outView != null) {
				outView.onRefreshComplete();
			}
		}
	}
}
