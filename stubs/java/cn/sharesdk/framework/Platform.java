/*
 * Plain stand-in for ShareSDK's Platform (sharing and third-party sign-in), written from the
 * app's callers. There is no QQ, WeChat or Weibo here: showUser signs in the platform's one fake
 * user (see PlatformDb) and reports it to the listener's onComplete on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	/** The action code passed to the listener for showUser. */
	private static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** True while a user is signed in. */
	public boolean isAuthValid() {
		return db.isSignedIn();
	}

	/** Signs the user out. */
	public void removeAccount(boolean removeCookie) {
		db.signOut();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on through the platform's own app; there is none here, so nothing changes. */
	public void SSOSetting(boolean disabled) {
	}

	/**
	 * Signs in (account null means the current user) and reports the user's details to the
	 * listener's onComplete, on the main thread as the real sign-in would.
	 */
	public void showUser(String account) {
		// Never calls onError or onCancel, which ShareSDK's own calls on failure or cancel.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				db.signIn();
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("nickname", db.getUserName());
				res.put("icon", db.getUserIcon());
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	/** What is shared to a platform; OnekeyShare fills it and the app's callback adjusts it. */
	public static class ShareParams {

		private String title;
		private String text;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
