/*
 * Shows the user's QR code page. The nickname, signature, gender and avatar URL arrive as intent
 * extras and are written straight into the views. A GET request carrying a timestamp then fetches
 * the QR code image URL, and the success callback loads that image into two_dimensional_code_iv.
 * findView_AddListener binds every view before TwoDimentdionalCodeNet is called, because the
 * callback writes into those views.
 */
package com.zentador.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class TeoDimensionalCodeActivity extends BaseActivity {
	private ImageView back_img;
	private ImageView personal_img;//头像
	private TextView title_tv;
	private TextView usernick_tv;//昵称
	private ImageView sex_iv;//性别
	private TextView usersignature_tv;//个性签名
	private ImageView two_dimensional_code_iv;//二维码图片
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean=new AllUrlBean();
	String usernick;
	String usersignature;
	String usergender;
	String userimg;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.two_dimensional_code_layout);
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

		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		//从上一面传过来的参数去显示相应的值
		usernick = this.getIntent().getExtras().getString("usernick");//昵称
		usersignature = this.getIntent().getExtras().getString("usersignature");//个性签名
		usergender = this.getIntent().getExtras().getString("usergender");//性别
		userimg = this.getIntent().getExtras().getString("userimg");//头像


		back_img=(ImageView)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("我的二维码");
		two_dimensional_code_iv=(ImageView)findViewById(R.id.two_dimensional_code_iv);

		personal_img=(ImageView)findViewById(R.id.personal_img);
		sex_iv=(ImageView)findViewById(R.id.sex_iv);
		usernick_tv=(TextView)findViewById(R.id.usernick_tv);
		usersignature_tv=(TextView)findViewById(R.id.usersignature_tv);

		//设置值
		usernick_tv.setText(usernick);
		usersignature_tv.setText(usersignature);
		// A null or empty avatar URL falls back to the default head image; otherwise BitmapUtils
		// loads the URL into personal_img.
		if (!TextUtils.isEmpty(userimg)) {
			BitmapUtils bitmapUtils=new BitmapUtils(TeoDimensionalCodeActivity.this);
			bitmapUtils.display(personal_img, userimg);
		} else {
			personal_img.setImageResource(R.mipmap.comment_default_headimg);
		}
		// "1" selects the male icon and "2" the female icon; any other value leaves sex_iv as the
		// layout defines it.
		if (usergender.equals("1")) {
			sex_iv.setImageResource(R.mipmap.mine_sex_man_icon);
		} else if (usergender.equals("2")) {
			sex_iv.setImageResource(R.mipmap.mine_sex_woman_icon);
		}

		TwoDimentdionalCodeNet();
	}


	//获取二维码
	@SuppressWarnings("unused")
	private void TwoDimentdionalCodeNet() {
		// Gives a 14-digit year, month, day, hour, minute and second string, always in GMT+08
		// whatever the device's time zone.
		SimpleDateFormat dff = new SimpleDateFormat("yyyyMMddHHmmss");  
		dff.setTimeZone(TimeZone.getTimeZone("GMT+08"));         
		String timespace=dff.format(new Date());
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			// The key is passed literally as "&_t=", with the timestamp as its value.
			params.put("&_t=", timespace);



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

					// A ret of "1" means qrcodeimg holds an image URL; any other value shows the
					// server's msg in a toast instead.
					if (codeBean.getRet().equals("1")) {

						BitmapUtils bitmapUtils=new BitmapUtils(TeoDimensionalCodeActivity.this);
						bitmapUtils.display(two_dimensional_code_iv, codeBean.getQrcodeimg());
					} else {
						Toast.makeText(TeoDimensionalCodeActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}

				}
			};
			Log.e("timespace", timespace);
			// The URL comes from the user_getqrcode entry of the table parsed just above.
			finalHttp.get(allUrlBean.getUser_getqrcode(), params,ajaxCallBack);

		} catch (Exception e) {
			// Exceptions while building the request are only printed, and the QR image stays
			// empty.
			e.printStackTrace();
		}
	}
	@Override
	protected void prepareData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so Umeng pairs the
		// start and end of the visit.
		MobclickAgent.onPageStart("TeoDimensionalCodeActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeoDimensionalCodeActivity");
		MobclickAgent.onPause(this);
	}
}
