/*
 * Plain stand-in for ShareSDK's WeChat Moments platform, written from the app's callers: its NAME
 * picks it in ShareSDK.getPlatform and is the name the callbacks see.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME);
	}
}
