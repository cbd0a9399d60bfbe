/*
 * Plain stand-in for ShareSDK's WeChat (chats with friends) platform, written from the app's
 * callers: its NAME picks it in ShareSDK.getPlatform and is the name the callbacks see.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME);
	}
}
