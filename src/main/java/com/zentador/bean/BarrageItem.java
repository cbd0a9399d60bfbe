/*
 * Holds text, size, color, speed, position, measured width and its TextView as plain public
 * fields.
 */
package com.zentador.bean;

import android.widget.TextView;

public class BarrageItem {
		public String text;
		public int textSize;
		public int textColor;
		public int moveSpeed;
		public int verticalPos;
		public int textMeasuredWidth;
		public TextView textView;// 弹幕View
}
