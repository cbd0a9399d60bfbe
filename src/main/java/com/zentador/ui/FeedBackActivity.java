/*
 * Collects feedback text and optional contact details and sends both as parameters of a GET
 * request. Submitting is refused with a toast while the content has fewer than 5 characters. A ret
 * of "1" in the reply shows a thank-you toast and closes the screen, and any other value shows the
 * server's message. onResume and onPause report the page and session time to Umeng analytics.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	private EditText content,contact;
	private Button submit_btn;
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_feedback_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Length is counted in UTF-16 chars and not trimmed, so five spaces pass this check.
			if(content.getText().toString().length()<5){
				Toast.makeText(FeedBackActivity.this, "反馈内容不少于5个字", Toast.LENGTH_SHORT).show();
			}else{
				feedbackNet();
			}
			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送意见反馈
	 */
	private void feedbackNet() {
		try {
			MyAjaxParams params=new MyAjaxParams();
			params.put();
			// Both fields are sent untrimmed, and the contact field may be empty because nothing
			// checks it.
			params.put("content",content.getText().toString());
			params.put("contact", contact.getText().toString());
			// The URL table is parsed again on every submit, and a parse error ends up in the
			// catch below.
			allUrlBean=JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A network failure adds nothing to the base callback, so the form stays as it
					// is.
					super.onFailure(t, errorNo, strMsg);
					 // 请求异常后的回调方法 
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					 // 请求成功后的回调方法
					CodeBean codeBean=JSONObject.parseObject(t,CodeBean.class);
					if(codeBean.getRet().equals("1")){
						//成功
						Toast.makeText(FeedBackActivity.this,"反馈成功！",Toast.LENGTH_SHORT).show();;
						finish();
					}else{
						//失败
						Toast.makeText(FeedBackActivity.this,codeBean.getMsg(),Toast.LENGTH_SHORT).show();;
					}
				}

				
			};
			// The request goes to the feedback action URL, using the finalHttp created in
			// findView_AddListener.
			finalHttp.get(allUrlBean.getAction_feedback(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
		
	}
	
	@Override
	protected void findView_AddListener() {
		finalHttp=new FinalHttp();
		back_img=(ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		title_tv=(TextView) findViewById(R.id.title_tv);
		title_tv.setText("意见反馈");
		
		content=(EditText) findViewById(R.id.content);
		contact=(EditText) findViewById(R.id.contact);
		submit_btn=(Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
		
	}
	
	
	/**************************************统计时长start**************************************/
	@Override
	public void onResume() {
		super.onResume();
		// The page name has to match the one given to onPageEnd in onPause so that the start and
		// end pair up.
		MobclickAgent.onPageStart("FeedBackActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs in reverse order to onResume, ending the page before pausing the session timer.
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}
	
	/**************************************统计时长end**************************************/
}
