/*
 * Working replacement of the support library's ActivityCompat, written from the app's callers:
 * support-v4 r7 on the classpath lacks the runtime-permission calls that utils/MyPermissionCheck
 * makes. This class shadows r7's whole ActivityCompat, so it holds every member the app calls
 * (only these two). Both hand on to the framework's Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	protected ActivityCompat() {
	}

	/** The answer comes to the activity's onRequestPermissionsResult with requestCode. */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// API 23 only, unlike the support class.
		activity.requestPermissions(permissions, requestCode);
	}

	/** True when the user has denied the permission but may still be asked again. */
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
