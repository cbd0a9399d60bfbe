/*
 * Exercises the mine tab and the screens it opens against the test server: personal pages, follows
 * and fans, favourites, profile and cover editing, and the code picture. The last test sends
 * requests straight to the server to check the rules it applies. Each test logs in through
 * TestSupport, seeds or changes server rows, starts MainActivity on the mine tab through mineTab,
 * and moves on with click, which settles and returns the activity so TestSupport.next can fetch
 * the screen that started. list unwraps pull-to-refresh widgets to their AbsListView, and row lays
 * a list out before taking one of its visible children.
 */
package com.zentador;

import static com.zentador.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.MineAttenActivity;
import com.zentador.ui.MineBgModificationActivity;
import com.zentador.ui.MineFansActivity;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.ui.MinePersonalInformationActiviity;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.TeoDimensionalCodeActivity;
import com.zentador.ui.Web;
import com.zentador.widght.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The mine tab, personal pages, follows and fans, favourites, my profile and cover, my code picture. */
@RunWith(AppTestRunner.class)
public class MineTest {

	// the mine tab

	@Test
	public void mineTabSendsAGuestToLogin() {
		// There is no loginAs here, so the mine tab sends the guest to LoginActivity and finishes
		// the main screen.
		MainActivity main = mineTab();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void mineTabShowsTheServersAccountAndOpensTheActivityPicture() {
		TestSupport.loginAs("1");
		// Runs the application's onCreate again after loginAs and before the main screen starts.
		RuntimeEnvironment.getApplication().onCreate();
		MainActivity main = mineTab();
		assertEquals("Lina Park", text(main, R.id.my_nameTv));
		assertEquals("LV.3", text(main, R.id.level_tv));
		assertTrue(text(main, R.id.atten_tv).startsWith("1"));
		assertTrue(text(main, R.id.fans_tv).startsWith("2"));
		assertEquals("500", text(main, R.id.gold_tv));
		assertEquals(View.VISIBLE, main.findViewById(R.id.vip_iv).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.residueviptime2).getVisibility());
		ImageView gif = (ImageView) main.findViewById(R.id.gifView);
		// The picture loads in the background, so waitFor polls until the view has a drawable;
		// only then is the gif request expected in the server's list.
		TestSupport.waitFor(() -> gif.getDrawable() != null);
		assertTrue(TestSupport.server().requests.contains("/media/activity.gif"));

		gif.performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Web.class.getName(), web.getComponent().getClassName());
		// The web page opened from the picture carries the login id as loginid=1 followed by
		// further parameters.
		assertTrue(web.getStringExtra("forwardUrl").contains("loginid=1&"));
	}

	// the personal page

	@Test
	public void personalPageFollowsAndUnfollows() {
		TestSupport.loginAs("1");
		// A video owned by user 3 gives that user's page a first row; on another user's page, the
		// delete view of that row is hidden.
		TestSupport.server().insert("videos", "{\"userid\":\"3\",\"title\":\"Light test\",\"img\":\"media/v1.png\",\"url\":\"media/clip.mp4\",\"playtime\":\"00:10\",\"views\":\"5\",\"status\":\"1\"}");
		MineFansActivity fans = (MineFansActivity) TestSupport.next(click(mineTab(), R.id.fans_tv));
		// The first fan row's Linear view opens user 3's PersonalActivity, whose fans count starts
		// at 0.
		PersonalActivity sora = (PersonalActivity) TestSupport.next(click(fans, row(list(fans, R.id.fans_lv), 0).findViewById(R.id.Linear)));
		assertEquals("Sora Lee", text(sora, R.id.my_nameTv));
		assertTrue(text(sora, R.id.fans_tv).startsWith("0"));
		assertEquals(View.VISIBLE, sora.findViewById(R.id.atten_btn).getVisibility());
		assertEquals(View.GONE, row(list(sora, R.id.personal_video_lv), 0).findViewById(R.id.delate_tv).getVisibility());
		// The details tab shows the zodiac and height from the server's row.
		click(sora, R.id.personal_information_btn);
		assertEquals("Pisces", text(sora, R.id.person_zodiac_tv));
		assertEquals("172cm", text(sora, R.id.person_height_tv));

		// Following adds exactly one follows row from user 1 to user 3 and shows the followed
		// button; the fans count changes only after onResume reloads the page.
		click(sora, sora.findViewById(R.id.atten_btn));
		assertEquals(1, TestSupport.rows("follows", "userid", "1", "touserid", "3").size());
		assertEquals(View.VISIBLE, sora.findViewById(R.id.attened_btn).getVisibility());
		sora.onResume();
		TestSupport.settle();
		assertTrue(text(sora, R.id.fans_tv).startsWith("1"));

		// Tapping the followed button removes that follows row again.
		click(sora, sora.findViewById(R.id.attened_btn));
		assertEquals(0, TestSupport.rows("follows", "userid", "1", "touserid", "3").size());
	}

	@Test
	public void ownVideosAndPhotosCanBeDeleted() {
		TestSupport.loginAs("1");
		TestSupport.server().insert("videos", "{\"userid\":\"1\",\"title\":\"Stage fright\",\"img\":\"media/v1.png\",\"url\":\"media/clip.mp4\",\"playtime\":\"00:10\",\"views\":\"0\",\"status\":\"0\",\"time\":\"2024-01-01 10:00\"}");
		// This opens the viewer's own page, where each video row has a delete view.
		PersonalActivity own = (PersonalActivity) TestSupport.next(click(mineTab(), R.id.mine_personal_information_lin));
		AbsListView videos = list(own, R.id.personal_video_lv);
		View video = row(videos, 0);
		assertEquals("Morning dance practice", ((TextView) video.findViewById(R.id.videoname_tv)).getText().toString());
		// A video with status "0" shows "In review" after its title and time.
		assertEquals("[Stage fright, 2024-01-01 10:00, In review, Delete]", TestSupport.texts(row(videos, 1)).toString());
		// The delete asks for confirmation. Before it is confirmed, a newer video is inserted and
		// a pull-down runs, so the confirm acts on a list that has changed meanwhile: video id 1
		// is gone, the new one remains, and two rows are listed.
		click(own, video.findViewById(R.id.delate_tv));
		// a pull-down answered while the dialog is open brings a newer video in front
		TestSupport.server().insert("videos", "{\"userid\":\"1\",\"title\":\"Fresh take\",\"img\":\"media/v1.png\",\"url\":\"media/clip.mp4\",\"playtime\":\"00:10\",\"views\":\"0\",\"status\":\"1\",\"time\":\"2025-01-01 10:00\"}");
		TestSupport.pull((PullToRefreshBase<?>) own.findViewById(R.id.personal_video_lv), false);
		click(own, ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		assertTrue(TestSupport.rows("videos", "id", "1").isEmpty());
		assertEquals(1, TestSupport.rows("videos", "title", "Fresh take").size());
		assertEquals(2, videos.getAdapter().getCount());

		// On the photos tab, confirming the delete of the first of two photos leaves one row on
		// the server and one in the list.
		click(own, own.findViewById(R.id.personal_photo_btn));
		AbsListView photos = list(own, R.id.picture_list);
		assertEquals(2, photos.getAdapter().getCount());
		click(own, row(photos, 0).findViewById(R.id.delete_iv));
		click(own, ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		assertEquals(1, TestSupport.rows("photos", "userid", "1").size());
		assertEquals(1, list(own, R.id.picture_list).getAdapter().getCount());
	}

	@Test
	public void personalPageShowsDetailsBeforeTheAccountAndEndsAndReloadsItsLists() {
		TestSupport.loginAs("3");
		// no account info has come (no such user): the details show the height as not filled in
		PersonalActivity nobody = TestSupport.start(personal("99"));
		click(nobody, R.id.personal_information_btn);
		assertEquals("未填写", text(nobody, R.id.person_height_tv));

		// open keeps the controller so the test can pause and resume this page later.
		ActivityController<PersonalActivity> controller = TestSupport.open(personal("1"));
		PersonalActivity lina = controller.get();
		PullToRefreshBase<?> videos = (PullToRefreshBase<?>) lina.findViewById(R.id.personal_video_lv);
		PullToRefreshBase<?> photos = (PullToRefreshBase<?>) lina.findViewById(R.id.picture_list);
		// Laid out first, so the pulls below act on a widget that has a size.
		TestSupport.layout(videos);
		// pulls the server refuses (the login has ended) still end
		TestSupport.prefs().edit().putString("passwd", "wrong").commit();
		TestSupport.pull(videos, true);
		TestSupport.pull(photos, true);
		assertFalse(TestSupport.texts(videos).contains("Loading...") || TestSupport.texts(photos).contains("Loading..."));
		// after pulls up, coming back shows what changed meanwhile: a new video first, a hidden photo gone
		TestSupport.loginAs("3");
		TestSupport.pull(videos, true);
		TestSupport.pull(photos, true);
		TestSupport.server().insert("videos", "{\"userid\":\"1\",\"title\":\"Light test\",\"img\":\"media/v1.png\",\"url\":\"media/clip.mp4\",\"playtime\":\"00:10\",\"views\":\"5\",\"status\":\"1\"}");
		TestSupport.server().set("photos", "2", "status", "0");
		controller.pause().resume();
		TestSupport.settle();
		assertEquals("Light test", ((TextView) row(list(lina, R.id.personal_video_lv), 0).findViewById(R.id.videoname_tv)).getText().toString());
		assertEquals(1, list(lina, R.id.picture_list).getAdapter().getCount());
	}

	/**
	 * Only the userid is a real value; the other extras are empty strings, so any name or detail
	 * shown must come from what the page loads.
	 */
	private static Intent personal(String userid) {
		return new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("userid", userid)
				.putExtra("nick", "").putExtra("level", "").putExtra("gender", "").putExtra("img", "").putExtra("signature", "");
	}

	// follows and fans

	@Test
	public void fansAreFollowedBackAndFollowsUnfollowed() {
		TestSupport.loginAs("1");
		MainActivity main = mineTab();
		MineFansActivity fans = (MineFansActivity) TestSupport.next(click(main, R.id.fans_tv));
		// User 1 has two fans; the first row is user 3 and the second still shows the follow
		// button.
		AbsListView fansList = list(fans, R.id.fans_lv);
		assertEquals(2, fansList.getAdapter().getCount());
		View sora = row(fansList, 0);
		assertEquals("Sora Lee", ((TextView) sora.findViewById(R.id.fans_usernick_tv)).getText().toString());
		assertEquals(View.VISIBLE, row(fansList, 1).findViewById(R.id.atten_btn).getVisibility());
		// On a fan row, the followed button follows the fan back: a follows row from user 1 to
		// user 3 appears.
		click(fans, sora.findViewById(R.id.attened_btn));
		assertEquals(1, TestSupport.rows("follows", "userid", "1", "touserid", "3").size());
		// getView with a null convert view draws a fresh row from the state the adapter now holds
		// for position 0.
		View redrawn = fansList.getAdapter().getView(0, null, fansList);
		assertEquals(View.VISIBLE, redrawn.findViewById(R.id.atten_btn).getVisibility());
		assertEquals(View.GONE, redrawn.findViewById(R.id.attened_btn).getVisibility());

		MineAttenActivity follows = (MineAttenActivity) TestSupport.next(click(main, R.id.atten_tv));
		AbsListView followList = list(follows, R.id.atten_lv);
		assertEquals(2, followList.getAdapter().getCount());
		// The second follow row is user 2; unfollowing asks for confirmation, then removes the
		// follows row from user 1 to user 2, and a fresh row at position 1 shows the followed
		// button.
		View minho = row(followList, 1);
		assertEquals("Minho Kim", ((TextView) minho.findViewById(R.id.atten_nick_tv)).getText().toString());
		click(follows, minho.findViewById(R.id.atten_btn));
		click(follows, ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
		assertTrue(TestSupport.rows("follows", "userid", "1", "touserid", "2").isEmpty());
		redrawn = followList.getAdapter().getView(1, null, followList);
		assertEquals(View.VISIBLE, redrawn.findViewById(R.id.attened_btn).getVisibility());
		assertEquals(View.GONE, redrawn.findViewById(R.id.atten_btn).getVisibility());
	}

	@Test
	public void aPullTheServerRefusesLetsGoOfItsIndicator() {
		TestSupport.loginAs("1");
		// A favourite video gives the favourites list something to pull.
		collect("video", "2");
		MainActivity main = mineTab();
		Activity[] screens = { TestSupport.next(click(main, R.id.atten_tv)), TestSupport.next(click(main, R.id.fans_tv)),
				TestSupport.next(click(main, R.id.mine_favorite_lin)) };
		int[] lists = { R.id.atten_lv, R.id.fans_lv, R.id.mine_favorite_video_lv };
		// Changing the password on the server makes it refuse every later request that uses the
		// app's stored password.
		TestSupport.server().set("users", "1", "passwd", "0000");
		for (int i = 0; i < lists.length; i++) {
			PullToRefreshBase<?> pulled = (PullToRefreshBase<?>) screens[i].findViewById(lists[i]);
			TestSupport.pull(pulled, true);
			assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
			// The class name is the failure message, so it names which of the three screens kept
			// its indicator.
			assertFalse(screens[i].getClass().getSimpleName(), TestSupport.texts(pulled).contains("Loading..."));
		}
	}

	@Test
	public void followAndFanRowsShowEachUsersOwnFieldsAndAPullDownTheNewOnes() {
		TestSupport.loginAs("1");
		for (String id : new String[] { "2", "3" }) {
			// Users 2 and 3 become VIPs with no gender; user 3 then loses level and signature, and
			// user 2 gets gender "1" back.
			TestSupport.server().set("users", id, "vip", "1");
			TestSupport.server().set("users", id, "gender", null);
		}
		TestSupport.server().set("users", "3", "level", "");
		TestSupport.server().set("users", "3", "signature", "");
		TestSupport.server().set("users", "2", "gender", "1");
		MainActivity main = mineTab();
		MineFansActivity fans = (MineFansActivity) TestSupport.next(click(main, R.id.fans_tv));
		AbsListView fansList = list(fans, R.id.fans_lv);
		// Draws position 0, user 3, into row 1's view, which showed user 2 with a gender; the
		// empty level and signature and the missing gender icon show nothing is kept from the
		// reused row.
		View sora = fansList.getAdapter().getView(0, row(fansList, 1), fansList);
		assertEquals("Sora Lee", ((TextView) sora.findViewById(R.id.fans_usernick_tv)).getText().toString());
		assertEquals("", ((TextView) sora.findViewById(R.id.fans_userlevel_tv)).getText().toString());
		assertEquals("", ((TextView) sora.findViewById(R.id.fans_usersignature_tv)).getText().toString());
		assertNull(((ImageView) sora.findViewById(R.id.fans_sex_iv)).getDrawable());

		// The gender is removed again before the follows screen opens.
		TestSupport.server().set("users", "2", "gender", null);
		MineAttenActivity follows = (MineAttenActivity) TestSupport.next(click(main, R.id.atten_tv));
		assertEquals("Singer in training", text(follows, R.id.usersignature_tv));
		TestSupport.server().set("users", "2", "signature", "Back from tour");
		// After the server changes user 2's signature, a pull-down and a fresh layout show the new
		// text in the row.
		TestSupport.pull((PullToRefreshBase<?>) follows.findViewById(R.id.atten_lv), false);
		TestSupport.layout(list(follows, R.id.atten_lv));
		assertEquals("Back from tour", text(follows, R.id.usersignature_tv));
	}

	// favourites

	@Test
	public void everyFavouritesTabListsAndRemoves() {
		TestSupport.loginAs("1");
		collect("video", "2");
		collect("picture", "3");
		collect("group", "1");
		collect("school", "1");
		MineFavoriteActivity fav = (MineFavoriteActivity) TestSupport.next(click(mineTab(), R.id.mine_favorite_lin));
		// compile_tv is clicked once before the loop; every delete view below is tapped after it.
		click(fav, R.id.compile_tv);
		// Each entry holds a tab button, that tab's list, and the view with the first row's name,
		// matched by index with shown.
		int[][] tabs = { { R.id.favorite_video_btn, R.id.mine_favorite_video_lv, R.id.usernick_tv },
				{ R.id.favorite_photo_btn, R.id.mine_favorite_photo_lv, R.id.usernick_tv },
				{ R.id.favorite_group_btn, R.id.mine_favorite_group_lv, R.id.name_tv },
				{ R.id.favorite_school_btn, R.id.mine_favorite_school_lv, R.id.name } };
		String[] shown = { "Minho Kim", "Sora Lee", "Blue River film crew", "Star Performing Arts Academy" };
		for (int i = 0; i < tabs.length; i++) {
			click(fav, tabs[i][0]);
			AbsListView list = list(fav, tabs[i][1]);
			View item = row(list, 0);
			assertEquals(shown[i], ((TextView) item.findViewById(tabs[i][2])).getText().toString());
			click(fav, item.findViewById(R.id.delete));
			click(fav, ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
			// Each tab had one favourite, so one confirmed delete empties its list; after all four
			// tabs, no collects row of user 1 remains.
			assertEquals(0, list.getAdapter().getCount());
		}
		assertTrue(TestSupport.rows("collects", "userid", "1").isEmpty());
	}

	@Test
	public void favouriteRowsKeepNoOldPictureOrFieldsAndAVipWithoutAGenderIsListed() {
		TestSupport.loginAs("1");
		TestSupport.server().set("users", "1", "gender", null);
		// insert returns the new row's id, which collect then favourites: a photo with no picture
		// and a crew with empty fields.
		String bare = TestSupport.server().insert("photos", "{\"userid\":\"2\",\"img\":\"\",\"content\":\"No picture\",\"status\":\"1\"}");
		String quiet = TestSupport.server().insert("crews", "{\"name\":\"Quiet crew\",\"img\":\"\",\"location\":\"\",\"simplidesc\":\"\",\"groupinfo\":\"\",\"endtime\":\"\"}");
		collect("picture", "1");
		collect("picture", bare);
		collect("group", "1");
		collect("group", quiet);
		MineFavoriteActivity fav = TestSupport.start(MineFavoriteActivity.class);
		click(fav, R.id.favorite_photo_btn);
		AbsListView photos = list(fav, R.id.mine_favorite_photo_lv);
		assertEquals("Lina Park", ((TextView) row(photos, 1).findViewById(R.id.usernick_tv)).getText().toString());
		// Draws position 0 into row 1's view; performClick returns false only when the view has no
		// click listener, so the reused view keeps none from row 1's picture.
		View recycled = photos.getAdapter().getView(0, row(photos, 1), photos);
		assertFalse(recycled.findViewById(R.id.imgBig_iv).performClick());

		click(fav, R.id.favorite_group_btn);
		AbsListView crews = list(fav, R.id.mine_favorite_group_lv);
		// The same holds for crews: position 0 is the quiet crew, and its empty location and info
		// replace row 1's text.
		recycled = crews.getAdapter().getView(0, row(crews, 1), crews);
		assertEquals("Quiet crew", ((TextView) recycled.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("", ((TextView) recycled.findViewById(R.id.location_tv)).getText().toString());
		assertEquals("", ((TextView) recycled.findViewById(R.id.groupinfo_tv)).getText().toString());
	}

	// my profile and my cover

	@Test
	public void profileRefusesAnElevenCharacterNickAndStoresAValidOne() {
		TestSupport.loginAs("1");
		MinePersonalInformationActiviity edit = (MinePersonalInformationActiviity) TestSupport.next(click(mineTab(), R.id.my_homeBnt));
		EditText nick = (EditText) edit.findViewById(R.id.usernick_edit);
		assertEquals("Lina Park", nick.getText().toString());
		int sent = TestSupport.server().requests.size();
		// The new nick is 11 characters, one over the limit, so a toast refuses it and the request
		// count stays the same.
		nick.setText("Lina Park 2");
		click(edit, R.id.submit_btn);
		assertEquals("昵称不能超过10个字！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, TestSupport.server().requests.size());

		nick.setText("Lina P.");
		((EditText) edit.findViewById(R.id.height_edit)).setText("170");
		((EditText) edit.findViewById(R.id.usersignature_edit)).setText("Dancer and actress");
		// The zodiac field opens a wheel dialog; turning it by two items and confirming writes
		// Gemini into the field.
		click(edit, R.id.zodiac_edit);
		Dialog wheelDialog = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) wheelDialog.findViewById(R.id.wheelview);
		turn(wheelDialog, wheel, 2);
		click(edit, wheelDialog.findViewById(R.id.sexcompleteBtn));
		assertEquals("Gemini", text(edit, R.id.zodiac_edit));
		// The man option is stored as gender "1".
		click(edit, R.id.sex_man_lin);
		click(edit, R.id.submit_btn);
		// A valid submit finishes the screen and stores every edited field in user 1's row.
		assertTrue(edit.isFinishing());
		JSONObject me = TestSupport.row("users", "1");
		assertEquals("Lina P.", me.getString("nick"));
		assertEquals("Gemini", me.getString("zodiac"));
		assertEquals("170", me.getString("height"));
		assertEquals("1", me.getString("gender"));
		assertEquals("Dancer and actress", me.getString("signature"));
	}

	@Test
	public void aSystemCoverIsSetAndANonVipCannotPickAnOwnPicture() {
		TestSupport.loginAs("2");
		MinePersonalInformationActiviity edit = (MinePersonalInformationActiviity) TestSupport.next(click(mineTab(), R.id.my_homeBnt));
		MineBgModificationActivity covers = (MineBgModificationActivity) TestSupport.next(click(edit, R.id.bg_iv));
		// Clicked directly, not through click, and no activity follows for this user.
		covers.findViewById(R.id.user_defined_btn).performClick();
		assertNull(shadowOf(covers).getNextStartedActivity());

		GridView grid = (GridView) covers.findViewById(R.id.modification_bg_gv);
		assertEquals(3, grid.getAdapter().getCount());
		// Clicking the third of three covers, position 2, stores media/cover3.png as user 2's
		// cover and finishes the screen.
		grid.performItemClick(row(grid, 2), 2, 2);
		TestSupport.settle();
		assertTrue(covers.isFinishing());
		assertEquals("media/cover3.png", TestSupport.row("users", "2").getString("cover"));
	}

	@Test
	public void aVipsOwnPictureBecomesTheCover() {
		TestSupport.loginAs("1");
		MinePersonalInformationActiviity edit = (MinePersonalInformationActiviity) TestSupport.next(click(mineTab(), R.id.my_homeBnt));
		MineBgModificationActivity covers = (MineBgModificationActivity) TestSupport.next(click(edit, R.id.bg_iv));
		// a crop app that ignores return-data answers without extras
		click(covers, R.id.user_defined_btn);
		shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		byte[] picture = TestSupport.pickAndCrop(covers, R.id.user_defined_btn, 720, 350);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(picture, served(TestSupport.row("users", "1").getString("cover")));
	}

	@Test
	public void theAvatarIsCroppedAndUploaded() {
		TestSupport.loginAs("1");
		MinePersonalInformationActiviity edit = (MinePersonalInformationActiviity) TestSupport.next(click(mineTab(), R.id.my_homeBnt));
		// a crop app that ignores return-data answers without extras
		click(edit, R.id.personal_img);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		// unsaved edits outlive the avatar's upload and the return to the screen
		((EditText) edit.findViewById(R.id.usernick_edit)).setText("Lina P.");
		((EditText) edit.findViewById(R.id.usersignature_edit)).setText("Dancer");
		click(edit, R.id.sex_man_lin);
		byte[] picture = TestSupport.pickAndCrop(edit, R.id.personal_img, 350, 350);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(picture, served(TestSupport.row("users", "1").getString("img")));
		edit.onResume();
		TestSupport.settle();
		click(edit, R.id.submit_btn);
		assertEquals("Lina P.", TestSupport.row("users", "1").getString("nick"));
		assertEquals("1", TestSupport.row("users", "1").getString("gender"));
		assertEquals("Dancer", TestSupport.row("users", "1").getString("signature"));
	}

	// my code picture

	@Test
	public void codeScreenShowsTheServersPicture() throws Exception {
		TestSupport.loginAs("1");
		TeoDimensionalCodeActivity code = (TeoDimensionalCodeActivity) TestSupport.next(click(mineTab(), R.id.two_dimensional_code_iv));
		assertEquals("Lina Park", text(code, R.id.usernick_tv));
		ImageView picture = (ImageView) code.findViewById(R.id.two_dimensional_code_iv);
		// The placeholder is kept so waitFor can tell when a loaded bitmap replaces it; the server
		// must then have had a request for the stored qrcode path and serve it as image/png.
		Drawable placeholder = picture.getDrawable();
		String path = TestSupport.row("users", "1").getString("qrcode");
		TestSupport.waitFor(() -> picture.getDrawable() != placeholder && picture.getDrawable() instanceof BitmapDrawable);
		assertTrue(TestSupport.server().requests.contains("/" + path));
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + "/" + path).openConnection();
		assertEquals("image/png", c.getContentType());
	}

	// The rules these rest on, as the server applies them to what the app may send

	@Test
	public void serverRefusesOthersPostsOwnCoversForNonVipsAndTooLongProfiles() throws Exception {
		// No screen starts here; requests go straight to the server with each user's stored
		// password.
		TestSupport.settle();
		String lina = "loginid=1&passwd=" + TestSupport.row("users", "1").getString("passwd");
		String minho = "loginid=2&passwd=" + TestSupport.row("users", "2").getString("passwd");
		// User 1 cannot delete video 2 or photo 3: both answers have ret "0", and the video row
		// remains.
		assertEquals("0", ret("video_delete", lina + "&objid=2"));
		assertEquals("0", ret("picture_removepic", lina + "&objid=3"));
		assertEquals(1, TestSupport.rows("videos", "id", "2").size());
		// User 2's own-cover upload and user 1's 11-character nick both get ret "0", and the nick
		// stays as it was.
		assertEquals("0", ret("user_uploadacconutcover", minho + "&filetype=0"));
		assertEquals("0", ret("user_updateaccount", lina + "&nick=" + "ABCDEFGHIJK" + "&gender=2"));
		assertEquals("Lina Park", TestSupport.row("users", "1").getString("nick"));
		// A request with an empty userid gets ret "3".
		assertEquals("3", ret("user_getaccountinfo", "userid="));
	}

	// helpers

	private static MainActivity mineTab() {
		// acti 3 starts MainActivity on the mine tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("acti", 3);
		return TestSupport.start(intent);
	}

	private static <T extends Activity> T click(T a, int id) {
		// Returns the activity, so a call can be wrapped in TestSupport.next.
		return click(a, a.findViewById(id));
	}

	private static <T extends Activity> T click(T a, View v) {
		// performClick returns true only when a click listener ran, so a tap on a view without one
		// fails the test.
		assertTrue(v.performClick());
		TestSupport.settle();
		return a;
	}

	private static AbsListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Pull-to-refresh widgets wrap the list; the inner refreshable view is returned, so
		// adapters and children are reached the same way for both kinds.
		return v instanceof PullToRefreshAdapterViewBase ? ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView() : (AbsListView) v;
	}

	/** The row view on screen at an adapter position (the window is laid out first). */
	private static View row(AbsListView list, int position) {
		TestSupport.layout(list);
		// Children cover only the visible window, so the first visible position is subtracted; for
		// example, position 5 with 3 first visible is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("no row " + position, row);
		return row;
	}

	/** Drags the wheel up by the given number of items, slowly, as a finger would. */
	private static void turn(Dialog dialog, WheelView wheel, int items) {
		// The dialog's view is measured at 1080 wide and at most 1920 tall and then laid out, so
		// the wheel has a height to drag over.
		View root = dialog.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		View item = wheel.getViewAdapter().getItem(0, null, null);
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The drag covers the item count plus 0.4 of an item's height, starting at the wheel's
		// middle; for example, 2 items of 50 pixels gives 120 pixels.
		float distance = (items + 0.4f) * item.getMeasuredHeight();
		float y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Twenty moves, each 100 ms after the last, each reach i/20 of the distance; the release
		// comes 500 ms later at the full distance.
		int steps = 20;
		for (int i = 1; i <= steps; i++) {
			t += 100;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - distance * i / steps, 0));
		}
		t += 500;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - distance, 0));
	}

	/** The bytes the server serves at a stored relative path. */
	private static byte[] served(String path) {
		// Stored paths are relative, so the server's base URL and a slash go in front.
		try (InputStream in = new URL(TestSupport.server().baseUrl() + "/" + path).openStream()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void collect(String objtype, String objid) {
		// Every favourite made through this helper belongs to user 1.
		TestSupport.server().insert("collects", "{\"userid\":\"1\",\"objtype\":\"" + objtype + "\",\"objid\":\"" + objid + "\"}");
	}

	/** The ret of one request sent straight to the server. */
	private static String ret(String endpoint, String query) throws Exception {
		// The query follows ? on the endpoint's URL, and the body is read as UTF-8 JSON whose ret
		// field is returned.
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().url(endpoint) + "?" + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("ret");
		}
	}
}
