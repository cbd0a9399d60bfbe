package com.zentador;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the default test run): starts the server replacement, creates the app
 * through its manifest, launches the launcher activity (or the activity named by -Dstart.activity,
 * with string extras from -Dstart.extras=key=value,key=value), lets the startup requests finish,
 * prints the screen's texts and saves a picture of it as target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("start.activity", "");
		Intent intent;
		// An empty property means the app's launcher activity.
		if (name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		} else {
			// A name starting with a dot is taken from the package: ".ui.LoginActivity" becomes
			// "com.zentador.ui.LoginActivity".
			intent = new Intent().setComponent(new ComponentName("com.zentador",
					name.startsWith(".") ? "com.zentador" + name : name));
		}
		for (String pair : System.getProperty("start.extras", "").split(",")) {
			// Entries without '=' are skipped; only the first '=' splits, so "a=b=c" gives key "a"
			// and value "b=c".
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		Activity activity = TestSupport.start(intent);
		// The launcher goes on by itself once a user has logged in: show where it went.
		Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
		// Only a launcher that finished itself is followed; a screen started under one that stays
		// open is left.
		if (next != null && activity.isFinishing()) {
			activity = TestSupport.next(activity);
		}
		TestSupport.settle();
		System.out.println("=== " + activity.getClass().getName());
		System.out.println(TestSupport.screenText(activity));
		View root = activity.getWindow().getDecorView();
		// Before layout the window can measure 0, so a 480 × 800 picture is drawn instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("=== picture: " + out.getAbsolutePath());
	}
}
