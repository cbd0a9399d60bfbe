/*
 * Working replacement of the Android-PullToRefresh library's PullToRefreshScrollView
 * (com.handmark.pulltorefresh.library), written from the app's callers: pull to refresh around a
 * ScrollView; the content given in XML goes into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView view = getRefreshableView();
		View content = view.getChildAt(0);
		return content == null || view.getScrollY() >= content.getHeight() - view.getHeight();
	}
}
