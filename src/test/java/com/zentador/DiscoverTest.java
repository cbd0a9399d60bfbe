/*
 * Exercises the forum of the information tab against the stub server. It covers the hot topics and
 * circles on the home page, a circle's board, posting, a topic's comments and reply threads,
 * likes, collects, shares and reports, and the lists of own posts, liked posts and replies. Most
 * tests log in as a seed user, open a screen from the info tab or a direct intent, act on its
 * views, then check the rows shown and the rows stored on the server. Several tests make a pull-up
 * fail, by a server refusal or with no network, and check that it ends its loading state and skips
 * no page. The last test posts straight to the server to check its own validation.
 */
package com.zentador;

import static com.zentador.TestSupport.loginAs;
import static com.zentador.TestSupport.next;
import static com.zentador.TestSupport.open;
import static com.zentador.TestSupport.pull;
import static com.zentador.TestSupport.row;
import static com.zentador.TestSupport.rows;
import static com.zentador.TestSupport.screenText;
import static com.zentador.TestSupport.server;
import static com.zentador.TestSupport.settle;
import static com.zentador.TestSupport.text;
import static com.zentador.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentador.ui.CollectListActivity;
import com.zentador.ui.DisCommentDetailActivity;
import com.zentador.ui.DiscoverDActivity;
import com.zentador.ui.DiscoverDetailActivity;
import com.zentador.ui.DiscoverListActivity;
import com.zentador.ui.DiscoverReleaseActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.ReplyActivity;

