/*
 * Plain stand-in for Umeng analytics (MobclickAgent), written from the app's callers: the app
 * reports page starts and ends, activity resumes and pauses, and sign-ins. Nothing is recorded or
 * sent; every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onProfileSignIn(String userId) {
	}
}
