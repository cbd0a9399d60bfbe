/*
 * Shows the fan contribution ranking for the object given by the "objid" extra. Setup reads the
 * extra, binds the views and starts a GET request. A successful reply is parsed into a list of
 * beans and shown through a new adapter. Both clickable areas check the login state held in
 * MyApplication. When the user is not logged in, they clear the saved login in the "first_login"
 * preferences and go to LoginActivity.
 */
package com.zentador.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.FanscontributionListAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.FanscontributionBean;
import com.zentador.view.MyAjaxParams;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FansContributeActivity extends BaseActivity {
	/**
	 * This is the preferences file name, and it is also used as a boolean key inside that file.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	SharedPreferences preferences;
	private ImageView back_img;
	private TextView title_tv,compile_tv;
	private ListView fans_contrebuteList;
	private FinalHttp finalHttp;
	private LinearLayout send_presents;
	String objid;
	/**
	 * Starts empty and is replaced by the parsed array on each successful load.
	 */
	ArrayList<FanscontributionBean> fanscontributionBean=new ArrayList<FanscontributionBean>();
	FanscontributionListAdapter fanscontributionAdapter;
	AllUrlBean allUrlBean;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_fans_contribute_layout);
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
		case R.id.compile_tv:
			// The user counts as logged in unless both the stored id and password are empty
			// strings. In that case the gift box screen opens with the same objid.
			if (!(MyApplication.getAll_id().equals("")&&MyApplication.getAll_pwd().equals(""))) {
				Intent	intent=new Intent(FansContributeActivity.this,VideoVideoPresentActivity.class);
				intent.putExtra("objid", objid);
				startActivity(intent);
			}else{
				//清楚以前的登陆信息
				SharedPreferences.Editor editor = preferences
						.edit();
				// Resets the flag and blanks the saved credentials. commit() writes them at once,
				// before the login screen starts and this one closes.
				editor.putBoolean("first_login", false);
				editor.putString("id", "");
				editor.putString("passwd", "");
				editor.commit();
				Intent	intent=new Intent(FansContributeActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.send_presents:
			// When the user is logged in, this area only closes the screen.
			if (!(MyApplication.getAll_id().equals("")&&MyApplication.getAll_pwd().equals(""))) {
				finish();
			}else{
				//清楚以前的登陆信息
				SharedPreferences.Editor editor = preferences
						.edit();
				editor.putBoolean("first_login", false);
				editor.putString("id", "");
				editor.putString("passwd", "");
				editor.commit();
				Intent	intent=new Intent(FansContributeActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		// This must run before any click, since onMyClick uses preferences.
		preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		
		// objid is sent as a request parameter and also passed to the adapter.
		objid=getIntent().getExtras().getString("objid");
		finalHttp=new FinalHttp();
		back_img=(ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		title_tv=(TextView) findViewById(R.id.title_tv);
		title_tv.setText("粉丝贡献榜");
		
		compile_tv=(TextView) findViewById(R.id.compile_tv);
		compile_tv.setVisibility(View.VISIBLE);
		compile_tv.setText("礼物箱");
		compile_tv.setOnClickListener(this);
		
		fans_contrebuteList=(ListView) findViewById(R.id.fans_contrebuteList);
		
		send_presents=(LinearLayout) findViewById(R.id.send_presents);
		send_presents.setOnClickListener(this);
		
		// Called last, after the list view has been found, because the success callback sets its
		// adapter.
		getFanscontributionNet();
	}

	@Override
	protected void prepareData() {
		
	}
	/**
	 * 获取粉丝贡献榜
	 */
	private void getFanscontributionNet() {
		try {
			MyAjaxParams params=new MyAjaxParams();
			
			
			params.put();
			params.put("objid", objid);
			allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					 // 请求异常后的回调方法 
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					 // 请求成功后的回调方法
					Log.e("粉丝贡献榜", t);
					CodeBean codeBean=JSONObject.parseObject(t,CodeBean.class);
					// A ret of "1" means the data field holds a JSON array of contributors. Any
					// other value only shows the server's msg.
					if(codeBean.getRet().equals("1")){
						//成功
						setDataFanscontribution(codeBean.getData(), null);
					}else{
						//失败
						Toast.makeText(FansContributeActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

				private void setDataFanscontribution(String data, Object object) {
					// Each call replaces both the list and the adapter, so nothing from an earlier
					// load is kept.
					fanscontributionBean=(ArrayList<FanscontributionBean>) JSON.parseArray(data, FanscontributionBean.class);
					 fanscontributionAdapter=new FanscontributionListAdapter(fanscontributionBean,objid,FansContributeActivity.this);
					fans_contrebuteList.setAdapter(fanscontributionAdapter);
				}
			};
			// Sent as a GET to the fanscontribution URL from the freshly parsed URL table.
			finalHttp.get(allUrlBean.getVideo_fanscontribution(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}
}
