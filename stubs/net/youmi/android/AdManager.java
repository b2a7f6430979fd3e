/*
 * Stand-in for the Youmi ad SDK's AdManager, which no registry here serves: it takes the
 * app's id and secret and does nothing with them, so that the app's ad calls run.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}
}
