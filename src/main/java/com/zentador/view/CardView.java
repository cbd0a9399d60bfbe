package com.zentador.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentador.adapter.CardAdapter;

/**
 * A stack of cards fed by a CardAdapter. The top card shows the adapter's current position and the
 * next cards peek out below it, each a little smaller, spread over the item space. Dragging the
 * top card sideways moves and tilts it; let go past a third of the width (or flung) it flies off
 * and the next card comes up, otherwise it springs back. When the last card comes to the top the
 * OnCardReloadListener is asked, once, for more; the caller adds them to the adapter and hands it
 * back through setAdapter2, which fills the stack without moving the top card.
 */
public class CardView extends FrameLayout {
    /**
     * Cards on screen at once: the top one and those peeking out below it.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * Scale by depth: 1.0 on top, then 0.95, then 0.90.
     */
    private static final float SCALE_STEP = 0.05f;
    private static final float MAX_ROTATION = 20f;
    /**
     * Milliseconds for both the spring back and the throw.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Asked for the next page of cards when the stack is about to run out.
     */
    public interface OnCardReloadListener {
        void OnCardReload();
    }

    private CardAdapter<?> mAdapter;
    /**
     * Adapter position of the card on top.
     */
    private int mTopPosition;
    /**
     * Room below the top card over which the cards beneath peek out, in pixels.
     */
    private int mItemSpace;
    private OnCardReloadListener mOnCardReloadListener;
    /**
     * Set once the listener has been asked for more, cleared when the adapter comes back.
     */
    private boolean mReloading;
    /**
     * The card last thrown away, handed to the adapter as convertView for the next one.
     */
    private View mRecycledCard;
    /**
     * True from the start of a throw until the card is removed; meanwhile touches are ignored.
     */
    private boolean mThrowing;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a quick swipe counts as a fling.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setOnCardReloadListener(OnCardReloadListener listener) {
        mOnCardReloadListener = listener;
    }

