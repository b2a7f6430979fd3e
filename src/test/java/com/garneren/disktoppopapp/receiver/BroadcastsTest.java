/*
 * Robolectric tests of the app's broadcast handling. A close-system-dialogs broadcast whose reason
 * is "homekey" finishes the app's activities, but only while ListenerService is alive.
 * ACTION_USER_PRESENT starts PopService and then ListenerService and records the first wakeup
 * time. It opens PopAdsActivity only some of the time, and only once more than a week has passed
 * since that first wakeup.
 */
package com.garneren.disktoppopapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garneren.disktoppopapp.app.MainActivity;
import com.garneren.disktoppopapp.app.PopAdsActivity;
import com.garneren.disktoppopapp.service.ListenerService;
import com.garneren.disktoppopapp.service.PopService;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * sendBroadcast only queues delivery; idling the main looper delivers it before the asserts
	 * run.
	 */
	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent closeDialogs(String reason) {
		return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
	}

	@Test
	public void homeKeyFinishesActivitiesWhileListenerRuns() {
		ServiceController<ListenerService> listener = Robolectric.buildService(ListenerService.class).create();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The reasons "recentapps" and no reason at all are both ignored; only "homekey" finishes
		// activities.
		send(closeDialogs("recentapps"));
		send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		assertFalse(main.isFinishing());
		send(closeDialogs("homekey"));
		assertTrue(main.isFinishing());

		// Destroying the listener unregisters the receiver, so a new MainActivity survives the
		// home key.
		listener.destroy();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		send(closeDialogs("homekey"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void wakeupStartsServicesAndWeeklyAds() {
		long before = System.currentTimeMillis();
		send(new Intent(Intent.ACTION_USER_PRESENT));
		assertEquals(PopService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ListenerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The first wakeup saves the current time in milliseconds.
		assertTrue(ShareDateUtils.getFristTime(app) >= before);

		// Within the first week, 60 more wakeups never open the ad.
		for (int i = 0; i < 60; i++) {
			send(new Intent(Intent.ACTION_USER_PRESENT));
		}
		assertNull(shadowOf(app).getNextStartedActivity());

		// About one in seven broadcasts shows the ad once a week has passed.
		ShareDateUtils.saveFristTime(app, before - 8 * 24 * 60 * 60 * 1000L);
		Intent started = null;
		// At the one-in-seven rate, all 200 tries miss with a probability of about 4e-14; started
		// would then stay null and the assert below would throw.
		for (int i = 0; i < 200 && started == null; i++) {
			send(new Intent(Intent.ACTION_USER_PRESENT));
			started = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(PopAdsActivity.class.getName(), started.getComponent().getClassName());
	}
}
