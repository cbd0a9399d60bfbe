/*
 * Photo viewing screen: it binds the back image and a HackyViewPager from its layout. Back, by
 * image or by the base back() method, closes it, and onResume and onPause report page and session
 * time to Umeng analytics.
 */
package com.zentador.ui;

import android.view.View;
import android.widget.ImageView;

import com.zentador.BaseActivity;
import com.zentador.R;
import com.zentador.paper.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

/**
 * 图片浏览页面
 */
public class GalleryActivity extends BaseActivity {

	/**
	 * Key for the start index extra, and getIntExtra returns 0 when it is missing.
	 */
	private static final String BUNDLE_KEY_INDEX = "bundle_key_index";
	private static final String BUNDLE_KEY_PHOTOS = "bundle_key_photos";

	private HackyViewPager mViewPager;
	private ImageView back_img;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.photo_detail_layout);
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

	@Override
	protected void findView_AddListener() {
		
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		getIntent().getIntExtra(BUNDLE_KEY_INDEX, 0);
	}

	@Override
	protected void prepareData() {
		
	}
	
	/**************************************统计时长start**************************************/
	@Override
	public void onResume() {
		super.onResume();
		// Must use the same name string as onPageEnd so that the page interval is recorded.
		MobclickAgent.onPageStart("GalleryActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GalleryActivity");
		MobclickAgent.onPause(this);
	}
	
	/**************************************统计时长end**************************************/

}
