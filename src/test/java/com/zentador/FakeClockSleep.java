package com.zentador;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test-side shadow of SystemClock (registered for every test in robolectric.properties).
 * Robolectric's own sleep() moves its paused clock on and returns at once, so a background loop
 * that sleeps between steps (InformationFragment's turning banners) spins without pause and floods
 * the main looper. Here sleep() waits until the paused clock has reached the end of the sleep:
 * the sleeper wakes when the test moves the clock on (e.g. ShadowLooper.idleFor), as on a device
 * when that much time has passed.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class FakeClockSleep extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long ms) {
		// The end is on the paused clock; only the test moving that clock ends the wait.
		long end = SystemClock.uptimeMillis() + ms;
		boolean interrupted = false;
		while (SystemClock.uptimeMillis() < end) {
			try {
				// Short real sleeps keep the loop from spinning while the clock stands still.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		// An interrupt does not cut the wait short. The flag is set again on return so the caller
		// still sees it.
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}
}
