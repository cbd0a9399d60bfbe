/*
 * Shows a grid of students for the id passed in the Intent extra "id", and enlarges one student in
 * a dialog when tapped. findView_AddListener reads the id and starts getStudentNet. That method
 * resolves the school_getmember URL from the JSON URL table in MyApplication and sends a GET with
 * objid set to the id. On ret "1" the callback parses the student JSON array into star_studentItem
 * and either binds the grid or shows the empty-state image; otherwise it toasts the server's msg.
 * Grid taps index star_studentItem by position, so they depend on the list the adapter was built
 * from.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.StarStudentMoreGridViewAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.SchoolGetMemberBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class StudentMoreActivity extends BaseActivity {
	private MyGridView star_student_gridview;
	private ImageView back_img;
	private TextView title_tv;
	StarStudentMoreGridViewAdapter starStudentGridViewAdapter;
	private ImageView msg_null_bg_img;
	/**
	 * Replaced wholesale by the successful response; until then it is empty and the grid has no
	 * adapter.
	 */
	ArrayList<SchoolGetMemberBean> star_studentItem = new ArrayList<>();
	/**
	 * Overwritten in getStudentNet with the table parsed from MyApplication.getAll_url().
	 */
	AllUrlBean allUrlBean=new AllUrlBean();
	FinalHttp finalHttp;
	private ImageView big_img;
	private TextView big_name_tv,big_context_tv;
	Dialog dialog;
	BitmapUtils bitmapUtils;
	/**
	 * Sent as objid; getExtras() returning null would make its read throw.
	 */
	String id;
	private LinearLayout lin;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_student_more_layout);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		bitmapUtils = new BitmapUtils(this);
		id=getIntent().getExtras().getString("id");
		
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("更多学员");
		
		msg_null_bg_img = (ImageView) findViewById(R.id.msg_null_bg_img);
		star_student_gridview=(MyGridView) findViewById(R.id.star_student_gridview);
		// The request is asynchronous, so the click listener below is in place before any data can
		// arrive.
		getStudentNet() ;
		
		star_student_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each tap creates a new dialog held in the field, so the lin click listener
				// dismisses the one currently shown.
				dialog = new Dialog(StudentMoreActivity.this, R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_bigpic_layout);
					lin = (LinearLayout) dialog.findViewById(R.id.lin);
					big_img = (ImageView) dialog.findViewById(R.id.big_img);
					big_name_tv = (TextView) dialog.findViewById(R.id.big_name_tv);
					big_context_tv = (TextView) dialog.findViewById(R.id.big_context_tv);
					// The adapter was built from this same list, so position picks the tapped
					// student's image, name and description.
					bitmapUtils.display(big_img,star_studentItem.get(position).getImg());
					big_name_tv.setText(star_studentItem.get(position).getName());
					big_context_tv.setText(star_studentItem.get(position).getDesc());
					
					 lin.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
						
				
				// The width is widened to full screen after show(), through the window's
				// attributes.
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				dialog.getWindow().setAttributes(params);
			}
		});
	}

	
	private void getStudentNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("objid", id);
			// The URL table is parsed again on every call; a parse failure lands in the catch and
			// no request is sent.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(),
					AllUrlBean.class);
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
					CodeBean codeBean = JSONObject.parseObject(t,
							CodeBean.class);
					// Only ret "1" counts as success; any other value shows the server's msg text.
					if (codeBean.getRet().equals("1")) {
						setDataStudentList(codeBean.getStudent(), null);
						Log.e("明星学员", codeBean.getStudent());
					} else {
						Toast.makeText(StudentMoreActivity.this,
								codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				// Replaces the field with the parsed array. An empty array shows msg_null_bg_img
				// and hides the grid; otherwise a new adapter is bound over the new list.
				private void setDataStudentList(String data, Object object) {
					star_studentItem = (ArrayList<SchoolGetMemberBean>) JSON
							.parseArray(data, SchoolGetMemberBean.class);
					if (star_studentItem.size() == 0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						star_student_gridview.setVisibility(View.GONE);
					} else {
						starStudentGridViewAdapter = new StarStudentMoreGridViewAdapter(
								star_studentItem, StudentMoreActivity.this);
						star_student_gridview.setAdapter(starStudentGridViewAdapter);
						
					}

				}
			};
			// Exceptions raised while building the request are printed and leave the screen
			// without data.
			finalHttp.get(allUrlBean.getSchool_getmember(), params,ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void prepareData() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with onPageEnd and onPause in onPause so the analytics page session is closed.
		MobclickAgent.onPageStart("StudentMoreActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("StudentMoreActivity");
		MobclickAgent.onPause(this);
	}
}
