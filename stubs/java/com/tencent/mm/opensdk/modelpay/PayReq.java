/*
 * Plain stand-in for the WeChat open SDK's PayReq, written from the app's callers: RechargeActivity
 * and OrderPayActivity fill it with the pay parameters their server answered and hand it to
 * IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
