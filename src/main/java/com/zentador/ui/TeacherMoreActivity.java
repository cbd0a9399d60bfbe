/*
 * Shows a grid of teacher members for the id passed in through the intent, and on a tap opens a
 * full-width dialog with that member's picture, name and description. findView_AddListener reads
 * the id, binds the views and starts getTeacherNet, whose GET request sends the id as "objid". The
 * success callback parses the returned list into teacherr_gridItem and builds the grid adapter
 * from it. The item click listener indexes that same list by grid position.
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
import com.zentador.adapter.TeacherMoreGridViewAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.SchoolGetMemberBean;
import com.zentador.view.MyAjaxParams;
import com.zentador.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class TeacherMoreActivity extends BaseActivity {
	/**
	 * Overwritten in getTeacherNet with the URL table parsed from MyApplication before any of its
	 * getters is called.
	 */
	AllUrlBean allUrlBean=new AllUrlBean();
	private ImageView back_img;
	FinalHttp finalHttp;
	private ImageView msg_null_bg_img;//空白图
	Dialog dialog;
	private LinearLayout lin;
	private ImageView big_img;
	BitmapUtils bitmapUtils;
	private TextView big_name_tv;
	private TextView big_context_tv;
	//从头一页传过来的参数
	String id;
	private TextView title_tv;
	private MyGridView teacherr_gridview;
	/**
	 * Replaced with a new list by setDataTeacherList, so the adapter and the click listener share
	 * one list and grid positions match list indexes.
	 */
	ArrayList<SchoolGetMemberBean> teacherr_gridItem = new ArrayList<SchoolGetMemberBean>();
	TeacherMoreGridViewAdapter teacherGridViewAdapter;
	private ImageView img_iv;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_teacher_more_layout);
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

	@SuppressWarnings("unchecked")
	@Override
	protected void findView_AddListener() {
		// Must be read before getTeacherNet runs, because the request sends this value as "objid".
		id=this.getIntent().getExtras().getString("id");


		finalHttp = new FinalHttp();
		bitmapUtils=new BitmapUtils(TeacherMoreActivity.this);
		back_img=(ImageView)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("更多师资");
		msg_null_bg_img=(ImageView)findViewById(R.id.msg_null_bg_img);
		teacherr_gridview=(MyGridView)findViewById(R.id.teacherr_gridview);
		// Until the response arrives the grid has no adapter and so no items to tap.
		getTeacherNet();
		teacherr_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {
				// A new dialog is built on each tap, and the field holds the latest one so the
				// click handler on lin can dismiss it.
				dialog = new Dialog(TeacherMoreActivity.this,
						R.style.add_dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_bigpic_layout);
				lin=(LinearLayout) dialog.findViewById(R.id.lin);
				big_img=(ImageView) dialog.findViewById(R.id.big_img);
				big_name_tv=(TextView) dialog.findViewById(R.id.big_name_tv);
				big_context_tv=(TextView) dialog.findViewById(R.id.big_context_tv);

				// The position comes from the grid, whose adapter was built from this same list,
				// so it is a valid index.
				bitmapUtils.display(big_img, teacherr_gridItem.get(position).getImg());
				big_name_tv.setText(teacherr_gridItem.get(position).getName());
				big_context_tv.setText(teacherr_gridItem.get(position).getDesc());
				lin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				// After show(), the window's width is widened to FILL_PARENT so the dialog spans
				// the screen width, and CENTER gravity places it in the middle.
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = WindowManager.LayoutParams.FILL_PARENT;
				dialog.getWindow().setAttributes(params);
			}


		});	
	}


	//师资团队
	private void getTeacherNet() {
		try {
			MyAjaxParams params = new MyAjaxParams();
			params.put();
			params.put("objid", id);

			// The URL table is parsed again on every call from the JSON string held by
			// MyApplication.
			allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
			AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// A failure only reaches the superclass, so no message is shown and the grid
					// stays empty.
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);

					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);

					// A ret of "1" marks success and the "teacher" field then holds a JSON array;
					// any other value shows the server's msg in a toast.
					if (codeBean.getRet().equals("1")) {

						// The second argument is ignored by setDataTeacherList.
						setDataTeacherList(codeBean.getTeacher(),null);
						Log.e("师资团队",codeBean.getTeacher());
					} else {
						Toast.makeText(TeacherMoreActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}

				}

				//列表下方数据

				@SuppressWarnings("unchecked")
				private void setDataTeacherList(String teacher, Object object) {
					teacherr_gridItem = (ArrayList<SchoolGetMemberBean>) JSON.parseArray(teacher, SchoolGetMemberBean.class);
					// A response of "[]" gives size 0, so the blank image is shown and the grid is
					// hidden; otherwise a fresh adapter replaces any earlier one.
					if (teacherr_gridItem.size()==0) {
						msg_null_bg_img.setVisibility(View.VISIBLE);
						teacherr_gridview.setVisibility(View.GONE);
					}else{
						teacherGridViewAdapter=new TeacherMoreGridViewAdapter(teacherr_gridItem,TeacherMoreActivity.this);
						teacherr_gridview.setAdapter(teacherGridViewAdapter);
					}
				}
			};
			// The GET goes to the school_getmember URL, and its result arrives only through
			// ajaxCallBack.
			finalHttp.get(allUrlBean.getSchool_getmember(), params,
					ajaxCallBack);

		} catch (Exception e) {
			// Exceptions thrown while building the request are printed, and the screen stays
			// without data.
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
		MobclickAgent.onPageStart("TeacherMoreActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherMoreActivity");
		MobclickAgent.onPause(this);
	}

}
