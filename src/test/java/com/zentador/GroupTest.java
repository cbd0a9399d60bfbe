/*
 * Drives the crews and schools screens under Robolectric against a test server. The tests seed and
 * change the server's tables with server().insert and server().set, then read them back with rows.
 * Each test opens a screen with TestSupport.start or with a tap followed by next. It moves the
 * paused main-looper clock with turnTo or idleFor, and calls settle or waitFor before asserting,
 * so that background loads have landed. The list counts asserted are one more than the rows of
 * data, written as 1 + n, and data rows begin at child 1. Collect taps are checked on screen, by
 * the icon's resource id, and in the server's collects table.
 */
package com.zentador;

import static com.zentador.TestSupport.next;
import static com.zentador.TestSupport.row;
import static com.zentador.TestSupport.rows;
import static com.zentador.TestSupport.screenText;
import static com.zentador.TestSupport.server;
import static com.zentador.TestSupport.settle;
import static com.zentador.TestSupport.text;
import static com.zentador.TestSupport.texts;
import static com.zentador.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zentador.ui.InformationDetailActivity;
import com.zentador.ui.InformationGroupDetailActivity;
import com.zentador.ui.LoginActivity;
import com.zentador.ui.MineFavoriteActivity;
import com.zentador.ui.StudentMoreActivity;
import com.zentador.ui.TeacherMoreActivity;
import com.zentador.ui.Web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Crews recruiting, detail and collect; schools, detail, members, classes, collect, contact. */
@RunWith(AppTestRunner.class)
public class GroupTest {

	@Test
	public void crewsPageShowsTheServersBannerAndCrewsAndPagesOn() {
		// Ten crews are added on top of the two the server already holds, twelve in all, so the
		// first page cannot show every crew.
		for (int n = 1; n <= 10; n++) {
			// The end date grows with n, so Crew 10 carries 2024-06-20, which the first row's text
			// checks below.
			server().insert("crews", "{\"name\":\"Crew " + n + "\",\"img\":\"media/crew1.png\",\"location\":\"Daegu\",\"simplidesc\":\"\",\"endtime\":\"2024-06-" + (10 + n) + "\"}");
		}
		MainActivity main = infoTab();
		// The crews page is reached through its tab; turnTo also gives the pager a second of the
		// paused clock to scroll there.
		turnTo(main.findViewById(R.id.video_btn));

		ViewPager banner = (ViewPager) main.findViewById(R.id.vp_my_view_pager);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.points);
		// Two banners means two pages and two dots, with the first dot enabled for page 0.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(0, banner.getCurrentItem());
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		// The pager may hold more children than pages, so the page on screen is found by its
		// position rather than by child index.
		View page = bannerPage(banner);
		assertEquals("[Blue River is casting]", texts(page).toString());
		page.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The first banner opens the crew detail screen and passes its id as a string extra.
		assertEquals("1", opened.getStringExtra("id"));

		// the banner turns every 5 s, and its dots with it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The banner's turning loop sleeps on the paused clock through the FakeClockSleep shadow,
		// so it only wakes once idleFor has moved the clock; waitFor then polls until the pager
		// has followed.
		waitFor(() -> banner.getCurrentItem() == 1);
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		bannerPage(banner).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		// The second banner carries a link, so it opens the web screen with the server's base URL
		// joined to its path rather than a detail screen.
		assertEquals(Web.class.getName(), opened.getComponent().getClassName());
		assertEquals(server().baseUrl() + "/media/activity.html", opened.getStringExtra("forwardUrl"));

		ListView list = (ListView) main.findViewById(R.id.recruitLV);
		// The first page shows ten of the twelve crews, newest first, which is why child 1 is Crew
		// 10.
		assertEquals(1 + 10, list.getCount());
		List<String> first = texts(list.getChildAt(1));
		assertEquals("[Crew 10, Crew 10, Daegu, 招募截止：2024-06-20]", first.toString());

		TestSupport.pull((PullToRefreshScrollView) main.findViewById(R.id.custom_view), true);
		// The pull with true asks for the next page: the two remaining crews join the list, making
		// twelve data rows, 1 + 12.
		waitFor(() -> list.getCount() == 1 + 12);
		settle();
		// The last row is the oldest crew, so this shows the second page was appended after the
		// first.
		assertTrue(texts(list.getChildAt(12)).contains("Blue River film crew"));

