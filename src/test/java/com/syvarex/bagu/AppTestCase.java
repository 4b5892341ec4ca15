package com.syvarex.bagu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.syvarex.bagu.information.LoginInformation;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in service, with helpers to wait for the app's background
 * work and to touch views as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void startService() {
		StandInServer.start();
	}

	/**
	 * Lets the page download started by a test end before the next test starts it again, and frees
	 * the port for tests run in another sandbox (each sandbox loads its own stand-in).
	 */
	@After
	public void endDownloads() throws Exception {
		if (MainActivity.downloadImagesThread != null)
			MainActivity.downloadImagesThread.join(15000);
		StandInServer.stop();
	}

	/** Runs the main looper until the condition holds (background requests post their results to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds and checks about every 20 ms. The condition is checked after
		// each looper run, so posted results are seen first.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		// setup() runs create, start, postCreate and resume and makes the window visible, so lists
		// get laid out.
		return controller.setup().get();
	}

	/** A press and release inside the view, as OnMyTouchListener hears a tap. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Press at (1,1) and release 50 ms later, both inside the view's bounds.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void login(final MasterActivity screen, String email) throws Exception {
		// Every test account uses this same password.
		screen.Login(email, "123456");
		waitFor(() -> new LoginInformation(screen).GetIsLoggedIn());
	}

	/** The dialog showing last, other than the waiting sign. */
	public static AlertDialog dialog() throws Exception {
		// A ProgressDialog is itself an AlertDialog, so it has to be excluded by name or the
		// waiting sign would be returned.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog == false
				&& ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The screen the activity asked to open next, waiting for it. */
	public static Intent opened(final Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent, so a later call waits for the following
		// start.
		return shadowOf(activity).getNextStartedActivity();
	}
}
