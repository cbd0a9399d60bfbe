/*
 * Working replacement of the RollViewPager library's RollPagerView (com.jude.rollviewpager),
 * written from the app's callers: a support-v4 ViewPager that turns to its next page by itself
 * every few seconds while it is on screen. The app only declares a field of this type.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {

	private static final long PLAY_DELAY = 3000;

	private final ViewPager mViewPager;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1)
						% mViewPager.getAdapter().getCount());
			}
			postDelayed(this, PLAY_DELAY);
		}
	};

	public RollPagerView(Context context) {
		this(context, null);
	}

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mTurn, PLAY_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTurn);
		super.onDetachedFromWindow();
	}
}
