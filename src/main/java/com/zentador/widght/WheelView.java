package com.zentador.widght;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A wheel picker: the items of a WheelViewAdapter in a column, the current one in the middle
 * between two lines with a few on each side. Dragging turns the wheel, a fling keeps it turning
 * for a while, and it always comes to rest with an item in the middle, the current item.
 */
public class WheelView extends View {
    /**
     * Five rows by default, so an unconstrained wheel is five item heights tall: 40 px items give
     * 200 px.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 300;
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;

    /**
     * The item views around the current item, drawn shifted so the current one sits in the
     * middle. firstItem is the index of its first child (below 0 for an empty item at the top).
     */
    private final LinearLayout itemsLayout;
    /**
     * Child index 0 of itemsLayout holds item firstItem, so item n is child n - firstItem.
     */
    private int firstItem;
    private boolean itemsInvalid = true;

    /**
     * How far the current item is moved down from the middle while turning, in pixels.
     */
    private int scrollingOffset;
    /**
     * True from the first drag past the touch slop until the settling ends; stepScroll stops as
     * soon as it is false.
     */
    private boolean isScrollingPerformed;
    /**
     * Tells stepScroll whether the running scroller animation is the settling (then end the turn)
     * or a fling (then settle next).
     */
    private boolean justifying;
    /**
     * While a finger is down, stepScroll does nothing, so a pending frame cannot move the wheel
     * under it.
     */
    private boolean touching;
    private final Scroller scroller;
    /**
     * The scroller's Y at the last frame; fling and settling both start at 0, so each frame's
     * delta is the difference from it.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean moved;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final Paint linePaint;

    /**
     * One frame of a fling or of the settling, run on the animation clock.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroll();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // A stroke width of the display density draws the centre lines one density-independent
        // pixel thick.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Shows the adapter's items; the wheel follows the adapter's data changes from then on.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregister from the old adapter first, or its later changes would still rebuild this
        // wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Rebuilds the item views on the next layout and draw.
     */
    private void invalidateWheel() {
        itemsInvalid = true;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /**
     * Fills itemsLayout with the items from half the visible count plus one above the current
     * item to as many below it. Places past either end take the adapter's empty item, or stay out
     * when it has none.
     */
    private void buildItems() {
        itemsInvalid = false;
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // One more than half the visible rows on each side, so a partly turned item at the edge is
        // drawn too: with 5 visible rows, half is 3 and up to 7 items are built.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, itemsLayout)
                    : viewAdapter.getEmptyItem(null, itemsLayout);
            if (item == null) {
                // Only empty places above the first item shift firstItem. With current item 1 and
                // half 3, nulls at -2 and -1 leave firstItem at 0.
                if (i < 0) {
                    firstItem = i + 1;
                }
                continue;
            }
            itemsLayout.addView(item);
        }
    }

    private void layoutItems(int width) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        // Every row is taken to be as tall as the first child.
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    /**
     * As tall as the visible items unless told otherwise; as wide as the widest item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsInvalid) {
            buildItems();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec;
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize,
                    widthMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        // An unspecified height lets the layout take the full height of all built items, not just
        // the visible part.
        itemsLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
        int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        // Without a height constraint, this is five rows of itemHeight, or 0 when there are no
        // items.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Measuring again at the final width makes the items fill the wheel even when onMeasure
        // measured them narrower.
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // doScroll changes the current item without a layout pass, so the item views are rebuilt
        // here before drawing.
        if (itemsInvalid) {
            buildItems();
            layoutItems(getWidth());
        }
        if (itemHeight == 0) {
            return;
        }
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        // Moves child (currentItem - firstItem) to centerTop. With a height of 200 and a 40 px
        // row, centerTop is 80; with current item 5 and firstItem 2, child 3 at y 120 is shifted
        // by -40 to 80, plus the turning offset.
        canvas.translate(0, centerTop + scrollingOffset - (currentItem - firstItem) * itemHeight);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The lines are drawn after restore, so they stay still while the items move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The item height must be known before a touch is taken, or doScroll would divide by zero.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                touching = true;
                // A touch stops any fling or settling. scrollingOffset is kept, so the wheel can
                // be left between items.
                removeCallbacks(scrollStep);
                scroller.forceFinished(true);
                justifying = false;
                downY = event.getY();
                lastTouchY = downY;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    isScrollingPerformed = true;
                }
                if (moved) {
                    int delta = (int) (event.getY() - lastTouchY);
                    // Adding the truncated delta rather than taking the new Y carries the
                    // fractional part into the next move. The first step after the slop includes
                    // all movement since the finger went down.
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (!moved) {
                    // A tap that stopped a fling leaves the wheel between items, so it settles.
                    if (isScrollingPerformed) {
                        justify();
                    }
                } else {
                    // Velocity in pixels per second; positive is downward, the same sign as
                    // doScroll's delta.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        justifying = false;
                        lastScrollY = 0;
                        // The fling is unbounded. doScroll stops it at the first or last item, and
                        // the next frame then settles.
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        postOnAnimation(scrollStep);
                    } else {
                        justify();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (isScrollingPerformed) {
                    justify();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * Turns the wheel by delta pixels (down is positive, bringing earlier items to the middle).
     * Each whole item passed moves the current item; the wheel stops at the first and last item.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        // Division truncates toward zero, so offset keeps the sign of scrollingOffset and stays
        // within one row. With 40 px rows, 95 gives 2 items passed and an offset of 15; -95 gives
        // -2 and -15.
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem - passed;
        int offset = scrollingOffset - passed * itemHeight;
        int count = getItemsCount();
        // The current item cannot go past the ends. An offset pulling beyond them is dropped, and
        // any fling ends.
        if (pos <= 0 && (pos < 0 || offset > 0)) {
            pos = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (pos >= count - 1 && (pos > count - 1 || offset < 0)) {
            pos = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = offset;
        if (pos != currentItem) {
            currentItem = pos;
            // The item views are rebuilt around the new current item at the next draw.
            itemsInvalid = true;
        }
        invalidate();
    }

    /**
     * Brings the nearer of the current item and its neighbour to the middle.
     */
    private void justify() {
        justifying = true;
        int distance;
        // Half a row decides, but never toward a neighbour that does not exist. With 40 px rows,
        // an offset of 25 gives a distance of 15; doScroll then passes a whole row, the previous
        // item becomes current, and the offset returns to 0.
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
            distance = -itemHeight - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        // Already at rest, so no animation is started; the turn just ends.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        postOnAnimation(scrollStep);
    }

    private void finishScrolling() {
        justifying = false;
        isScrollingPerformed = false;
        invalidate();
    }

    /**
     * Runs the fling and the settling: each frame turns the wheel by the scroller's step; a
     * finished fling is followed by the settling, a finished settling ends the turn.
     */
    private void stepScroll() {
        // A finished or interrupted turn drops the frame and posts no more.
        if (!isScrollingPerformed || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postOnAnimation(scrollStep);
        } else if (!justifying) {
            justify();
        } else {
            finishScrolling();
        }
    }
}
