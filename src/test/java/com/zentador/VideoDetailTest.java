/*
 * Tests the video detail screen against the shared stub server: each test logs in a seed user,
 * opens a video as a list row would, works its controls and checks the screen and the server's
 * tables. open builds a RanklistBean from the video's and the author's rows, lets VideoAdapter
 * make and click the row inside a bare host activity, then starts the detail screen that the host
 * launched. commentRows asks the list's wrapped adapter for fresh row views, so they reflect the
 * adapter's data at that moment. click and sendInDialog settle after acting, so that server
 * answers and their callbacks have run before anything is asserted.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.zentador.adapter.VideoAdapter;
import com.zentador.bean.RanklistBean;
import com.zentador.ui.FansContributeActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.RechargeActivity;
import com.zentador.ui.ReportActivity;
import com.zentador.ui.UserRewardpresentActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.ui.VideoVideoPresentActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The video detail, comments, likes, collect, follow, share, presents, reports, fans' ranking. */
@RunWith(AppTestRunner.class)
public class VideoDetailTest {

	/** Opens a video as the arena's list does: its VideoAdapter row, filled from the server's video, tapped. */
	private static VideoDetailActivity open(String videoid) {
		JSONObject v = TestSupport.row("videos", videoid);
		// The author is looked up through the video's userid, so nick, picture, gender and vip all
		// come from the author's row.
		JSONObject u = TestSupport.row("users", v.getString("userid"));
		RanklistBean b = new RanklistBean();
		b.setVideoid(videoid);
		b.setVideoname(v.getString("title"));
		// Picture paths in the rows are relative; the bean holds full URLs made from the server's
		// base URL.
		b.setThumbnail(TestSupport.server().baseUrl() + "/" + v.getString("img"));
		b.setPlaytime(v.getString("playtime"));
		b.setPublishtime(v.getString("time"));
		b.setView(v.getString("views"));
		b.setUserid(u.getString("id"));
		b.setUsernick(u.getString("nick"));
		b.setUserimg(TestSupport.server().baseUrl() + "/" + u.getString("img"));
		b.setUsergender(u.getString("gender"));
		b.setBvip(u.getString("vip"));
		// A plain activity hosts the adapter so that the row's click records its started intent
		// there, where TestSupport.next can pick it up.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<RanklistBean> list = new ArrayList<>();
		list.add(b);
		// A null convertView makes the adapter build a new row; the FrameLayout only serves as its
		// parent.
		new VideoAdapter(host, list).getView(0, null, new FrameLayout(host)).performClick();
		// next starts the intent the host recorded and settles, so the detail screen's startup
		// requests have been answered.
		return (VideoDetailActivity) TestSupport.next(host);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		TestSupport.settle();
	}

