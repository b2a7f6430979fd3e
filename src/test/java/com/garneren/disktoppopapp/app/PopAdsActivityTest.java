/*
 * Checks that PopAdsActivity stays open after setup and finishes on the first ACTION_DOWN sent to
 * it, here at (100,300), with no up event needed.
 */
package com.garneren.disktoppopapp.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopAdsActivityTest {

	@Test
	public void firstTouchFinishes() {
		PopAdsActivity ads = Robolectric.buildActivity(PopAdsActivity.class).setup().get();
		assertFalse(ads.isFinishing());
		long now = SystemClock.uptimeMillis();
		ads.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		assertTrue(ads.isFinishing());
	}
}
