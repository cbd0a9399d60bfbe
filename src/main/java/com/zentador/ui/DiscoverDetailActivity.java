/*
 * Shows the detail of one discovery topic ("帖子") and the comments under it. The topic detail,
 * fetched by the intent's id, fills a header view placed above a paginated comment list. The same
 * screen lets the user like, collect, share, report and post comments. Each request builds
 * MyAjaxParams, parses the endpoint table from MyApplication.getAll_url() into AllUrlBean, and
 * sends a GET through finalHttp. Each handled reply is parsed as CodeBean, where ret "1" means
 * success. The detail reply fills discoverBean, and the like, collect, report and comment requests
 * read their ids from it. Comment paging is driven by PageMode and PageIndex from the
 * pull-to-refresh scroll view.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.DiscoverCommentAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DiscoverGettopicBean;
import com.zentador.bean.DiscoverTopiccomment;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 探索详情
 */
public class DiscoverDetailActivity extends BaseActivity{
	/**
	 * One shared HTTP client for all requests. getShareNet replaces it with a new instance, and
	 * every later request then goes through that replacement.
	 */
	private FinalHttp finalHttp;
	/**
	 * Reparsed from MyApplication.getAll_url() before each request, so this initial instance is
	 * only a placeholder until the first call.
	 */
	AllUrlBean allUrlBean = new AllUrlBean();
	private ImageView back_img, more_iv;
	private TextView title_tv;
	private LinearLayout top_lin;
	private ListView comment_listView;
	private View mHeadView;
	private PullToRefreshScrollView outView;
	private ImageView img_def_img_comment;
	private TextView title, discovertitle;
	private TextView atten_nick_tv, atten_level_tv, time_tv, content, voteup_tv;
	private ImageView comment_vip_bg, comment_vip_icon_video, personal_img,
			atten_sex_iv, dis_detail_like_iv;
	private TextView comment_edit;
	/**
	 * id is the topic id from the intent extra "id". It is sent as topicid by the detail, comment
	 * list, comment add and share requests. urlStr and logoStr are filled from the share reply
	 * before the share panel opens.
	 */
	String id, urlStr, logoStr;
	/**
	 * Comes from the intent extra "type". 0 hides the top_lin row that opens DiscoverDActivity;
	 * any other value shows it.
	 */
	int type = 0;

	DiscoverCommentAdapter discoverCommentAdapter;
	/**
	 * Replaced by each successful detail reply in setDetailData. The like, collect, report and
	 * comment requests, and the top_lin and avatar intents, read ids and titles from whichever
	 * detail was parsed last.
	 */
	DiscoverGettopicBean discoverBean = new DiscoverGettopicBean();
	/**
	 * collectFlag and likeFlag only flip locally. The server response's action field decides which
	 * icon is shown.
	 */
	Boolean collectFlag = true, likeFlag = false;
	Dialog dialog, commDialog;
	ImageView imgView, cancle_iv, sure_iv;
	private LinearLayout dis_detail_collect_lin, dis_detail_share_lin,
			dis_detail_report_lin;
	private ImageView dis_detail_collect_iv;
	/**
	 * Holds only the most recently parsed page of comments, not the full list shown. Each comment
	 * response reassigns it.
	 */
	ArrayList<DiscoverTopiccomment> commentItem = new ArrayList<>();
	/**
	 * Page number sent on pull-up. It is incremented before the request and decremented back when
	 * the device is offline, the request fails, ret is not "1" or the page comes back empty.
	 * Example: at 0, a pull-up sends page=1; if that page is empty, it returns to 0, so the next
	 * pull-up asks for page 1 again.
	 */
	private int PageIndex = 0;
	/**
	 * Starts as BOTH, so the first getCommentNet call sends no "page" and replaces the whole list
	 * through setData. After any pull, the last direction is kept; onResume and a sent comment set
	 * it back to BOTH before they reload.
	 */
	private PullToRefreshBase.Mode PageMode = PullToRefreshBase.Mode.BOTH;
	private int time_list_state = 0;
	
