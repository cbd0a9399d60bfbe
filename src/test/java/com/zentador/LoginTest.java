/*
 * Drives LoginActivity and InfoActivity under Robolectric against the test server that TestSupport
 * provides. Each test checks the toasts, the activities started, the id and password MyApplication
 * holds, and the rows the server stores. Phone login needs a code: requestCode asks for one and
 * reads back the code the server stored for that number, so a test can type either the right code
 * or one that is sure to be wrong. The type and click helpers act on views by id, and click calls
 * TestSupport.settle after every tap, before any assertion runs.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentador.ui.InfoActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Phone login, the new user's profile, third-party login, guest. */
@RunWith(AppTestRunner.class)
public class LoginTest {

	@Test
	public void phoneLoginWithThePrintedCodeOpensTheMainScreen() {
		LoginActivity login = TestSupport.start(LoginActivity.class);
		int sent = TestSupport.server().requests.size();
		// A ten-digit number is refused on the device: the toast appears and the request count
		// taken just before stays the same.
		type(login, R.id.phone_edit, "1380000000");
		click(login, R.id.btn_verification_codeBtn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, TestSupport.server().requests.size());

		String code = requestCode(login, "13800000001");
		// Picks a code that always differs from the real one: if the server's code is 111111 the
		// test types 222222, otherwise it types 111111.
		type(login, R.id.verification_code_edit, code.equals("111111") ? "222222" : "111111");
		click(login, R.id.log_btn);
		assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// An id still empty after the wrong code shows that no login took place.
		assertEquals("", MyApplication.getAll_id());

		type(login, R.id.verification_code_edit, code);
		click(login, R.id.log_btn);
		// A number the server already knows goes straight to MainActivity, the login screen
		// finishes, and the id is that of users row 1.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("1", MyApplication.getAll_id());
		// The kept password is Constants.md5 of the mobile followed by the code, so the input here
		// is "13800000001" + code; the server's users row holds the same value.
		assertEquals(Constants.md5("13800000001" + code), MyApplication.getAll_pwd());
		assertEquals(MyApplication.getAll_pwd(), TestSupport.row("users", "1").getString("passwd"));
	}

	@Test
	public void aNewNumberFillsInItsProfileBeforeTheMainScreen() {
		LoginActivity login = TestSupport.start(LoginActivity.class);
		String code = requestCode(login, "13900000009");
		type(login, R.id.verification_code_edit, code);
		click(login, R.id.log_btn);
		// The new number gets a fresh users row, found by the id MyApplication now holds, and its
		// mobile matches the typed number.
		String id = MyApplication.getAll_id();
		assertEquals("13900000009", TestSupport.row("users", id).getString("mobile"));
		InfoActivity info = (InfoActivity) TestSupport.next(login);
		// with no picture yet, the avatar to tap shows the default head
		assertNotNull(info.findViewById(R.id.personal_img).getBackground());

		// Saving without a nickname is refused with a toast, and no profile update request reaches
		// the server.
		click(info, R.id.safeBtn);
		assertEquals("请输入您的昵称！", ShadowToast.getTextOfLatestToast());
		assertFalse(TestSupport.server().requests.contains("/api/user_updatemustinfo"));

		// a crop app that answers without the picture uploads nothing
		click(info, R.id.personal_img);
		// The first result answers the picker with a media URI and the second answers the crop
		// step with an empty Intent, so no picture data arrives and no upload request is sent.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		TestSupport.settle();
		assertFalse(TestSupport.server().requests.contains("/api/user_uploadaccountimg"));

		// A full pick and crop of a 300 by 300 picture is uploaded; the stored img path starts
		// with files/, the rest names the file in the server's store, and its size must equal the
		// picked bytes.
		byte[] picture = TestSupport.pickAndCrop(info, R.id.personal_img, 300, 300);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String img = TestSupport.row("users", id).getString("img");
		assertEquals(picture.length, TestSupport.server().store().file(img.substring("files/".length())).bytes.length);

		type(info, R.id.nick, "Hana Yoon");
		// The woman option is stored as gender "2".
		click(info, R.id.sex_woman_lin);
		type(info, R.id.signature, "Actress from Jeonju");
		click(info, R.id.safeBtn);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		JSONObject user = TestSupport.row("users", id);
		assertEquals("Hana Yoon", user.getString("nick"));
		assertEquals("2", user.getString("gender"));
		assertEquals("Actress from Jeonju", user.getString("signature"));
		// Once the profile is saved, first_login is true in the preferences.
		assertTrue(TestSupport.prefs().getBoolean("first_login", false));
	}

