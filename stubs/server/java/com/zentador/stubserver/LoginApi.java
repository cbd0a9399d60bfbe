// Test-side replacement of the app's backend (which can't be had): the login area
// (JOBS.md A: SMS code, phone login; later third-party login and account binding).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class LoginApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("login_smscode", this::smsCode);
		routes.put("login", this::login);
	}

	/** mobile -> a six-digit code, printed on the server's output. */
	private JSONObject smsCode(Request req) {
		String mobile = req.param("mobile", "");
		if (!mobile.matches("\\d{11}")) {
			return Api.fail("Please enter a valid mobile number");
		}
		req.store.newSmsCode(mobile);
		return Api.ok();
	}

	/**
	 * mobile + passwd = md5(mobile + code). A known number answers ret "1", a new one creates the
	 * user and answers ret "2". The passwd becomes the user's login token (the app stores what it sent
	 * and sends it back as the base param passwd).
	 */
	private JSONObject login(Request req) {
		String mobile = req.param("mobile", "");
		String passwd = req.param("passwd", "");
		String code = req.store.smsCode(mobile);
		if (code == null || !md5(mobile + code).equalsIgnoreCase(passwd)) {
			return Api.fail("Wrong code");
		}
		req.store.clearSmsCode(mobile);
		JSONObject user = req.store.userByMobile(mobile);
		String ret = "1";
		if (user == null) {
			ret = "2";
			user = new JSONObject(true);
			user.put("mobile", mobile);
			user.put("nick", "");
			user.put("gender", "0");
			user.put("signature", "");
			user.put("img", "");
			user.put("cover", "");
			user.put("level", "1");
			user.put("vip", "0");
			user.put("viptime", "");
			user.put("coin", "0");
			user.put("height", "");
			user.put("weight", "");
			user.put("location", "");
			user.put("wechat", "");
			user.put("zodiac", "");
			req.store.insert("users", user);
		}
		user.put("passwd", passwd.toLowerCase());
		return loggedIn(req, user, ret);
	}

	/** The login answer: top-level passwd (the token) and data {id, nick, img, gender, mobile, passwd}. */
	static JSONObject loggedIn(Request req, JSONObject user, String ret) {
		JSONObject data = new JSONObject(true);
		data.put("id", user.getString("id"));
		data.put("nick", user.getString("nick"));
		data.put("img", req.url(user.getString("img")));
		data.put("gender", user.getString("gender"));
		data.put("mobile", user.getString("mobile"));
		data.put("passwd", user.getString("passwd"));
		JSONObject o = Api.ok(data);
		o.put("ret", ret);
		o.put("msg", "Login successful");
		o.put("passwd", user.getString("passwd"));
		return o;
	}

	/** Lower-case hex md5 of the UTF-8 text, as the app's Constants.md5. */
	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
