/*
 * Fetches the coin product list when data is prepared and shows it in a list whose tapped row
 * becomes the selection. On the pay button it passes the selected product's id to the inherited
 * WeChat pay flow. selectPosition and the adapter's highlighted row are kept in step: both follow
 * each tap, and both return to the first row when a new list arrives. A server answer of "3" sends
 * the user to login, and any other answer except "1" is shown as a toast.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.CoinAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.GetCoinBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 充值页面：象币商品列表（dyxpay_getcoingoodlist），选择一个后用微信支付。
 * Pays through WxPayActivity's flow; coins are only ever granted by the server.
 */
public class RechargeActivity extends WxPayActivity {
	private ImageView back_img;
	private TextView title_tv;
	private ListView coin_lv;
	private Button pay_btn;
	/**
	 * Starts empty, so a pay tap before the list loads hits the size check instead of an index
	 * error; each successful load replaces it outright.
	 */
	ArrayList<GetCoinBean> coinItem = new ArrayList<GetCoinBean>();
	CoinAdapter coinAdapter;
	// 选中的商品，和CoinAdapter默认选中的第一行一致
	private int selectPosition = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recharge_layout);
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
			// An empty list means no product can be chosen, either because the list has not loaded
			// or because the server returned none.
			if (coinItem.size() == 0) {
				Toast.makeText(RechargeActivity.this, R.string.recharge_choose_goods, Toast.LENGTH_SHORT).show();
			} else {
				// The index stays inside the list: it is reset to 0 with each new list and
				// otherwise set only from a tapped row.
				doPayNet(coinItem.get(selectPosition).getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		initPay();
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.recharge_title);
		coin_lv = (ListView) findViewById(R.id.coin_lv);
		coin_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPosition = position;
				// Moves the adapter's highlight to the tapped row so that it shows the product
				// that will be paid for.
				coinAdapter.setDefSelect(position);
			}
		});
		pay_btn = (Button) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
		coinGoodListNet();
	}

	/**
	 * 象币商品列表
	 */
	private void coinGoodListNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// The endpoint addresses are re-parsed from the startup answer kept in MyApplication
			// on every call. The parsed result goes into the field inherited from WxPayActivity.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						coinItem = (ArrayList<GetCoinBean>) JSON.parseArray(codeBean.getData(), GetCoinBean.class);
						// bvip says which of the two prices applies to this user.
						coinAdapter = new CoinAdapter(RechargeActivity.this, coinItem, codeBean.getBvip());
						coin_lv.setAdapter(coinAdapter);
						// Without this reset, an index from a longer earlier list could point past
						// the end of the new one.
						selectPosition = 0;
					} else if (codeBean.getRet().equals("3")) {
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(RechargeActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			// The request is asynchronous and the callbacks above run when it answers. An
			// exception thrown while setting it up is only printed.
			finalHttp.get(allUrlBean.getDyxpay_getcoingoodlist(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeActivity");
		MobclickAgent.onPause(this);
	}
}
