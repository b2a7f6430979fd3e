/*
 * Robolectric tests of AppApplication's floating button. The button is built only when the current
 * process is named "com.garneren.disktoppopapp.service" and the show switch is on. It sits at the
 * saved y on the screen edge nearer the saved x, follows a dragging finger, snaps to the nearer
 * edge on release and saves where the finger left it. A tap opens PopActivity. On rotation it
 * keeps its side against the new width, and MainActivity's switch hides or shows it through
 * ChanageService.
 */
package com.garneren.disktoppopapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Switch;

import com.garneren.disktoppopapp.app.MainActivity;
import com.garneren.disktoppopapp.app.PopActivity;
import com.garneren.disktoppopapp.service.ChanageService;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {
	/**
	 * Robolectric builds a fresh application and fresh preferences for every test, so nothing
	 * saved in one test reaches another.
	 */
	private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

	/**
	 * Makes ActivityManager report this pid as the ".service" process and then runs onCreate
	 * again; only in that process does onCreate build the button, as the first test shows.
	 */
	private void startServiceProcess() {
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(
				Collections.singletonList(new RunningAppProcessInfo(
						"com.garneren.disktoppopapp.service", Process.myPid(), null)));
		app.onCreate();
	}

	/**
	 * The window layout params; their x and y are the button's position on screen.
	 */
	private WindowManager.LayoutParams placed() {
		return (WindowManager.LayoutParams) app.view.getLayoutParams();
	}

	/**
	 * The down time and event time are both now, and the meta state is 0.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		app.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private int width() {
		return app.getResources().getDisplayMetrics().widthPixels;
	}

	@Test
	public void startShowsButtonAtSavedYOnlyInServiceProcess() {
		// Only y is saved, so x falls back to the left edge, which shows as x 0.
		app.getSharedPreferences("deskPop", 0).edit().putFloat("y", 300).commit();
		app.onCreate();
		assertNull(app.view);

		startServiceProcess();
		// Runs anything the app posted to the main looper before attachment is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.view.isAttachedToWindow());
		// pop_view1 is the resting background and pop_view2 the pressed one, as the drag test
		// shows.
		assertEquals(R.drawable.pop_view1, shadowOf(app.view.getBackground()).getCreatedFromResId());
		assertEquals(0, placed().x);
		assertEquals(300, placed().y);
	}

	@Test
	public void startKeepsSavedPositionAndSide() {
		// A saved x of 0.6 times the width lies right of the middle, so the button goes to x =
		// width. The stored x and y stay as saved: the preferences keep the finger's place, not
		// the snapped one.
		app.getSharedPreferences("deskPop", 0).edit().putFloat("x", width() * 0.6f).putFloat("y", 300).commit();
		startServiceProcess();
		assertEquals(width(), placed().x);
		assertEquals(width() * 0.6f, app.getSharedPreferences("deskPop", 0).getFloat("x", 0), 0);
		assertEquals(300, app.getSharedPreferences("deskPop", 0).getFloat("y", 0), 0);
	}

	@Test
	public void startShowsNothingWhenSwitchedOff() {
		ShareDateUtils.saveIsShow(app, false);
		startServiceProcess();
		assertNull(app.view);
	}

	@Test
	public void dragFollowsFingerAndReleaseSnapsToNearerEdge() {
		startServiceProcess();
		// Pressing swaps in the pressed background.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(R.drawable.pop_view2, shadowOf(app.view.getBackground()).getCreatedFromResId());
		// The finger moves 200 px right and 300 px down from (20,20): x becomes 200 and y becomes
		// 300 minus half the button's height.
		touch(MotionEvent.ACTION_MOVE, 220, 320);
		assertEquals(200, placed().x);
		assertEquals(300 - app.view.getHeight() / 2, placed().y);

		// Releasing 10 px right of the middle snaps the button to x = width and saves the release
		// point. A drag opens no panel.
		touch(MotionEvent.ACTION_UP, width() / 2 + 10, 320);
		assertEquals(R.drawable.pop_view1, shadowOf(app.view.getBackground()).getCreatedFromResId());
		assertEquals(width(), placed().x);
		assertEquals(width() / 2 + 10, app.getSharedPreferences("deskPop", 0).getFloat("x", 0), 0);
		assertEquals(320, app.getSharedPreferences("deskPop", 0).getFloat("y", 0), 0);
		assertNull(shadowOf(app).getNextStartedActivity());

		// A press followed by a release 10 px left of the middle, with no move between them, still
		// counts as a drag, because the finger ends far from where it went down; the button snaps
		// to x 0.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		touch(MotionEvent.ACTION_UP, width() / 2 - 10, 40);
		assertEquals(0, placed().x);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void tapOpensPanel() {
		startServiceProcess();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// A release 19 px off on each axis from the press still counts as a tap and opens the
		// panel.
		touch(MotionEvent.ACTION_UP, 119, 81);
		assertEquals(PopActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rotationResnapsByOldSideToNewWidth() {
		startServiceProcess();
		int oldWidth = width();
		// Saves x at 0.6 of the portrait width, on the right half.
		touch(MotionEvent.ACTION_DOWN, oldWidth * 0.6f, 100);
		touch(MotionEvent.ACTION_UP, oldWidth * 0.6f, 100);

		// The "+land" qualifier widens the display metrics; onConfigurationChanged is then called
		// directly on the app.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration config = new Configuration(app.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		app.onConfigurationChanged(config);
		// The old x now lies left of the new middle, yet the button stays on the right edge: the
		// side kept from before the rotation decides, not the saved x.
		assertTrue(oldWidth * 0.6f < width() / 2);
		assertEquals(width(), placed().x);
	}

	@Test
	public void rotationWithButtonOffOrHiddenDoesNotCrash() {
		Configuration config = new Configuration(app.getResources().getConfiguration());
		ShareDateUtils.saveIsShow(app, false);
		startServiceProcess();
		app.onConfigurationChanged(config);

		app.isShow(true);
		app.isShow(false);
		shadowOf(Looper.getMainLooper()).idle();
		app.onConfigurationChanged(config);
	}

	@Test
	public void mainSwitchHidesAndShowsButton() {
		// Hands MainActivity's bindService the Messenger binder of a real ChanageService, so the
		// switch's messages reach this app.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ChanageService.class),
				Robolectric.buildService(ChanageService.class).create().get().onBind(null));
		startServiceProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Switch isOpen = main.findViewById(R.id.isOpen);

		// Unchecking hides the button, which stays built but detached, and saves false; idling
		// lets the Messenger's handler run.
		isOpen.setChecked(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.view.isAttachedToWindow());
		assertFalse(ShareDateUtils.isShow(app));

		isOpen.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.view.isAttachedToWindow());
		assertTrue(ShareDateUtils.isShow(app));
	}
}
