package com.zentador.utils;

import android.content.Context;

import com.zentador.BaseActivity;

/**
 * Network state check made before each request.
 */
public class NetWorkUtil {

	/**
	 * True when a network is connected: the check BaseActivity.isNetworkAvalible makes.
	 */
	public static boolean networkStatusOK(Context context) {
		// This only forwards, so both checks always give the same answer.
		return BaseActivity.isNetworkAvalible(context);
	}
}
