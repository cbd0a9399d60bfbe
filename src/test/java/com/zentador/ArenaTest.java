/*
 * Drives the main screen and the arena tab through Robolectric against the stub server's seed
 * data, checking both what the screens show and the rows the server stores. The first tests follow
 * the visible paths: tab switching, the filtered and paged video grid, swiping photo cards, user
 * search, and publishing a photo or a video. The later ones pin down paging resets, the gender
 * filters, an ended login, guests, deleted picks and failed uploads. Many tests add rows on the
 * server before opening a screen, then act through clicks, pulls, touch events and picker results
 * from the private helpers. A request mark taken before each test lets sent() count only this
 * test's calls.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentador.fragment.ArenaFragment;
import com.zentador.fragment.ActivityFragment;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.MineReleaseTypeActivity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.ReleasePhotoActivity;
import com.zentador.ui.ReleaseVideoActivity;
import com.zentador.ui.SearchActivity;
import com.zentador.ui.SelectVideoActivity;
import com.zentador.ui.VideoDetailActivity;
import com.zentador.view.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Main screen and the arena tab: the tabs, the video list, the photo cards,
 * search, publishing photos and videos; then the rules and error paths they rest on.
 */
@RunWith(AppTestRunner.class)
public class ArenaTest {

	@Test
	public void mainScreenOpensOnTheStartTabSwitchesTabsAndLeavesOnTheSecondBack() {
		// The acti extra picks the starting tab; 2 opens the activity fragment, and that tab's
		// label takes the selected colour.
		MainActivity main = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("acti", 2));
		assertTrue(shown(main) instanceof ActivityFragment);
		assertEquals(main.getResources().getColor(R.color.main_tab_selected),
				((TextView) main.findViewById(R.id.tab_activity_tv)).getCurrentTextColor());

		// Switching to the arena tab must show its fragment and swap the two labels' colours.
		main.findViewById(R.id.tab_arena_tv).performClick();
		TestSupport.settle();
		assertTrue(shown(main) instanceof ArenaFragment);
		assertEquals(main.getResources().getColor(R.color.main_tab_selected),
				((TextView) main.findViewById(R.id.tab_arena_tv)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.main_tab_normal),
				((TextView) main.findViewById(R.id.tab_activity_tv)).getCurrentTextColor());

		// The first back press only warns with a toast and keeps the activity; the second one
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void videoListShowsTheServersVideosInTheFiltersOrderAndAPullUpAddsTheNextPage() {
		// The seed's three videos plus nine clips make twelve, so the first page of ten holds all
		// three seed videos and Clip 1 to Clip 7. Titles longer than eight characters show as
		// their first eight plus dots.
		addClips(9);
		MainActivity main = TestSupport.start(MainActivity.class);
		AdapterView<?> grid = videoGrid(main);
		// hot: most viewed first; a page is 10
		assertEquals(Arrays.asList("Monologu...", "Morning ...", "Acoustic...", "Clip 1", "Clip 2", "Clip 3",
				"Clip 4", "Clip 5", "Clip 6", "Clip 7"), videoNames(grid));

		// The filter dialog's time entry sorts newest first. Clip times rise with their number, so
		// Clip 9 leads and a seed video takes the tenth slot.
		main.findViewById(R.id.add_release_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.time_lin).performClick();
		TestSupport.settle();
		assertEquals(Arrays.asList("Clip 9", "Clip 8", "Clip 7", "Clip 6", "Clip 5", "Clip 4", "Clip 3",
				"Clip 2", "Clip 1", "Monologu..."), videoNames(grid));

		// A pull-up appends page two, the two remaining seed videos, after the ten already shown.
		TestSupport.pull(waterfall(main), true);
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(Arrays.asList("Acoustic...", "Morning ..."), videoNames(grid).subList(10, 12));

		// Scrolling to the top and idling lays out the first row so that it can be clicked. Under
		// the time filter that row is Clip 9, whose id must travel in the videoid extra.
		grid.setSelection(0);
		idle();
		grid.getChildAt(0).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(TestSupport.rows("videos", "title", "Clip 9").get(0).getString("id"), detail.getStringExtra("videoid"));
	}

