package com.zentador.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that is as tall as all its rows, used for the fan ranking in the header of the video
 * detail list, where a scrolling grid of its own would be cut off: a MyGridView under the name
 * VideoDetailActivity uses.
 */
public class CustomGridView extends MyGridView {

    /**
     * This adds nothing to MyGridView; showing every row comes from its onMeasure.
     */
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
