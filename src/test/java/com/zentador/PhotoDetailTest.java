/*
 * Exercises the two photo viewers, PhotoDetailActivity and PhotoDetailActivityPersonal, under
 * Robolectric against the test server. open reaches the viewer the way a tap on an ItemPicAdapter
 * page does, and onScreen finds the pager page now shown. tap and giveARose click a control and
 * then settle, so server calls finish before rows are checked. Collect, like, present and report
 * actions are checked both in the icons shown and in the collects, votes, gifts and reports rows
 * the server holds.
 */
package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.zentador.adapter.ItemPicAdapter;
import com.zentador.bean.PicListBean;
import com.zentador.paper.HackyViewPager;
import com.zentador.ui.PersonalActivity;
import com.zentador.ui.PhotoDetailActivity;
import com.zentador.ui.PhotoDetailActivityPersonal;
import com.zentador.ui.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The photo viewers: page through, collect, like, present, menu, report. */
@RunWith(AppTestRunner.class)
public class PhotoDetailTest {

	/** Opens a user's photos as the arena's photo card does: its ItemPicAdapter page, tapped. */
	private static PhotoDetailActivity open(String userid) {
		// A bare Activity hosts the adapter, so the viewer it starts can be taken back with next.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<PicListBean> pics = new ArrayList<>();
		PicListBean b = new PicListBean();
		b.setImg(TestSupport.server().baseUrl() + "/media/p1.png");
		b.setContent("");
		pics.add(b);
		((View) new ItemPicAdapter(host, userid, "0", 0, pics).instantiateItem(new FrameLayout(host), 0)).performClick();
		return (PhotoDetailActivity) TestSupport.next(host);
	}