	@Test
	public void photoCardsShowAPageOfTheHottestAndReloadTheNextWhenThrownThrough() {
		// Six new users with one photo each give the card stack more than one page of photos to go
		// through.
		for (int i = 1; i <= 6; i++) {
			String user = TestSupport.server().insert("users", "{\"nick\":\"Artist " + i + "\",\"gender\":\"1\",\"signature\":\"\","
					+ "\"img\":\"\",\"level\":\"1\",\"vip\":\"0\",\"passwd\":\"x\"}");
			TestSupport.server().insert("photos", "{\"userid\":\"" + user + "\",\"img\":\"media/p1.png\",\"content\":\"Shot " + i
					+ "\",\"status\":\"1\",\"time\":\"2024-04-0" + i + " 10:00\"}");
		}
		// a like on Sora Lee's photo makes her the hottest
		TestSupport.server().insert("votes", "{\"userid\":\"2\",\"objtype\":\"picture\",\"objid\":\"3\"}");
		MainActivity main = TestSupport.start(MainActivity.class);
		// The photo button swaps the video grid for the card stack; idling lets the first cards be
		// laid out.
		main.findViewById(R.id.photo_btn).performClick();
		idle();
		CardView cards = (CardView) main.findViewById(R.id.cardView1);
		assertEquals("Sora Lee", topNick(cards));
		// The adapter is read from CardView's field by reflection; its count is the number of
		// cards loaded so far.
		ListAdapter adapter = cardAdapter(cards);
		assertEquals(8, adapter.getCount());

		// Throwing seven of the eight loaded cards reaches the end of the stack. After settling,
		// the count becomes 9 and a different top card shows.
		for (int i = 0; i < 7; i++) {
			throwTopCard(cards);
		}
		TestSupport.settle();
		assertEquals(9, adapter.getCount());
		assertEquals("Jun Choi", topNick(cards));
		// One more throw moves the top card on while the adapter count stays at 9.
		throwTopCard(cards);
		TestSupport.settle();
		assertEquals("Lina Park", topNick(cards));
		assertEquals(9, adapter.getCount());
	}

