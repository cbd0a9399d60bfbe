/*
 * Shows a list backed by ReleaseAdapter, with a back button that closes the screen and a release
 * button that opens MineReleaseTypeActivity. Both clicks reach onMyClick through the listeners
 * attached in findView_AddListener. onResume and onPause report the start and end of this page to
 * Umeng analytics under the same page name, so the two calls stay paired.
 */
package com.zentador.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentador.BaseActivity;
import com.zentador.R;
import com.zentador.adapter.ReleaseAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的发布页面
 */
public class MineReleaseActivity extends BaseActivity {
	private ImageView back_img;
	private ListView release_lv;
	private Button release_btn;
	ArrayList<String> releaseItem;
	ReleaseAdapter releaseAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_release_layout);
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
		// The release button only starts the type-choice screen and does not call finish, so this
		// activity stays on the back stack and pressing back there returns here.
		case R.id.release_btn:
			Intent releaseIntent = new Intent(MineReleaseActivity.this,
					MineReleaseTypeActivity.class);
			startActivity(releaseIntent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void findView_AddListener() {
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		release_lv = (ListView) findViewById(R.id.release_lv);
		releaseAdapter = new ReleaseAdapter(releaseItem, this);
		release_lv.setAdapter(releaseAdapter);
		release_btn = (Button) findViewById(R.id.release_btn);
		release_btn.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineReleaseActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineReleaseActivity");
		MobclickAgent.onPause(this);
	}
}
