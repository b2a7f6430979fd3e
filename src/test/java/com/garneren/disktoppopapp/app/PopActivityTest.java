/*
 * Robolectric tests of the PopActivity panel and of Ledserver. The torch toggles in place and
 * leaves the panel open. Every other shortcut first lets the panel's closing animation run, and
 * only when it ends finishes the panel and starts its screen. Back, a touch outside the panel and
 * the delete button close it the same way but start nothing. Ledserver turns the camera flash to
 * torch mode on start and turns it off and releases the camera on destroy.
 */
package com.garneren.disktoppopapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.disktoppopapp.R;
import com.garneren.disktoppopapp.actions.Ledserver;
import com.garneren.disktoppopapp.receiver.AdminReceiver;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PopActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs create, start and resume; idling the main looper for 600 ms lets the opening
	 * animation end before any click.
	 */
	private PopActivity open() {
		PopActivity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return pop;
	}

	/** Taps the button and lets the close animation end. */
	private PopActivity tap(int id) {
		PopActivity pop = open();
		pop.findViewById(id).performClick();
		// Right after the click, nothing has started and the panel is still open; both happen only
		// once the 600 ms idle lets the closing animation end.
		assertFalse(pop.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(pop.isFinishing());
		return pop;
	}

	@Test
	public void torchTogglesInPlace() {
		PopActivity pop = open();
		View torch = pop.findViewById(R.id.img_shoudian);
		// With the torch off the button has no background; with it on it shows bg_radio_left_top.
		assertNull(torch.getBackground());

		// The first click starts Ledserver, saves the torch as on and keeps the panel open.
		torch.performClick();
		assertEquals(Ledserver.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(R.drawable.bg_radio_left_top, shadowOf(torch.getBackground()).getCreatedFromResId());
		assertTrue(ShareDateUtils.isOpenLed(app));
		assertFalse(pop.isFinishing());
		// A second, freshly opened panel shows the on background, so the state is read from the
		// preferences when a panel is created.
		assertEquals(R.drawable.bg_radio_left_top, shadowOf(
				open().findViewById(R.id.img_shoudian).getBackground()).getCreatedFromResId());

		// A second click on the first panel stops Ledserver and clears both the background and the
		// saved flag.
		torch.performClick();
		assertEquals(Ledserver.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(torch.getBackground());
		assertFalse(ShareDateUtils.isOpenLed(app));
	}

	@Test
	public void ledserverSwitchesFlash() throws Exception {
		// startCommand(0, 1) passes flags 0 and start id 1.
		ServiceController<Ledserver> led = Robolectric.buildService(Ledserver.class).create().startCommand(0, 1);
		// cam is private, so reflection reads it.
		Field field = Ledserver.class.getDeclaredField("cam");
		field.setAccessible(true);
		Camera cam = (Camera) field.get(led.get());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());

		led.destroy();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, cam.getParameters().getFlashMode());
		assertTrue(shadowOf(cam).isReleased());
	}

	@Test
	public void ledserverDestroyAfterUnbindDoesNotCrash() {
		// Destroying after only a bind and an unbind, with no start command, must not throw.
		Robolectric.buildService(Ledserver.class).create().bind().unbind().destroy();
	}

	@Test
	public void buttonsCloseThenStartTheirScreens() {
		tap(R.id.img_calculator);
		// The calculator and messaging intents are selectors, so the category sits on
		// getSelector(), not on the intent itself.
		assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
		tap(R.id.img_message);
		assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
		tap(R.id.img_setting);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		tap(R.id.img_phone);
		assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void homeFinishesAppActivitiesAndGoesHome() {
		// MainActivity is open before home is tapped; tapping home must finish it as well as the
		// panel.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(R.id.img_home);
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void lockLocksForAdminElseAsksForAdmin() {
		ComponentName admin = new ComponentName(app, AdminReceiver.class);
		// With no active admin, lock opens the request screen, which carries AdminReceiver's
		// component, and the keyguard stays unlocked.
		tap(R.id.img_lock);
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertFalse(app.getSystemService(KeyguardManager.class).isKeyguardLocked());

		// Once the admin is active, lockNow locks the keyguard in Robolectric and no screen opens.
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
		tap(R.id.img_lock);
		assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void backOutsideTouchAndDeleteCloseAndRunNothing() {
		tap(R.id.img_delete);

		PopActivity pop = open();
		// onKeyDown is called directly; the panel finishes only after the closing animation.
		pop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(pop.isFinishing());

		pop = open();
		// A press at (1,1) on the content root lands outside the panel.
		long now = SystemClock.uptimeMillis();
		((ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(pop.isFinishing());
		// Both queues are checked after all three closings, so none of them may have started
		// anything.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