		// past the end: nothing more, and the list stays
		TestSupport.pull((PullToRefreshScrollView) main.findViewById(R.id.custom_view), true);
		settle();
		// A further pull finds no more crews; the test expects this toast text and an unchanged
		// count of 1 + 12.
		assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
		assertEquals(1 + 12, list.getCount());
	}

	@Test
	public void crewDetailShowsItsFieldsHidesEmptyOnesAndCollectTogglesOnTheServer() {
		TestSupport.loginAs("1");
		// Crew 2's timestake is emptied so the detail screen has one empty field to hide.
		server().set("crews", "2", "timestake", "");
		MainActivity main = infoTab();
		turnTo(main.findViewById(R.id.video_btn));
		// The row is found by the crew's name; the detail screen it starts is picked up with next.
		row((ListView) main.findViewById(R.id.recruitLV), "Northlight studio").performClick();
		InformationDetailActivity detail = (InformationDetailActivity) next(main);

		String screen = screenText(detail);
		for (String field : new String[] { "Northlight studio", "Busan", "Music video", "Music video production studio.",
				"Ten extras, any age.", "Haeundae beach", "88 Haeundae-ro", "2024-05-15", "2024-04-30", "2024-04-10",
				"13900000002" }) {
			// The field text is the assertion message, so a failure names the value that was
			// missing from the screen.
			assertTrue(field, screen.contains(field));
		}
		// The emptied timestake hides its whole row, while contact, which has a value, stays
		// visible.
		assertEquals(View.GONE, detail.findViewById(R.id.recruit_timestake_lin).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.recruit_contact_lin).getVisibility());
		// The film introduction lives on another tab of the detail screen, so it is turned to
		// before its text is read.
		turnTo(detail.findViewById(R.id.the_film_introduced_tv));
		assertEquals("Summer pop single, beach scenes.", text(detail, R.id.movieinfo_tv));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.the_film_introduced_line_tv).getVisibility());

		ImageView collect = (ImageView) detail.findViewById(R.id.collect_iv);
		collect.performClick();
		settle();
		// One collects row for user 1, type group, object 2 shows the tap reached the server; the
		// icon switches to its selected picture.
		assertEquals(1, rows("collects", "userid", "1", "objtype", "group", "objid", "2").size());
		assertEquals(R.mipmap.collect_selected_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());

		// opened again it shows the crew as collected, and a tap removes it
		InformationDetailActivity again = TestSupport.start(detail.getIntent());
		collect = (ImageView) again.findViewById(R.id.collect_iv);
		assertEquals(R.mipmap.collect_selected_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		settle();
		// The second tap removes the row, so no group collects remain and the icon returns to its
		// plain picture.
		assertEquals(0, rows("collects", "objtype", "group").size());
		assertEquals(R.mipmap.collect_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());
		// The helper expects the crew to be uncollected when it is called, which the tap above
		// ensures.
		refusedTapThenCollects(collect, "group");
	}

	@Test
	public void schoolsPageShowsBannerAndSchoolsAndRefreshesFromTheTop() {
		MainActivity main = infoTab();
		turnTo(main.findViewById(R.id.photo_btn));

		ViewPager banner = (ViewPager) main.findViewById(R.id.vp_my_view_pager_school);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.points_school);
		// The schools banner has one page and one enabled dot.
		assertEquals(1, banner.getAdapter().getCount());
		assertEquals(1, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		View page = bannerPage(banner);
		assertEquals("[Spring term at Star Academy]", texts(page).toString());
		page.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// A school banner opens the school detail screen with the school's id.
		assertEquals(InformationGroupDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("id"));

		ListView list = (ListView) main.findViewById(R.id.groupLV);
		// The two seeded schools fill the list; the newest comes first at child 1.
		assertEquals(1 + 2, list.getCount());
		assertEquals("[Vocal and instrument courses, Harbor Music School, Busan]", texts(list.getChildAt(1)).toString());
		assertEquals("[Acting, dance and vocal training, Star Performing Arts Academy, Seoul]",
				texts(list.getChildAt(2)).toString());

		// A third school is added after the page has loaded, so only a refresh can show it.
		server().insert("schools", "{\"name\":\"Seoul Dance Lab\",\"img\":\"media/school2.png\",\"location\":\"Seoul\",\"simplidesc\":\"Street dance\"}");
		// The pull with false refreshes from the top: the list is reloaded and the new school
		// appears at child 1.
		TestSupport.pull((PullToRefreshScrollView) main.findViewById(R.id.top), false);
		waitFor(() -> list.getCount() == 1 + 3);
		settle();
		assertEquals("[Street dance, Seoul Dance Lab, Seoul]", texts(list.getChildAt(1)).toString());
	}

	@Test
	public void schoolDetailShowsItsFieldsMembersAndClassesAndCollectToggles() {
		TestSupport.loginAs("1");
		// School 1's publish field is emptied so that its row is hidden on the detail screen.
		server().set("schools", "1", "publish", "");
		MainActivity main = infoTab();
		turnTo(main.findViewById(R.id.photo_btn));
		row((ListView) main.findViewById(R.id.groupLV), "Star Performing Arts Academy").performClick();
		InformationGroupDetailActivity detail = (InformationGroupDetailActivity) next(main);

		assertEquals("Star Performing Arts Academy", text(detail, R.id.school_name));
		assertEquals("Seoul", text(detail, R.id.school_location));
		assertEquals("0212345678", text(detail, R.id.school_contact));
		assertEquals("Founded in 2010, the academy trains young performers for stage and screen.",
				text(detail, R.id.school_description));
		// The emptied publish field hides its row.
		assertEquals(View.GONE, detail.findViewById(R.id.school_publish_lin).getVisibility());

		turnTo(detail.findViewById(R.id.teachers_and_student_details_tv));
		AdapterView<?> teachers = (AdapterView<?>) detail.findViewById(R.id.teacherr_gridview);
		assertEquals("[Ms. Han, Mr. Yoon]", texts(teachers).toString());
		assertEquals("[Lina Park]", texts(detail.findViewById(R.id.star_student_gridview)).toString());
		// Tapping the second teacher opens a dialog that shows that teacher's name and
		// description.
		teachers.performItemClick(teachers.getChildAt(1), 1, 1);
		Dialog big = ShadowDialog.getLatestDialog();
		assertEquals("[Mr. Yoon, Choreographer]", texts(big.getWindow().getDecorView()).toString());

		turnTo(detail.findViewById(R.id.enrollment_guide_tv));
		ListView classes = (ListView) detail.findViewById(R.id.course_lv);
		assertEquals("Spring term enrolment is open until April 30.", text(detail, R.id.enrolinfo));
		// The enrolment tab lists two classes; child 1 holds the first class's name and length.
		assertEquals(1 + 2, classes.getCount());
		assertEquals("[Screen acting basics, Twelve weeks, two evenings a week]", texts(classes.getChildAt(1)).toString());

		ImageView collect = (ImageView) detail.findViewById(R.id.collect_iv);
		collect.performClick();
		settle();
		// Exactly one school collect for user 1 and object 1 shows the tap reached the server.
		assertEquals(1, rows("collects", "userid", "1", "objtype", "school", "objid", "1").size());
		assertEquals(R.mipmap.collect_selected_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		settle();
		// A second tap removes it again, so the helper below starts from an uncollected school.
		assertEquals(0, rows("collects", "objtype", "school").size());
		assertEquals(R.mipmap.collect_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());
		refusedTapThenCollects(collect, "school");
	}

	/** A collect tap the server refuses (the login has ended) changes nothing: the next tap collects. */
	private static void refusedTapThenCollects(ImageView collect, String objtype) {
		// The stored password is swapped for one the server turns down, so the next tap is refused
		// and must change neither the icon nor the table.
		TestSupport.prefs().edit().putString("passwd", "0123456789abcdef0123456789abcdef").commit();
		collect.performClick();
		settle();
		// Logging in again restores a password the server accepts.
		TestSupport.loginAs("1");
		collect.performClick();
		settle();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		// The count is one because the refused tap added nothing and the state before it was
		// uncollected.
		assertEquals(1, rows("collects", "objtype", objtype).size());
		assertEquals(R.mipmap.collect_selected_icon1, shadowOf(collect.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theContactOpensTheDiallerAfterTheDialog() {
		InformationGroupDetailActivity detail = TestSupport.start(schoolIntent("1"));
		detail.findViewById(R.id.school_contact).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog shows the school's number before anything is dialled.
		assertEquals("0212345678", ((TextView) dialog.findViewById(R.id.context_tv)).getText().toString());
		dialog.findViewById(R.id.cancle_tv).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog and starts no activity.
		assertNull(shadowOf(detail).getNextStartedActivity());

		detail.findViewById(R.id.school_contact).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.sure_tv).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Confirm starts the dialler with the number as a tel: URI and closes the dialog.
		assertEquals("tel:0212345678", dial.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void allTeachersAndAllStudentsListThem() {
		for (String name : new String[] { "Ms. Park", "Mr. Lim", "Ms. Jung" }) {
			// Three teachers (type 1) join the two the school already has, five in all.
			server().insert("school_members", "{\"schoolid\":\"1\",\"type\":\"1\",\"name\":\"" + name + "\",\"img\":\"media/u2.png\",\"desc\":\"Vocal coach\"}");
		}
		InformationGroupDetailActivity detail = TestSupport.start(schoolIntent("1"));
		// With five teachers on the server, the detail grid holds three.
		assertEquals(3, ((AdapterView<?>) detail.findViewById(R.id.teacherr_gridview)).getCount());

		detail.findViewById(R.id.teacher_lin).performClick();
		TeacherMoreActivity teachers = (TeacherMoreActivity) next(detail);
		AdapterView<?> grid = (AdapterView<?>) teachers.findViewById(R.id.teacherr_gridview);
		// The full teachers screen lists all five, in insert order after the seeded two.
		assertEquals("[Ms. Han, Mr. Yoon, Ms. Park, Mr. Lim, Ms. Jung]", texts(grid).toString());
		// Index 4 is the last teacher added, whose dialog shows the description given at insert.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		assertEquals("[Ms. Jung, Vocal coach]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());

		detail.findViewById(R.id.star_student_lin).performClick();
		StudentMoreActivity students = (StudentMoreActivity) next(detail);
		assertEquals("[Lina Park]", texts(students.findViewById(R.id.star_student_gridview)).toString());
	}

	@Test
	public void aRecycledCrewRowKeepsNoOldFieldsAndBannerPagesDoNotPileUp() {
		for (int n = 3; n <= 5; n++) {
			// Three banners join the crews page's two, giving the five pages that the loop below
			// steps through.
			server().insert("banners", "{\"place\":\"group\",\"type\":\"1\",\"objid\":\"1\",\"img\":\"media/banner1.png\",\"content\":\"Banner " + n + "\",\"forwardurl\":\"\"}");
		}
		// A crew with every field empty except its name, so a reused row must clear what it showed
		// before.
		server().insert("crews", "{\"name\":\"Quiet crew\",\"img\":\"\",\"location\":\"\",\"simplidesc\":\"\",\"endtime\":\"\"}");
		MainActivity main = infoTab();
		turnTo(main.findViewById(R.id.video_btn));
		ListView list = (ListView) main.findViewById(R.id.recruitLV);
		// The row view at child 2 already shows another crew; passing it as the reused view for
		// position 1 checks that only the quiet crew's name remains.
		assertEquals("[Quiet crew, Quiet crew]", texts(list.getAdapter().getView(1, list.getChildAt(2), list)).toString());

		ViewPager banner = (ViewPager) main.findViewById(R.id.vp_my_view_pager);
		// Steps from page 1 to page 4, the last of five, idling the looper after each step so the
		// pager can add and drop pages.
		for (int i = 1; i < 5; i++) {
			banner.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the shown page and the one before it remain, each a page view and its prebuilt copy
		assertEquals(4, banner.getChildCount());
	}

	/** Collected crews and schools as the favourites screen lists them. */
	@Test
	public void collectedCrewsAndSchoolsAreListedOnTheFavouritesScreen() {
		TestSupport.loginAs("1");
		// User 1 collects crew 2; user 2's collect of crew 1 must not appear on user 1's screen.
		server().insert("collects", "{\"userid\":\"1\",\"objtype\":\"group\",\"objid\":\"2\"}");
		server().insert("collects", "{\"userid\":\"2\",\"objtype\":\"group\",\"objid\":\"1\"}");
		server().insert("collects", "{\"userid\":\"1\",\"objtype\":\"school\",\"objid\":\"1\"}");
		MineFavoriteActivity favourites = TestSupport.start(MineFavoriteActivity.class);
		turnTo(favourites.findViewById(R.id.favorite_group_btn));
		List<String> crews = texts(favourites.findViewById(R.id.mine_favorite_group_lv));
		assertTrue(crews.toString(), crews.contains("Northlight studio"));
		// The message lists what was shown if the check fails.
		assertFalse(crews.toString(), crews.contains("Blue River film crew"));
		turnTo(favourites.findViewById(R.id.favorite_school_btn));
		List<String> schools = texts(favourites.findViewById(R.id.mine_favorite_school_lv));
		assertTrue(schools.toString(), schools.contains("Star Performing Arts Academy"));
		// Harbor Music School was never collected by user 1, so it must be absent.
		assertFalse(schools.toString(), schools.contains("Harbor Music School"));
	}

	@Test
	public void guestsEndedLoginsUnknownCrewsAndSchoolsWithoutStudents() {
		// a guest's collect goes to the login screen and stores nothing
		InformationDetailActivity crew = TestSupport.start(crewIntent("1"));
		crew.findViewById(R.id.collect_iv).performClick();
		settle();
		// With nobody logged in, the collect tap starts the login screen and closes the detail
		// screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(crew).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crew.isFinishing());
		assertEquals(0, rows("collects").size());

		// a login the server no longer accepts is sent to the login screen and forgotten
		TestSupport.prefs().edit().putString("id", "1").putString("passwd", "0123456789abcdef0123456789abcdef").commit();
		InformationGroupDetailActivity school = TestSupport.start(schoolIntent("1"));
		assertEquals(LoginActivity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
		// Both stored values are cleared to empty strings rather than removed, since the default
		// given here is null.
		assertEquals("", TestSupport.prefs().getString("id", null));
		assertEquals("", TestSupport.prefs().getString("passwd", null));

		// a school whose detail did not come (it was gone for the moment) is collected by a tap
		TestSupport.loginAs("1");
		// The school's id is changed away for the screen's start, so its detail load finds
		// nothing, and it is put back before the tap.
		server().set("schools", "1", "id", "gone");
		school = TestSupport.start(schoolIntent("1"));
		server().set("schools", "gone", "id", "1");
		school.findViewById(R.id.collect_iv).performClick();
		settle();
		// The collect still reaches the server with the id taken from the intent, even though the
		// detail never loaded.
		assertEquals(1, rows("collects", "userid", "1", "objtype", "school", "objid", "1").size());

		// a crew that no longer exists says so
		TestSupport.start(crewIntent("99"));
		// No crew has id 99, so the screen shows this toast.
		assertEquals("This crew no longer exists", ShadowToast.getTextOfLatestToast());

		// a school without students shows the empty picture
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentMoreActivity.class).putExtra("id", "2");
		StudentMoreActivity students = TestSupport.start(intent);
		// School 2 has no students, so the empty picture is shown and the grid is hidden.
		assertEquals(View.VISIBLE, students.findViewById(R.id.msg_null_bg_img).getVisibility());
		assertEquals(View.GONE, students.findViewById(R.id.star_student_gridview).getVisibility());
	}

	private static MainActivity infoTab() {
		// Starts the main screen with the extra acti set to 1; the tests then find the crew and
		// school tabs on it.
		return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("acti", 1));
	}

	/** The extras the crews list sends. */
	private static Intent crewIntent(String id) {
		// Only the id and the image URL carry values; the text extras are left empty.
		return new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("id", id)
				.putExtra("name", "").putExtra("location", "").putExtra("time", "")
				.putExtra("img", server().baseUrl() + "/media/crew1.png");
	}

	/** The extras the schools list sends. */
	private static Intent schoolIntent(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), InformationGroupDetailActivity.class).putExtra("id", id)
				.putExtra("name", "").putExtra("location", "")
				.putExtra("img", server().baseUrl() + "/media/school1.png");
	}

	/** Taps a tab and lets its pager scroll to the page (a second of the paused clock). */
	private static void turnTo(View tab) {
		tab.performClick();
		// A second of the paused clock lets the pager finish its scroll; settle then runs what the
		// scroll posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** The banner's page on screen (the one the pager placed at its current item). */
	private static View bannerPage(ViewPager banner) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			View c = banner.getChildAt(i);
			// Pages that have not been laid out have zero width and are skipped; for current item
			// 1 and a pager W wide, the page whose left edge is at W matches.
			if (c.getWidth() > 0 && c.getLeft() == banner.getCurrentItem() * banner.getWidth()) {
				return c;
			}
		}
		// Fails the test when no laid-out page sits at the current item.
		throw new AssertionError("no banner page on screen");
	}
}
