/*
 * Plain stand-in for the WeChat open SDK's WXAPIFactory, written from the app's callers: it makes
 * the IWXAPI that the app registers and pays through. No WeChat app is installed here, so the API
 * registers nothing and never takes a pay request: the payment stays unpaid. Only a test's own call
 * (setPayer) may put a WeChat in its place.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	/** What WeChat does with a pay request: true when it took it. */
	public interface Payer {
		boolean pay(PayReq req);
	}

	private static Payer payer;

	private WXAPIFactory() {
	}

	/** For tests only: the WeChat that takes the pay requests; null (the default) is none. */
	public static void setPayer(Payer p) {
		payer = p;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public void registerApp(String appId) {
				// No WeChat app to register with.
			}

			@Override
			public boolean sendReq(PayReq req) {
				// No WeChat app to take the request, so nothing is paid (unless a test set one).
				return payer != null && payer.pay(req);
			}
		};
	}
}
