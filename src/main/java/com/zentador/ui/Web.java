/*
 * Shows the forwardUrl page in a WebView with JavaScript on and keeps followed links inside it. It
 * copies each page's title into the title bar in place of the loading text.
 */
package com.zentador.ui;

import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.BaseActivity;
import com.zentador.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页页面：加载 extra "forwardUrl"，标题栏显示网页标题。A login's extra "passwd" is posted in the
 * request body, never put in the address.
 * The back key first goes back in the page history; the title bar's back closes the page.
 */
public class Web extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	private WebView webview;
	private String forwardUrl;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_web_layout);
	}

	@Override
	protected void back() {
		// Each press undoes one link followed inside the view. After moving through three more
		// pages from the first one, three presses lead back to it and a fourth closes the page.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		forwardUrl = getIntent().getStringExtra("forwardUrl");
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		// Placeholder until onReceivedTitle replaces it with the page's own title.
		title_tv.setText(R.string.web_loading);
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// 链接在本页面中打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this view instead
				// of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				title_tv.setText(title);
			}
		});
	}

	@Override
	protected void prepareData() {
		String passwd = getIntent().getStringExtra("passwd");
		if (passwd == null) {
			webview.loadUrl(forwardUrl);
		} else {
			// Uri.encode percent-escapes the password so characters such as & or = cannot break
			// the form body, which is the bytes of passwd=<encoded value>.
			webview.postUrl(forwardUrl, ("passwd=" + Uri.encode(passwd)).getBytes());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Web");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Web");
		MobclickAgent.onPause(this);
	}
}
