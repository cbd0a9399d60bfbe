/*
 * Starts the app from its launcher intent with user 1 logged in and first_login set, and follows
 * it from LoginActivity on to MainActivity. It then clicks each tab and checks what that tab
 * shows: text from the first tab, the information list, the activity page loaded from the server's
 * base URL, and the logged-in user's nick on the mine tab.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zentador.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The start as a whole: the launcher, the main screen and the first data of each of its four tabs. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

	@Test
	public void aLoggedInStartGoesOnToTheMainScreenWhoseFourTabsShowTheServersData() {
		TestSupport.loginAs("1");
		// With a login and first_login true, the launcher's LoginActivity moves on to MainActivity
		// by itself; the intent it sends carries acti 0.
		TestSupport.prefs().edit().putBoolean("first_login", true).commit();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zentador");
		Activity login = TestSupport.start(launch);
		assertTrue(login instanceof LoginActivity);
		Activity main = TestSupport.next(login);
		assertTrue(main instanceof MainActivity);
		assertEquals(0, main.getIntent().getIntExtra("acti", -1));
		assertTrue(TestSupport.screenText(main).contains("Morning ..."));

		main.findViewById(R.id.tab_information_tv).performClick();
		TestSupport.settle();
		assertTrue(TestSupport.screenText(main).contains("How I prepared for my first audition"));

		main.findViewById(R.id.tab_activity_tv).performClick();
		TestSupport.settle();
		WebView web = (WebView) main.findViewById(R.id.webview);
		assertEquals(TestSupport.server().baseUrl() + "/media/activity.html", shadowOf(web).getLastLoadedUrl());

		main.findViewById(R.id.tab_mine_tv).performClick();
		TestSupport.settle();
		assertTrue(TestSupport.screenText(main).contains(TestSupport.row("users", "1").getString("nick")));
	}
}
