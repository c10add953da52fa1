/*
 * Shared setup and helpers for the Robolectric screen tests. Before each test, external storage
 * reports mounted and a default uncaught-exception handler records errors from other threads into
 * crashes. After each test that list must be empty, so a background failure fails the test that
 * caused it. The helpers open activities and drain the main looper, so posted work has run before
 * assertions read the views.
 */
package com.seldedex.kuizlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the screen tests: a device with its storage mounted, as the app expects.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The page link quiz launches carry before any theme is chosen; the tests append a mode such
	 * as #exam#10.
	 */
	static final String LIGHT = "file:///android_asset/light.html";
	static final String AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/** What the app's background threads threw: on a device, each stops the app. */
	static final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared here because the list is static and would otherwise carry one test's crashes
		// into the next.
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
	}

	@After
	public void noBackgroundThreadCrashed() {
		// Comparing against "[]" prints the recorded errors in the failure message.
		assertEquals("[]", crashes.toString());
	}

	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.setupActivity(screen);
		idle();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done answers true (background tasks are real threads). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times, 50 ms apart, about 10 s in all. Each round drains the main looper
		// so the results that background threads post back can run.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue("timed out", done.call());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Idles first so clicks that post their start have run. Answers null when nothing was started,
	 * and each call consumes the intent it returns.
	 */
	static Intent started(Activity activity) {
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
