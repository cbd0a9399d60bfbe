/*
 * Working replacement of the Android-PullToRefresh library's PullToRefreshBase
 * (com.handmark.pulltorefresh.library), written from the app's callers: a frame wrapping a
 * refreshable view; dragging down while that view is at its top (or up while it is at its bottom)
 * further than the indicator's height and letting go calls the OnRefreshListener, with
 * getCurrentMode() telling which end was pulled; onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Which ends may be pulled (setMode), or which end was pulled (getCurrentMode). */
	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The view follows the finger at half its distance. */
	private static final float FRICTION = 2f;

	/**
	 * ptrMode in the XML is ignored here; the library reads it.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private T mRefreshableView;
	private TextView mHeader, mFooter;
	private int mTouchSlop, mIndicatorHeight;
	private float mInitialX, mInitialY;
	private boolean mDragging, mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// The inner view reads the same XML attributes (divider, columns...), but must not take
		// the wrapper's id or visibility.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mHeader = createIndicator(context, Gravity.TOP);
		mFooter = createIndicator(context, Gravity.BOTTOM);
	}

	private TextView createIndicator(Context context, int gravity) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(Color.GRAY);
		indicator.setVisibility(View.GONE);
		super.addView(indicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight,
				gravity));
		return indicator;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its very top, so a drag down is a pull. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its very bottom, so a drag up is a pull. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** Ends the refresh: the indicator hides and the view goes back to its place. */
	public final void onRefreshComplete() {
		// The view jumps back at once; the library scrolls it back smoothly.
		mRefreshing = false;
		reset();
	}

	/** Children given in XML belong inside the refreshable view (a ScrollView's content). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = event.getX();
			mInitialY = event.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event);
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = event.getX();
			mInitialY = event.getY();
			mDragging = false;
			return mMode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				startDragIfPulled(event);
			}
			if (mDragging) {
				showPull(pullOffset(event.getY() - mInitialY));
			}
			return mDragging;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				release(pullOffset(event.getY() - mInitialY));
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				reset();
				return true;
			}
			break;
		}
		return false;
	}

	private void startDragIfPulled(MotionEvent event) {
		float dy = event.getY() - mInitialY;
		if (mRefreshing || Math.abs(dy) <= mTouchSlop
				|| Math.abs(dy) < Math.abs(event.getX() - mInitialX)) {
			return;
		}
		if (dy > 0 && allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
			mDragging = true;
		} else if (dy < 0 && allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mDragging = true;
		}
	}

	private boolean allows(Mode end) {
		return mMode == end || mMode == Mode.BOTH;
	}

	private float pullOffset(float dy) {
		return mCurrentMode == Mode.PULL_FROM_START ? Math.max(0, dy / FRICTION)
				: Math.min(0, dy / FRICTION);
	}

	private TextView currentIndicator() {
		return mCurrentMode == Mode.PULL_FROM_START ? mHeader : mFooter;
	}

	private void showPull(float offset) {
		mRefreshableView.setTranslationY(offset);
		TextView indicator = currentIndicator();
		indicator.setVisibility(View.VISIBLE);
		indicator.setText(Math.abs(offset) >= mIndicatorHeight ? "Release to refresh"
				: "Pull to refresh");
	}

	private void release(float offset) {
		if (Math.abs(offset) < mIndicatorHeight) {
			reset();
			return;
		}
		mRefreshing = true;
		mRefreshableView.setTranslationY(offset > 0 ? mIndicatorHeight : -mIndicatorHeight);
		TextView indicator = currentIndicator();
		indicator.setVisibility(View.VISIBLE);
		indicator.setText("Loading...");
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void reset() {
		mRefreshableView.setTranslationY(0);
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
	}
}