    public void setItemSpace(int itemSpace) {
        mItemSpace = itemSpace;
        // Cards already shown also take the new space.
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).bottomMargin = itemSpace;
        }
        arrangeCards();
        requestLayout();
    }

    /**
     * Shows the adapter from its first card, dropping whatever was shown before.
     */
    public void setAdapter(CardAdapter<?> adapter) {
        mAdapter = adapter;
        mTopPosition = 0;
        mReloading = false;
        mThrowing = false;
        mDragging = false;
        removeAllViews();
        fillCards();
    }

    /**
     * Takes the adapter again after cards were added to it: the cards shown stay, the new ones
     * fill the stack from below, and the listener may be asked again later.
     */
    public void setAdapter2(CardAdapter<?> adapter) {
        mAdapter = adapter;
        mReloading = false;
        fillCards();
    }

    /**
     * Adds cards under the ones shown until the stack is full or the adapter has no more.
     */
    private void fillCards() {
        // Positions follow the cards already shown: with the top at 5 and 2 cards shown, the next
        // one asked for is 7.
        while (getChildCount() < MAX_VISIBLE && mTopPosition + getChildCount() < mAdapter.getCount()) {
            int position = mTopPosition + getChildCount();
            View card = mAdapter.getView(position, mRecycledCard, this);
            // A recycled card is handed out at most once.
            mRecycledCard = null;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.bottomMargin = mItemSpace;
            // Index 0 puts the new card at the bottom of the stack, under those already shown.
            addView(card, 0, params);
        }
        arrangeCards();
    }

    /**
     * Child 0 is the deepest card and the last child the top one. Each step down makes a card
     * smaller and moves it lower, so the deepest card's bottom reaches the bottom of this view.
     */
    private void arrangeCards() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            int depth = count - 1 - i;
            float scale = 1f - SCALE_STEP * depth;
            card.setScaleX(scale);
            card.setScaleY(scale);
            // With an item space of 40 and depths 0, 1 and 2, the moves are 0, 20 and 40 px.
            card.setTranslationY((float) mItemSpace * depth / (MAX_VISIBLE - 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cards shrink towards their bottom centre, so the edges that peek out stay in line.
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
        }
    }

    private View getTopCard() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        // The side drags belong to the cards, not to a pager this view sits in.
        if (getTopCard() != null && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * A drag starts once the finger has gone sideways further than the touch slop, more than it
     * went up or down, unless a picture pager under the finger can still page that way.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        View top = getTopCard();
        if (top == null || mThrowing) {
            return false;
        }
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // The down point is given in the top card's own coordinates.
        return !canPagerPage(top, dx, mDownX - top.getLeft(), mDownY - top.getTop());
    }

    /**
     * Whether a ViewPager at (x, y) inside view (view's own coordinates) has a page in the
     * direction of a drag by dx.
     */
    private boolean canPagerPage(View view, float dx, float x, float y) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                int current = pager.getCurrentItem();
                // A drag to the right (dx > 0) would show the previous page, and one to the left
                // the next.
                if ((dx > 0 && current > 0) || (dx < 0 && current < adapter.getCount() - 1)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The scroll offset is added because children are placed in the group's content
            // coordinates.
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            // Children are tried from the last, which is drawn on top, first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canPagerPage(child, dx, localX - child.getLeft(), localY - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                // Events are taken only once a drag starts, so taps and vertical moves still reach
                // the card's children; after that the gesture goes to onTouchEvent.
                if (!mDragging && shouldStartDrag(ev)) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopCard();
        // Returning false on a down during a throw makes this view get nothing more of that
        // gesture.
        if (top == null || mThrowing) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(ev);
                if (!mDragging && shouldStartDrag(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    float dx = ev.getX() - mDownX;
                    top.setTranslationX(dx);
                    // The tilt follows the drag: half the width gives 10 degrees, the full width
                    // 20.
                    top.setRotation(MAX_ROTATION * dx / getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.addMovement(ev);
                if (mDragging) {
                    // 1000 gives pixels per second, the unit of mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    float dx = ev.getX() - mDownX;
                    // A fling counts only when it goes the same way as the drag; the product is
                    // positive only then.
                    boolean flung = Math.abs(velocityX) > mMinFlingVelocity && velocityX * dx > 0;
                    // On a view 900 px wide, a drag past 300 px throws the card.
                    if (Math.abs(dx) > getWidth() / 3f || flung) {
                        throwTopCard(dx > 0 ? 1 : -1);
                    } else {
                        resetTopCard();
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    resetTopCard();
                }
                mDragging = false;
                return true;
        }
        return true;
    }

    private void resetTopCard() {
        View top = getTopCard();
        // Clearing the listener keeps one left from an earlier animation from firing at the end of
        // the spring back.
        top.animate().translationX(0).rotation(0).setDuration(ANIMATION_DURATION).setListener(null);
    }

    /**
     * Flies the top card off to the right (direction 1) or left (-1), then takes it away.
     */
    private void throwTopCard(int direction) {
        final View top = getTopCard();
        // This is set before the animation starts, so no drag can begin on the card while it
        // flies.
        mThrowing = true;
        top.animate().translationX(direction * getWidth()).rotation(direction * MAX_ROTATION)
                .alpha(0f).setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        // A new adapter may have replaced the stack meanwhile.
                        if (top.getParent() == CardView.this) {
                            mThrowing = false;
                            removeTopCard(top);
                        }
                    }
                });
    }

    /**
     * Takes the thrown card away, brings the next one up and asks for more once the last card is
     * on top.
     */
    private void removeTopCard(View top) {
        removeView(top);
        // The card is reset because it is handed back to the adapter as convertView.
        top.setTranslationX(0);
        top.setRotation(0);
        top.setAlpha(1f);
        mRecycledCard = top;
        // The position moves on before fillCards, so the new cards are taken from the new top.
        mTopPosition++;
        fillCards();
        // With 10 cards and the top at 9, one is left, so the listener is asked; mReloading keeps
        // it to once until setAdapter2.
        if (mOnCardReloadListener != null && !mReloading && mAdapter.getCount() - mTopPosition <= 1) {
            mReloading = true;
            mOnCardReloadListener.OnCardReload();
        }
    }
}
