package com.zentador.view.gridview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Lets callers set the pull-to-refresh header's labels, icon and font without knowing the layout
 * class behind it.
 */
public interface ILoadingLayout {

	/**
	 * 设置下拉过程中的提示文字
	 * 
	 * @param pullLabel
	 */
	public abstract void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置松手开始刷新的提示文字
	 * 
	 * @param releaseLabel
	 */
	public abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置刷新过程中的提示文字
	 * 
	 * @param refreshingLabel
	 */
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置加载完成的时间
	 * 
	 * @param label
	 */
	public abstract void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置刷新时候的图片
	 * 
	 * @param drawable
	 */
	public abstract void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置文字的字符样式
	 * 
	 * @param tf
	 */
	public abstract void setTextTypeface(Typeface tf);

}
