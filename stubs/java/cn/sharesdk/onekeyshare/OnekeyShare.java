/*
 * Plain stand-in for ShareSDK's OnekeyShare (the share sheet), written from the app's callers:
 * they set the title, text, link and picture, and a ShareContentCustomizeCallback in which they
 * adjust the content for the chosen platform and tell their server about the share. There is no
 * share sheet here: show() shares to WeChat at once, which reaches nobody, and calls that
 * callback for it on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String imageUrl;
	private String comment;
	private String site;
	private String siteUrl;
	private ShareContentCustomizeCallback customizeCallback;

	/** Sign-in through the platform's own app; there is none here. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/** Shares to WeChat as if the user had picked it; without a callback nothing is seen. */
	public void show(Context context) {
		if (customizeCallback == null) {
			return;
		}
		final ShareContentCustomizeCallback callback = customizeCallback;
		// Only title, text and url reach the callback; unlike ShareSDK's sheet, the other fields
		// are dropped.
		final Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setUrl(url);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onShare(ShareSDK.getPlatform(Wechat.NAME), params);
			}
		});
	}
}
