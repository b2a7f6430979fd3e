/*
 * Robolectric tests of MainActivity. At start it shows the saved switch state, starts PopService
 * and then ListenerService, and binds one service. The feedback button starts nothing, and the
 * rate button opens a market search for the app's package.
 */
package com.garneren.disktoppopapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.garneren.disktoppopapp.R;
import com.garneren.disktoppopapp.service.ListenerService;
import com.garneren.disktoppopapp.service.PopService;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startShowsSavedSwitchAndStartsServices() {
		// The saved default is true, so saving false first proves that the switch reads the
		// preferences.
		ShareDateUtils.saveIsShow(app, false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertFalse(((Switch) main.findViewById(R.id.isOpen)).isChecked());
		// getNextStartedService hands back services in the order they were started, so these two
		// asserts also fix that order.
		assertEquals(PopService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ListenerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
	}

	@Test
	public void rateOpensMarketSearchAndFeedbackDoesNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnFeedBack).performClick();
		// A click on feedback starts no activity at all.
		assertNull(shadowOf(app).getNextStartedActivity());

		main.findViewById(R.id.btnComm).performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The search URI must match exactly, including the "pname:" prefix.
		assertEquals("market://search?q=pname:com.garneren.disktoppopapp", market.getDataString());
	}
}
