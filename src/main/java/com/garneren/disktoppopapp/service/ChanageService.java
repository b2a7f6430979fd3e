/*
 * Hands every client the same Messenger, whose handler runs in this service's process and turns
 * message 2 into showing and message 1 into hiding the floating button through that process's
 * AppApplication.
 */
package com.garneren.disktoppopapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.garneren.disktoppopapp.AppApplication;

/**
 * Bound by MainActivity; runs in the floating button's process and shows (message 2) or hides
 * (message 1) the button there.
 */
public class ChanageService extends Service {

	/**
	 * The no-argument Handler takes the looper of the thread that builds the service, so messages
	 * are handled on the main thread.
	 */
	private final Messenger messenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 2: 开启弹出, 1: 关闭弹出
			switch (msg.what) {
			case 2:
				((AppApplication) getApplication()).isShow(true);
				break;
			case 1:
				((AppApplication) getApplication()).isShow(false);
				break;
			// Any other code falls through to Handler's default handling.
			default:
				super.handleMessage(msg);
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
}
