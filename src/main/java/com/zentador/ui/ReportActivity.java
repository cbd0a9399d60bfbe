/*
 * Lets the user pick one reason from a single-choice list built from the report_reasons array and
 * add optional text. It then sends both with the object id to the video or picture report endpoint
 * chosen by the type extra. The checked row's index is mapped back into the same reasons array, so
 * the text sent is exactly the text shown. Any type other than 2, including a missing extra, which
 * defaults to 1, goes to the video endpoint.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
 * 举报页面：extra "objid" 是被举报的对象，int "type" 1=视频（video_report），2=照片（picture_report）。
 * The user picks one reason and may add a description; the server's msg is shown and the page
 * closes once the server accepts the report.
 */
public class ReportActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	private ListView report_reason_lv;
	private EditText content;
	private Button submit_btn;
	private FinalHttp finalHttp;
	AllUrlBean allUrlBean;
	String objid;
	int type;
	String[] reasons;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_report_layout);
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
		case R.id.submit_btn:
			// In single-choice mode nothing is checked until the user taps a row, so
			// INVALID_POSITION means no reason has been chosen yet.
			if (report_reason_lv.getCheckedItemPosition() == ListView.INVALID_POSITION) {
				Toast.makeText(ReportActivity.this, R.string.report_choose_reason, Toast.LENGTH_SHORT).show();
			} else {
				// The list's adapter is built from this same array, so the checked position
				// indexes it directly: checking the third row sends reasons[2].
				reportNet(reasons[report_reason_lv.getCheckedItemPosition()]);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		objid = getIntent().getStringExtra("objid");
		type = getIntent().getIntExtra("type", 1);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.report_title);
		reasons = getResources().getStringArray(R.array.report_reasons);
		report_reason_lv = (ListView) findViewById(R.id.report_reason_lv);
		// Single-choice mode is what makes getCheckedItemPosition track the tapped row for the
		// submit check in onMyClick.
		report_reason_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		report_reason_lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, reasons));
		content = (EditText) findViewById(R.id.content);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {

	}

	/**
	 * 提交举报
	 */
	private void reportNet(String reason) {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("objid", objid);
			params.put("reason", reason);
			// 补充说明，可以为空
			params.put("content", content.getText().toString());
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// A transport failure shows a generic message rather than a server one. The
					// page stays open with the chosen reason and text, so the user can submit
					// again.
					Toast.makeText(ReportActivity.this, R.string.screens_request_failed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					if (codeBean.getRet().equals("1")) {
						Toast.makeText(ReportActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
						// Only a "1" answer closes the page. Any other answer leaves the chosen
						// reason and text in place for another try.
						finish();
					} else if (codeBean.getRet().equals("3")) {
						// A "3" answer goes to the login route with the server's message instead
						// of a toast.
						toLogin(codeBean.getMsg());
					} else {
						Toast.makeText(ReportActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			};
			// type 1 举报视频，2 举报照片
			if (type == 2) {
				finalHttp.get(allUrlBean.getPicture_report(), params, ajaxCallBack);
			} else {
				finalHttp.get(allUrlBean.getVideo_report(), params, ajaxCallBack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReportActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReportActivity");
		MobclickAgent.onPause(this);
	}
}
