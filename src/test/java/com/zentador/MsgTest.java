/*
 * Drives the message centre, the main screen's activity tab and that tab's page bridge end to end
 * under Robolectric, against the test server that TestSupport exposes. Each message test creates a
 * fresh user with newUser, seeds rows with insert and logs in. It then opens
 * MineMyInformationActivity, directly or from MainActivity, and reads counts and list texts back
 * through open, which clicks a centre entry and collects the next activity's screen text. Server
 * state is checked with rows and row. Request counts come from asked, which counts matching paths
 * in the server's request log. The tab tests read the WebView's last loaded URL and call its jsObj
 * bridge through callFromPage.
 */
package com.zentador;

import static com.zentador.TestSupport.layout;
import static com.zentador.TestSupport.loginAs;
import static com.zentador.TestSupport.next;
import static com.zentador.TestSupport.pull;
import static com.zentador.TestSupport.row;
import static com.zentador.TestSupport.rows;
import static com.zentador.TestSupport.screenText;
import static com.zentador.TestSupport.server;
import static com.zentador.TestSupport.settle;
import static com.zentador.TestSupport.start;
import static com.zentador.TestSupport.text;
import static com.zentador.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentador.ui.DisCommentDetailActivity;
import com.zentador.ui.InformationDetailActivity;
import com.zentador.ui.MineMyInformationActivity;
import com.zentador.ui.MsgCommentActivity;
import com.zentador.ui.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** The message centre and its four lists; the activity tab and its page's jsObj bridge. */
@RunWith(AppTestRunner.class)
public class MsgTest {