import net.tsz.afinal.FinalHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The discover forum of the information tab. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {

	@Test
	public void homeShowsTheServersHotTopicsAndCircles() {
		server().insert("votes", "{\"userid\":\"3\",\"objtype\":\"topic\",\"objid\":\"3\"}");
		MainActivity main = infoTab();

		ListView hot = (ListView) main.findViewById(R.id.hot_invitation_list);
		// topic 1 has two comments, topic 3 a like, topic 2 a comment (older than topic 3)
		assertEquals(3, hot.getChildCount());
		// Row texts run circle, title, content, time, likes, comments: the first row has 0 likes
		// and 2 comments, the second 1 like and 0 comments.
		assertEquals("[Auditions, How I prepared for my first audition, Read the script twice a day and practised in front of friends., 2024-03-08 21:30, 0, 2]",
				texts(hot.getChildAt(0)).toString());
		assertEquals("[Training, Daily vocal warm-up, Ten minutes of lip trills and scales before anything else., 2024-03-09 18:00, 1, 0]",
				texts(hot.getChildAt(1)).toString());
		assertEquals("[Auditions, Open call this weekend in Seoul, A web drama needs two leads; bring a headshot., 2024-03-09 09:00, 0, 1]",
				texts(hot.getChildAt(2)).toString());
		// The circles grid lists both seed circles by name.
		assertEquals("[Auditions, Training]", texts(main.findViewById(R.id.gridview)).toString());

		// Clicking the second row's lin_list area opens the detail of topic 3, passed in the id
		// extra.
		hot.getChildAt(1).findViewById(R.id.lin_list).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DiscoverDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("3", opened.getStringExtra("id"));
	}

	@Test
	public void aCirclesBoardShowsItsNoticeAndTopics() {
		// A new comment on topic 2 gives it the latest activity, so it heads its circle's board,
		// and the comment's time replaces the post time in that row.
		server().insert("topic_comments", "{\"topicid\":\"2\",\"userid\":\"1\",\"comment\":\"No limit\",\"parentid\":\"0\",\"toid\":\"\",\"touserid\":\"\",\"time\":\"2024-03-10 07:00\"}");
		MainActivity main = infoTab();
		// row finds the grid child showing this text; tapping it opens that circle's board.
		row((ViewGroup) main.findViewById(R.id.gridview), "Auditions").performClick();
		DiscoverDActivity board = (DiscoverDActivity) next(main);

		assertEquals("Auditions", text(board, R.id.title_tv));
		assertEquals("Share audition news and tips. Be kind.", text(board, R.id.notice_tv));
		ListView list = (ListView) board.findViewById(R.id.dis_list);
		// the header, then the circle's topics, the latest activity first, with their last comment's time
		assertEquals(3, list.getChildCount());
		// Child 0 is the header, so child 1 is the first topic row. Its texts run nick, level,
		// last comment time, title, content, likes, comments.
		List<String> first = texts(list.getChildAt(1));
		assertEquals("[Jun Choi, LV.4, 2024-03-10 07:00, Open call this weekend in Seoul, A web drama needs two leads; bring a headshot., 0人喜欢, 2]",
				first.toString());
		assertTrue(texts(list.getChildAt(2)).contains("How I prepared for my first audition"));
		// The topic of the other circle is absent from this board.
		assertFalse(screenText(board).contains("Daily vocal warm-up"));

		// a pull-up the server refuses (the circle is gone for the moment) ends its "Loading..."
		server().set("circles", "1", "id", "gone");
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) board.findViewById(R.id.custom_view);
		pull(view, true);
		assertEquals("No such circle", ShadowToast.getTextOfLatestToast());
		// texts(view) reads every text inside the pull view, footer included, so a leftover
		// loading label would appear here.
		assertFalse(texts(view).contains("Loading..."));
	}

	@Test
	public void aPostNeedsAFourCharacterTitleAndThenAppearsOnItsBoard() {
		loginAs("3");
		// The board opens directly with the circle's id and title extras and is kept in a
		// controller for the pause and resume below.
		ActivityController<DiscoverDActivity> board = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverDActivity.class)
				.putExtra("discoverid", "2").putExtra("title", "Training"));
		// The board has paged once before the post is made; after resume, the list must still
		// begin with the new post.
		pull((PullToRefreshBase<?>) board.get().findViewById(R.id.custom_view), true);
		board.get().findViewById(R.id.release_iv).performClick();
		DiscoverReleaseActivity release = (DiscoverReleaseActivity) next(board.get());
		assertEquals("Training", text(release, R.id.title_tv));

		// The request count taken here shows that the short title is rejected on the screen: no
		// request goes out and the screen stays open.
		int sent = server().requests.size();
		((EditText) release.findViewById(R.id.title_ed)).setText("Hip");
		((EditText) release.findViewById(R.id.content_ed)).setText("Eight counts, twice a day.");
		// Three characters are one short of the four-character minimum.
		release.findViewById(R.id.compile_tv).performClick();
		settle();
		assertEquals(sent, server().requests.size());
		assertFalse(release.isFinishing());

		((EditText) release.findViewById(R.id.title_ed)).setText("Hip hop basics");
		// A valid title posts to the intent's circle as the logged-in user, and the screen closes
		// with a toast.
		release.findViewById(R.id.compile_tv).performClick();
		settle();
		assertTrue(release.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject posted = rows("topics", "title", "Hip hop basics").get(0);
		assertEquals("3", posted.getString("userid"));
		assertEquals("2", posted.getString("discoverid"));
		assertEquals("Eight counts, twice a day.", posted.getString("content"));

		// Pausing and resuming the board reloads it, so the new post becomes the first topic row
		// under the header.
		board.pause().resume();
		settle();
		ListView list = (ListView) board.get().findViewById(R.id.dis_list);
		assertEquals("Hip hop basics", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
		assertEquals("Sora Lee", ((TextView) list.getChildAt(1).findViewById(R.id.atten_nick_tv)).getText().toString());
		// no comments yet: the row shows when it was posted
		assertEquals(posted.getString("time"), ((TextView) list.getChildAt(1).findViewById(R.id.time_tv)).getText().toString());
	}

	@Test
	public void onATopicAnEmptyCommentIsRefusedAndACommentAppears() {
		loginAs("2");
		// Topic 2 is opened with type 1; the screen shows its text and its one seed comment.
		DiscoverDetailActivity detail = TestSupport.start(topicIntent("2", 1));
		String screen = screenText(detail);
		assertTrue(screen.contains("Open call this weekend in Seoul"));
		assertTrue(screen.contains("Is there an age limit?"));
		// the circle's title is the row that opens its board
		assertEquals("[Auditions]", texts(detail.findViewById(R.id.top_lin)).toString());

		// The comment field opens a bottom sheet. Sending it empty is refused, and topic 2 keeps
		// its single stored comment.
		detail.findViewById(R.id.comment_edit).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.sure_iv).performClick();
		settle();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("topic_comments", "topicid", "2").size());
		// after ten more comments and a pull-up, the own comment still shows first
		for (int i = 0; i < 10; i++) {
			server().insert("topic_comments", "{\"topicid\":\"2\",\"userid\":\"3\",\"comment\":\"Me too\",\"parentid\":\"0\"}");
		}
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) detail.findViewById(R.id.custom_view);
		// The pull-up loads comments past the first page before the new comment is sent.
		pull(view, true);

		((EditText) sheet.findViewById(R.id.comment_edit1)).setText("See you there ");
		// The text ends in a space that the stored comment must not keep, and the sheet closes
		// once the comment is sent.
		sheet.findViewById(R.id.sure_iv).performClick();
		settle();
		assertFalse(sheet.isShowing());
		JSONObject added = rows("topic_comments", "topicid", "2", "userid", "2").get(0);
		assertEquals("See you there", added.getString("comment"));
		ListView comments = (ListView) detail.findViewById(R.id.comment_listView);
		// Child 0 is the header, so the new comment at child 1 is first, under the commenter's
		// nick.
		assertEquals("See you there", ((TextView) comments.getChildAt(1).findViewById(R.id.comment_tv)).getText().toString());
		assertEquals("Minho Kim", ((TextView) comments.getChildAt(1).findViewById(R.id.atten_nick_tv)).getText().toString());

		// a pull-up the server refuses (the post is gone for the moment) or made with no network ends its "Loading..."
		server().set("topics", "2", "id", "gone");
		pull(view, true);
		assertFalse(texts(view).contains("Loading..."));
		server().set("topics", "gone", "id", "2");
		TestSupport.failedPullUpWithoutNetwork(view);
	}

	@Test
	public void likeCollectShareAndReportReachTheServer() {
		loginAs("2");
		DiscoverDetailActivity detail = TestSupport.start(topicIntent("1", 0));
		assertEquals("已有0人喜欢", text(detail, R.id.voteup_tv));
		// isShown needs the icon and every parent visible, so a logged-in user can reach the like
		// button.
		assertTrue(detail.findViewById(R.id.dis_detail_like_iv).isShown());

		detail.findViewById(R.id.dis_detail_like_iv).performClick();
		settle();
		// The like is stored as one vote row for this user and topic, and the counter is redrawn
		// with 1.
		assertEquals(1, rows("votes", "userid", "2", "objtype", "topic", "objid", "1").size());
		assertEquals("已有1人喜欢", text(detail, R.id.voteup_tv));

		detail.findViewById(R.id.more_iv).performClick();
		// The more icon opens a sheet, and each action is found in the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dis_detail_collect_lin).performClick();
		// the detail is reloaded once the collect is answered, not beside it
		assertEquals(1, FinalHttp.inFlight());
		settle();
		assertEquals(1, rows("collects", "userid", "2", "objtype", "topic", "objid", "1").size());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.more_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dis_detail_share_lin).performClick();
		settle();
		assertEquals(1, rows("shares", "userid", "2", "objtype", "topic", "objid", "1").size());
		// A share stores a share row and also calls the share-notify endpoint, which appears in
		// the server's request log.
		assertTrue(server().requests.contains("/api/action_sharenotify"));

		detail.findViewById(R.id.more_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dis_detail_report_lin).performClick();
		settle();
		assertEquals(1, rows("reports", "userid", "2", "objtype", "topic", "objid", "1").size());
		assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());

		// a second tap takes the like back
		detail.findViewById(R.id.dis_detail_like_iv).performClick();
		settle();
		// No topic vote remains at all, so the second tap removed the vote rather than adding
		// another.
		assertEquals(0, rows("votes", "objtype", "topic").size());
		assertEquals("已有0人喜欢", text(detail, R.id.voteup_tv));

		// a liked comment shows its count again when its row is drawn anew
		ListView comments = (ListView) detail.findViewById(R.id.comment_listView);
		// The first comment is liked, then its row is built anew with no recycled view, so the
		// count must come from the data and not only from the tapped view.
		comments.getChildAt(1).findViewById(R.id.dis_voteup_lin).performClick();
		settle();
		assertEquals("1", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.voteup_tv)).getText().toString());
	}

	@Test
	public void aReplyFromTheThreadLandsUnderItsTopicAndACommentCanBeLiked() {
		loginAs("3");
		DiscoverDetailActivity detail = TestSupport.start(topicIntent("1", 0));
		ListView comments = (ListView) detail.findViewById(R.id.comment_listView);
		// The first comment row shows its own text and, in content_tv, another user's reply to it.
		View first = comments.getChildAt(1);
		assertEquals("Thanks, very helpful!", ((TextView) first.findViewById(R.id.comment_tv)).getText().toString());
		assertEquals("Lina Park：Good luck with yours!", ((TextView) first.findViewById(R.id.content_tv)).getText().toString());
		first.performClick();
		DisCommentDetailActivity thread = (DisCommentDetailActivity) next(detail);

		assertEquals("Thanks, very helpful!", text(thread, R.id.comment_tv));
		ListView replies = (ListView) thread.findViewById(R.id.dis_comment_detail_list);
		// Tapping a reply opens the comment sheet aimed at that reply's author.
		row(replies, "Lina Park：Good luck with yours!").performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((EditText) sheet.findViewById(R.id.comment_edit1)).setText("Thank you both");
		sheet.findViewById(R.id.sure_iv).performClick();
		settle();
		// The stored reply keeps topic 1, the thread's root comment 4 as parentid, reply 5 as toid
		// and that reply's author, user 1, as touserid.
		JSONObject reply = rows("topic_comments", "comment", "Thank you both").get(0);
		assertEquals("1", reply.getString("topicid"));
		assertEquals("4", reply.getString("parentid"));
		assertEquals("5", reply.getString("toid"));
		assertEquals("1", reply.getString("touserid"));
		assertEquals("3", reply.getString("userid"));
		// row fails the test if no reply row shows this text, so the new reply must appear in the
		// thread.
		row(replies, "Sora Lee回复@Lina Park：Thank you both");

		// The like in the thread's header is stored as a topiccomment vote on the root comment 4.
		thread.findViewById(R.id.dis_voteup_lin).performClick();
		settle();
		assertEquals(1, rows("votes", "userid", "3", "objtype", "topiccomment", "objid", "4").size());
		assertEquals("1", text(thread, R.id.voteup_tv));
	}

	@Test
	public void aThreadsPullUpsThatFailEndAndItReloadsWholeWhenShownAgain() {
		loginAs("1");
		// With the seed reply, twenty more make 21, one past the first page of 20 checked below.
		for (int i = 0; i < 20; i++) {
			server().insert("topic_comments", "{\"topicid\":\"1\",\"userid\":\"2\",\"comment\":\"Reply\",\"parentid\":\"4\",\"toid\":\"4\",\"touserid\":\"2\"}");
		}
		ActivityController<DisCommentDetailActivity> thread = open(new Intent(RuntimeEnvironment.getApplication(), DisCommentDetailActivity.class)
				.putExtra("topicid", "1").putExtra("parentid", "4").putExtra("msgtype", "1").putExtra("type", 1));
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) thread.get().findViewById(R.id.custom_view);
		ListView replies = (ListView) thread.get().findViewById(R.id.dis_comment_detail_list);
		assertEquals(20, items(replies));

		// a pull-up the server refuses (the comment is gone for the moment) or made with no network
		// ends its "Loading...", and the next one brings the 21st reply
		server().set("topic_comments", "4", "id", "gone");
		pull(view, true);
		assertFalse(texts(view).contains("Loading..."));
		// The id is restored before the offline attempt, so that pull-up fails only for lack of
		// network.
		server().set("topic_comments", "gone", "id", "4");
		TestSupport.failedPullUpWithoutNetwork(view);
		pull(view, true);
		assertEquals(21, items(replies));

		// after a pull, coming back shows the thread as it is now, its likes too
		server().insert("votes", "{\"userid\":\"2\",\"objtype\":\"topiccomment\",\"objid\":\"4\"}");
		// Resuming after a pull reloads the whole thread, so the vote inserted on the server shows
		// as 1.
		thread.pause().resume();
		settle();
		assertEquals("1", text(thread.get(), R.id.voteup_tv));
	}

	@Test
	public void aThreadOpenedFromTheMessagesOpensItsTopic() {
		loginAs("1");
		// Opened with type 0, as from the messages, the thread shows a compile_tv button that
		// opens topic 1's detail.
		DisCommentDetailActivity thread = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), DisCommentDetailActivity.class)
				.putExtra("topicid", "1").putExtra("parentid", "4").putExtra("msgtype", "1").putExtra("type", 0));
		assertEquals(View.VISIBLE, thread.findViewById(R.id.compile_tv).getVisibility());
		thread.findViewById(R.id.compile_tv).performClick();
		settle();
		DiscoverDetailActivity detail = (DiscoverDetailActivity) next(thread);
		assertTrue(screenText(detail).contains("How I prepared for my first audition"));
	}

	@Test
	public void myPostsListAndDelete() {
		loginAs("4");
		MainActivity main = infoTab();
		// The my-posts entry lists the logged-in user's own topics; user 4 has one.
		main.findViewById(R.id.discover_lin).performClick();
		DiscoverListActivity mine = (DiscoverListActivity) next(main);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.discover_list)).getRefreshableView();
		// Row texts run title, circle line, update time, comment count.
		assertEquals("[Open call this weekend in Seoul, 来自/Auditions, 2024-03-09 09:00更新, 1]", texts(row(list, "Open call this weekend in Seoul")).toString());
		assertEquals(1, items(list));
		pull((PullToRefreshBase<?>) mine.findViewById(R.id.discover_list), true);

		// A long press must open the delete dialog, not the post, so no activity is started.
		longPress(row(list, "Open call this weekend in Seoul"));
		assertEquals(null, shadowOf(mine).getNextStartedActivity());
		// Confirming deletes topic 2 on the server. With no post left, the empty image shows and
		// the list is hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
		settle();
		assertEquals(0, rows("topics", "id", "2").size());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.img_defau).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.discover_list).getVisibility());
	}

	@Test
	public void likedPostsListAndRemove() {
		loginAs("1");
		// Two topics are liked at different times. Topic 3, liked later, is listed first.
		server().insert("votes", "{\"userid\":\"1\",\"objtype\":\"topic\",\"objid\":\"2\",\"time\":\"2024-03-10 10:00\"}");
		server().insert("votes", "{\"userid\":\"1\",\"objtype\":\"topic\",\"objid\":\"3\",\"time\":\"2024-03-10 11:00\"}");
		MainActivity main = infoTab();
		main.findViewById(R.id.collect_lin).performClick();
		CollectListActivity liked = (CollectListActivity) next(main);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) liked.findViewById(R.id.discover_list)).getRefreshableView();
		assertEquals(2, items(list));
		// The first item sits after the header views, so its child index is the header count.
		assertEquals("[Daily vocal warm-up, 来自/Training, 2024-03-09 18:00, 0]", texts(list.getChildAt(list.getHeaderViewsCount())).toString());
		pull((PullToRefreshBase<?>) liked.findViewById(R.id.discover_list), true);
		// After the title changes on the server, a pull-down must reload the rows, and the layout
		// pass lets row find the new title.
		server().set("topics", "3", "title", "Daily vocal warm-up, five minutes");
		pull((PullToRefreshBase<?>) liked.findViewById(R.id.discover_list), false);
		TestSupport.layout(list);
		row(list, "Daily vocal warm-up, five minutes");

		// Long-pressing a liked post asks to remove the like. Confirming deletes the vote and the
		// row.
		longPress(row(list, "Open call this weekend in Seoul"));
		assertEquals(null, shadowOf(liked).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
		settle();
		assertEquals(0, rows("votes", "userid", "1", "objid", "2").size());
		assertEquals(1, items(list));
		assertFalse(screenText(liked).contains("Open call this weekend in Seoul"));
	}

	@Test
	public void myAndLikedPostsShowAfterAnEmptyListAndPullUpsThatFailEnd() {
		loginAs("3");
		ActivityController<DiscoverListActivity> mine = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverListActivity.class));
		ActivityController<CollectListActivity> liked = open(new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class));
		// User 3 starts with no posts and no likes, so both lists show their empty image.
		assertEquals(View.VISIBLE, mine.get().findViewById(R.id.img_defau).getVisibility());
		assertEquals(View.VISIBLE, liked.get().findViewById(R.id.img_defau).getVisibility());
		// Eleven posts, each liked by their author, give both lists one row more than a page of
		// ten.
		for (int i = 0; i < 11; i++) {
			String id = server().insert("topics", "{\"discoverid\":\"1\",\"userid\":\"3\",\"title\":\"Post " + i + "\",\"content\":\"Text\"}");
			server().insert("votes", "{\"userid\":\"3\",\"objtype\":\"topic\",\"objid\":\"" + id + "\"}");
		}
		showsAgainAndEndsFailedPullUps(mine);
		showsAgainAndEndsFailedPullUps(liked);
	}

	@Test
	public void myRepliesListThemAndOpenTheirTopic() {
		loginAs("2");
		MainActivity main = infoTab();
		main.findViewById(R.id.reply_lin).performClick();
		ReplyActivity replies = (ReplyActivity) next(main);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) replies.findViewById(R.id.reply_list)).getRefreshableView();
		// User 2 has one row in the replies list, for topic 1.
		assertEquals(1, items(list));
		View reply = row(list, "How I prepared for my first audition");
		assertEquals("[How I prepared for my first audition, 来自/Auditions, 2024-03-08 21:00, 2]", texts(reply).toString());

		// Tapping the row opens the topic's detail with id 1.
		reply.performClick();
		settle();
		Intent opened = shadowOf(replies).getNextStartedActivity();
		assertEquals(DiscoverDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("id"));
	}

	@Test
	public void myRepliesPullsEndWhenRefusedOrOfflineAndSkipNoPage() {
		loginAs("2");
		// Ten more comments by user 2 make eleven rows, one past the first page of ten.
		for (int i = 0; i < 10; i++) {
			server().insert("topic_comments", "{\"topicid\":\"2\",\"userid\":\"2\",\"parentid\":\"0\",\"comment\":\"Me too\"}");
		}
		ReplyActivity replies = TestSupport.start(ReplyActivity.class);
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) replies.findViewById(R.id.reply_list);
		ListView list = (ListView) view.getRefreshableView();
		assertEquals(10, items(list));
		// A wrong stored password makes the server refuse the pull-up. loginAs restores a valid
		// login before the offline attempt.
		TestSupport.prefs().edit().putString("passwd", "wrong").commit();
		pull(view, true);
		assertFalse(texts(view).contains("Loading..."));
		loginAs("2");
		TestSupport.failedPullUpWithoutNetwork(view);
		pull(view, true);
		assertEquals(11, items(list));
	}

	@Test
	public void theForumsLoginGatesAndServerRefusals() {
		// a guest's like, post and my-posts entry go to the login screen
		DiscoverDetailActivity detail = TestSupport.start(topicIntent("1", 0));
		// A guest's like starts the login screen and stores no vote.
		detail.findViewById(R.id.dis_detail_like_iv).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, rows("votes").size());
		MainActivity main = infoTab();
		main.findViewById(R.id.discover_lin).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the server checks what the screens check, and what they can't
		loginAs("1");
		// Posting directly with user 1's stored password bypasses the screens' own checks, so each
		// message checked below comes from the server.
		String login = "&loginid=1&passwd=" + TestSupport.row("users", "1").getString("passwd");
		assertEquals("The title needs at least 4 characters", msg(post("discover_publish", "discoverid=1&title=Hey&content=text" + login)));
		assertEquals("Please enter a comment", msg(post("discover_topiccommentadd", "type=1&topicid=1&parentid=0&comment=%20" + login)));
		// Comment 4 belongs to topic 1, so naming topic 2 is refused.
		assertEquals("This comment is not on this post", msg(post("discover_topiccommentadd", "type=2&topicid=2&parentid=4&toid=5&comment=hi" + login)));
		// Topic 2 belongs to user 4, so user 1 cannot delete it.
		assertEquals("You can only delete your own posts", msg(post("discover_delete", "topicid=2" + login)));
		// A bad password gets ret 3, not a ret 0 refusal with a message.
		assertEquals("3", JSONObject.parseObject(post("discover_voteup", "objid=1&loginid=1&passwd=wrong")).getString("ret"));
		// None of the refused calls changed the seed's three topics or three comments.
		assertEquals(3, rows("topics").size());
		assertEquals(3, rows("topic_comments").size());
	}

	// ---- helpers

	/** Presses the row as a finger does, holds it past the long-press time and lets go. */
	private static void longPress(View row) {
		long t = SystemClock.uptimeMillis();
		// The press is held 200 ms past the long-press timeout in looper time, so the long click
		// fires before the up event.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		settle();
	}

	private static MainActivity infoTab() {
		// acti 1 opens the main screen on the information tab.
		return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 1));
	}

	private static Intent topicIntent(String id, int type) {
		return new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class).putExtra("id", id).putExtra("type", type);
	}

	/**
	 * Back on the screen the list shows its first ten rows; a pull-up the server refuses (the login has
	 * ended) or made with no network ends its "Loading...", and the next one brings the eleventh row.
	 */
	private static void showsAgainAndEndsFailedPullUps(ActivityController<?> screen) {
		// Pausing and resuming brings the screen back, which reloads its list from the first page.
		screen.pause().resume();
		settle();
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) screen.get().findViewById(R.id.discover_list);
		ListView list = (ListView) view.getRefreshableView();
		assertEquals(View.GONE, screen.get().findViewById(R.id.img_defau).getVisibility());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(10, items(list));
		// A password that does not match makes the server refuse the pull-up, as an ended login
		// does. loginAs restores a valid login before the offline attempt.
		TestSupport.prefs().edit().putString("passwd", "0123456789abcdef0123456789abcdef").commit();
		pull(view, true);
		assertFalse(texts(view).contains("Loading..."));
		loginAs("3");
		TestSupport.failedPullUpWithoutNetwork(view);
		pull(view, true);
		assertEquals(11, items(list));
	}

	/** The rows of a list, without its header and footer views. */
	private static int items(ListView list) {
		// Header and footer views count in the adapter, so both are subtracted; a loading footer
		// would otherwise count as a row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A request sent straight to the server (form-encoded), its answer as text. */
	private static String post(String endpoint, String form) {
		try {
			// The request bypasses the app's HTTP client. The answer is read whole as UTF-8, and
			// any IOException, including the one an error status raises, becomes a
			// RuntimeException.
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server().url(endpoint)).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes("UTF-8"));
			return new String(c.getInputStream().readAllBytes(), "UTF-8");
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String msg(String answer) {
		JSONObject o = JSONObject.parseObject(answer);
		// The server answers a refusal with ret 0 and a message; any other ret fails the test
		// here.
		assertEquals("0", o.getString("ret"));
		return o.getString("msg");
	}
}
