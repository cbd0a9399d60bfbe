/*
 * Plain stand-in for ShareSDK's PlatformDb (sharing and third-party sign-in), written from the
 * app's callers: the signed-in user's id, name, icon and gender, the login's expiry time and the
 * platform's name. The user fields are empty until Platform.showUser has signed a user in.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String platformName;
	private String userId;
	private String userName;
	private String userIcon;
	private String userGender;
	private long expiresTime;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	/** Fills in the platform's one fake user (e.g. "QQ-user-1"), whose login lasts 30 days. */
	void signIn() {
		userId = platformName + "-user-1";
		userName = platformName + " user 1";
		userIcon = "http://127.0.0.1/sharesdk/" + userId + ".png";
		userGender = "m";
		// Fixed 30 days (2,592,000,000 ms, beyond int, hence 30L); ShareSDK reads the token's.
		expiresTime = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
	}

	void signOut() {
		userId = null;
		userName = null;
		userIcon = null;
		userGender = null;
		expiresTime = 0;
	}

	boolean isSignedIn() {
		return userId != null;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
