/*
 * Working replacement of afinal's FinalBitmap (the afinal library can't be had), written from the
 * app's callers: MyApplication only creates one and keeps it in a static field; the app loads its
 * pictures through xUtils' BitmapUtils and Universal Image Loader, so nothing more is called.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}
}
