/*
 * Shows today's task list, the completed count and a reward panel, and lets the user claim the
 * reward. findView_AddListener binds the views and calls dayTaskNet, so the list is fetched once
 * when the screen is created. On ret "1" that request fills the list adapter, the reward image,
 * name and coin, and wires the claim button only when breceive is "1". Tapping the button sends a
 * second request to the present URL. A successful claim recolours the button and shows a GIF
 * dialog that closes when tapped. onResume and onPause report page timing through MobclickAgent.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ant.liao.GifView;
import com.lidroid.xutils.BitmapUtils;
import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.zentador.adapter.DayTaskAdapter;
import com.zentador.bean.AllUrlBean;
import com.zentador.bean.CodeBean;
import com.zentador.bean.DayTaskBean;
import com.zentador.view.MyAjaxParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DayTaskActivity extends BaseActivity {
	private ImageView more_ed_iv;
	private ImageView back_img;
	private TextView title_tv;
	private TextView today_coin_tv;
	private ListView day_task_lv;
	DayTaskAdapter dayTaskAdapter;
	/**
	 * Replaced by each parsed task list.
	 */
	ArrayList<DayTaskBean> dayTaskItem = new ArrayList<>();
	AllUrlBean allUrlBean;
	private FinalHttp finalHttp;
	BitmapUtils bitmapUtils;
	private ImageView img;
	private TextView name;
	private TextView coin;
	private Button breceiveBtn;
	Dialog dialog;
	int type = 0;
	private GifView gf1;
	private RelativeLayout re;
	private LinearLayout incomeLin;
	private LinearLayout expendLin;
	private LinearLayout allLin;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_day_task_layout);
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
		}
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void findView_AddListener() {
		finalHttp = new FinalHttp();
		bitmapUtils = new BitmapUtils(this);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("任务中心");
		day_task_lv = (ListView) findViewById(R.id.day_task_lv);
		today_coin_tv = (TextView) findViewById(R.id.today_coin_tv);
		img = (ImageView) findViewById(R.id.img);
		name = (TextView) findViewById(R.id.name);
		coin = (TextView) findViewById(R.id.coin);
		breceiveBtn = (Button) findViewById(R.id.breceiveBtn);

		// The only call to dayTaskNet, so the task list is not refetched when the screen is
		// resumed.
		dayTaskNet();
	}

	private void dayTaskNet() {
		try {
			//参数
			MyAjaxParams params = new MyAjaxParams();
			params.put();

			//解析地址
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
					//返回状态
					CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
					// Any ret other than "1" shows the server message and leaves every view
					// unfilled.
					if (codeBean.getRet().equals("1")) {
						setTaskList(codeBean.getData());
						// BitmapUtils loads the reward image from the presentimg value into the
						// img view.
						bitmapUtils.display(img, codeBean.getPresentimg());
						name.setText("获得" + codeBean.getPresentname());
						today_coin_tv.setText(codeBean.getFinishnum());
						coin.setText(codeBean.getPresentcoin());

						// Only when breceive is "1" does the button get the present_btn colour and
						// a click listener. Otherwise it gets the tab_text colour and no listener,
						// so tapping it does nothing.
						if (codeBean.getBreceive().equals("1")) {
							breceiveBtn.setBackgroundResource(R.color.present_btn);
							breceiveBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestNet();
								}

								//请求接口领取任务奖励
								private void requestNet() {
									MyAjaxParams params = new MyAjaxParams();
									params.put();

									//解析地址
									allUrlBean = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
									AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onFailure(Throwable t, int errorNo, String strMsg) {
											// A failed claim request shows nothing to the user.
											super.onFailure(t, errorNo, strMsg);
										}

										@Override
										public void onSuccess(String t) {
											super.onSuccess(t);
											//返回状态
											CodeBean codeBean = JSONObject.parseObject(t, CodeBean.class);
											if (codeBean.getRet().equals("1")) {

												// A successful claim gives the button the same
												// tab_text colour as the not-claimable state.
												breceiveBtn.setBackgroundResource(R.color.tab_text);
												DialogMeth();
											} else {
												Toast.makeText(DayTaskActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
											}
										}
									};
									finalHttp.get(allUrlBean.getUser_getdaytaskpresent(), params, ajaxCallBack);
								}
							});
						} else {
							breceiveBtn.setBackgroundResource(R.color.tab_text);
						}

					} else {
						Toast.makeText(DayTaskActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

				//dialog方法
				private void DialogMeth() {
					// 创建自定义style的Dialog
					dialog = new Dialog(DayTaskActivity.this, R.style.add_dialog);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_gif_layout);

					gf1 = (GifView) dialog.findViewById(R.id.gif1);
					// The GIF comes from a drawable resource, not from the network.
					gf1.setGifImage(R.drawable.gif1);
					re = (RelativeLayout) dialog.findViewById(R.id.re);

					re.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Touches outside the dialog do not close it. Only a tap on the re layout
					// dismisses it.
					dialog.setCanceledOnTouchOutside(false);

					dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					dialog.show();

					// The width is set to MATCH_PARENT on the window attributes after show(),
					// which stretches the dialog across the screen under its top-centre gravity.
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					dialog.getWindow().setAttributes(layoutParams);
				}

				// Parses the data string into task beans and sets a fresh adapter on every call.
				private void setTaskList(String data) {
					dayTaskItem = (ArrayList<DayTaskBean>) JSON.parseArray(data,
							DayTaskBean.class);
					dayTaskAdapter = new DayTaskAdapter(dayTaskItem, DayTaskActivity.this);
					day_task_lv.setAdapter(dayTaskAdapter);
				}
			};
			// GETs the task list URL from the freshly parsed URL bundle. Any exception thrown
			// while building the request is only printed.
			finalHttp.get(allUrlBean.getUser_getdaytasklist(), params, ajaxCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计页面(仅有[Activity]的应用中加入)
	 */
	@Override
	public void onResume(){
		super.onResume();
		// The page name passed here must match the one in onPause so the analytics can pair the
		// page start with its end.
		MobclickAgent.onPageStart("DayTaskActivity");
		//统计时长
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DayTaskActivity");
		MobclickAgent.onPause(this);
	}
}