	@Test
	public void centreCountsWhatOthersDidAndEachListShowsIt() {
		// The fresh user owns the video and the photo, and user 2 comments, gives and likes, so
		// each of those centre counts should be one.
		String me = newUser();
		String video = insert("videos", "userid", me, "title", "Rooftop duet", "img", "media/v1.png", "status", "1");
		String photo = insert("photos", "userid", me, "img", "media/p1.png", "content", "Headshot", "status", "1");
		insert("video_comments", "videoid", video, "userid", "2", "msg", "Lovely harmony", "touserid", "", "parentid", "");
		insert("gifts", "userid", "2", "touserid", me, "objtype", "video", "objid", video, "presentid", "1", "num", "3", "coin", "3");
		insert("votes", "userid", "2", "objtype", "picture", "objid", photo);
		insert("sys_msgs", "userid", me, "title", "Profile checked", "content", "Your profile is verified.");
		// The expected system count is this user's own notice plus every sys_msgs row whose userid
		// is empty; for example, two such rows give 3.
		int sys = rows("sys_msgs", "userid", "").size() + 1;
		loginAs(me);

		// The acti extra of 3 starts MainActivity on the screen holding mine_information_lin,
		// whose dot_img must show while something is unread.
		Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 3));
		assertEquals(View.VISIBLE, main.findViewById(R.id.dot_img).getVisibility());
		main.findViewById(R.id.mine_information_lin).performClick();
		Activity centre = next(main);
		assertEquals("1个新评论消息", text(centre, R.id.msg_getcomment_tv));
		assertEquals("1个新收获消息", text(centre, R.id.msg_getpresent_tv));
		assertEquals("1个新点赞消息", text(centre, R.id.msg_getvote_tv));
		assertEquals(sys + "个新系统消息", text(centre, R.id.msg_getsys_tv));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.comment_dot_img).getVisibility());

		// User 2's nick is read from the server rather than written in, so the check follows
		// whatever the seeded data holds.
		String nick = row("users", "2").getString("nick");
		String comments = open(centre, R.id.msg_getcomment_lin);
		assertTrue(comments, comments.contains(nick) && comments.contains("Lovely harmony") && comments.contains("我的视频：Rooftop duet"));
		String presents = open(centre, R.id.msg_getpresent_lin);
		// The gift row sets both num and coin to 3, so the present line must read 共3.
		assertTrue(presents, presents.contains(nick) && presents.contains(row("presents", "1").getString("name")) && presents.contains("共3"));
		String likes = open(centre, R.id.msg_getvoteup_lin);
		assertTrue(likes, likes.contains(nick) && likes.contains("赞了您的照片“Headshot”"));
		String system = open(centre, R.id.msg_getsys_lin);
		assertTrue(system, system.contains("Profile checked") && system.contains("Your profile is verified."));

		// Back in the centre, each list read counts nothing new.
		Activity again = start(MineMyInformationActivity.class);
		// A new centre activity is started instead of going back to the first one, so these counts
		// are read anew after all four lists have been viewed.
		assertEquals("0个新评论消息", text(again, R.id.msg_getcomment_tv));
		assertEquals("0个新收获消息", text(again, R.id.msg_getpresent_tv));
		assertEquals("0个新点赞消息", text(again, R.id.msg_getvote_tv));
		assertEquals("0个新系统消息", text(again, R.id.msg_getsys_tv));
		assertEquals(View.GONE, again.findViewById(R.id.comment_dot_img).getVisibility());
	}

	@Test
	public void aLikeFromAVipWithoutAGenderIsListed() {
		String me = newUser();
		String photo = insert("photos", "userid", me, "img", "media/p1.png", "content", "Headshot", "status", "1");
		insert("votes", "userid", "4", "objtype", "picture", "objid", photo);
		// Clearing user 4's gender on the server checks that a null gender does not keep the like
		// out of the list; the nick asserted below is the seeded one for user 4.
		server().set("users", "4", "gender", null);
		loginAs(me);
		String likes = open(start(MineMyInformationActivity.class), R.id.msg_getvoteup_lin);
		assertTrue(likes, likes.contains("Jun Choi") && likes.contains("赞了您的照片“Headshot”"));
	}

	@Test
	public void aCommentOnMyVideoOpensTheVideoAndAForumReplyOpensItsThread() {
		String me = newUser();
		String video = insert("videos", "userid", me, "title", "Rooftop duet", "img", "media/v1.png", "status", "1");
		insert("video_comments", "videoid", video, "userid", "2", "msg", "Lovely harmony", "touserid", "", "parentid", "");
		insert("video_comments", "videoid", video, "userid", "3", "msg", "Encore!", "touserid", "", "parentid", "");
		String topic = insert("topics", "discoverid", "1", "userid", "3", "title", "Self-tape tips", "content", "Light from the front.", "status", "1");
		// The user's own topic comment is the root with parentid 0; user 2's reply names it
		// through parentid and toid and targets the user through touserid.
		String root = insert("topic_comments", "topicid", topic, "userid", me, "comment", "Bring a headshot", "parentid", "0", "toid", "", "touserid", "");
		insert("topic_comments", "topicid", topic, "userid", "2", "comment", "Thanks, will do", "parentid", root, "toid", root, "touserid", me);
		loginAs(me);

		Activity centre = start(MineMyInformationActivity.class);
		centre.findViewById(R.id.msg_getcomment_lin).performClick();
		Activity list = next(centre);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.msg_comment_lv)).getRefreshableView();
		// Passing false pulls down to refresh; afterwards the list must hold the two video
		// comments and the forum reply, without the ListView's header rows.
		pull((PullToRefreshListView) list.findViewById(R.id.msg_comment_lv), false);
		// a pull-down merges the lists by comment id: video and topic comments never share one
		assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount());

		// A video comment's row shows the video title; clicking it must start VideoDetailActivity
		// with that video's id.
		listRow(lv, "我的视频：Rooftop duet").performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(video, opened.getStringExtra("videoid"));

		// The forum reply's row quotes the user's own root comment, and its detail screen gets
		// both the topic id and the root comment id.
		listRow(lv, "我的回帖：Bring a headshot").performClick();
		opened = shadowOf(list).getNextStartedActivity();
		assertEquals(DisCommentDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(topic, opened.getStringExtra("topicid"));
		assertEquals(root, opened.getStringExtra("parentid"));
	}

	@Test
	public void clearEmptiesTheReceivedCommentsOnTheServer() {
		String me = newUser();
		String video = insert("videos", "userid", me, "title", "Rooftop duet", "img", "media/v1.png", "status", "1");
		insert("video_comments", "videoid", video, "userid", "2", "msg", "Lovely harmony", "touserid", "", "parentid", "");
		loginAs(me);

		Activity centre = start(MineMyInformationActivity.class);
		centre.findViewById(R.id.msg_getcomment_lin).performClick();
		Activity list = next(centre);
		pull((PullToRefreshListView) list.findViewById(R.id.msg_comment_lv), false);
		// compile_tv clears the list, but only after the dialog's sure_tv confirms it.
		list.findViewById(R.id.compile_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
		// settle lets the clear request and its response finish before the empty state is checked.
		settle();
		// With nothing left, the empty image shows and the clear control is hidden.
		assertEquals(View.VISIBLE, list.findViewById(R.id.msg_null_bg_img).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.compile_tv).getVisibility());

		// A new MsgCommentActivity shows the same empty state, which proves the clear reached the
		// server and not just this screen's adapter.
		Activity reopened = start(MsgCommentActivity.class);
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.msg_null_bg_img).getVisibility());
		assertEquals(View.GONE, reopened.findViewById(R.id.msg_comment_lv).getVisibility());
		// Only the list is cleared: the comment stays on the video.
		assertEquals(1, rows("video_comments", "videoid", video).size());
	}

	@Test
	public void activityTabLoadsTheServersPageAndKeepsItsUrl() {
		String page = server().baseUrl() + "/media/activity.html";
		// Counts are compared with a baseline taken here, so requests from earlier work don't
		// affect the checks.
		int before = asked("action_activity");
		Activity main = start(MainActivity.class);
		main.findViewById(R.id.tab_activity_tv).performClick();
		settle();
		assertEquals(page, shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(before + 1, asked("action_activity"));

		// A second MainActivity loads the same page without a new action_activity request, so the
		// URL from the first fetch is reused.
		Activity second = start(MainActivity.class);
		second.findViewById(R.id.tab_activity_tv).performClick();
		settle();
		assertEquals(page, shadowOf((WebView) second.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(before + 1, asked("action_activity"));

		// A link on the page's own site opens in the tab; one to another site goes to the system's browser.
		WebView web = (WebView) second.findViewById(R.id.webview);
		// The client is called directly, just as the WebView would call it on a link tap.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, server().baseUrl() + "/media/rules.html");
		assertEquals(server().baseUrl() + "/media/rules.html", shadowOf(web).getLastLoadedUrl());
		// A link to another host is not loaded in the tab: the last URL stays the rules page, and
		// an ACTION_VIEW intent for the link is started instead.
		client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
		assertEquals(server().baseUrl() + "/media/rules.html", shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.example/page.html", browser.getDataString());
	}

	@Test
	public void thePagesBridgeOpensTheCrewAndSharesThePage() throws Exception {
		loginAs("1");
		// The acti extra of 2 opens the screen with the WebView; its page is then fetched over a
		// real URL stream to confirm that its script calls the bridge.
		Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 2));
		WebView web = (WebView) main.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html, html.contains("jsObj.recruitDetailMethod('1')") && html.contains("jsObj.showShare("));
		// The shadow returns the object the activity registered under the name jsObj, the name the
		// page's script uses.
		Object jsObj = shadowOf(web).getJavascriptInterface("jsObj");

		// The id passed from the page becomes the id extra of the InformationDetailActivity it
		// starts.
		callFromPage(jsObj, "recruitDetailMethod", "1");
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("id"));

		// Sharing is checked only by the action_sharenotify request count rising by one after
		// settle.
		int shares = asked("action_sharenotify");
		callFromPage(jsObj, "showShare", "Spring casting week", "Crews are recruiting all week.", url, "");
		settle();
		assertEquals(shares + 1, asked("action_sharenotify"));
	}

	@Test
	public void receivedListsHoldOnlyWhatCameToTheUser() {
		String me = newUser();
		String video = insert("videos", "userid", me, "title", "Rooftop duet", "img", "media/v1.png", "status", "1");
		// The user's own comment on their video must not count as received. User 2's reply to it
		// does count, and user 2's comment on video 1 does not.
		String mine = insert("video_comments", "videoid", video, "userid", me, "msg", "My own note", "touserid", "", "parentid", "");
		insert("video_comments", "videoid", video, "userid", "2", "msg", "A reply to me", "touserid", me, "parentid", mine);
		insert("video_comments", "videoid", "1", "userid", "2", "msg", "Not on my video", "touserid", "", "parentid", "");
		// The user's like of their own video and user 3's like of video 1 must both stay out of
		// the like count, and its dot stays hidden.
		insert("votes", "userid", me, "objtype", "video", "objid", video);
		insert("votes", "userid", "3", "objtype", "video", "objid", "1");
		insert("sys_msgs", "userid", "2", "title", "For someone else", "content", "Not for me.");
		// The daily task reward row has no sender, yet it adds one to the present count.
		insert("daytask_rewards", "userid", me, "presentid", "2", "num", "2", "date", "2024-05-01");
		loginAs(me);

		Activity centre = start(MineMyInformationActivity.class);
		assertEquals("1个新评论消息", text(centre, R.id.msg_getcomment_tv));
		assertEquals("0个新点赞消息", text(centre, R.id.msg_getvote_tv));
		assertEquals(View.GONE, centre.findViewById(R.id.voteup_t_dot_img).getVisibility());
		assertEquals("1个新收获消息", text(centre, R.id.msg_getpresent_tv));
		String comments = open(centre, R.id.msg_getcomment_lin);
		assertTrue(comments, comments.contains("A reply to me") && comments.contains("我的评论：My own note"));
		assertTrue(comments, !comments.contains("Not on my video") && !comments.contains("我的视频："));
		String system = open(centre, R.id.msg_getsys_lin);
		assertTrue(system, !system.contains("For someone else"));
		// A day's task reward is a present received too, from the app rather than a user.
		JSONObject present = row("presents", "2");
		String presents = open(centre, R.id.msg_getpresent_lin);
		// The reward's total is the present's coin times the row's num of 2; for example, a coin
		// of 5 shows 共10.
		assertTrue(presents, presents.contains("Daily task reward") && presents.contains(present.getString("name"))
				&& presents.contains("共" + present.getIntValue("coin") * 2));
	}

	@Test
	public void aLoadMoreTheServerRefusesLetsGoAndTheNextAsksForTheSamePage() {
		String me = newUser();
		String video = insert("videos", "userid", me, "title", "Rooftop duet", "img", "media/v1.png", "status", "1");
		// Nineteen gifts, likes and notices give each list more rows than it shows at first, so a
		// load-more has rows to add.
		for (int i = 0; i < 19; i++) {
			insert("gifts", "userid", "2", "touserid", me, "objtype", "video", "objid", video, "presentid", "1", "num", "1", "coin", "1");
			insert("votes", "userid", "2", "objtype", "video", "objid", video);
			insert("sys_msgs", "userid", me, "title", "Notice " + i, "content", "Read me.");
		}
		loginAs(me);
		Activity centre = start(MineMyInformationActivity.class);
		// Each pair holds a centre entry and the id of the pull-to-refresh list on the screen it
		// opens.
		int[][] screens = { { R.id.msg_getpresent_lin, R.id.msg_present_lv }, { R.id.msg_getsys_lin, R.id.msg_sys_lv },
				{ R.id.msg_getvoteup_lin, R.id.information_lv } };
		for (int[] screen : screens) {
			centre.findViewById(screen[0]).performClick();
			PullToRefreshListView pulled = (PullToRefreshListView) next(centre).findViewById(screen[1]);
			ListView lv = pulled.getRefreshableView();
			int shown = lv.getAdapter().getCount();
			// With the stored password changed, this load-more is not served, and the list must
			// not be left showing Loading....
			server().set("users", me, "passwd", "0000");
			pull(pulled, true);
			// The screen's class name labels any failed assertion.
			String name = pulled.getContext().getClass().getSimpleName();
			assertTrue(name, !texts(pulled).contains("Loading..."));
			// With the password restored, the next load-more must add rows beyond those shown
			// before the failed one.
			server().set("users", me, "passwd", "0123456789abcdef0123456789abcdef");
			pull(pulled, true);
			assertTrue(name, lv.getAdapter().getCount() > shown);
		}
	}

	// --- helpers ---

	/** A user of its own, so that only what a test puts in counts for them. */
	private static String newUser() {
		// Every user made here has the same mobile and password; each call adds a new row and
		// returns the id the server gives back.
		return insert("users", "mobile", "13900009999", "passwd", "0123456789abcdef0123456789abcdef", "nick", "Mia Stone",
				"gender", "2", "signature", "", "img", "", "cover", "", "level", "1", "vip", "0", "coin", "0");
	}

	private static String insert(String table, String... keyValues) {
		// JSONObject(true) keeps keys in insertion order. Arguments are read as key, value pairs,
		// so an odd count would throw ArrayIndexOutOfBoundsException.
		JSONObject row = new JSONObject(true);
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return server().insert(table, row.toJSONString());
	}

	/** How many requests the server has had for the endpoint so far. */
	private static int asked(String endpoint) {
		// The request log is copied into a new list before counting, and only entries equal to
		// /api/ plus the endpoint are counted.
		return Collections.frequency(new ArrayList<>(server().requests), "/api/" + endpoint);
	}

	/** Clicks an entry of the centre and gives back the texts of the list screen it opens. */
	private static String open(Activity centre, int entry) {
		centre.findViewById(entry).performClick();
		Activity list = next(centre);
		// The decor view is laid out first so that the list rows exist before their texts are
		// read.
		layout(list.getWindow().getDecorView());
		return screenText(list);
	}

	/** The shown row of the list whose texts include the given one. */
	private static View listRow(ListView lv, String text) {
		// The list is laid out first so that its rows exist before one is searched by text.
		layout(lv);
		return row(lv, text);
	}

	/** Calls a bridge method as the page's script does: by name, on the WebView's own (non-main) thread. */
	private static void callFromPage(Object bridge, String name, Object... args) throws Exception {
		Method method = null;
		// The last declared method with this name and argument count is used; argument types are
		// not checked.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				method = m;
			}
		}
		// setAccessible lets a non-public bridge method be invoked by reflection.
		method.setAccessible(true);
		final Method call = method;
		final Exception[] failed = new Exception[1];
		// The call runs on a thread named JavaBridge and is joined, so main-thread work it posts
		// is left for settle. Failures are passed back through failed, still wrapped by
		// reflection, and rethrown on the test thread.
		Thread bridgeThread = new Thread(() -> {
			try {
				call.invoke(bridge, args);
			} catch (Exception e) {
				failed[0] = e;
			}
		}, "JavaBridge");
		bridgeThread.start();
		bridgeThread.join();
		if (failed[0] != null) {
			throw failed[0];
		}
	}
}
