package com.zentador.utils;

import android.content.Context;

/**
 * Unit conversions for views laid out in code.
 */
public class Utils {

	/**
	 * Converts density-independent pixels to whole pixels for this screen, rounded to nearest.
	 */
	public static int convertDpToPixelInt(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 10 dp at density 2.75 gives 27.5, which rounds to 28 px.
		return Math.round(dp * density);
	}
}
