/*
 * Plain stand-in for ShareSDK's Sina Weibo platform, written from the app's callers: its NAME picks
 * it in ShareSDK.getPlatform and is the name the callbacks see.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}
}