	/** The comment list's rows (under the header), as the screen's adapter draws them. */
	private static List<View> commentRows(VideoDetailActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.video_detail_comment_lv);
		// The list carries a header, so its adapter is a HeaderViewListAdapter; unwrapping it
		// makes index 0 the first comment, not the header.
		ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each call builds a new view from the adapter's current data, not the view that is on
			// screen.
			rows.add(adapter.getView(i, null, lv));
		}
		return rows;
	}

	private static String rowsText(VideoDetailActivity a) {
		StringBuilder s = new StringBuilder();
		for (View row : commentRows(a)) {
			// Each row becomes one line of its visible texts joined by spaces, e.g. "Minho Kim
			// LV.2 0 Great moves!".
			s.append(String.join(" ", TestSupport.texts(row))).append('\n');
		}
		return s.toString();
	}

	/** Writes text in the comment dialog now open and sends it. */
	private static void sendInDialog(String text) {
		// The comment dialog must already be open; the latest dialog is taken as that one.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.comment_edit)).setText(text);
		d.findViewById(R.id.sure_iv).performClick();
		TestSupport.settle();
	}

	@Test
	public void detailShowsTheServersVideoCommentsAndBarrageAndPlays() {
		// User 2 views user 1's video, so the follow controls are shown rather than hidden as they
		// are for the author.
		TestSupport.loginAs("2");
		VideoDetailActivity a = open("1");
		assertEquals("Morning dance practice", text(a.getWindow().getDecorView(), R.id.videoname_tv));
		assertEquals("Lina Park", text(a.getWindow().getDecorView(), R.id.usernick_tv));
		assertEquals("231人浏览", text(a.getWindow().getDecorView(), R.id.view_tv));
		// The count shown matches the server's stored views after the visit.
		assertEquals("231", TestSupport.row("videos", "1").getString("views"));
		assertEquals("0赞", text(a.getWindow().getDecorView(), R.id.voteupnum_tv));
		assertEquals("3", text(a.getWindow().getDecorView(), R.id.comment));
		assertEquals(View.VISIBLE, a.findViewById(R.id.attened_btn).getVisibility());
		String rows = rowsText(a);
		// A reply is drawn as "reply @" with the replied-to nick, then the text and the time,
		// ahead of the other rows.
		assertTrue(rows, rows.startsWith("Lina Park LV.3 0 reply @Minho Kim： Thank you! 2024-03-01 11:00"));
		assertTrue(rows, rows.contains("Sora Lee LV.1 0 Love the energy"));
		assertTrue(rows, rows.contains("Minho Kim LV.2 0 Great moves!"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.containerView).getVisibility());

		JCVideoPlayer player = (JCVideoPlayer) a.findViewById(R.id.videocontroller);
		// Clicking the player's fourth child starts playback; the path given to the VideoView at
		// index 0 is then checked.
		player.getChildAt(3).performClick();
		assertEquals(TestSupport.server().baseUrl() + "/media/clip.mp4",
				shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
	}

	@Test
	public void anEmptyCommentIsRefusedACommentAndAReplyAreStoredAndShown() {
		TestSupport.loginAs("3");
		VideoDetailActivity a = open("1");
		click(a.getWindow().getDecorView(), R.id.comment_lin);
		// The request count before sending lets the next check prove that the blank comment never
		// left the screen.
		int sent = TestSupport.server().requests.size();
		// Whitespace only counts as empty.
		sendInDialog("   ");
		assertEquals("请输入您的评论内容！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, TestSupport.server().requests.size());

		sendInDialog("What a warm-up");
		// A top-level comment is stored with an empty parentid.
		assertEquals(1, TestSupport.rows("video_comments", "videoid", "1", "userid", "3", "msg", "What a warm-up", "parentid", "").size());
		// The comment count moves from 3 to 4.
		assertEquals("4", text(a.getWindow().getDecorView(), R.id.comment));
		assertTrue(rowsText(a), rowsText(a).startsWith("Sora Lee LV.1 0 What a warm-up"));

		// The new comment went to the top, pushing "Great moves!" from index 2 to index 3.
		View greatMoves = commentRows(a).get(3);
		greatMoves.findViewById(R.id.LinLay).performClick();
		sendInDialog("Agreed");
		// The reply is stored under comment 1 and addressed to user 2, the author of "Great
		// moves!".
		assertEquals(1, TestSupport.rows("video_comments", "msg", "Agreed", "userid", "3", "parentid", "1", "touserid", "2").size());
		assertTrue(rowsText(a), rowsText(a).startsWith("Sora Lee LV.1 0 reply @Minho Kim： Agreed"));
	}

	@Test
	public void likeAndUnlikeMoveTheCounts() {
		TestSupport.loginAs("3");
		VideoDetailActivity a = open("1");
		click(a.getWindow().getDecorView(), R.id.video_voteup);
		assertEquals("1赞", text(a.getWindow().getDecorView(), R.id.voteupnum_tv));
		assertEquals(1, TestSupport.rows("votes", "userid", "3", "objtype", "video", "objid", "1").size());
		click(a.getWindow().getDecorView(), R.id.video_voteup);
		assertEquals("0赞", text(a.getWindow().getDecorView(), R.id.voteupnum_tv));
		// Unliking deletes the vote row rather than marking it; no objid filter is needed since
		// user 3 has no other video votes.
		assertEquals(0, TestSupport.rows("votes", "userid", "3", "objtype", "video").size());

		View greatMoves = commentRows(a).get(2);
		click(greatMoves, R.id.comment_voteupnumLin);
		assertEquals("1", text(greatMoves, R.id.comment_voteupnum_tv));
		// A freshly built row shows the same count, so the adapter's data changed, not just the
		// tapped view.
		assertEquals("1", text(commentRows(a).get(2), R.id.comment_voteupnum_tv));
		// Comment likes are stored with objtype "videocomment" and the comment's id as objid.
		assertEquals(1, TestSupport.rows("votes", "userid", "3", "objtype", "videocomment", "objid", "1").size());
		click(greatMoves, R.id.comment_voteupnumLin);
		assertEquals("0", text(greatMoves, R.id.comment_voteupnum_tv));
	}

	@Test
	public void collectFollowAndShareReachTheServer() {
		TestSupport.loginAs("4");
		VideoDetailActivity a = open("1");
		click(a.getWindow().getDecorView(), R.id.collect_lin);
		assertEquals(1, TestSupport.rows("collects", "userid", "4", "objtype", "video", "objid", "1").size());
		// The collect icon switches to the selected resource once the server has stored the
		// collect.
		assertEquals(R.mipmap.collect_selected_icon1, shadowOf(((android.widget.ImageView) a.findViewById(R.id.collect_iv))
				.getDrawable()).getCreatedFromResId());

		click(a.getWindow().getDecorView(), R.id.atten_btn);
		assertEquals(1, TestSupport.rows("follows", "userid", "4", "touserid", "1").size());
		click(a.getWindow().getDecorView(), R.id.attened_btn);
		// Unfollowing removes the row, leaving user 4 with no follows.
		assertEquals(0, TestSupport.rows("follows", "userid", "4").size());

		click(a.getWindow().getDecorView(), R.id.share_lin);
		assertTrue(TestSupport.server().requests.contains("/api/action_sharenotify"));
		assertEquals(1, TestSupport.rows("shares", "userid", "4", "objtype", "video", "objid", "1").size());
	}

	@Test
	public void aPresentTakesTheCoinsAndTooFewCoinsAreRefused() {
		TestSupport.loginAs("3");
		// Giving the first present id 9 tells a grid position apart from a present id: position 1
		// is sent as present 2, while the default first present is sent as 9.
		TestSupport.server().set("presents", "1", "id", "9"); // the first present's id is not 1
		VideoDetailActivity a = open("2");
		click(a.getWindow().getDecorView(), R.id.take_money_lin);
		Dialog gifts = ShadowDialog.getLatestDialog();
		// User 3 starts with 40 coins.
		assertEquals("40", text(gifts.getWindow().getDecorView(), R.id.coinAll_tv));
		GridView grid = (GridView) gifts.findViewById(R.id.take_money_gridview);
		// Grid position 1 is the present stored with id 2, which costs 10 coins each.
		grid.performItemClick(null, 1, 0);
		gifts.findViewById(R.id.present_num_lin).performClick();
		// Five of them cost 5 × 10 = 50, more than the 40 held, so the gift is refused and the
		// coins stay at 40.
		ShadowDialog.getLatestDialog().findViewById(R.id.num5_img).performClick();
		click(gifts.getWindow().getDecorView(), R.id.donate_btn);
		assertEquals("Not enough coins, please recharge", ShadowToast.getTextOfLatestToast());
		assertEquals("40", TestSupport.row("users", "3").getString("coin"));

		gifts.findViewById(R.id.present_num_lin).performClick();
		// One costs 10, leaving 40 − 10 = 30.
		ShadowDialog.getLatestDialog().findViewById(R.id.num1_img).performClick();
		click(gifts.getWindow().getDecorView(), R.id.donate_btn);
		assertEquals("打赏成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("30", TestSupport.row("users", "3").getString("coin"));
		assertEquals(1, TestSupport.rows("gifts", "userid", "3", "touserid", "2", "objtype", "video", "objid", "2",
				"presentid", "2", "num", "1", "coin", "10").size());
		// The screen's present count goes up by the one present given.
		assertEquals("1", text(a.getWindow().getDecorView(), R.id.presents));
		// sent without a pick, the highlighted first present is given
		click(a.getWindow().getDecorView(), R.id.take_money_lin);
		// A new dialog opens; donating at once gives the highlighted first present.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.donate_btn);
		assertEquals(1, TestSupport.rows("gifts", "userid", "3", "presentid", "9").size());

		// The recharge link of the earlier gift dialog still starts RechargeActivity.
		gifts.findViewById(R.id.recharge_tv).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReportOfAVideoIsStored() {
		TestSupport.loginAs("3");
		VideoDetailActivity a = open("1");
		click(a.getWindow().getDecorView(), R.id.report_lin);
		ReportActivity r = (ReportActivity) TestSupport.next(a);
		// Submitting before a reason is chosen is refused.
		click(r.getWindow().getDecorView(), R.id.submit_btn);
		assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
		ListView reasons = (ListView) r.findViewById(R.id.report_reason_lv);
		// Position 2 in the reason list is stored as "Advertising or spam".
		reasons.performItemClick(null, 2, 0);
		((EditText) r.findViewById(R.id.content)).setText("Links to a shop");
		click(r.getWindow().getDecorView(), R.id.submit_btn);
		assertEquals(1, TestSupport.rows("reports", "userid", "3", "objtype", "video", "objid", "1",
				"reason", "Advertising or spam", "content", "Links to a shop").size());
		assertTrue(r.isFinishing());
	}

	@Test
	public void theFansRankingListsTheGiversAndTheirPresents() {
		TestSupport.loginAs("4");
		VideoDetailActivity a = open("1");
		// 13 is the total of the presents the ranking lists below: 5 of one and 8 of the other.
		assertEquals("13", text(a.getWindow().getDecorView(), R.id.presents));
		click(a.getWindow().getDecorView(), R.id.more_iv);
		FansContributeActivity f = (FansContributeActivity) TestSupport.next(a);
		ListView list = (ListView) f.findViewById(R.id.fans_contrebuteList);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// Givers are ordered by total coins, 50 before 8.
		assertEquals("Minho Kim 50", text(first, R.id.nick) + " " + text(first, R.id.totalcoin));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Sora Lee 8", text(second, R.id.nick) + " " + text(second, R.id.totalcoin));

		first.findViewById(R.id.user_rewardpresent_lin).performClick();
		UserRewardpresentActivity u = (UserRewardpresentActivity) TestSupport.next(f);
		assertEquals(List.of("Star", "5"), presents(u));

		click(f.getWindow().getDecorView(), R.id.compile_tv);
		VideoVideoPresentActivity v = (VideoVideoPresentActivity) TestSupport.next(f);
		// The video's own presents add up both givers' gifts: 5 + 8 = 13, matching the count on
		// the detail screen.
		assertEquals(List.of("Star", "5", "Rose", "8"), presents(v));
	}

	private static List<String> presents(Activity a) {
		// Each grid cell gives its present's name and then its count, flattened in cell order.
		GridView grid = (GridView) a.findViewById(R.id.user_rewardpresent_gridview);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.addAll(TestSupport.texts(grid.getAdapter().getView(i, null, grid)));
		}
		return out;
	}

	@Test
	public void aVideoUnderReviewClosesTheDetailAndAnEndedLoginGoesToLogin() {
		TestSupport.loginAs("3");
		VideoDetailActivity a = open("1");
		// The status is changed only after opening, so that the check made again on resume sees
		// it.
		TestSupport.server().set("videos", "1", "status", "0");
		// Calling onResume directly runs the screen's status check again without a full pause.
		a.onResume();
		TestSupport.settle();
		assertEquals("视频正在审核!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		TestSupport.server().set("videos", "1", "status", "1");
		// With the server's password changed, the login stored on the device no longer matches.
		TestSupport.server().set("users", "3", "passwd", "changed");
		VideoDetailActivity b = open("1");
		assertTrue(b.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// The default "x" tells a missing id apart from the empty string that the ended login
		// leaves behind.
		assertEquals("", TestSupport.prefs().getString("id", "x"));
	}

	@Test
	public void theAuthorGetsNoFollowButtonAndCannotGiveToHisOwnVideo() {
		// User 1 is the author of video 1, so the screen hides the follow controls and refuses
		// gifts.
		TestSupport.loginAs("1");
		VideoDetailActivity a = open("1");
		assertFalse(a.isFinishing());
		assertEquals(View.GONE, a.findViewById(R.id.myLin).getVisibility());
		click(a.getWindow().getDecorView(), R.id.take_money_lin);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.donate_btn);
		assertEquals("You cannot give a present to yourself", ShadowToast.getTextOfLatestToast());
		// The refused gift leaves the author's 500 coins untouched.
		assertEquals("500", TestSupport.row("users", "1").getString("coin"));
	}
}
