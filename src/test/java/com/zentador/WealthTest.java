/*
 * Drives the coin, recharge, records, daily-task, VIP and web screens of the Mine tab through
 * Robolectric and checks each screen against the rows of the test server that TestSupport fills
 * and reads. Most tests seed rows, open a screen through fromMine, act on it with click and then
 * compare the screen text, toasts and started intents with the server's tables. Payment goes
 * through WXAPIFactory's payer hook, which each test sets or leaves null and which noWeChat clears
 * after every test.
 */
package com.zentador;

import static com.zentador.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentador.ui.DayTaskActivity;
import com.zentador.ui.MineGoldActivity;
import com.zentador.ui.OrderPayActivity;
import com.zentador.ui.RechargeActivity;
import com.zentador.ui.RechargeDetailActivity;
import com.zentador.ui.UpgradeActivity;
import com.zentador.ui.Web;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My wealth, recharge, records, day tasks; VIP upgrade and its order; the web page. */
@RunWith(AppTestRunner.class)
public class WealthTest {

	@After
	public void noWeChat() {
		// The payer is static, so without this reset a payer set by one test would still answer
		// WeChat requests in the next test.
		WXAPIFactory.setPayer(null);
	}

	/** The Mine tab of a logged-in user, with the given screen opened from the button with that id. */
	private static Activity fromMine(String userId, int buttonId) {
		// Logging in before MainActivity starts lets the Mine tab load this user's data when it is
		// created.
		TestSupport.loginAs(userId);
		Activity main = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 3));
		main.findViewById(buttonId).performClick();
		return TestSupport.next(main);
	}

	/**
	 * Returns the same activity so a click can be chained into TestSupport.next; settle lets the
	 * queued work from the click finish before anything is asserted.
	 */
	private static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestSupport.settle();
		return a;
	}

	/**
	 * The values are pasted into the JSON unescaped, so callers pass plain digits; coin "0" keeps
	 * the gift itself from carrying a coin amount.
	 */
	private static void gift(String from, String to, String presentId, String num) {
		TestSupport.server().insert("gifts", "{\"userid\":\"" + from + "\",\"touserid\":\"" + to + "\",\"objtype\":\"video\",\"objid\":\"1\","
				+ "\"presentid\":\"" + presentId + "\",\"num\":\"" + num + "\",\"coin\":\"0\"}");
	}

	/** The seed's presents to user 1 go to nobody, so a test counts only the presents it gives. */
	private static void withoutSeedGifts() {
		for (JSONObject gift : TestSupport.rows("gifts")) {
			// Rows are redirected to user "0" rather than deleted, so their ids and the other
			// tables that may refer to them stay intact.
			TestSupport.server().set("gifts", gift.getString("id"), "touserid", "0");
		}
	}

	@Test
	public void wealthShowsTheServersCoinsAndPresents() {
		withoutSeedGifts();
		// Present 1 arrives twice (3 + 2) and present 3 once, so the grid groups the rows into two
		// entries: 5 of present 1 and 1 of present 3.
		gift("2", "1", "1", "3");
		gift("3", "1", "3", "1");
		gift("3", "1", "1", "2");
		Activity gold = fromMine("1", R.id.mine_gold_lin);
		assertTrue(gold instanceof MineGoldActivity);
		assertEquals("500", text(gold, R.id.my_coin_tv));
		assertEquals("105", text(gold, R.id.presentvalue_tv));
		assertEquals("3", text(gold, R.id.today_coin_tv));
		assertEquals(2, ((android.widget.GridView) gold.findViewById(R.id.my_present_gridview)).getAdapter().getCount());
		String screen = TestSupport.screenText(gold);
		assertTrue(screen, screen.contains("5\n5\n1\n100"));

		// "How coins work" names the user in the page's query; the passwd goes to the page's body.
		click(gold, R.id.text);
		Intent web = shadowOf(gold).getNextStartedActivity();
		assertEquals(Web.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("forwardUrl"), web.getStringExtra("forwardUrl").contains("activeFour.html?appBanner=1&loginid=1&appversion="));
		assertEquals(TestSupport.row("users", "1").getString("passwd"), web.getStringExtra("passwd"));
	}

	@Test
	public void rechargeListsTheGoodsAndAnUnpaidAnswerGrantsNothing() {
		// User 2 is asserted below as having vip "0", so the second good is charged at its full
		// ¥30, not the ¥27 VIP price.
		Activity recharge = click(fromMine("2", R.id.mine_gold_lin), R.id.recharge_btn);
		recharge = TestSupport.next(recharge);
		assertTrue(recharge instanceof RechargeActivity);
		ListView list = (ListView) recharge.findViewById(R.id.coin_lv);
		assertEquals(3, list.getAdapter().getCount());
		String screen = TestSupport.screenText(recharge);
		assertTrue(screen, screen.contains("300象币\n￥30\nVIP ￥27"));

		// Index 1 is the second good; the order row written for it has productid "2" and amount
		// "30".
		list.performItemClick(list.getChildAt(1), 1, 0);
		click(recharge, R.id.pay_btn);
		// No payer is set here, so the pay request is never taken and the server keeps the order
		// with granted "0"; the coin balance stays 120 and the screen stays open.
		assertEquals(recharge.getString(R.string.pay_not_completed), ShadowToast.getTextOfLatestToast());
		List<JSONObject> orders = TestSupport.rows("payments", "userid", "2");
		assertEquals(1, orders.size());
		assertEquals("2", orders.get(0).getString("productid"));
		assertEquals("30", orders.get(0).getString("amount"));
		assertEquals("0", orders.get(0).getString("granted"));
		assertEquals("120", TestSupport.row("users", "2").getString("coin"));
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void aPaidRechargeGivesItsCoinsOnceAtTheVipPrice() {
		// A WeChat that takes the request, pays it and sends the server its payment notice.
		WXAPIFactory.setPayer(req -> {
			// The order is found by the prepay id that WeChat was handed, and setting status "1"
			// on it plays the part of the payment notice that would mark it paid.
			List<JSONObject> orders = TestSupport.rows("payments", "prepayid", req.prepayId);
			TestSupport.server().set("payments", orders.get(0).getString("id"), "status", "1");
			return true;
		});
		TestSupport.loginAs("1");
		Activity recharge = TestSupport.start(RechargeActivity.class);
		ListView list = (ListView) recharge.findViewById(R.id.coin_lv);
		// The third good is productid "3"; for user 1 the order is charged 88, which the test name
		// calls the VIP price.
		list.performItemClick(list.getChildAt(2), 2, 0);
		click(recharge, R.id.pay_btn);
		assertEquals(recharge.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
		assertEquals("1500", TestSupport.row("users", "1").getString("coin"));
		JSONObject order = TestSupport.rows("payments", "userid", "1", "productid", "3").get(0);
		assertEquals("88", order.getString("amount"));
		// granted "1" together with the single balance check shows the coins were added one time
		// for this order.
		assertEquals("1", order.getString("granted"));
	}

	@Test
	public void recordsFollowTheType() {
		withoutSeedGifts();
		// One present received by user 1 and one given by user 1; with the seed gifts moved away,
		// the unfiltered list holds 3 rows, these two and one recharge.
		gift("3", "1", "3", "1");
		gift("1", "2", "2", "2");
		Activity records = TestSupport.next(click(fromMine("1", R.id.mine_gold_lin), R.id.recharge_detail));
		assertTrue(records instanceof RechargeDetailActivity);
		ListView list = (ListView) records.findViewById(R.id.recharge_detail_lv);
		assertEquals(3, list.getAdapter().getCount());

		click(records, R.id.more_iv);
		// The income filter keeps the received Crown and the recharge, so 2 rows.
		ShadowDialog.getLatestDialog().findViewById(R.id.incomeLin).performClick();
		TestSupport.settle();
		assertEquals(2, list.getAdapter().getCount());
		String screen = TestSupport.screenText(records);
		assertTrue(screen, screen.contains("Received 1 × Crown from Sora Lee"));
		assertTrue(screen, screen.contains("Recharge: 300 coins\n2024-03-01 12:00\n+300"));

		click(records, R.id.more_iv);
		// The expense filter keeps only the gift to user 2; the -20 is the cost of both Stars in
		// that one row.
		ShadowDialog.getLatestDialog().findViewById(R.id.expendLin).performClick();
		TestSupport.settle();
		assertEquals(1, list.getAdapter().getCount());
		screen = TestSupport.screenText(records);
		assertTrue(screen, screen.contains("Gave 2 × Star to Minho Kim"));
		assertTrue(screen, screen.contains("-20"));
	}

	@Test
	public void theDaysRewardIsGrantedOnceAndASecondClaimIsRefused() {
		// One share, three comments and five picture votes by user 1 are the day's activity the
		// task screen counts toward its reward.
		TestSupport.server().insert("shares", "{\"userid\":\"1\",\"objtype\":\"video\",\"objid\":\"2\"}");
		for (int i = 0; i < 3; i++) {
			TestSupport.server().insert("video_comments", "{\"videoid\":\"2\",\"userid\":\"1\",\"msg\":\"Nice " + i + "\",\"touserid\":\"\",\"parentid\":\"\",\"voteups\":\"0\"}");
		}
		for (int i = 1; i <= 5; i++) {
			TestSupport.server().insert("votes", "{\"userid\":\"1\",\"objtype\":\"picture\",\"objid\":\"" + i + "\"}");
		}
		Activity tasks = TestSupport.next(click(fromMine("1", R.id.mine_gold_lin), R.id.getdaytask_lin));
		assertTrue(tasks instanceof DayTaskActivity);
		assertEquals("3", text(tasks, R.id.today_coin_tv));
		assertEquals("获得5 × Rose, 1 × Star", text(tasks, R.id.name));
		assertEquals("15", text(tasks, R.id.coin));

		click(tasks, R.id.breceiveBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.gif1));
		assertTrue(dialog.isShowing());
		List<JSONObject> won = TestSupport.rows("daytask_rewards", "userid", "1");
		// One reward row is written for each present kind in the reward, Rose and Star, and the
		// first row carries the 5 Roses.
		assertEquals(2, won.size());
		assertEquals("5", won.get(0).getString("num"));
		dialog.findViewById(R.id.re).performClick();

		// A second claim on the same day must be refused by a toast and must add no further reward
		// row.
		click(tasks, R.id.breceiveBtn);
		assertEquals("Today's reward has already been claimed", ShadowToast.getTextOfLatestToast());
		assertEquals(2, TestSupport.rows("daytask_rewards", "userid", "1").size());
	}

	@Test
	public void theVipOrderIsRefusedUnpaid() {
		// WeChat takes the request, but no payment notice reaches the server.
		WXAPIFactory.setPayer(req -> true);
		Activity upgrade = fromMine("2", R.id.mine_upgrade_lin);
		assertTrue(upgrade instanceof UpgradeActivity);
		ListView list = (ListView) upgrade.findViewById(R.id.vipList);
		assertEquals(3, list.getAdapter().getCount());
		String screen = TestSupport.screenText(upgrade);
		assertTrue(screen, screen.contains("VIP for 3 months\n￥ 40"));

		// The buy button of the second plan opens the order screen for it, which shows ¥ 40 and
		// writes an order with productid "5".
		list.getChildAt(1).findViewById(R.id.buy_tv).performClick();
		Activity order = TestSupport.next(upgrade);
		assertTrue(order instanceof OrderPayActivity);
		assertEquals("￥ 40", text(order, R.id.amount_tv));
		click(order, R.id.pay_btn);
		assertEquals(order.getString(R.string.pay_not_completed), ShadowToast.getTextOfLatestToast());
		// Because the order is unpaid, user 2's vip flag stays "0" and the order row keeps granted
		// "0".
		assertEquals("0", TestSupport.row("users", "2").getString("vip"));
		assertEquals("0", TestSupport.rows("payments", "userid", "2", "productid", "5").get(0).getString("granted"));

		// Like the coins page, this explanation page carries the user id in its query while the
		// passwd travels in an intent extra.
		click(upgrade, R.id.text);
		Intent web = shadowOf(upgrade).getNextStartedActivity();
		assertTrue(web.getStringExtra("forwardUrl"), web.getStringExtra("forwardUrl").contains("activeThree.html?appBanner=1&loginid=2&appversion="));
		assertEquals(TestSupport.row("users", "2").getString("passwd"), web.getStringExtra("passwd"));
	}

	@Test
	public void theWebScreenLoadsItsUrl() {
		TestSupport.loginAs("1");
		// Runs the application's onCreate again now that user 1 is logged in, before the Mine tab
		// is opened.
		RuntimeEnvironment.getApplication().onCreate();
		Activity web = fromMine("1", R.id.gifView);
		assertTrue(web instanceof Web);
		// The activity picture's page is posted the passwd (the shadow records no post), not given it in the address.
		String page = TestSupport.server().url("x").replace("/api/x", "/media/activity.html");
		String url = web.getIntent().getStringExtra("forwardUrl");
		assertTrue(url, url.startsWith(page + "?loginid=1&appversion="));
		assertEquals(TestSupport.row("users", "1").getString("passwd"), web.getIntent().getStringExtra("passwd"));
		// A posted page leaves the shadow WebView's last loaded URL null, which shows the page was
		// not loaded through a plain GET carrying the passwd.
		assertEquals(null, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// Started with only a forwardUrl and no passwd, the screen loads that address directly, as
		// a banner link would.
		Activity banner = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), Web.class).putExtra("forwardUrl", page));
		assertEquals(page, shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