    /**
     * Name of the preferences file that the logged-out branches write to. Before opening
     * LoginActivity they set "first_login" to false and blank out "id" and "passwd" there.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_login"; 
    SharedPreferences preferences;
    EditText comment_edit1;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_discover_detail_layout);
	}

	@Override
	protected void findView_AddListener() {
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE);
		finalHttp = new FinalHttp();
		// getExtras() must not be null, so the starting intent has to carry extras. A missing
		// "type" reads as 0 and hides top_lin.
		id = getIntent().getExtras().getString("id");
		type = getIntent().getExtras().getInt("type");
		back_img = (ImageView) findViewById(R.id.back_img);
		more_iv = (ImageView) findViewById(R.id.more_iv);
		more_iv.setVisibility(View.VISIBLE);
		more_iv.setImageResource(R.mipmap.discover_more_icon);
		more_iv.setOnClickListener(this);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("帖子详情");

		comment_listView = (ListView) findViewById(R.id.comment_listView);
		comment_edit = (TextView) findViewById(R.id.comment_edit);
		comment_edit.setOnClickListener(this);
		outView = (PullToRefreshScrollView) findViewById(R.id.custom_view);
		// A pull-up advances PageIndex and records PULL_FROM_END; a pull-down records
		// PULL_FROM_START. getCommentNet then reads PageMode to choose the page parameter and how
		// to merge the result into the list.
		outView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PageIndex++;
					PageMode = PullToRefreshBase.Mode.PULL_FROM_END;
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PageMode = PullToRefreshBase.Mode.PULL_FROM_START;
				}
				getCommentNet();
			}

		});
		// BOTH enables pulling from the top and the bottom. The refresh listener above tells the
		// two apart through getCurrentMode().
		outView.setMode(PullToRefreshBase.Mode.BOTH);
		comment_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("onScrollStateChanged", scrollState + "");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
		// The detail header is inflated without a parent and added to the ListView, so it scrolls
		// together with the comments. It is added here, before any setAdapter call, since those
		// happen only in the network callbacks.
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.activity_discover_detail_top_layout, null);
		img_def_img_comment = (ImageView) mHeadView
				.findViewById(R.id.img_def_img_comment);
		title = (TextView) mHeadView.findViewById(R.id.title);
		discovertitle = (TextView) mHeadView.findViewById(R.id.discovertitle);
		comment_vip_bg = (ImageView) mHeadView
				.findViewById(R.id.comment_vip_bg);
		personal_img = (ImageView) mHeadView.findViewById(R.id.personal_img);
		comment_vip_icon_video = (ImageView) mHeadView
				.findViewById(R.id.comment_vip_icon_video);
		atten_sex_iv = (ImageView) mHeadView.findViewById(R.id.atten_sex_iv);

		atten_nick_tv = (TextView) mHeadView.findViewById(R.id.atten_nick_tv);
		atten_level_tv = (TextView) mHeadView
				.findViewById(R.id.atten_level_tv);
		time_tv = (TextView) mHeadView.findViewById(R.id.time_tv);
		content = (TextView) mHeadView.findViewById(R.id.content);
		voteup_tv = (TextView) mHeadView.findViewById(R.id.voteup_tv);
		dis_detail_like_iv = (ImageView) mHeadView
				.findViewById(R.id.dis_detail_like_iv);
		dis_detail_like_iv.setOnClickListener(this);
		
		top_lin = (LinearLayout) mHeadView.findViewById(R.id.top_lin);
		// Decided once from the intent's type. A later detail reload does not change this
		// visibility.
		if (type == 0) {
			top_lin.setVisibility(View.GONE);
		} else {
			top_lin.setVisibility(View.VISIBLE);
		}
		top_lin.setOnClickListener(this);

		comment_listView.addHeaderView(mHeadView);

		// The detail is fetched once at setup (and again after a collect). The comment list is
		// loaded from onResume instead.
		getDiscover_gettopicNet();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.comment_edit:
			commentDialogMeth();
			
			break;
		case R.id.top_lin:
			Intent intent = new Intent(DiscoverDetailActivity.this,
					DiscoverDActivity.class);
			intent.putExtra("discoverid", discoverBean.getDiscoverid());
			intent.putExtra("title", discoverBean.getDiscovertitle());
			// Opens the topic's discovery section with the discoverid and discovertitle from the
			// loaded detail.
			startActivity(intent);
			break;
		case R.id.dis_detail_like_iv:
			// A user whose stored id and password are both empty is treated as logged out. The
			// stored credentials are cleared, LoginActivity is opened, and this screen is
			// finished. The same block repeats for collect, share and report.
			if (MyApplication.getAll_id().equals("")
					&& MyApplication.getAll_pwd().equals("")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("first_login", false);
				editor.putString("id", "");
				editor.putString("passwd", "");
				editor.commit();
				Intent intent1 = new Intent(DiscoverDetailActivity.this,
						LoginActivity.class);
				startActivity(intent1);
				finish();
			} else {
				// likeFlag is also overwritten from isvoteup whenever setDetailData runs.
				if (likeFlag) {
					discoverVoteup();
					likeFlag = false;
				} else {
					discoverVoteup();
					likeFlag = true;
				}
			}
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.more_iv:
			moreDialogMethod();
			break;
		}
	}

	/**
	 * Builds a new bottom-anchored input dialog on every tap and stores it in commDialog and
	 * comment_edit1. sendCommentNet and its reply read those fields, so they always refer to the
	 * latest dialog.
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
				// The emptiness check runs on the untrimmed text, so input made only of spaces
				// passes here and is then sent trimmed by sendCommentNet.
				if (TextUtils.isEmpty(comment_edit1.getText().toString())) {
					Toast.makeText(DiscoverDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else {
					sendCommentNet();
				}
			}
		});

		commDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		commDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is requested in onShow so the EditText is already attached to a
				// window when it is asked for.
				imm.showSoftInput(comment_edit1, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		// The width is set after show(), so the dialog is stretched to the full screen width.
		commDialog.show();
		WindowManager.LayoutParams params = commDialog.getWindow()
				.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		commDialog.getWindow().setAttributes(params);
	}
	
	/**
	 * Posts a top-level comment on the topic. On ret "1" it resets paging to BOTH and page 0,
	 * reloads the whole list through setData, and closes the dialog. On any other ret the server
	 * message is shown and the dialog stays open with the text intact.
	 */
	private void sendCommentNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("type", "1");
			params.put("topicid", id);
			params.put("discoverid", discoverBean.getDiscoverid());
			params.put("topictitle", discoverBean.getTitle());
			params.put("topicuserid", discoverBean.getUserid());// 动态用户id
			params.put("fromuserid", MyApplication.getAll_id());
			params.put("touserid", "");//被评论用户的id comment时“”
			params.put("toid", "");//被评论评论id comment时“”
			params.put("parentid", "0");//评论层级，第一层为0 comment时0
			params.put("comment", comment_edit1.getText().toString().trim());
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				public void onStart() {
					super.onStart();
				}

				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(DiscoverDetailActivity.this, "评论成功！",
								Toast.LENGTH_SHORT).show();
						PageMode = PullToRefreshBase.Mode.BOTH;
						PageIndex = 0;
						getCommentNet();
						commDialog.dismiss();
					} else {
						Toast.makeText(DiscoverDetailActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			};
			finalHttp.get(allUrlBean.getDiscover_topiccommentadd(), params, ajaxCallBack);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * The comment list is refetched from the first page on every resume, including returns from the
	 * login, profile and share screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Setting BOTH here makes getCommentNet send no page and rebuild the adapter from scratch,
		// not merge into the old list.
		PageMode = PullToRefreshBase.Mode.BOTH;
		PageIndex = 0;
		getCommentNet();
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter, on both its down and up events, hides the soft keyboard from the focused view's
        // window. The event still goes to super, so default Enter handling is kept.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //隐藏键盘
        	InputMethodManager inputMethodManager = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
        }
        return super.dispatchKeyEvent(event);
    }

	/**
	 * 点赞(喜欢)
	 */
	private void discoverVoteup() {
		// Sends the topic's id and its author's id. The server decides whether this request likes
		// or unlikes. The reply's action "1" selects the liked icon, and the count text is rebuilt
		// from voteupnum in both cases.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("objuserid", discoverBean.getUserid()); // 动态发布用户id
			params.put("objid", discoverBean.getId()); // 动态id
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				public void onStart() {
					super.onStart();
				}

				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					Log.e("mm", "喜欢t=" + t);
					// On failure or a non-"1" ret the icon and count are left unchanged, while
					// likeFlag has already been flipped by the caller.
					if (codeBean.getRet().equals("1")) {
						if (codeBean.getAction().equals("1")) {
							dis_detail_like_iv
									.setImageResource(R.mipmap.detail_liked);
							voteup_tv.setText("已有" + codeBean.getVoteupnum()
									+ "人喜欢");
						} else {
							dis_detail_like_iv
									.setImageResource(R.mipmap.detail_like);
							voteup_tv.setText("已有" + codeBean.getVoteupnum()
									+ "人喜欢");
						}
					} else {
						Toast.makeText(DiscoverDetailActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getDiscover_voteup(), params, ajaxCallBack);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 更多Dialog
	 */
	private void moreDialogMethod() {
		// Creates a new top-anchored menu dialog each time and rebinds the dis_detail_* fields to
		// its views. The collect icon is chosen from discoverBean's iscollect as it is when the
		// dialog opens.
		dialog = new Dialog(this, R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_discover_more_layout);

		dis_detail_collect_lin = (LinearLayout) dialog
				.findViewById(R.id.dis_detail_collect_lin);
		dis_detail_share_lin = (LinearLayout) dialog
				.findViewById(R.id.dis_detail_share_lin);
		dis_detail_report_lin = (LinearLayout) dialog
				.findViewById(R.id.dis_detail_report_lin);
		dis_detail_collect_iv = (ImageView) dialog
				.findViewById(R.id.dis_detail_collect_iv);

		dis_detail_collect_lin.setOnClickListener(clickDialog);
		dis_detail_share_lin.setOnClickListener(clickDialog);
		dis_detail_report_lin.setOnClickListener(clickDialog);

		imgView = (ImageView) dialog.findViewById(R.id.imgView);
		imgView.setOnClickListener(clickDialog);

		if (discoverBean.getIscollect().equals("1")) {
			dis_detail_collect_iv.setImageResource(R.mipmap.dis_detail_collected);
		} else {
			dis_detail_collect_iv.setImageResource(R.mipmap.dis_detail_collect);
		}

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Shared click handler for the "more" menu. Collect, share and report all require a logged-in
	 * user. Collect and share close the menu at once, while report closes it only after the server
	 * accepts the report.
	 */
	View.OnClickListener clickDialog = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgView:
				dialog.dismiss();
				break;
			// Both branches send the same request, because the server toggles the collect state.
			case R.id.dis_detail_collect_lin:
				if (MyApplication.getAll_id().equals("")
						&& MyApplication.getAll_pwd().equals("")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(DiscoverDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					// collectNet reloads the detail once the server has taken the collect.
					if (collectFlag) {
						collectNet();
						collectFlag = false;
					} else {
						collectNet();
						collectFlag = true;
					}
					dialog.dismiss();
				}
				break;
			case R.id.dis_detail_share_lin:
				if (MyApplication.getAll_id().equals("")
						&& MyApplication.getAll_pwd().equals("")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(DiscoverDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					showShare();
					dialog.dismiss();
				}
				break;
			case R.id.dis_detail_report_lin:
				if (MyApplication.getAll_id().equals("")
						&& MyApplication.getAll_pwd().equals("")) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("first_login", false);
					editor.putString("id", "");
					editor.putString("passwd", "");
					editor.commit();
					Intent intent = new Intent(DiscoverDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					reportNet();
				}
				break;

			}
		}

		/**
		 * 显示分享
		 */
		private void showShare() {
			// Two steps. First it asks the server for the topic's share link and image. Only when
			// ret is "1" does it configure and open the OnekeyShare panel with them; otherwise
			// nothing is shown.
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("topicid", id);
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						if (codeBean.getRet().equals("1")) {
							urlStr = codeBean.getUrl();
							logoStr = codeBean.getImg();

							Log.e("分享地址", urlStr);
							Log.e("分享logo", logoStr);

							OnekeyShare oks = new OnekeyShare();
							// Makes ShareSDK authorize through its web page and not through an
							// installed client's single sign-on.
							oks.disableSSOWhenAuthorize();
							oks.setTitle(discoverBean.getTitle());// 标题
							oks.setTitleUrl(urlStr);
							oks.setText(discoverBean.getTitle());// 内容
							oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

								@Override
								public void onShare(Platform platform,
										Platform.ShareParams paramsToShare) {
									// For Sina Weibo the link is appended to the text and the
									// separate url is cleared. For WeChat Moments the title is set
									// to the topic title.
									if (SinaWeibo.NAME.equals(platform
											.getName())) {
										paramsToShare.setText(discoverBean
												.getTitle()
												+ urlStr);
										paramsToShare.setUrl("");
									}
									if (WechatMoments.NAME.equals(platform
											.getName())) {// 微信朋友圈设置title
										paramsToShare.setTitle(discoverBean
												.getTitle());
									}
									// This runs inside the content-customize callback, which
									// ShareSDK calls for each platform the user picks. The share
									// notification is therefore sent at that point, whether or not
									// the share later completes.
									getShareNet();
								}
							});

							oks.setUrl(urlStr);// 链接
							// 设置缩略图
							oks.setImageUrl(logoStr);
							oks.setComment("");// 注释
							oks.setSite("");
							oks.setSiteUrl(urlStr);

							oks.show(DiscoverDetailActivity.this);
						}
					}
				};
				finalHttp.get(allUrlBean.getDiscover_topicshare(), params,
						ajaxCallBack);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * 分享回调
		 */
		private void getShareNet() {
			// Tells the server a share took place by sending type 3 to action_sharenotify. The
			// reply is parsed but produces no visible effect.
			try {
				finalHttp = new FinalHttp();
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("type", "3");
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						if (codeBean.getRet().equals("1")) {

						}
					}
				};
				finalHttp.get(allUrlBean.getAction_sharenotify(), params,
						ajaxCallBack);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * 收藏
		 */
		private void collectNet() {
			// Toggles the collect state of the topic identified by discoverBean's id. On ret "1"
			// it updates the open menu's icon and shows a toast. It then refetches the detail so
			// that iscollect is current the next time the menu opens.
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("topicid", discoverBean.getId());// 帖子id
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						Log.e("mm", "收藏t=" + t);
						if (codeBean.getRet().equals("1")) {
							if (codeBean.getAction().equals("1")) {// 1=收藏，否则为取消

								dis_detail_collect_iv
										.setImageResource(R.mipmap.dis_detail_collected);

								Toast.makeText(DiscoverDetailActivity.this,
										"收藏成功", Toast.LENGTH_SHORT).show();
							} else {
								dis_detail_collect_iv
										.setImageResource(R.mipmap.dis_detail_collect);

								Toast.makeText(DiscoverDetailActivity.this,
										"收藏已取消", Toast.LENGTH_SHORT).show();
							}
							getDiscover_gettopicNet();
						} else {
							Toast.makeText(DiscoverDetailActivity.this,
									codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				};
				finalHttp.get(allUrlBean.getDiscover_collect(), params,
						ajaxCallBack);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * 举报
		 */
		private void reportNet() {
			// Reports the topic by discoverBean's id. On any ret other than "1" the server message
			// is shown and the menu stays open.
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("objid", discoverBean.getId());// 帖子id
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						Log.e("mm", "举报=" + t);
						if (codeBean.getRet().equals("1")) {
							Toast.makeText(DiscoverDetailActivity.this,
									"举报成功！", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						} else {
							Toast.makeText(DiscoverDetailActivity.this,
									codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				};
				finalHttp.get(allUrlBean.getDiscover_reporttopic(), params,
						ajaxCallBack);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	@Override
	protected void prepareData() {

	}

	@Override
	protected void back() {
		this.finish();
	}

	/**
	 * 获取帖子评论列表
	 */
	private void getCommentNet() {
		// Requests one page of 10 comments. PULL_FROM_START sends page 0, PULL_FROM_END sends
		// PageIndex, and BOTH sends no page at all. The reply is then appended for a pull-up,
		// prepended for a pull-down, or replaces the list when the mode is BOTH. Example: the
		// first load uses BOTH with no page, a pull-up sends page=1, and a pull-down sends page=0.
		if (NetWorkUtil.networkStatusOK(DiscoverDetailActivity.this)) {
			try {
				MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("topicid", id);
				if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
					params.put("page", "0");
				} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
					params.put("page", "" + PageIndex);
				}
				params.put("size", "10");
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						time_list_state = 1;
						// A pull-down has no increment to undo. Only a pull-up rolls PageIndex
						// back, so the next pull-up retries the same page.
						if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							;
						} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							PageIndex--;
						}
						// Ends the refresh indicator so the scroll view accepts another pull.
						outView.onRefreshComplete();
					}

					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("帖子详情评论列表", t);
						CodeBean codeBean = JSONObject.parseObject(t,
								CodeBean.class);
						// On a non-"1" ret, as in onFailure, a pull-up's increment is undone and
						// the refresh indicator is completed.
						if (codeBean.getRet().equals("1")) {
							if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
								addDataToEndGroup(codeBean.getData());
							} else if (PageMode == PullToRefreshBase.Mode.PULL_FROM_START) {
								setDataToStartGroup(codeBean.getData());
							} else {
								setData(codeBean.getData());
							}
							time_list_state = 1;
							outView.onRefreshComplete();
						} else {
							Toast.makeText(DiscoverDetailActivity.this,
									codeBean.getMsg(), Toast.LENGTH_SHORT).show();
							if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
								PageIndex--;
							}
							outView.onRefreshComplete();
						}
					}

					// An empty page only shows "没有最新数据". A non-empty page creates the adapter if
					// none exists yet, or otherwise prepends the page to the adapter's items.
					private void setDataToStartGroup(String data) {
						commentItem = (ArrayList<DiscoverTopiccomment>) JSON
								.parseArray(data, DiscoverTopiccomment.class);
						if (commentItem != null && commentItem.size() == 0) {
							Toast.makeText(DiscoverDetailActivity.this,
									"没有最新数据", Toast.LENGTH_SHORT).show();
							Log.i("PageIndex", PageIndex + "");
						} else {
							if (discoverCommentAdapter == null) {
								discoverCommentAdapter = new DiscoverCommentAdapter(
										DiscoverDetailActivity.this, commentItem);
								comment_listView
										.setAdapter(discoverCommentAdapter);
							} else {
								discoverCommentAdapter.addItemToStart(commentItem);
								discoverCommentAdapter.notifyDataSetChanged();
							}
						}
					}

					// An empty page means paging has gone past the end, so PageIndex is stepped
					// back. Example: after page 2 comes back empty, PageIndex returns to 1, and
					// the next pull-up asks for page 2 again.
					private void addDataToEndGroup(String data) {
						commentItem = (ArrayList<DiscoverTopiccomment>) JSON
								.parseArray(data, DiscoverTopiccomment.class);
						if (commentItem != null && commentItem.size() == 0) {
							Toast.makeText(DiscoverDetailActivity.this,
									"没有更多数据啦", Toast.LENGTH_SHORT).show();
							Log.i("PageIndex", PageIndex + "");
							PageIndex--;
						} else {
							if (discoverCommentAdapter == null) {
								discoverCommentAdapter = new DiscoverCommentAdapter(
										DiscoverDetailActivity.this, commentItem);
								comment_listView
										.setAdapter(discoverCommentAdapter);
							} else {
								discoverCommentAdapter.addItemToEnd(commentItem);
								discoverCommentAdapter.notifyDataSetChanged();
							}
						}
					}

					// Always builds a new adapter from this page, dropping any earlier items. When
					// the page is empty, the placeholder image in the header is shown.
					private void setData(String data) {
						commentItem = (ArrayList<DiscoverTopiccomment>) JSON
								.parseArray(data, DiscoverTopiccomment.class);
						if (commentItem.size() == 0) {
							img_def_img_comment.setVisibility(View.VISIBLE);
						} else {
							img_def_img_comment.setVisibility(View.GONE);
						}
						discoverCommentAdapter = new DiscoverCommentAdapter(DiscoverDetailActivity.this, commentItem);
						comment_listView.setAdapter(discoverCommentAdapter);
					}

				};
				finalHttp.get(allUrlBean.getDiscover_topiccommentlist(),
						params, ajaxCallBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline: no request is sent. The toast is shown, a pull-up's increment is undone,
			// and the refresh indicator is stopped, just as after a failed request.
			Toast.makeText(DiscoverDetailActivity.this, R.string.net_string, Toast.LENGTH_SHORT).show();
			if (PageMode == PullToRefreshBase.Mode.PULL_FROM_END) {
				PageIndex--;
			}
			outView.onRefreshComplete();
		}
	}

	/**
	 * 探索帖子详情
	 */
	private void getDiscover_gettopicNet() {
		// Loads the topic by id and, on ret "1", fills the header from the reply. On failure
		// nothing is shown, and the header keeps its previous content.
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("topicid", id);
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				public void onStart() {
					super.onStart();
				}

				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					Log.e("mm", "详情t=" + t);
					if (codeBean.getRet().equals("1")) {
						setDetailData(codeBean.getData());
					} else {
						Toast.makeText(DiscoverDetailActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

				// Replaces discoverBean with the new detail. All view updates share one try, so an
				// exception part-way leaves the later views as they were and is only printed.
				private void setDetailData(String data) {
					discoverBean = JSON.parseObject(data,
							DiscoverGettopicBean.class);
					BitmapUtils bitmapUtils = new BitmapUtils(
							DiscoverDetailActivity.this);
					try {
						discovertitle.setText(discoverBean.getDiscovertitle());
						title.setText(discoverBean.getTitle());
						if (!TextUtils.isEmpty(discoverBean.getUserimg())) {
							bitmapUtils.display(personal_img,
									discoverBean.getUserimg());
						} else {
							personal_img
									.setImageResource(R.mipmap.comment_default_headimg);
						}
						atten_nick_tv.setText(discoverBean.getUsernick());
						// Gender "1" shows the boy icon and "2" the girl icon. Any other value
						// hides the icon, and this branch never makes it visible again.
						if (discoverBean.getUsergender().equals("1")) {
							atten_sex_iv
									.setImageResource(R.mipmap.video_detail_boy_icon);
						} else if (discoverBean.getUsergender().equals("2")) {
							atten_sex_iv
									.setImageResource(R.mipmap.video_detail_girl_icon);
						} else {
							atten_sex_iv.setVisibility(View.GONE);
						}
						// The VIP badge views are only turned visible here, never hidden, so once
						// shown they stay shown across reloads.
						if (discoverBean.getBvip().equals("1")) {
							comment_vip_bg.setVisibility(View.VISIBLE);
							comment_vip_icon_video.setVisibility(View.VISIBLE);
						}

						// The nickname colour depends on both VIP status and gender. A VIP with
						// gender "1" gets man_vip, a VIP with gender "2" gets woman_vip, and
						// everyone else gets tab_text.
						if (discoverBean.getBvip().equals("1")
								&& discoverBean.getUsergender().equals("1")) {
							atten_nick_tv.setTextColor(getResources().getColor(
									R.color.man_vip));
						} else if (discoverBean.getBvip().equals("1")
								&& discoverBean.getUsergender().equals("2")) {
							atten_nick_tv.setTextColor(getResources().getColor(
									R.color.woman_vip));
						} else {
							atten_nick_tv.setTextColor(getResources().getColor(
									R.color.tab_text));
						}

						atten_level_tv.setText("LV."
								+ discoverBean.getUserlevel());
						time_tv.setText(discoverBean.getTime());
						content.setText(discoverBean.getContent());
						voteup_tv.setText("已有" + discoverBean.getVoteup() + "人喜欢");

						// Both the icon and likeFlag are reset from the server's isvoteup, so a
						// detail reload undoes any local flips made by the like button.
						if (discoverBean.getIsvoteup().equals("1")) {
							dis_detail_like_iv
									.setImageResource(R.mipmap.detail_liked);
							likeFlag = true;
						} else {
							dis_detail_like_iv
									.setImageResource(R.mipmap.detail_like);
							likeFlag = false;
						}

						// The avatar listener reads discoverBean when it is clicked, so it passes
						// the user fields of the latest loaded detail to PersonalActivity.
						personal_img.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent personIntent = new Intent(
												DiscoverDetailActivity.this,
												PersonalActivity.class);
										personIntent.putExtra("userid",
												discoverBean.getUserid());
										personIntent.putExtra("nick",
												discoverBean.getUsernick());
										personIntent.putExtra("level", "LV."
												+ discoverBean.getUserlevel());
										personIntent.putExtra("gender",
												discoverBean.getUsergender());
										personIntent.putExtra("img",
												discoverBean.getUserimg());
										personIntent.putExtra("signature",
												discoverBean.getUsersignature());
										startActivity(personIntent);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			finalHttp.get(allUrlBean.getDiscover_gettopic(), params,
					ajaxCallBack);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
