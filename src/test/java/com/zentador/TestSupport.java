package com.zentador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentador.stubserver.StubServer;

import net.tsz.afinal.FinalHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared test helper: the server replacement, waiting for the app's requests, logins, starting screens, screen texts, pulls and picking a picture. */
public final class TestSupport {

	/**
	 * Static helpers only; never instantiated.
	 */
	private TestSupport() {
	}

	public static StubServer server() {
		return StubServer.shared();
	}

	/** Idles the main looper until the condition holds (at most 15 s). */
	public static void waitFor(Callable<Boolean> condition) {
		// The limit is wall-clock time, 15 000 ms from the call, not looper time.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				// Posted callbacks run before each check, so a condition one of them sets is seen.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				// The pause gives the server's threads time to answer between checks.
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			// Assertion failures, the timeout among them, pass through unwrapped; other exceptions
			// from the condition are wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until every request the app sent has been answered and its callback has run. */
	public static void settle() {
		// Once the count of open requests reaches zero, one more idle runs the callbacks posted by
		// the last answer.
		waitFor(() -> FinalHttp.inFlight() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static SharedPreferences prefs() {
		// The app keeps its login in the preferences file named first_login.
		return RuntimeEnvironment.getApplication().getSharedPreferences("first_login", Context.MODE_PRIVATE);
	}

	/** The server's rows of a table. */
	public static List<JSONObject> rows(String table) {
		return JSON.parseArray(server().rows(table), JSONObject.class);
	}

	/** The server's rows of a table whose fields have the given values (key, value, key, value...). */
	public static List<JSONObject> rows(String table, String... keyValues) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows(table)) {
			boolean match = true;
			// Keys and values alternate, so an odd count throws; no pairs at all match every row.
			for (int i = 0; i < keyValues.length; i += 2) {
				// A field the row lacks reads as null and never matches; one mismatch keeps the
				// row out.
				match &= keyValues[i + 1].equals(row.getString(keyValues[i]));
			}
			if (match) {
				out.add(row);
			}
		}
		return out;
	}

	public static JSONObject row(String table, String id) {
		// Throws when no row has the id.
		return rows(table, "id", id).get(0);
	}

	/** Stores a login for the given seed user as LoginActivity does after a successful login. */
	public static void loginAs(String userId) {
		// Open requests finish first, so none of them runs under the new login.
		settle();
		// commit writes at once, so the next screen reads the login.
		prefs().edit().putString("id", userId).putString("passwd", row("users", userId).getString("passwd")).commit();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Intent intent) {
		return TestSupport.<T>open(intent).get();
	}

	/** Starts the intent's activity once the app is idle and keeps its controller (to leave and come back to it). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> open(Intent intent) {
		settle();
		Class<T> cls;
		try {
			// The intent must name its component; the class to build comes from it.
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		// setup takes the activity through create, start and resume, and makes it visible.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return controller;
	}

	/** The activity that the given one started last, started in its turn. */
	public static Activity next(Activity from) {
		// Reading the started intent takes it off the list, so each start is followed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		return start(intent);
	}

	/** All visible texts under a view, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Gone and invisible views are left out with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Empty texts are left out.
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shown child of the list or grid that shows the text. */
	public static View row(ViewGroup list, String text) {
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> t = texts(list.getChildAt(i));
			if (t.contains(text)) {
				return list.getChildAt(i);
			}
			// What was seen goes into the failure message.
			seen.addAll(t);
		}
		throw new AssertionError("no row " + text + " in " + seen);
	}

	/** Lays out the view's window at a phone's size, so that its lists make their rows. */
	public static void layout(View view) {
		View root = view.getRootView();
		// A 1080 × 1920 window, the size in pixels the tests lay out at.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	public static String screenText(Activity a) {
		return String.join("\n", texts(a.getWindow().getDecorView()));
	}

	/** Drags a pull-to-refresh view down at its top (or, scrolled to its end, up at its bottom) and lets go, as a user pulls. */
	public static void pull(PullToRefreshBase<?> view, boolean fromEnd) {
		View inner = view.getRefreshableView();
		// Lists are moved to their last item; other views are scrolled far down to reach their
		// end.
		if (fromEnd && inner instanceof AdapterView) {
			((AdapterView<?>) inner).setSelection(((AdapterView<?>) inner).getCount() - 1);
		} else if (fromEnd) {
			inner.scrollTo(0, Integer.MAX_VALUE / 2);
		}
		shadowOf(Looper.getMainLooper()).idle();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// Eight moves of 50 px drag 400 px from the middle: down for a pull at the top, up for one
		// at the end.
		float step = fromEnd ? -50 : 50;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			// Moves come 10 ms apart and the release at 100 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 8 * step, 0));
		settle();
	}

	/** A pull-up made with the device's networks off ends its "Loading..."; the networks are turned on again. */
	public static void failedPullUpWithoutNetwork(PullToRefreshBase<?> view) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the pull-up fails, which is what ends its loading text.
		shadowOf(cm).setDefaultNetworkActive(false);
		pull(view, true);
		assertFalse(texts(view).contains("Loading..."));
		shadowOf(cm).setDefaultNetworkActive(true);
	}

	/**
	 * Taps the button, picks a picture in the gallery and crops it (the system's screens answer as they would):
	 * the screen stores the crop through the media store and uploads it. Gives back the stored picture's bytes.
	 */
	public static byte[] pickAndCrop(Activity a, int button, int width, int height) {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		try {
			MediaStoreStandIn.stored = File.createTempFile("picture", ".jpg");
			// Writes to the inserted picture's uri land in the temp file, which is read back at
			// the end.
			shadowOf(a.getContentResolver()).registerOutputStream(MediaStoreStandIn.INSERTED, new FileOutputStream(MediaStoreStandIn.stored));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		assertTrue(a.findViewById(button).performClick());
		settle();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery answers with a picked picture's content uri.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop must be asked for at the size the caller expects.
		assertEquals(width, crop.intent.getIntExtra("outputX", 0));
		assertEquals(height, crop.intent.getIntExtra("outputY", 0));
		Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The crop screen hands back the bitmap in its "data" extra.
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		settle();
		try {
			return Files.readAllBytes(MediaStoreStandIn.stored.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The system's media store as the screens use it: a picture inserted is written (through the stream the test
	 * registers for its uri) to a file, whose path the DATA column gives.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Every insert gives back this same uri, which the output stream is registered for.
		 */
		static final Uri INSERTED = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		static File stored;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return INSERTED;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Any query gets one row holding the temp file's path.
			c.addRow(new Object[] { stored.getPath() });
			return c;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Updates report one row changed; deletes report none.
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}
}