	/** The page the pager shows now. */
	private static View onScreen(Activity a) {
		HackyViewPager pager = (HackyViewPager) a.findViewById(R.id.view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is on screen when its left edge equals the pager's scroll offset; for
			// example, with a width of 480 and item 1 showing, that is the page at left 480.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page on screen");
	}

	private static int icon(View page, int id) {
		// The drawable's source resource id is what tells the plain icon from its _ed state.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void tap(View page, int id) {
		page.findViewById(id).performClick();
		TestSupport.settle();
	}

	/** Gives the present the dialog now open chooses first (a Rose, 1 coin), one of it. */
	private static void giveARose() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.donate_btn).performClick();
		TestSupport.settle();
	}

	@Test
	public void collectLikeAndPresentActOnThePhotoOnScreen() {
		TestSupport.loginAs("3");
		TestSupport.server().set("presents", "1", "id", "9"); // the first present's id is not 1
		// The next page's photo (1) is collected and liked already, this one's (2) is not.
		TestSupport.server().insert("collects", "{\"userid\":\"3\",\"objtype\":\"picture\",\"objid\":\"1\"}");
		TestSupport.server().insert("votes", "{\"userid\":\"3\",\"objtype\":\"picture\",\"objid\":\"1\"}");
		PhotoDetailActivity p = open("1");
		View page = onScreen(p);
		assertEquals(R.mipmap.like_icon1, icon(page, R.id.pic_collect_iv));

		tap(page, R.id.pic_collect_iv);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.mipmap.like_icon1_ed, icon(page, R.id.pic_collect_iv));
		// Exactly one collect of photo 2 by user 3 must now be stored.
		assertEquals(1, TestSupport.rows("collects", "userid", "3", "objtype", "picture", "objid", "2").size());
		tap(page, R.id.pic_voteup_iv);
		assertEquals(R.mipmap.like_icon2_ed, icon(page, R.id.pic_voteup_iv));
		assertEquals(1, TestSupport.rows("votes", "userid", "3", "objtype", "picture", "objid", "2").size());
		tap(page, R.id.pic_preasent_iv);
		giveARose();
		assertEquals(1, TestSupport.rows("gifts", "userid", "3", "touserid", "1", "objtype", "picture", "objid", "2").size());
		// The rose's coin comes off user 3's balance, leaving 39.
		assertEquals("39", TestSupport.row("users", "3").getString("coin"));

		HackyViewPager pager = (HackyViewPager) p.findViewById(R.id.view_pager);
		// Jumping to page 1 without animation must also enable the second indicator dot.
		pager.setCurrentItem(1, false);
		TestSupport.settle();
		assertTrue(p.findViewById(R.id.points).getVisibility() == View.VISIBLE
				&& ((ViewGroup) p.findViewById(R.id.points)).getChildAt(1).isEnabled());
		page = onScreen(p);
		// Photo 1 was collected already, so this tap removes the collect and turns the icon back.
		tap(page, R.id.pic_collect_iv);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.mipmap.like_icon1, icon(page, R.id.pic_collect_iv));
		assertEquals(0, TestSupport.rows("collects", "userid", "3", "objid", "1").size());

		// The more button opens a menu dialog, and menu3 closes it.
		p.findViewById(R.id.iv_more).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.menu3).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void aReportOfAPhotoIsStored() {
		TestSupport.loginAs("3");
		PhotoDetailActivity p = open("1");
		onScreen(p).findViewById(R.id.pic_report_iv).performClick();
		ReportActivity r = (ReportActivity) TestSupport.next(p);
		((ListView) r.findViewById(R.id.report_reason_lv)).performItemClick(null, 0, 0);
		r.findViewById(R.id.submit_btn).performClick();
		TestSupport.settle();
		assertEquals(1, TestSupport.rows("reports", "userid", "3", "objtype", "picture", "objid", "2",
				"reason", "Pornographic or vulgar content").size());
	}

	@Test
	public void bothViewersStartAtThePictureAskedFor() {
		// Both viewers read userid and bundle_key_index; an index of 1 must select page 1 and its
		// dot and leave dot 0 disabled.
		for (Class<?> viewer : new Class<?>[] { PhotoDetailActivity.class, PhotoDetailActivityPersonal.class }) {
			Activity p = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), viewer)
					.putExtra("userid", "1").putExtra("bundle_key_index", 1));
			assertEquals(1, ((HackyViewPager) p.findViewById(R.id.view_pager)).getCurrentItem());
			ViewGroup dots = (ViewGroup) p.findViewById(R.id.points);
			assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
		}
	}

	@Test
	public void thePersonalViewerGivesToThePhotoOnScreen() {
		TestSupport.loginAs("3");
		TestSupport.server().set("presents", "1", "id", "9"); // the first present's id is not 1
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
		intent.putExtra("userid", "1");
		intent.putExtra("nick", "Lina Park");
		intent.putExtra("level", "LV.3");
		intent.putExtra("gender", "2");
		intent.putExtra("img", "");
		intent.putExtra("signature", "");
		PersonalActivity personal = TestSupport.start(intent);
		StaggeredGridView grid = ((PullToRefreshStaggeredGridView) personal.findViewById(R.id.picture_list)).getRefreshableView();
		ListAdapter pics = grid.getAdapter();
		// User 1's grid holds two photos, and tapping the first opens the personal viewer.
		assertEquals(2, pics.getCount());
		pics.getView(0, null, grid).findViewById(R.id.img).performClick();
		PhotoDetailActivityPersonal p = (PhotoDetailActivityPersonal) TestSupport.next(personal);

		View page = onScreen(p);
		// A donate pressed before the present list has loaded has nothing chosen, so it only shows
		// a toast asking for a choice.
		page.findViewById(R.id.pic_preasent_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.donate_btn).performClick(); // before the presents came
		TestSupport.settle();
		assertEquals("请先选择您要打赏的礼物", ShadowToast.getTextOfLatestToast());
		// The second tap opens the dialog again, and tap's settle lets the presents arrive before
		// the rose is given.
		tap(page, R.id.pic_preasent_iv);
		giveARose();
		assertEquals(1, TestSupport.rows("gifts", "userid", "3", "objtype", "picture", "objid", "2").size());
		tap(page, R.id.pic_collect_iv);
		assertEquals(1, TestSupport.rows("collects", "userid", "3", "objtype", "picture", "objid", "2").size());
		assertEquals(R.mipmap.like_icon1_ed, icon(page, R.id.pic_collect_iv));
	}
}
