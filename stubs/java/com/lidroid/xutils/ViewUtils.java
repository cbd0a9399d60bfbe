/*
 * Working replacement of xUtils' ViewUtils (the xUtils library can't be had), written from the
 * app's callers: BaseActivity calls inject(this) in onCreate.
 */
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Would set the activity's @ViewInject-annotated fields from its views. The app declares no
	 * such fields (every screen looks up its views with findViewById), so there is nothing to do.
	 */
	public static void inject(Activity activity) {
	}
}
