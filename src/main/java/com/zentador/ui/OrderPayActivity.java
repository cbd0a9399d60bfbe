package com.zentador.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 订单支付页面（VIP商品）：extra "text" 是金额，"productid" 是商品id。
 * Pay flow as in RechargeActivity: wx_dopay, the WeChat request through IWXAPI, then wx_doverify;
 * only the server's verification grants the VIP.
 */
public class OrderPayActivity extends BaseActivity {
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	private ImageView back_img;
	private TextView title_tv;
	private TextView amount_tv;
	private TextView product_tv;
	private Button pay_btn;
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean;
	SharedPreferences preferences1;
	String text;
	String productid;
	private IWXAPI api;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_order_pay_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.pay_btn:
			doPayNet();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		preferences1 = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		text = getIntent().getStringExtra("text");
		productid = getIntent().getStringExtra("productid");
		api = WXAPIFactory.createWXAPI(this, PayAppService.WXAPPID);
		api.registerApp(PayAppService.WXAPPID);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.order_pay_title);
		amount_tv = (TextView) findViewById(R.id.amount_tv);
		amount_tv.setText("￥ " + text);
		product_tv = (TextView) findViewById(R.id.product_tv);
		product_tv.setText(getString(R.string.order_pay_product) + productid);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * 微信下单，然后调起微信支付
	 */
	private void doPayNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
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
					Toast.makeText(OrderPayActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						JSONObject order = JSONObject.parseObject(codeBean.getData());
						PayReq req = new PayReq();
						req.appId = order.getString("appid");
						req.partnerId = order.getString("partnerid");
						req.prepayId = order.getString("prepayid");
						req.packageValue = order.getString("package");
						req.nonceStr = order.getString("noncestr");
						req.timeStamp = order.getString("timestamp");
						req.sign = order.getString("sign");
						if (api.sendReq(req)) {
							// Whether the order was paid is the server's answer.
							doVerifyNet(order.getString("orderid"));
						} else {
							Toast.makeText(OrderPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
						}
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(OrderPayActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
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
					Toast.makeText(OrderPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(OrderPayActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
						finish();
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						// 订单未支付，不开通VIP
						Toast.makeText(OrderPayActivity.this, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
					}
				}
			};
			finalHttp.get(allUrlBean.getWx_doverify(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录失效：清除登录状态，回到登录页面
	 */
	private void toLogin(String msg) {
		SharedPreferences.Editor editor = preferences1.edit();
		editor.putBoolean("first_login", false);
		editor.putString("id", "");
		editor.putString("passwd", "");
		editor.commit();
		Intent intent = new Intent(OrderPayActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
		Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderPayActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderPayActivity");
		MobclickAgent.onPause(this);
	}
}
