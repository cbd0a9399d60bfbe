/*
 * Lets the user choose between releasing a video and releasing a photo. A tap on either option
 * first checks the id and password held by MyApplication. When both are empty, it writes
 * first_login as false and blank id and passwd values into the first_login preferences, opens
 * LoginActivity and closes this screen. Otherwise it opens ReleaseVideoActivity or
 * ReleasePhotoActivity and this screen stays open beneath it.
 */
package com.zentador.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentador.BaseActivity;
import com.zentador.MyApplication;
import com.zentador.R;
import com.umeng.analytics.MobclickAgent;

/**
 *发布类型页面
 */
public class MineReleaseTypeActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	private LinearLayout release_video_lin;
	private LinearLayout release_photo_lin;
    SharedPreferences preferences;
	/**
	 * Name of the preferences file that holds the first_login flag and the id and passwd keys the
	 * click handler blanks.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_login";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_release_type_layout);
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
		case R.id.release_video_lin:
			// Both id and password must be empty for the user to count as logged out; if either
			// one has content, the video screen opens instead.
			if(MyApplication.getAll_id().equals("")&&MyApplication.getAll_pwd().equals("")){
				SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first_login", false);
			editor.putString("id", "");
			editor.putString("passwd", "");
			// commit writes the values synchronously, so the blanked login data is stored before
			// LoginActivity starts.
			editor.commit();
			 Intent intent;
				 intent = new Intent(MineReleaseTypeActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}else {
			Intent release_videoIntent=new Intent(MineReleaseTypeActivity.this,ReleaseVideoActivity.class);
			startActivity(release_videoIntent);
			break;
		}
		case R.id.release_photo_lin:
			// This is the same logged-out test and reset as the video option. Because it is the
			// last case, control leaves the switch after either branch, even where no break is
			// written.
			if(MyApplication.getAll_id().equals("")&&MyApplication.getAll_pwd().equals("")){
				SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first_login", false);
			editor.putString("id", "");
			editor.putString("passwd", "");
			editor.commit();
			 Intent intent;
				 intent = new Intent(MineReleaseTypeActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent release_photoIntent=new Intent(MineReleaseTypeActivity.this,ReleasePhotoActivity.class);
			startActivity(release_photoIntent);
			break;
		}
		}
	}

	@Override
	protected void findView_AddListener() {
		// preferences is used by onMyClick, so it must be assigned before the click listeners
		// below are attached.
		preferences = getSharedPreferences(
			    SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("发布类型");
		release_video_lin = (LinearLayout) findViewById(R.id.release_video_lin);
		release_video_lin.setOnClickListener(this);
		release_photo_lin = (LinearLayout) findViewById(R.id.release_photo_lin);
		release_photo_lin.setOnClickListener(this);
		
	}

	@Override
	protected void prepareData() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineReleaseTypeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineReleaseTypeActivity");
		MobclickAgent.onPause(this);
	}
	

}
