/*
 * Subclasses call initPay during setup and doPayNet from their pay button. doPayNet chains into
 * doVerifyNet only when WeChat accepts the request. initPay must come first, since it creates the
 * FinalHttp client and the registered WeChat api that both requests use. A verified order shows a
 * success toast and closes the page, while other outcomes leave it open.
 */
package com.zentador.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.utils.PayAppService;
import com.zentador.view.MyAjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 微信支付的页面（充值、VIP订单）共用的支付流程。
 * Pay flow: wx_dopay creates the order and answers the WeChat pay parameters, the request goes to
 * WeChat through IWXAPI, then wx_doverify asks the server whether the order was paid; coins and
 * VIP are only ever granted by the server. If WeChat does not take the request, the payment is
 * not completed and nothing is verified.
 */
public abstract class WxPayActivity extends BaseActivity {
	/**
	 * Protected so subclasses such as RechargeActivity can issue their own requests with the same
	 * client.
	 */
	protected FinalHttp finalHttp;
	/**
	 * Package-visible and re-parsed before each request; RechargeActivity also assigns and reads
	 * it.
	 */
	AllUrlBean allUrlBean;
	private IWXAPI api;

	/**
	 * 初始化网络和微信接口，子类在findView_AddListener里先调用
	 */
	protected void initPay() {
		finalHttp = new FinalHttp();
		api = WXAPIFactory.createWXAPI(this, PayAppService.WXAPPID);
		// Registers the app id with the api before any sendReq call in doPayNet.
		api.registerApp(PayAppService.WXAPPID);
	}

	/**
	 * 微信下单，然后调起微信支付
	 */
	protected void doPayNet(String productid) {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// Only the product id is sent, so no amount shown by a subclass reaches the server
			// from here.
			params.put("productid", productid);
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Toast.makeText(WxPayActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						// The data field is itself a JSON text of the order. Each PayReq field is
						// copied from the key of the same name, except packageValue, which comes
						// from "package".
						JSONObject order = JSONObject.parseObject(codeBean.getData());
						PayReq req = new PayReq();
						req.appId = order.getString("appid");
						req.partnerId = order.getString("partnerid");
						req.prepayId = order.getString("prepayid");
						req.packageValue = order.getString("package");
						req.nonceStr = order.getString("noncestr");
						req.timeStamp = order.getString("timestamp");
						req.sign = order.getString("sign");
						// sendReq returns true when WeChat takes the request. Verification starts
						// right then, using the orderid from the same order data.
						if (api.sendReq(req)) {
							// Whether the order was paid is the server's answer.
							doVerifyNet(order.getString("orderid"));
						} else {
							Toast.makeText(WxPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
						}
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(WxPayActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getWx_dopay(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器确认订单是否已支付
	 */
	private void doVerifyNet(String orderid) {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("orderid", orderid);
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// A failed verification request is reported as not completed, just like a
					// server answer that the order is unpaid.
					Toast.makeText(WxPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(WxPayActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
						// Closing only after a "1" answer leaves the page open to pay again after
						// any other answer.
						finish();
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						// 订单未支付，不发放象币或VIP
						Toast.makeText(WxPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getWx_doverify(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
