// Test-side replacement of the app's backend (which can't be had): the login area
// (SMS code, phone login, the new user's profile, third-party login, account
// binding, feedback).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginApi implements Api {

	/** The key strings the sending screens encode "data" with (utils/SymmetricEncoder). */
	private static final String LOGIN_KEY = "<aes-key-placeholder>"; // LoginActivity: login_thirdlogin
	private static final String BINDING_KEY = "YOUR_AES_KEY"; // AccountManagementActivity: login_binding

	/** The third-party platforms as the app names them; a user's row holds the platform's user id as "bind_" + name. */
	private static final List<String> PLATFORMS = Arrays.asList("qq", "wechat", "sina");

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("login_smscode", this::smsCode);
		routes.put("login", this::login);
		routes.put("user_updatemustinfo", this::updateMustInfo);
		routes.put("user_uploadaccountimg", this::uploadAccountImg);
		routes.put("login_thirdlogin", this::thirdLogin);
		routes.put("login_binding", this::binding);
		routes.put("login_bindingstatus", this::bindingStatus);
		routes.put("login_mobilebinding", this::mobileBinding);
		routes.put("login_codeverify", this::codeVerify);
		routes.put("action_feedback", this::feedback);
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
		checkCode(req, mobile, passwd);
		JSONObject user = req.store.userByMobile(mobile);
		String ret = "1";
		if (user == null) {
			ret = "2";
			user = newUser(req, mobile, "", "0", "");
		}
		user.put("passwd", passwd.toLowerCase());
		return loggedIn(req, user, ret);
	}

	/** Refuses unless pwd = md5(mobile + the code last sent to it); the code is used up. */
	private static void checkCode(Request req, String mobile, String pwd) {
		String code = req.store.smsCode(mobile);
		if (code == null || !md5(mobile + code).equalsIgnoreCase(pwd)) {
			throw Api.refuse("Wrong code");
		}
		req.store.clearSmsCode(mobile);
	}

	private static JSONObject newUser(Request req, String mobile, String nick, String gender, String img) {
		JSONObject user = new JSONObject(true);
		user.put("mobile", mobile);
		user.put("nick", nick);
		user.put("gender", gender);
		user.put("signature", "");
		user.put("img", img);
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
		return req.store.insert("users", user);
	}

	/** InfoActivity: nick (not empty), gender, signature of the logged-in user. */
	private JSONObject updateMustInfo(Request req) {
		JSONObject user = req.requireUser();
		String nick = req.param("nick", "").trim();
		if (nick.isEmpty()) {
			return Api.fail("Please enter your nickname");
		}
		user.put("nick", nick);
		user.put("gender", req.param("gender", "0"));
		user.put("signature", req.param("signature", ""));
		return Api.ok();
	}

	/** The avatar: an uploaded file part "file", or (a third-party avatar) its URL as the text field "file". */
	private JSONObject uploadAccountImg(Request req) {
		JSONObject user = req.requireUser();
		Request.Upload upload = req.file("file");
		String img = upload != null ? req.store.saveFile(upload) : req.param("file", "");
		if (img.isEmpty()) {
			return Api.fail("No picture received");
		}
		user.put("img", img);
		JSONObject data = new JSONObject(true);
		data.put("img", req.url(img));
		return Api.ok(data);
	}

	/**
	 * LoginActivity's third-party login: data {gender, username, userid, img, platfromname, expirestime}.
	 * A platform account seen before logs its user in (ret "1"); a new one makes a user (ret "2").
	 * Each login gives a new token (passwd).
	 */
	private JSONObject thirdLogin(Request req) {
		JSONObject d = decode(req, LOGIN_KEY);
		String platform = platform(d);
		String userid = d.getString("userid");
		JSONObject user = req.store.first("users", "bind_" + platform, userid);
		String ret = "1";
		if (user == null) {
			ret = "2";
			user = newUser(req, "", d.getString("username"), d.getString("gender"), d.getString("img"));
			user.put("bind_" + platform, userid);
		}
		user.put("passwd", md5(platform + userid + System.nanoTime()));
		return loggedIn(req, user, ret);
	}

	/** AccountManagementActivity: binds the platform account in data to the logged-in user. */
	private JSONObject binding(Request req) {
		JSONObject user = req.requireUser();
		JSONObject d = decode(req, BINDING_KEY);
		String platform = platform(d);
		String userid = d.getString("userid");
		JSONObject owner = req.store.first("users", "bind_" + platform, userid);
		if (owner != null && owner != user) {
			return Api.fail("This account is already bound to another user");
		}
		user.put("bind_" + platform, userid);
		JSONObject o = loggedIn(req, user, "1");
		o.put("msg", "Bound");
		return o;
	}

	/** "1" for each of mobile, qq, sina, wechat the user has bound, else "0". */
	private JSONObject bindingStatus(Request req) {
		JSONObject user = req.requireUser();
		JSONObject data = new JSONObject(true);
		data.put("mobile", bound(user, "mobile"));
		for (String p : PLATFORMS) {
			data.put(p, bound(user, "bind_" + p));
		}
		return Api.ok(data);
	}

	private static String bound(JSONObject user, String field) {
		String v = user.getString(field);
		return v == null || v.isEmpty() ? "0" : "1";
	}

	/** BindingPhoneActivity: sends (prints) a code to a number no other user has. */
	private JSONObject mobileBinding(Request req) {
		JSONObject user = req.requireUser();
		String mobile = req.param("mobile", "");
		if (!mobile.matches("\\d{11}")) {
			return Api.fail("Please enter a valid mobile number");
		}
		JSONObject owner = req.store.userByMobile(mobile);
		if (owner != null && owner != user) {
			return Api.fail("This number is already bound to another account");
		}
		req.store.newSmsCode(mobile);
		return Api.ok();
	}

	/** BindingPhoneActivity: mobile + pwd = md5(mobile + code) binds the number to the logged-in user. */
	private JSONObject codeVerify(Request req) {
		JSONObject user = req.requireUser();
		String mobile = req.param("mobile", "");
		checkCode(req, mobile, req.param("pwd", ""));
		JSONObject owner = req.store.userByMobile(mobile);
		if (owner != null && owner != user) {
			return Api.fail("This number is already bound to another account");
		}
		user.put("mobile", mobile);
		return Api.ok();
	}

	/** FeedBackActivity: content (5 characters or more) and contact, stored in "feedback". */
	private JSONObject feedback(Request req) {
		JSONObject user = req.requireUser();
		String content = req.param("content", "");
		if (content.length() < 5) {
			return Api.fail("Please write at least 5 characters");
		}
		JSONObject row = new JSONObject(true);
		row.put("userid", user.getString("id"));
		row.put("content", content);
		row.put("contact", req.param("contact", ""));
		req.store.insert("feedback", row);
		return Api.ok();
	}

	/** The "data" field: AES/ECB/PKCS5Padding, key = MD5 of the key string, Base64 (as SymmetricEncoder). */
	private static JSONObject decode(Request req, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
			byte[] plain = cipher.doFinal(Base64.getDecoder().decode(req.param("data", "")));
			return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw Api.refuse("Invalid data");
		}
	}

	private static String platform(JSONObject d) {
		String platform = d.getString("platfromname");
		if (!PLATFORMS.contains(platform) || d.getString("userid") == null || d.getString("userid").isEmpty()) {
			throw Api.refuse("Unknown account");
		}
		return platform;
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
