/*
 * Working replacement of xUtils' BitmapUtils (the xUtils library can't be had), written from the
 * app's callers: created with a Context, display(view, url) loads a picture from the network. It
 * hands on to Universal Image Loader, which MyApplication initialises.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

	/** Loaded pictures are kept in memory and on disk, so a list that rebinds reuses them. */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public BitmapUtils(Context context) {
	}

	/** Loads the picture at uri into the view in the background and shows it when it arrives. */
	public void display(ImageView container, String uri) {
		ImageLoader.getInstance().displayImage(uri, container, OPTIONS);
	}
}