	@Test
	public void aVipWithoutAGenderIsListedAndACardsPhotosPageThroughWithoutPilingUp() {
		// User 1's gender is cleared on the server; that user's video must still be listed in the
		// grid below.
		TestSupport.server().set("users", "1", "gender", null);
		// Three more photos for user 3 give that user's card several pages in its inner pager.
		for (int i = 1; i <= 3; i++) {
			TestSupport.server().insert("photos", "{\"userid\":\"3\",\"img\":\"media/p1.png\",\"content\":\"More " + i + "\",\"status\":\"1\"}");
		}
		// A vote on photo 3 puts user 3's card on top.
		TestSupport.server().insert("votes", "{\"userid\":\"2\",\"objtype\":\"picture\",\"objid\":\"3\"}");
		MainActivity main = TestSupport.start(MainActivity.class);
		assertTrue(videoNames(videoGrid(main)).contains("Morning ..."));
		main.findViewById(R.id.photo_btn).performClick();
		idle();
		CardView cards = (CardView) main.findViewById(R.id.cardView1);
		assertEquals("Sora Lee", topNick(cards));
		// The top card is the stack's last child, and its ViewPager holds that user's photos.
		ViewPager pages = (ViewPager) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.vp_my_view_pager);
		// Laying the cards out gives the pager a size, so changing pages creates and drops page
		// views.
		TestSupport.layout(cards);
		// The pager moves to pages 1, 2 and 3 in turn without animation. At the last page the
		// check expects only two page views held, not one for every page visited.
		for (int i = 1; i < 4; i++) {
			pages.setCurrentItem(i, false);
			idle();
		}
		assertEquals(2, pages.getChildCount());
	}

	@Test
	public void searchShowsRecommendedArtistsFindsAUserByNickAndOpensTheirPage() {
		MainActivity main = TestSupport.start(MainActivity.class);
		// The more icon opens the search screen, which lists recommended artists before any query.
		main.findViewById(R.id.more_iv).performClick();
		SearchActivity search = (SearchActivity) TestSupport.next(main);
		AdapterView<?> recommended = (AdapterView<?>) search.findViewById(R.id.recommend_gv);
		// most fans first
		assertEquals(Arrays.asList("Lina Park", "Minho Kim", "Jun Choi", "Sora Lee"), texts(recommended, R.id.atten_nick_tv));

		((EditText) search.findViewById(R.id.search_et)).setText(" minho ");
		// The query is padded with spaces and written in lower case, yet it must find exactly the
		// one user, so neither the padding nor the case may stop the match.
		search.findViewById(R.id.search_tv).performClick();
		TestSupport.settle();
		AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.search_lv);
		// Results replace the recommendations: the result list becomes visible and the recommended
		// grid is gone.
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, recommended.getVisibility());
		assertEquals(Arrays.asList("Minho Kim"), texts(results, R.id.atten_nick_tv));
		// Idling lays out the result row so its click listener is reached; the tap opens the page
		// of user 2.
		idle();
		results.getChildAt(0).performClick();
		Intent personal = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
		assertEquals("2", personal.getStringExtra("userid"));
	}

	@Test
	public void publishingAPhotoNeedsAPictureAndStoresOneWithItsCaption() throws Exception {
		// The release entry is reached as logged-in user 1.
		TestSupport.loginAs("1");
		ReleasePhotoActivity release = (ReleasePhotoActivity) TestSupport.next(releaseType(R.id.release_photo_lin));
		((EditText) release.findViewById(R.id.release_et)).setText("Rehearsal night");
		// A caption without a picture is refused with a toast before any request goes out: nothing
		// reaches picture_uploadpic.
		release.findViewById(R.id.compile_tv).performClick();
		TestSupport.settle();
		assertEquals("请选择照片!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("picture_uploadpic"));

		// Tapping the first slot starts a picker, which pick answers with a real PNG copied into
		// the cache directory.
		release.findViewById(R.id.release_iv).performClick();
		pick(release, file("photo.png", "p2.png"));
		release.findViewById(R.id.compile_tv).performClick();
		TestSupport.settle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(release.isFinishing());
		List<JSONObject> stored = TestSupport.rows("photos", "userid", "1", "content", "Rehearsal night");
		assertEquals(1, stored.size());
		// The stored photo's image path lies under files/ on the server.
		assertTrue(stored.get(0).getString("img").startsWith("files/"));
	}

	@Test
	public void publishingAVideoRefusesALongDescriptionStoresAValidOneAndListsItOnceApproved() throws Exception {
		TestSupport.loginAs("1");
		// The controller is kept so the activity can be paused and resumed around the picker, as
		// when the screen turns off and on.
		ActivityController<ReleaseVideoActivity> controller = releaseVideo();
		ReleaseVideoActivity release = controller.get();
		chooseVideo(controller, file("dance.mp4", "clip.mp4"));
		controller.pause().resume(); // the screen goes off and on again: the chosen video stays

		EditText description = (EditText) release.findViewById(R.id.release_et);
		// The text is exactly 26 characters (10 + 1 + 10 + 1 + 4), one past the 25 allowed, so it
		// is refused and no upload is sent.
		description.setText("Twenty-six characters long");
		release.findViewById(R.id.compile_tv).performClick();
		TestSupport.settle();
		assertEquals("视频描述请在25字以内", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("video_upload"));

		// A shorter description passes; the video is stored with status 0 and the screen closes.
		description.setText("Night rehearsal");
		release.findViewById(R.id.compile_tv).performClick();
		TestSupport.settle();
		assertEquals("上传成功-请等待审核", ShadowToast.getTextOfLatestToast());
		assertTrue(release.isFinishing());
		JSONObject video = TestSupport.rows("videos", "userid", "1", "title", "Night rehearsal").get(0);
		assertEquals("0", video.getString("status"));

		// A new video stays off the grid while its status is 0. Once the server sets it to 1, a
		// pull-down reloads page one and shows it, its title cut to eight characters.
		MainActivity main = TestSupport.start(MainActivity.class);
		assertFalse(videoNames(videoGrid(main)).contains("Night re..."));
		TestSupport.server().set("videos", video.getString("id"), "status", "1");
		TestSupport.pull(waterfall(main), false);
		assertTrue(videoNames(videoGrid(main)).contains("Night re..."));
	}

	// ---- the rules and error paths these rest on

	@Test
	public void aPullDownStartsPagingAgainSoTheNextPullUpBringsPageOne() {
		// Twelve videos make two pages, and the pull-up loads the second, giving twelve rows.
		addClips(9);
		MainActivity main = TestSupport.start(MainActivity.class);
		TestSupport.pull(waterfall(main), true);
		assertEquals(12, videoGrid(main).getAdapter().getCount());
		// Back at the top, a pull-down reloads page one only (ten rows). The next pull-up must
		// then ask for page two again, not page three.
		videoGrid(main).setSelection(0);
		idle();
		TestSupport.pull(waterfall(main), false);
		assertEquals(10, videoGrid(main).getAdapter().getCount());
		TestSupport.pull(waterfall(main), true);
		assertEquals(12, videoGrid(main).getAdapter().getCount());
	}

	@Test
	public void aRefusedOrOfflinePullEndsSoTheNextPullUpBringsPageOne() {
		addClips(9);
		MainActivity main = TestSupport.start(MainActivity.class);
		// The server refuses video_ranklist with the given message for this pull-up, and the next
		// pull-up is made with no network. Neither may move the page counter on, so the last
		// pull-up still brings page two and twelve rows.
		TestSupport.server().refusing.put("video_ranklist", "Busy");
		TestSupport.pull(waterfall(main), true);
		TestSupport.server().refusing.clear();
		TestSupport.failedPullUpWithoutNetwork(waterfall(main));
		TestSupport.pull(waterfall(main), true);
		assertEquals(12, videoGrid(main).getAdapter().getCount());
	}

	@Test
	public void theMaleAndFemaleFiltersShowOnlyThatGendersVideos() {
		MainActivity main = TestSupport.start(MainActivity.class);
		// The male entry leaves two videos and the female entry one, each from users of that
		// gender only.
		main.findViewById(R.id.add_release_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.man_lin).performClick();
		TestSupport.settle();
		assertEquals(Arrays.asList("Monologu...", "Acoustic..."), videoNames(videoGrid(main)));
		main.findViewById(R.id.add_release_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.woman_lin).performClick();
		TestSupport.settle();
		assertEquals(Arrays.asList("Morning ..."), videoNames(videoGrid(main)));
	}

	@Test
	public void anEndedLoginOnTheVideoListLogsOutToTheLoginScreen() {
		// Changing user 1's password on the server makes the stored login stale. Opening the main
		// screen must then clear the stored id, start the login screen and finish.
		TestSupport.loginAs("1");
		TestSupport.server().set("users", "1", "passwd", "0000");
		MainActivity main = TestSupport.start(MainActivity.class);
		assertEquals("", TestSupport.prefs().getString("id", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aGuestWhoWantsToPublishIsSentToLogIn() {
		// With no login, choosing the photo entry starts the login screen and closes the type
		// chooser.
		MineReleaseTypeActivity type = releaseType(R.id.release_photo_lin);
		assertEquals(LoginActivity.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
		assertTrue(type.isFinishing());
	}

	@Test
	public void aDeletedVideoIsNotPublished() throws Exception {
		TestSupport.loginAs("1");
		ActivityController<ReleaseVideoActivity> controller = releaseVideo();
		ReleaseVideoActivity release = controller.get();
		// After a video is chosen, the delete icon clears it. A submit is then refused as if
		// nothing had been chosen, and no upload is sent.
		chooseVideo(controller, file("dance.mp4", "clip.mp4"));
		release.findViewById(R.id.delete_iv).performClick();
		((EditText) release.findViewById(R.id.release_et)).setText("Night rehearsal");
		release.findViewById(R.id.compile_tv).performClick();
		TestSupport.settle();
		assertEquals("请选择视频!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("video_upload"));
	}

	@Test
	public void aDeletedPhotoLeavesItsSlotWhileTheOthersStayFilled() throws Exception {
		TestSupport.loginAs("1");
		ReleasePhotoActivity release = (ReleasePhotoActivity) TestSupport.next(releaseType(R.id.release_photo_lin));
		// All three slots are filled first, so each delete is made while the other slots still
		// hold a picture.
		int[] slots = { R.id.release_iv, R.id.release_iv2, R.id.release_iv3 };
		for (int slot : slots) {
			release.findViewById(slot).performClick();
			pick(release, file("photo.png", "p2.png"));
		}
		int[] deletes = { R.id.delete_iv, R.id.delete_iv2 };
		// Each of the first two slots is deleted in turn. It must show the add placeholder again
		// and accept a new pick.
		for (int i = 0; i < deletes.length; i++) {
			release.findViewById(deletes[i]).performClick();
			assertEquals(R.mipmap.picture_add, shadowOf(((ImageView) release.findViewById(slots[i])).getDrawable()).getCreatedFromResId());
			release.findViewById(slots[i]).performClick();
			pick(release, file("photo.png", "p2.png"));
		}
	}

	@Test
	public void aFailedUploadSaysSoAndCanBeSentAgain() throws Exception {
		TestSupport.loginAs("1");
		// The endpoint map is kept as JSON text in prefs under all_url. Both upload URLs are
		// replaced with a URL the test expects to fail, and every other endpoint stays as it was.
		String urls = TestSupport.prefs().getString("all_url", "");
		String broken = urls.replace(TestSupport.server().url("video_upload"), "http://127.0.0.1:1/")
				.replace(TestSupport.server().url("picture_uploadpic"), "http://127.0.0.1:1/");
		ActivityController<ReleaseVideoActivity> controller = releaseVideo();
		chooseVideo(controller, file("dance.mp4", "clip.mp4"));
		((EditText) controller.get().findViewById(R.id.release_et)).setText("Night rehearsal");
		ReleasePhotoActivity photo = (ReleasePhotoActivity) TestSupport.next(releaseType(R.id.release_photo_lin));
		photo.findViewById(R.id.release_iv).performClick();
		pick(photo, file("photo.png", "p2.png"));
		// The same cycle runs for the video screen, then the photo screen. A failed submit shows
		// the request-failed toast and leaves the button enabled; with the working map restored, a
		// second tap finishes the screen.
		for (Activity a : new Activity[] { controller.get(), photo }) {
			// The broken map is written again on every pass because the previous pass restored the
			// working one.
			TestSupport.prefs().edit().putString("all_url", broken).commit();
			a.findViewById(R.id.compile_tv).performClick();
			TestSupport.settle();
			assertEquals(a.getString(R.string.screens_request_failed), ShadowToast.getTextOfLatestToast());
			assertTrue(a.findViewById(R.id.compile_tv).isEnabled());
			TestSupport.prefs().edit().putString("all_url", urls).commit();
			a.findViewById(R.id.compile_tv).performClick();
			TestSupport.settle();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void anEmptySearchIsRefusedAndAnUnknownNickFindsNobody() {
		SearchActivity search = TestSupport.start(SearchActivity.class);
		// An empty query is refused on the screen with a toast, and no search request is sent.
		search.findViewById(R.id.search_tv).performClick();
		assertEquals(search.getString(R.string.search_empty_keyword), ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("search_searchuser"));
		((EditText) search.findViewById(R.id.search_et)).setText("nobody");
		search.findViewById(R.id.search_tv).performClick();
		// An unknown nick reaches the server but finds nobody: the no-result toast shows and the
		// list stays empty.
		TestSupport.settle();
		assertEquals(search.getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((AdapterView<?>) search.findViewById(R.id.search_lv)).getAdapter().getCount());
	}

	// ---- private helpers

	private int seen;

	/**
	 * Runs before each test. The request log belongs to the one shared server and is not cleared
	 * between tests, so its current size marks where this test's requests begin.
	 */
	@Before
	public void markRequests() {
		seen = TestSupport.server().requests.size();
	}

	/** How many requests this test has sent to the endpoint. */
	private int sent(String endpoint) {
		// The count runs under the list's lock, so the list cannot change under the sublist view.
		// Only entries after the mark are counted, each compared with the endpoint's /api/ path.
		List<String> all = TestSupport.server().requests;
		synchronized (all) {
			return Collections.frequency(all.subList(seen, all.size()), "/api/" + endpoint);
		}
	}

	private static void idle() {
		// Runs the main looper's tasks that are due now, such as layout passes and posted
		// callbacks, without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment shown(Activity main) {
		// Returns the one visible fragment, or null if none is visible; two visible at once fail
		// the test.
		Fragment shown = null;
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f.isVisible()) {
				assertEquals(null, shown);
				shown = f;
			}
		}
		return shown;
	}

	/** Nine more approved videos "Clip 1".."Clip 9", newer than the seed's and less viewed. */
	private static void addClips(int n) {
		// Clip i gets 100 - i views and a time on day i, so views fall and times rise with i: hot
		// order lists the clips 1 to 9, time order 9 to 1. The day is written as a single digit
		// after 0, so n stays below 10.
		for (int i = 1; i <= n; i++) {
			TestSupport.server().insert("videos", "{\"userid\":\"2\",\"title\":\"Clip " + i + "\",\"desc\":\"\",\"img\":\"media/v1.png\","
					+ "\"url\":\"media/clip.mp4\",\"playtime\":\"00:10\",\"views\":\"" + (100 - i) + "\",\"status\":\"1\","
					+ "\"time\":\"2024-04-0" + i + " 10:00\"}");
		}
	}

	private static PullToRefreshBase<?> waterfall(Activity main) {
		// Pulls are sent to this wrapper, while rows are read from the view inside it.
		return (PullToRefreshBase<?>) main.findViewById(R.id.list);
	}

	private static AdapterView<?> videoGrid(Activity main) {
		return (AdapterView<?>) waterfall(main).getRefreshableView();
	}

	/** The names the rows show, in order. */
	private static List<String> videoNames(AdapterView<?> grid) {
		return texts(grid, R.id.videoname_tv);
	}

	private static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		// Each row is built anew through getView with no recycled view, so every item is read, not
		// only those on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return out;
	}

	private static ListAdapter cardAdapter(CardView cards) {
		try {
			// CardView's mAdapter field is read by reflection; a missing field surfaces as a
			// RuntimeException.
			Field f = CardView.class.getDeclaredField("mAdapter");
			f.setAccessible(true);
			return (ListAdapter) f.get(cards);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static String topNick(CardView cards) {
		// The top card is the last child, drawn above the others.
		View top = cards.getChildAt(cards.getChildCount() - 1);
		return ((TextView) top.findViewById(R.id.picture_usernick_tv)).getText().toString();
	}

	/** Drags the top card to the right past a third of the width and lets it fly off. */
	private static void throwTopCard(CardView cards) {
		idle();
		// The drag starts a quarter of the way across, then moves right by a tenth of the width
		// six times, 50 ms apart, ending 0.6 of the width further on, past the third needed for a
		// throw. The closing 500 ms of looper time lets the card fly off.
		float x = cards.getWidth() / 4f;
		float y = cards.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + i * cards.getWidth() / 10f, y, 0));
		}
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + 6 * cards.getWidth() / 10f, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** As a logged-in user or a guest: main screen, the "+" button, then the given entry. */
	private static MineReleaseTypeActivity releaseType(int entry) {
		// The fab on the main screen opens the release-type chooser. Tapping an entry then starts
		// the release screen, or the login screen for a guest.
		MainActivity main = TestSupport.start(MainActivity.class);
		main.findViewById(R.id.fab).performClick();
		MineReleaseTypeActivity type = (MineReleaseTypeActivity) TestSupport.next(main);
		type.findViewById(entry).performClick();
		return type;
	}

	private static ActivityController<ReleaseVideoActivity> releaseVideo() {
		// The intent the chooser started is opened through a controller instead, so callers can
		// pause and resume the release screen.
		Intent intent = shadowOf(releaseType(R.id.release_video_lin)).getNextStartedActivity();
		assertEquals(ReleaseVideoActivity.class.getName(), intent.getComponent().getClassName());
		return TestSupport.open(intent);
	}

	/** Taps the video slot, picks the file in SelectVideoActivity's picker and comes back. */
	private static void chooseVideo(ActivityController<ReleaseVideoActivity> controller, File video) {
		// The slot opens SelectVideoActivity, whose picker gets the file before that screen
		// finishes. Pausing and resuming the release screen makes it pick up the choice, shown by
		// the delete icon becoming visible.
		controller.get().findViewById(R.id.release_iv).performClick();
		SelectVideoActivity select = (SelectVideoActivity) TestSupport.next(controller.get());
		pick(select, video);
		assertTrue(select.isFinishing());
		controller.pause().resume();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.delete_iv).getVisibility());
	}

	/** Answers the picker the activity just started with the file, as the picker would. */
	private static void pick(Activity activity, File chosen) {
		// Takes the intent the activity last started and delivers RESULT_OK with the file's URI as
		// data, then idles so the result handling runs.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		idle();
	}

	/** A real file in the app's cache dir, copied from the server's placeholder media. */
	private static File file(String name, String media) throws Exception {
		// The classpath resource is copied into a real file so the app receives a file URI with
		// bytes behind it; a file of the same name is overwritten.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (InputStream in = ArenaTest.class.getResourceAsStream("/stubserver/media/" + media);
				FileOutputStream out = new FileOutputStream(f)) {
			out.write(in.readAllBytes());
		}
		return f;
	}
}
