/*
 * Reacts to the system close-dialogs broadcast by reading its reason extra. Only the home-key
 * reason has an effect, calling AppActivity.finshAllActivitys. A recent-apps reason is only
 * logged, and other reasons are ignored.
 */
package com.garneren.disktoppopapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garneren.disktoppopapp.AppActivity;

public class HomeBroadcastReceiver extends BroadcastReceiver {
	final String SYSTEM_DIALOG_REASON_KEY = "reason";
	final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
	final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			Log.d("dddd", "reason:" + reason);
			// The reason extra can be absent, so it is null-checked before any comparison.
			if (null != reason) {
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					// 短按home键
					Log.d("dddd", "短按home键 ");
					AppActivity.finshAllActivitys();
				} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
					// 长按home键
					Log.d("dddd", "长按home键 ");
				}
			}

		}
	}
}
