/*
 * A Handler that only keeps the Context it is given; it overrides nothing.
 */
package com.zentador.adapter;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
