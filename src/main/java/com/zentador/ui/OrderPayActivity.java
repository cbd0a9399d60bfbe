/*
 * Displays the amount and product id passed in by the launching intent and, when the pay button is
 * tapped, hands that product id to the inherited WeChat pay flow, which places and verifies the
 * order. Only the title bar's back image and the pay button react to taps.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.R;
import com.umeng.analytics.MobclickAgent;


/**
 * 订单支付页面（VIP商品）：extra "text" 是金额，"productid" 是商品id。
 * Pays through WxPayActivity's flow; only the server's verification grants the VIP.
 */
public class OrderPayActivity extends WxPayActivity {
	private ImageView back_img;
	private TextView title_tv;
	private TextView amount_tv;
	private TextView product_tv;
	private Button pay_btn;
	String text;
	String productid;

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
			// Relies on the finalHttp client and WeChat api that initPay creates in
			// findView_AddListener, and sends the productid extra exactly as it was read there.
			doPayNet(productid);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		initPay();
		text = getIntent().getStringExtra("text");
		productid = getIntent().getStringExtra("productid");
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.order_pay_title);
		amount_tv = (TextView) findViewById(R.id.amount_tv);
		// The amount is shown as passed, with no formatting: an extra of "30" displays as "￥ 30".
		amount_tv.setText("￥ " + text);
		product_tv = (TextView) findViewById(R.id.product_tv);
		product_tv.setText(getString(R.string.order_pay_product) + productid);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the start and end of
		// this page pair up.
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
