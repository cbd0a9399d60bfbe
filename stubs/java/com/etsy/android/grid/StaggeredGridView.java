/*
 * Working replacement of the etsy AndroidStaggeredGrid library's StaggeredGridView
 * (com.etsy.android.grid), written from the app's callers: a multi-column grid of adapter views
 * (two columns unless the layout gives android:numColumns), built on the framework's GridView.
 */
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Rows align here, unlike etsy's staggered columns.
 */
public class StaggeredGridView extends GridView {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
			setNumColumns(2);
		}
	}
}
