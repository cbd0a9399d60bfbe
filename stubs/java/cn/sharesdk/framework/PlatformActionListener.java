/*
 * Plain stand-in for ShareSDK's PlatformActionListener (sharing and third-party sign-in), written
 * from the app's callers: LoginActivity and AccountManagementActivity implement it to receive the
 * signed-in user.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
