package com.zentador.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentador.bean.BarrageItem;
import com.zentador.bean.NotifyBean;

import java.util.ArrayList;
import java.util.Random;

/**
 * Barrage (danmaku) over the video: the notices handed to setData cross the view from right to
 * left, one starting every ADD_INTERVAL, each on a random line with its own size, colour and speed.
 * Each notice is shown once, in turn; init (on every reload of the comments) starts them again.
 */
public class BarrageView extends RelativeLayout {
    /**
     * Milliseconds between two notices starting.
     */
    private static final long ADD_INTERVAL = 1200;
    /**
     * Text sizes are in sp, from 14 to 18 inclusive.
     */
    private static final int MIN_TEXT_SIZE = 14;
    private static final int MAX_TEXT_SIZE = 18;
    /**
     * Speeds in dp per second.
     */
    private static final int MIN_SPEED = 60;
    private static final int MAX_SPEED = 120;
    private static final int[] TEXT_COLORS = {Color.WHITE, 0xFFFFE066, 0xFF9BE7FF, 0xFFFFB3C7, 0xFFB9F6CA};

    private ArrayList<NotifyBean> data = new ArrayList<NotifyBean>();
    private int nextIndex;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            // Once every notice has been shown, the chain stops rescheduling itself; only init or
            // a new attach starts it again.
            if (data == null || nextIndex >= data.size()) {
                return;
            }
            // Before the first layout there is no width to start from; try again shortly.
            if (getWidth() > 0 && getHeight() > 0) {
                showItem(createItem(data.get(nextIndex).getContent()));
                nextIndex++;
            }
            // The runnable reposts itself; only removeCallbacks in init or onDetachedFromWindow
            // stops it.
            handler.postDelayed(this, ADD_INTERVAL);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The notices to show; they take effect with the next init.
     */
    public void setData(ArrayList<NotifyBean> data) {
        this.data = data;
    }

    /**
     * Starts the barrage from the first notice, clearing whatever was crossing the view. Nothing
     * is shown while there are no notices.
     */
    public void init() {
        // Removing the pending run first keeps a second init from starting a second chain, which
        // would add two notices each interval.
        handler.removeCallbacks(addRunnable);
        // Cancelling ends an animation, and its listener calls removeView; collecting the views
        // first means that cannot shift the children being walked.
        ArrayList<View> shown = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            shown.add(getChildAt(i));
        }
        removeAllViews();
        for (View view : shown) {
            view.animate().cancel();
        }
        nextIndex = 0;
        if (data != null && !data.isEmpty()) {
            handler.post(addRunnable);
        }
    }

    private BarrageItem createItem(String text) {
        float density = getResources().getDisplayMetrics().density;
        BarrageItem item = new BarrageItem();
        item.text = text;
        // nextInt excludes its bound, so + 1 is needed to reach MAX_TEXT_SIZE.
        item.textSize = MIN_TEXT_SIZE + random.nextInt(MAX_TEXT_SIZE - MIN_TEXT_SIZE + 1);
        item.textColor = TEXT_COLORS[random.nextInt(TEXT_COLORS.length)];
        // The speed is converted to px per second; for example, 90 dp/s at density 2 is 180 px/s.
        item.moveSpeed = (int) ((MIN_SPEED + random.nextInt(MAX_SPEED - MIN_SPEED + 1)) * density);
        item.textView = new TextView(getContext());
        item.textView.setText(text);
        item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        item.textView.setTextColor(item.textColor);
        item.textView.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        item.textView.setSingleLine(true);
        // A null text is measured as empty. Only the glyph width is measured, not padding.
        item.textMeasuredWidth = (int) item.textView.getPaint().measureText(text == null ? "" : text);
        // The view is cut into lines as high as the text; the item takes one of them at random.
        int lineHeight = item.textView.getLineHeight();
        // A view 300 px high with 40 px lines gives 7 lines, with tops from 0 to 240. The max
        // calls cover a view shorter than one line and a line height of 0.
        int lines = Math.max(1, getHeight() / Math.max(1, lineHeight));
        item.verticalPos = random.nextInt(lines) * lineHeight;
        return item;
    }

    /**
     * Adds the item's text at the right edge and moves it left at its speed until it has left the
     * view, then takes it away.
     */
    private void showItem(BarrageItem item) {
        final TextView textView = item.textView;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);
        params.topMargin = item.verticalPos;
        addView(textView, params);
        // The text starts just past the right edge and ends just past the left one, so it travels
        // the view's width plus its own.
        int distance = getWidth() + item.textMeasuredWidth;
        // For example, (1080 + 200) px at 180 px/s takes 1280 * 1000 / 180 = 7111 ms. 1000L makes
        // the sum a long, and the max avoids dividing by a speed that rounded to 0.
        long duration = distance * 1000L / Math.max(1, item.moveSpeed);
        textView.setTranslationX(getWidth());
        textView.animate().translationX(-item.textMeasuredWidth).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This drops the listener from the view's animator, so it cannot remove
                        // the view again.
                        textView.animate().setListener(null);
                        removeView(textView);
                    }
                });
    }

    /**
     * A list header is detached when scrolled away; coming back it goes on with the next notice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The chain restarts only while notices remain, and the removal first keeps two chains
        // from running.
        if (data != null && nextIndex < data.size()) {
            handler.removeCallbacks(addRunnable);
            handler.post(addRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view must stop posting to the main looper.
        handler.removeCallbacks(addRunnable);
        super.onDetachedFromWindow();
    }
}
