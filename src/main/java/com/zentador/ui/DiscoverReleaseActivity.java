/*
 * Lets a user write a post with a title and body for the item named by the "discoverid" intent
 * extra, and sends it by HTTP POST. findView_AddListener reads the extras, binds the views and
 * adds two text watchers. The watchers attach the submit click listener only while the title has
 * at least 4 trimmed characters and the body is not blank. Leaving by the back image or the
 * hardware back key finishes at once when both fields are empty and otherwise asks for
 * confirmation. An App Indexing client is built in onCreate, connected in onStart and disconnected
 * in onStop.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.view.MyAjaxParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DiscoverReleaseActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv,compile_tv;
	private EditText title_ed,content_ed;
	/**
	 * Both come from intent extras: title is only shown in the header, and discoverid is sent with
	 * the post.
	 */
	String title,discoverid;
	Dialog dialog;
	private FinalHttp finalHttp;
	/**
	 * Replaced before every submit by parsing the URL table held in MyApplication.
	 */
	AllUrlBean allUrlBean=new AllUrlBean();
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_release_layout);
	}

	@Override
	protected void back() {
				finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			// Uses untrimmed length, so a field holding only spaces still counts as edited and
			// brings up the confirmation dialog.
			if(title_ed.getText().toString().length()==0&&content_ed.getText().toString().length()==0){
				finish();
			}else{
				DialogMeth();
			}
			break;
		case R.id.compile_tv:
			discoverPublishNet();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 自定义dialog
	 */
	private void DialogMeth(){
		// A new dialog is built on every call. Cancel only dismisses it and keeps the draft, while
		// confirm dismisses it and finishes the screen.
		dialog=new Dialog(DiscoverReleaseActivity.this, R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_second_layout);
		TextView cancle_tv=(TextView) dialog.findViewById(R.id.cancle_tv);
		TextView context_tv=(TextView) dialog.findViewById(R.id.context_tv);
		context_tv.setText("是否放弃本次编辑？");
		cancle_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView sure_tv=(TextView) dialog.findViewById(R.id.sure_tv);
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});		
		// Touching outside the dialog does nothing, so the user has to pick one of the two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER|Gravity.CENTER);
		dialog.show();
		// The width is changed through the window attributes after show(), so the dialog spans the
		// full screen width.
		android.view.WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * 发表
	 */
	private void discoverPublishNet() {
		// Any exception while building the request, such as a failed parse of the URL table, is
		// only printed, and the user sees no message.
		try {
			MyAjaxParams params=new MyAjaxParams();
			params.put();
			params.put("title",title_ed.getText().toString());
			params.put("content",content_ed.getText().toString());
			params.put("discoverid", discoverid);
			allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Only the base callback runs, so the screen stays open with the user's text
					// still in place.
					super.onFailure(t, errorNo, strMsg);
					 // 请求异常后的回调方法 
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean=JSONObject.parseObject(t, CodeBean.class);
					Log.e("mm", "发帖="+t);
					// A ret of "1" counts as success: a toast is shown and the screen closes. Any
					// other value shows the server's msg and keeps the draft.
					if (codeBean.getRet().equals("1")) {
						//成功
						Toast.makeText(DiscoverReleaseActivity.this,"发布成功",Toast.LENGTH_SHORT).show();;
					finish();
					}else {
						//失败
						Toast.makeText(DiscoverReleaseActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();;
					}
				}
			};
			// Uses finalHttp, which exists only after findView_AddListener has run.
			finalHttp.post(allUrlBean.getDiscover_publish(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}
	@Override
	protected void findView_AddListener() {
		finalHttp=new FinalHttp();
		// getExtras() must not return null, so the caller has to supply the extras.
		discoverid=getIntent().getExtras().getString("discoverid");
		title=getIntent().getExtras().getString("title");
		back_img=(ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		title_tv=(TextView) findViewById(R.id.title_tv);
		title_tv.setText(title);
		
		compile_tv=(TextView) findViewById(R.id.compile_tv);
		compile_tv.setVisibility(View.VISIBLE);
		compile_tv.setText("提交");
		// The button starts in the disabled colour with no click listener, and only the text
		// watchers attach one.
		compile_tv.setTextColor(getResources().getColor(R.color.limo_release));
		
		
		title_ed=(EditText) findViewById(R.id.title_ed);
		content_ed=(EditText) findViewById(R.id.content_ed);
		
		//添加标题监听
		title_ed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For example, the title "abcd" with the body "x" enables submit, while the title
				// "abc" or a body of spaces detaches the listener again.
				if (title_ed.getText().toString().trim().length() >= 4&&content_ed.getText().toString().trim().length() >0) {
					compile_tv.setTextColor(getResources().getColor(R.color.tab_text));
					compile_tv.setOnClickListener(DiscoverReleaseActivity.this);
				}else{
					compile_tv.setTextColor(getResources().getColor(R.color.limo_release));
					compile_tv.setOnClickListener(null);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//添加正文监听
		content_ed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Repeats the title check so that an edit in either field re-evaluates whether
				// submit is allowed.
				if (title_ed.getText().toString().trim().length() >= 4&&content_ed.getText().toString().trim().length() >0) {
					compile_tv.setTextColor(getResources().getColor(R.color.tab_text));
					compile_tv.setOnClickListener(DiscoverReleaseActivity.this);
				}else{
					compile_tv.setTextColor(getResources().getColor(R.color.limo_release));
					compile_tv.setOnClickListener(null);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void prepareData() {
		
	}
	/**
	 * App Indexing API 客户端
	 */
	private GoogleApiClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here because onStart uses it and runs after onCreate.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("DiscoverRelease Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Connects before starting the indexing action, and onStop does the reverse, ending the
		// action before disconnecting.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}
	@Override
	public void onStop() {
		super.onStop();
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//判断是否是回退键
		if(keyCode == KeyEvent.KEYCODE_BACK){		
			if(title_ed.getText().toString().length()==0&&content_ed.getText().toString().length()==0){
				finish();
			}else{
				DialogMeth();
			}
			// Returns false without calling super, so the default back handling never runs. The
			// screen closes only through finish() or the dialog.
			return false;		
		}else{
			return super.onKeyDown(keyCode, event);		
		}
	}
}
