/*
 * Plain stand-in for the WeChat open SDK's IWXAPI, written from the app's callers: AppRegister and
 * the pay screens register the app with WeChat, and the pay screens send pay requests. There is no
 * WeChat here (see WXAPIFactory): registering does nothing and nothing is ever paid.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

	void registerApp(String appId);

	/** True when WeChat took the request. */
	boolean sendReq(PayReq req);
}
