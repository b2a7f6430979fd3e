/*
 * Stand-in for the Youmi ad SDK's SpotManager (interstitial ads), which no registry here serves:
 * it loads and shows nothing, so that the app's ad screen runs.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

public class SpotManager {
	public static SpotManager getInstance(Context context) {
		return new SpotManager();
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Activity activity) {
	}

	public void unregisterSceenReceiver() {
	}
}
