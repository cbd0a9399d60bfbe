/*
 * Plain stand-in for the WeChat open SDK's WXAPIFactory, written from the app's callers: it makes
 * the IWXAPI that the app registers and pays through. No WeChat app is installed here, so the API
 * registers nothing and never takes a pay request: the payment stays unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public void registerApp(String appId) {
				// No WeChat app to register with.
			}

			@Override
			public boolean sendReq(PayReq req) {
				// No WeChat app to take the request, so nothing is paid.
				return false;
			}
		};
	}
}
