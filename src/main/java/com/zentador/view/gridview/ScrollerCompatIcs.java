/*
 * Forwards to Scroller.getCurrVelocity, which exists only from API 14, so callers should use it on
 * that level or newer.
 */
package com.zentador.view.gridview;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

/** 
 * ICE_CREAM_SANDWICH的兼任类
 */
class ScrollerCompatIcs {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}

}
