/*
 * Plain stand-in for ShareSDK's OnekeyShare ShareContentCustomizeCallback, written from the app's
 * callers: called with the platform the user shares to, so the app can adjust what is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