	@Test
	public void qqLoginMakesAUserOnceAndLogsItInAfterwards() {
		LoginActivity login = TestSupport.start(LoginActivity.class);
		// The first QQ login creates exactly one users row bound to "QQ-user-1" and opens
		// InfoActivity with nick and gender as extras, while MyApplication already holds the new
		// id and its password.
		click(login, R.id.qq);
		Intent info = shadowOf(login).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("QQ user 1", info.getStringExtra("nick"));
		assertEquals("1", info.getStringExtra("gender"));
		List<JSONObject> users = TestSupport.rows("users", "bind_qq", "QQ-user-1");
		assertEquals(1, users.size());
		String id = users.get(0).getString("id");
		assertEquals(id, MyApplication.getAll_id());
		assertEquals(users.get(0).getString("passwd"), MyApplication.getAll_pwd());

		// Clears the stored login and first_login so the next start behaves like a fresh launch;
		// the second QQ login then goes straight to MainActivity, adds no second row and logs in
		// with the same id.
		TestSupport.prefs().edit().putBoolean("first_login", false).putString("id", "").putString("passwd", "").commit();
		login = TestSupport.start(LoginActivity.class);
		click(login, R.id.qq);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, TestSupport.rows("users", "bind_qq", "QQ-user-1").size());
		assertEquals(id, MyApplication.getAll_id());
		assertEquals(TestSupport.row("users", id).getString("passwd"), MyApplication.getAll_pwd());
	}

	@Test
	public void notNowBrowsesAsAGuest() {
		LoginActivity login = TestSupport.start(LoginActivity.class);
		int sent = TestSupport.server().requests.size();
		// Guest browsing sends no request, opens MainActivity, finishes the login screen and
		// leaves the id empty.
		click(login, R.id.not_login);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("", MyApplication.getAll_id());
		assertEquals(sent, TestSupport.server().requests.size());
	}

	@Test
	public void shortCodesAreRefusedAndBackOnTheProfileDiscardsTheLogin() {
		// A code of five digits is refused before anything is sent.
		LoginActivity login = TestSupport.start(LoginActivity.class);
		String code = requestCode(login, "13900000009");
		int sent = TestSupport.server().requests.size();
		// Drops the code's first character, so the typed code is one character short; it is
		// refused with a toast and nothing is sent.
		type(login, R.id.verification_code_edit, code.substring(1));
		click(login, R.id.log_btn);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, TestSupport.server().requests.size());

		// Back on the new user's profile discards the login.
		type(login, R.id.verification_code_edit, code);
		click(login, R.id.log_btn);
		InfoActivity info = (InfoActivity) TestSupport.next(login);
		// Back on the profile finishes it and clears the id; first_login is read with a default of
		// true, so the assert passes only if false was actually stored.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(info.isFinishing());
		assertEquals("", MyApplication.getAll_id());
		assertFalse(TestSupport.prefs().getBoolean("first_login", true));
	}

	/** Types the number, asks for a code and gives back the code the server printed for it. */
	private static String requestCode(Activity login, String mobile) {
		type(login, R.id.phone_edit, mobile);
		click(login, R.id.btn_verification_codeBtn);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The success toast confirms the send before the code is looked up by mobile in the
		// server's store.
		return TestSupport.server().store().smsCode(mobile);
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Every click settles before returning, so callers never settle on their own after a click.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestSupport.settle();
	}
}
