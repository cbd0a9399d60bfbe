/*
 * Drives the settings screen of a logged-in seed user under Robolectric against the shared stub
 * server, checking both what the screens show and what the server stores. settingsOf logs the user
 * in, reads that user's row from the server and starts SettingActivity with the extras built from
 * it. Each step that can reach the server goes through click, which clicks and then settles, so
 * that every request and its callback have finished before the next assertion. New screens are
 * followed with TestSupport.next or TestSupport.open, which start whatever the current activity
 * launched last.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentador.ui.AboutUsActivity;
import com.zentador.ui.AccountManagementActivity;
import com.zentador.ui.BindingPhoneActivity;
import com.zentador.ui.FeedBackActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings: log-out, account binding (phone, QQ), feedback, about. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

	@Test
	public void logOutLeavesNoLoginAndTheMinePageSendsToLogin() {
		SettingActivity settings = settingsOf("1");
		// The log-out row only opens a confirming dialog; nothing is cleared until its sure_tv is
		// clicked.
		click(settings, R.id.mine_log_out_lin);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.sure_tv).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Log-out leaves the application's stored id and password as empty strings, not null.
		assertEquals("", MyApplication.getAll_id());
		assertEquals("", MyApplication.getAll_pwd());
		// prefs() opens the file "first_login" and the key is also "first_login"; its default of
		// true means a false here was really written by the log-out.
		assertFalse(TestSupport.prefs().getBoolean("first_login", true));

		// With the login cleared, MainActivity opened with acti 3 must send the user to
		// LoginActivity on its own.
		Activity main = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 3));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindingAPhoneTurnsItsStatusToBound() {
		// An empty mobile makes the phone binding button visible, as asserted below.
		TestSupport.server().set("users", "3", "mobile", "");
		SettingActivity settings = settingsOf("3");
		click(settings, R.id.mine_account_management_lin);
		// open rather than start keeps the controller, so that the screen can be paused and
		// resumed later in this test.
		ActivityController<AccountManagementActivity> account = TestSupport.open(shadowOf(settings).getNextStartedActivity());
		// the default head shows where the user has no picture
		assertNotNull(account.get().findViewById(R.id.personal_img).getBackground());
		TextView phone = (TextView) account.get().findViewById(R.id.binding_phone_btn);
		assertEquals(View.VISIBLE, phone.getVisibility());

		phone.performClick();
		BindingPhoneActivity binding = (BindingPhoneActivity) TestSupport.next(account.get());
		type(binding, R.id.phone_edit, "13900000005");
		click(binding, R.id.btn_verification_codeBtn);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The stub server's store gives back the code it issued for this number, so the test types
		// the real code.
		type(binding, R.id.code_edit, TestSupport.server().store().smsCode("13900000005"));
		click(binding, R.id.sure_btn);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(binding.isFinishing());
		assertEquals("13900000005", TestSupport.row("users", "3").getString("mobile"));

		// Pausing and resuming makes the screen fetch the account again; settle waits for that
		// answer before the same phone view is checked.
		account.pause().resume();
		TestSupport.settle();
		assertEquals(View.GONE, phone.getVisibility());
	}

	@Test
	public void bindingQqTurnsItsStatusToBound() {
		SettingActivity settings = settingsOf("1");
		click(settings, R.id.mine_account_management_lin);
		Activity account = TestSupport.next(settings);
		click(account, R.id.binding_qq_btn);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The QQ identity the test environment hands out is "QQ-user-1"; the other binding test
		// depends on that same value for user 3.
		assertEquals("QQ-user-1", TestSupport.row("users", "1").getString("bind_qq"));
		assertEquals(View.GONE, account.findViewById(R.id.binding_qq_btn).getVisibility());
		// Only the bound provider's button hides; the sina button stays visible.
		assertEquals(View.VISIBLE, account.findViewById(R.id.binding_sina_btn).getVisibility());
	}

	@Test
	public void feedbackOfFiveCharactersIsStored() {
		SettingActivity settings = settingsOf("1");
		click(settings, R.id.mine_feedback_lin);
		FeedBackActivity feedback = (FeedBackActivity) TestSupport.next(settings);
		// Four characters is one short of the five-character minimum: refused on the screen, with
		// no request sent.
		type(feedback, R.id.content, "abcd");
		click(feedback, R.id.submit_btn);
		assertEquals("反馈内容不少于5个字", ShadowToast.getTextOfLatestToast());
		assertFalse(TestSupport.server().requests.contains("/api/action_feedback"));

		// Exactly five characters is the shortest content that passes.
		type(feedback, R.id.content, "abcde");
		type(feedback, R.id.contact, "lina@example.com");
		click(feedback, R.id.submit_btn);
		assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		List<JSONObject> rows = TestSupport.rows("feedback", "userid", "1");
		// Exactly one row shows that the refused first attempt stored nothing.
		assertEquals(1, rows.size());
		assertEquals("abcde", rows.get(0).getString("content"));
		assertEquals("lina@example.com", rows.get(0).getString("contact"));
	}

	@Test
	public void aboutShowsTheAppsNameAndVersion() {
		SettingActivity settings = settingsOf("1");
		click(settings, R.id.mine_about_us_lin);
		AboutUsActivity about = (AboutUsActivity) TestSupport.next(settings);
		assertEquals("Zentador", ((TextView) about.findViewById(R.id.about_name_tv)).getText().toString());
		assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
	}

	@Test
	public void bindingRefusesAccountsOfOtherUsers() {
		// User 2 already holds the QQ identity that user 3's binding would get, so the server must
		// refuse it.
		TestSupport.server().set("users", "2", "bind_qq", "QQ-user-1");
		TestSupport.server().set("users", "3", "mobile", "");
		SettingActivity settings = settingsOf("3");
		click(settings, R.id.mine_account_management_lin);
		Activity account = TestSupport.next(settings);
		click(account, R.id.binding_qq_btn);
		assertEquals("This account is already bound to another user", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, account.findViewById(R.id.binding_qq_btn).getVisibility());

		click(account, R.id.binding_phone_btn);
		Activity binding = TestSupport.next(account);
		// This number already belongs to another account, so the server refuses it as soon as a
		// code is asked for.
		type(binding, R.id.phone_edit, "13800000001");
		click(binding, R.id.btn_verification_codeBtn);
		assertEquals("This number is already bound to another account", ShadowToast.getTextOfLatestToast());
		// The refusal leaves user 3's mobile empty.
		assertEquals("", TestSupport.row("users", "3").getString("mobile"));
	}

	/** The settings screen of a logged-in user, opened as the mine page opens it. */
	private static SettingActivity settingsOf(String userId) {
		// loginAs settles first, then writes the user's id and password into the preferences.
		TestSupport.loginAs(userId);
		JSONObject u = TestSupport.row("users", userId);
		// The extras copy the user's row; img is the server's base URL, "/" and the row's relative
		// path.
		return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("nick", u.getString("nick"))
				.putExtra("vip", u.getString("vip"))
				.putExtra("img", TestSupport.server().baseUrl() + "/" + u.getString("img"))
				.putExtra("usergender", u.getString("gender")));
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// Clicking alone would leave requests in flight; the settle after it makes each later
		// assertion see the server's answer.
		a.findViewById(id).performClick();
		TestSupport.settle();
	}
}
