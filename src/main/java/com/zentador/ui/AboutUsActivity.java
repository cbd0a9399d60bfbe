/*
 * Shows the app name and a version line read from the package manager, and both the back arrow and
 * back() finish the activity. Views are found in findView_AddListener and filled in prepareData.
 * Each resume or pause reports this page to MobclickAgent.
 */
package com.zentador.ui;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentador.BaseActivity;
import com.zentador.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：应用名称和版本号（包的 versionName）。
 */
public class AboutUsActivity extends BaseActivity {
	private ImageView back_img;
	private TextView title_tv;
	private TextView about_name_tv;
	private TextView about_version_tv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about_us_layout);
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
	protected void findView_AddListener() {
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.about_title);
		about_name_tv = (TextView) findViewById(R.id.about_name_tv);
		about_version_tv = (TextView) findViewById(R.id.about_version_tv);
	}

	@Override
	protected void prepareData() {
		about_name_tv.setText(R.string.app_name);
		// findView_AddListener must have run first, or about_version_tv is still null here.
		about_version_tv.setText(getAppVersionName());
	}

	/**
	 * 获取应用程序版本名称
	 */
	private String getAppVersionName() {
		String versionName;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The text is the version_name resource followed directly by versionName, with no
			// separator added.
			versionName = getString(R.string.version_name) + pi.versionName;
		} catch (Exception e) {
			versionName = getString(R.string.can_not_find_version_name);
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("AboutUsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutUsActivity");
		MobclickAgent.onPause(this);
	}
}
