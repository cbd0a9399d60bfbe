/*
 * Checks the application's start-up against the stub server: the endpoint map and union id it
 * stores, the start pictures fetched for a logged-in user, the silent offline start with its
 * network toast, and the agreement screen's text. A start is repeated by calling onCreate again on
 * the live application, then settling before anything stored is read.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentador.bean.AllUrlBean;
import com.zentador.ui.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the startup request and what it stores; the user agreement. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

	@Test
	public void startStoresTheEndpointMapAndASecondStartKeepsTheUnionId() {
		// Robolectric has already run the application's onCreate before the test body, so settling
		// first lets that startup answer land before the endpoint map is parsed.
		TestSupport.settle();
		AllUrlBean urls = JSON.parseObject(MyApplication.getAll_url(), AllUrlBean.class);
		assertEquals(TestSupport.server().url("video_ranklist"), urls.getVideo_ranklist());
		assertEquals(TestSupport.server().url("login"), urls.getLogin());
		String unionId = MyApplication.getUnion_id();
		// The id's value is not fixed by the test; what matters is that the second start below
		// hands back this same value.
		assertEquals(20, unionId.length());

		RuntimeEnvironment.getApplication().onCreate();
		TestSupport.settle();
		assertEquals(unionId, MyApplication.getUnion_id());
	}

	@Test
	public void startWithALoginFetchesTheStartPictures() {
		TestSupport.loginAs("1");
		RuntimeEnvironment.getApplication().onCreate();
		TestSupport.settle();
		assertTrue(MyApplication.getStart_Img().startsWith(TestSupport.server().baseUrl()));
		assertTrue(MyApplication.getActivityImg().startsWith(TestSupport.server().baseUrl()));
		assertEquals(TestSupport.rows("startpics", "action", "2").get(0).getString("objid"),
				MyApplication.getStart_Id());
	}

	@Test
	public void startWithoutNetworkSendsNothingAndSaysSo() {
		TestSupport.settle();
		// The count taken here is the baseline that the offline start must leave unchanged.
		int sent = TestSupport.server().requests.size();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connectivity service's default network is switched off before the repeated start, so
		// that start should find no network.
		shadowOf(cm).setDefaultNetworkActive(false);
		RuntimeEnvironment.getApplication().onCreate();
		TestSupport.settle();
		assertEquals(sent, TestSupport.server().requests.size());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_string), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void agreementShowsTheAssetText() {
		AgreementActivity a = TestSupport.start(AgreementActivity.class);
		String text = ((TextView) a.findViewById(R.id.text)).getText().toString();
		assertTrue(text, text.length() > 100);
	}
}
