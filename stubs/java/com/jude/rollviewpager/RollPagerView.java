/*
 * Plain stand-in for the RollViewPager library's RollPagerView (com.jude.rollviewpager),
 * written from the app's callers: InformationFragment only declares a field of this type (never
 * set, and no layout holds one), so the class has no members.
 */
package com.jude.rollviewpager;

public class RollPagerView {

	private RollPagerView() {
	}
}
