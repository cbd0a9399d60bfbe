package com.zentador;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

/**
 * Base for the main screen's tab pages: onCreateView calls the abstract hooks in a fixed order,
 * and every click is routed to onMyClick, as BaseActivity does for the activities.
 */
public abstract class BaseFragment extends Fragment implements OnClickListener {

	/**
	 * Kept from onCreateView so subclasses can inflate further views after the page is built.
	 */
	protected LayoutInflater inflater;
	// 页面的根布局，由loadViewLayout赋值
	protected View view;

	// 抽象方法，加载页面布局文件，给view赋值
	protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

	// 抽象方法，初始化控件，新增控件监听器
	protected abstract void findView_AddListener();

	// 抽象方法，业务封装
	protected abstract void prepareData();

	// 抽象方法，封装控件的点击事件
	protected abstract void onMyClick(View v);

	// 抽象方法，处理返回键
	protected abstract void back();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The layout has to be in place before the views are looked up.
		loadViewLayout(inflater, container);
		findView_AddListener();
		// Runs after findView_AddListener, so the data work can fill views that are already found.
		prepareData();
		// This is whatever loadViewLayout assigned to view; if it assigned nothing, the page has
		// no content.
		return view;
	}

	@Override
	public void onClick(View v) {
		onMyClick(v);
	}
}
