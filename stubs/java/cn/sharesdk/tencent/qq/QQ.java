/*
 * Plain stand-in for ShareSDK's QQ platform, written from the app's callers: its NAME picks it in
 * ShareSDK.getPlatform and is the name the callbacks see.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ() {
		super(NAME);
	}
}
