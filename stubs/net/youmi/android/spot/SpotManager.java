/*
 * Stand-in for the Youmi ad SDK's SpotManager (interstitial ads), which no registry here serves:
 * it loads and shows nothing, so that the app's ad screen runs.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

public class SpotManager {
	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Activity activity) {
	}

	public void unregisterSceenReceiver() {
	}
}
