/*
 * Shows a web-based activity page in a WebView and links its JavaScript to native screens. During
 * view setup the fragment opens two preference stores, installs a progress handler, a back-key
 * handler and a JavaScript bridge named "jsObj", then loads the page. The URL comes from
 * MyApplication when it is set; otherwise requestNet fetches it from the server, stores it and
 * loads it. Clicked links stay in the WebView only when their host matches the application's
 * activity URL. Bridge methods open native activities, and showShare opens a share dialog whose
 * callback also reports the share through getShareNet.
 */
package com.zentador.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseFragment;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.ui.AccountManagementActivity;
import com.zentador.ui.DayTaskActivity;
import com.zentador.ui.DiscoverDActivity;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.ui.InformationDetailActivity;
import com.zentador.ui.InformationGroupDetailActivity;
import com.zentador.ui.MineGoldActivity;
import com.zentador.ui.MineReleaseTypeActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.ReleasePhotoActivity;
import com.zentador.ui.ReleaseVideoActivity;
import com.zentador.ui.UpgradeActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.utils.NetWorkUtil;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ActivityFragment extends BaseFragment {

	private WebView webview;
	private JsInterface jsInterface;
	/**
	 * Neither this field nor message is read by the code shown here.
	 */
	private String[] params = null;
	private String message;
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	/**
	 * Used both as the name of the preferences file and as the key under which the fetched
	 * activity URL is stored.
	 */
	private static final String SHAREDPREFERENCES_URL = "activity_url";
	/**
	 * Parsed again from MyApplication.getAll_url() before each request and read for the endpoint
	 * addresses.
	 */
	AllUrlBean allUrlBean;
	SharedPreferences preferences;
	SharedPreferences preferences_url;
	/**
	 * Holds the last activity URL returned by the server in requestNet.
	 */
	String url_request;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_activity, container, false);
	}

	@Override
	protected void onMyClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so the analytics library can pair the
		// visit.
		MobclickAgent.onPageStart("ActivityFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityFragment");
		MobclickAgent.onPause(getActivity());

	}

	@Override
	protected void findView_AddListener() {
		// The URL store has to be opened here, before requestNet can run below, because the
		// success callback in requestNet writes to it.
		preferences_url=getActivity().getSharedPreferences(SHAREDPREFERENCES_URL,getActivity().MODE_PRIVATE);
		preferences=getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME,getActivity().MODE_PRIVATE);

		jsInterface = new JsInterface();
		webview = (WebView) view.findViewById(R.id.webview);
		webview.requestFocus();
		// The title reads "Loading..." on each progress update below 80 and switches to a fixed
		// text from 80 on. The null check skips callbacks that arrive after the fragment has left
		// its activity.
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activity的进度条
				if (getActivity() == null) return;
				getActivity().setTitle("Loading...");
				getActivity().setProgress(progress);
				if (progress >= 80) {
					getActivity().setTitle("JsAndroid Test");
				}
			}
		});
		// The back key is consumed only while the WebView has history. Returning false lets the
		// activity handle back on the first page.
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)&& webview.canGoBack()) {
					webview.goBack();
					return true;
				}
				return false;
			}
		});
		WebSettings webSettings = webview.getSettings();
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// Pages call the bridge as jsObj.methodName(...). Only methods annotated with
		// @JavascriptInterface are visible to the page, and the JavaScript flag set above must be
		// on for those calls to run.
		webview.addJavascriptInterface(jsInterface, "jsObj");

		// A non-empty application URL is loaded at once. An empty one makes requestNet fetch the
		// URL and load it once the response arrives.
		if(!TextUtils.isEmpty(MyApplication.getActivity_url())){
			webview.loadUrl(MyApplication.getActivity_url());//预加载
			Log.e("...111", "...");
		}else{
			Log.e("...", "...");
			requestNet();
		}

		// Hosts are compared with the URL from MyApplication, not with url_request. For example,
		// with an activity URL on host a.example, a link to a.example/y stays in this WebView and
		// a link to b.example opens through ACTION_VIEW.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// "scheme:" 链接和其他网站的页面交给系统打开，活动页所在网站的页面在本webview中加载
				if (url.startsWith("scheme:")||url.startsWith("scheme:")
						|| !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(MyApplication.getActivity_url()).getHost())) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				}else{
					webview.loadUrl(url);
				}
				// Returning true in both branches means the WebView never navigates by itself. The
				// in-app case is handled by the explicit loadUrl above.
				return true;
			}
		});

	}

	/**
	 * Sends a GET with type "2" to the action_sharenotify endpoint. The success branch takes no
	 * action on the response, and failures only reach the base callback. Exceptions, such as a
	 * parse failure of the stored URL set, are caught and printed.
	 */
	private void getShareNet() {
		try {
			FinalHttp finalHttp = new FinalHttp();
			MyAjaxParams params = new MyAjaxParams();
				params.put();
				params.put("type", "2");
				allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
						AllUrlBean.class);
				AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
						if (codeBean != null && codeBean.getRet().equals("1")) {
						}

					}
				};
				// The request runs asynchronously, so this method returns before onSuccess or
				// onFailure is called.
				finalHttp.get(allUrlBean.getAction_sharenotify(), params, ajaxCallBack);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void requestNet() {
		// Without a network connection no request is made, and the user only sees the net_string
		// toast.
		if(NetWorkUtil.networkStatusOK(getActivity())){
			try {
                FinalHttp finalHttp = new FinalHttp();
                MyAjaxParams params = new MyAjaxParams();
                    params.put();
                    allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
                            AllUrlBean.class);
                    AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            CodeBean codeBean=JSON.parseObject(t, CodeBean.class);
                            Log.e("活动地址","t="+ t);
                            // A ret of "1" is treated as success: the URL is saved, kept in
                            // url_request and loaded. Any other parsed reply shows its msg as a
                            // toast.
                            if(codeBean!=null && codeBean.getRet().equals("1")){
                                SharedPreferences.Editor editor=preferences_url.edit();
                                editor.putString(SHAREDPREFERENCES_URL,codeBean.getUrl());
                                // commit writes synchronously, so the stored URL is on disk before
                                // the page load starts.
                                editor.commit();
                                url_request=codeBean.getUrl();
                                webview.loadUrl(url_request);
                                Log.e("url_request",url_request);
                            }else if(codeBean!=null){
                                Toast.makeText(getActivity(),codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    };
                    finalHttp.get(allUrlBean.getAction_activity(), params, ajaxCallBack);

            } catch (Exception e) {
                e.printStackTrace();
            }
		}else{
			Toast.makeText(getActivity(),R.string.net_string, Toast.LENGTH_SHORT)
			.show();
		}


	}

	/**
	 * 
	 * js回调java或java回调js方法公用类
	 * 
	 */
	private class JsInterface {
		/**
		 * Shows the page-supplied text with "***" appended, for example "hi" becomes "hi***".
		 */
		@JavascriptInterface
		public void HtmlcallJava2(String param) {
			Toast.makeText(getActivity(), param + "***", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void uploadVideo() {
			Intent intent = new Intent(getActivity(),
					ReleaseVideoActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public int android() {
			// Returns a fixed number to the calling page.
			return 11111;
		}
		@JavascriptInterface
		public void uploadMethod() {
			Intent releaseIntent = new Intent(getActivity(),
					MineReleaseTypeActivity.class);
			startActivity(releaseIntent);
		}
		@JavascriptInterface
		public void uploadPhoto() {
			Intent intent = new Intent(getActivity(),
					ReleasePhotoActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void vip_android(int type) {
			Intent upgradeIntent = new Intent(getActivity(), UpgradeActivity.class);
			upgradeIntent.putExtra("type", type);
			upgradeIntent.putExtra("name","");
			upgradeIntent.putExtra("level","");
			upgradeIntent.putExtra("sex","");
			upgradeIntent.putExtra("headimg","");
			upgradeIntent.putExtra("cover","");
			upgradeIntent.putExtra("vip","");
			startActivity(upgradeIntent);
		}

		@JavascriptInterface
		public void showShare(final String title,final String context, final String url,final String icon) {
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			// title标题
			oks.setTitle(title);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(url);
			// text是分享文本
			oks.setText(context);

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {                
                public void  onShare(Platform platform, Platform.ShareParams paramsToShare) //重载方法  
                {  
                if(SinaWeibo.NAME.equals(platform.getName())) {//判断指定平台,新浪微博则做下面操作  
                	paramsToShare.setText(context+url);
                    paramsToShare.setUrl("");
                    
                }  
                if(WechatMoments.NAME.equals(platform.getName())) {  
                    paramsToShare.setTitle(context);
                }  
                getShareNet();
                }  
			});

			// 分享链接
			oks.setUrl(url);
			// 图片的网络地址
			oks.setImageUrl(icon);
			// comment是我对这条分享的评论
			oks.setComment("");
			// site是分享此内容的网站名称
			oks.setSite("");
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(url);

			// 启动分享GUI
			oks.show(getActivity());


		}
		
		@JavascriptInterface
		public void personalMethod(String userid) {
			Intent personIntent = new Intent(getActivity(), PersonalActivity.class);
			personIntent.putExtra("userid",userid);
			personIntent.putExtra("nick","");
			personIntent.putExtra("level","");
			personIntent.putExtra("gender","");
			personIntent.putExtra("img","");
			personIntent.putExtra("signature","");
			startActivity(personIntent);
		}
		
		@JavascriptInterface
		public void videoDetailMethod(String videoid,String userid) {
			Intent intent = new Intent(getActivity(),VideoDetailActivity.class);
			intent.putExtra("videoid", videoid);
			intent.putExtra("videoname","");
            intent.putExtra("playtime","");
            intent.putExtra("usernick","");
            intent.putExtra("userimg","");
            intent.putExtra("usergender","");
            intent.putExtra("userid",userid);
            intent.putExtra("view","");
            intent.putExtra("bg","");
            startActivity(intent);
		}
		
		@JavascriptInterface
		public void recruitDetailMethod(String id) {
			Intent intent = new Intent(getActivity(),InformationDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", "");
			intent.putExtra("location", "");
			intent.putExtra("time", "");
			intent.putExtra("img", "");
			startActivity(intent);
		}
		@JavascriptInterface
		public void trainDetailMethod(String id) {
			Intent intent = new Intent(getActivity(),InformationGroupDetailActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", "");
			intent.putExtra("location", "");
			intent.putExtra("img", "");
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void mineGoldMethod() {
			Intent mine_goldIntent = new Intent(getActivity(),MineGoldActivity.class);
			startActivity(mine_goldIntent);
		}
		
		@JavascriptInterface
		public void dayTaskMethod() {
			Intent getdaytaskIntent = new Intent(getActivity(),DayTaskActivity.class);
			startActivity(getdaytaskIntent);
		}
		
		@JavascriptInterface
		public void accountManagementMethod(String nick,String vip,String img,String usergender) {
			Intent account_managementIntent = new Intent(getActivity(),AccountManagementActivity.class);
			account_managementIntent.putExtra("nick",nick);
    		account_managementIntent.putExtra("vip",vip);
    		account_managementIntent.putExtra("img",img);
    		account_managementIntent.putExtra("usergender",usergender);
			startActivity(account_managementIntent);
		}

        @JavascriptInterface
        public void discoverMethod(String discoverid,String title){
            Intent intent = new Intent(getActivity(),DiscoverDActivity.class);
            intent.putExtra("discoverid",discoverid);
            intent.putExtra("title",title);
            startActivity(intent);
        }
        @JavascriptInterface
        public void discoverDetailMethod(String id) {
            Intent intent = new Intent(getActivity(),DiscoverDetailActivity.class);
            intent.putExtra("id",id);
            // type is sent as the integer 1, not as a string.
            intent.putExtra("type",1);
            startActivity(intent);
        }
	}

	/**
	 * Left empty: loading for this page starts in findView_AddListener.
	 */
	@Override
	protected void prepareData() {

	}

	@Override
	protected void back() {

	}


}
