/*
 * Working replacement of the support library's ContextCompat (support-v4 r7 on the classpath has
 * none), written from the app's callers: utils/MyPermissionCheck checks permissions with it. It
 * hands on to the framework's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

	protected ContextCompat() {
	}

	/** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
	public static int checkSelfPermission(Context context, String permission) {
		// API 23 only, unlike support.
		return context.checkSelfPermission(permission);
	}
}
