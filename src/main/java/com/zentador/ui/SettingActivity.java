/*
 * Settings screen that forwards the user's profile strings to account management and opens the
 * about and feedback screens. It also handles logout. findView_AddListener reads nick, img, vip
 * and usergender from the launching Intent's extras and opens the "first_login" preferences;
 * clicks rely on both being set. Logout asks for confirmation in a dialog. Confirming sets
 * first_login to false, blanks id and passwd, opens LoginActivity and finishes this screen.
 */
package com.zentador.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentador.BaseActivity;
import com.zentador.R;

public class SettingActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	SharedPreferences preferences;
	/**
	 * Name of the preferences file; logout also writes a boolean key with this same name inside
	 * it.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_login";
	private LinearLayout mine_about_us_lin,mine_log_out_lin,mine_feedback_lin,mine_account_management_lin;
	Dialog dialog;
	/**
	 * Copied from the launching Intent at setup; each is null when its extra is absent.
	 */
	String nick,img,usergender,vip;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_setting_layout);
	}

	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		// Passes the four strings through unchanged, including any nulls.
		case R.id.mine_account_management_lin:
			Intent account_managementIntent = new Intent(SettingActivity.this, AccountManagementActivity.class);
			account_managementIntent.putExtra("nick", nick);
			account_managementIntent.putExtra("vip", vip);
			account_managementIntent.putExtra("img", img);
			account_managementIntent.putExtra("usergender", usergender);
			startActivity(account_managementIntent);
			break;
		case R.id.mine_about_us_lin:
			Intent aboutIntent = new Intent(SettingActivity.this, AboutUsActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.mine_feedback_lin:
			Intent feedbackIntent = new Intent(SettingActivity.this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.mine_log_out_lin:
			
			DialogMeth();
			
			break;
		}
	}

	
	/**
	 * Builds a fresh dialog on every logout click and stores it in the field, so the cancel
	 * listener dismisses the one currently shown.
	 */
	private void DialogMeth() {
		dialog = new Dialog(SettingActivity.this, R.style.add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_second_layout);
		
		TextView cancle_tv = (TextView) dialog.findViewById(R.id.cancle_tv);
		TextView context_tv = (TextView) dialog.findViewById(R.id.context_tv);
		context_tv.setText("是否退出当前帐号？");
		cancle_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView sure_tv = (TextView) dialog.findViewById(R.id.sure_tv);
		sure_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// commit() is synchronous, so the cleared credentials are stored before
				// LoginActivity starts and reads them.
				SharedPreferences.Editor my_Editor = preferences.edit();
				my_Editor.putBoolean("first_login", false);
				my_Editor.putString("id", "");
				my_Editor.putString("passwd", "");
				my_Editor.commit();

				Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so pressing back on the login
				// screen does not return here.
				finish();
			}
		});
		// Outside touches don't close the dialog; only its buttons or the back key do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// The width is widened to full screen after show(), on the dialog's window attributes.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
	}
	
	
	@Override
	protected void findView_AddListener() {
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);

		// getExtras() returns null when the Intent carries no extras, so this first read throws
		// and setup stops.
		nick = getIntent().getExtras().getString("nick");
		img = getIntent().getExtras().getString("img");
		vip = getIntent().getExtras().getString("vip");
		usergender = getIntent().getExtras().getString("usergender");
		
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("系统设置");
		
		mine_about_us_lin = (LinearLayout) findViewById(R.id.mine_about_us_lin);
		mine_about_us_lin.setOnClickListener(this);
		mine_log_out_lin = (LinearLayout) findViewById(R.id.mine_log_out_lin);
		mine_log_out_lin.setOnClickListener(this);
		mine_feedback_lin = (LinearLayout) findViewById(R.id.mine_feedback_lin);
		mine_feedback_lin.setOnClickListener(this);
		mine_account_management_lin = (LinearLayout) findViewById(R.id.mine_account_management_lin);
		mine_account_management_lin.setOnClickListener(this);
		
		Log.e("nick", ""+nick);
		
	}

	@Override
	protected void prepareData() {

	}
}
