/*
 * Keeps the home-key receiver registered for exactly as long as the service lives: it is
 * registered on creation and unregistered on destruction. START_STICKY asks the system to recreate
 * the service after it is killed, which registers the receiver again.
 */
package com.garneren.disktoppopapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garneren.disktoppopapp.AppApplication;

/**
 * Listens for the home key while it runs.
 */
public class ListenerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		((AppApplication) getApplication()).registerHomeBroadcastReceiver();
	}

	@Override
	public void onDestroy() {
		((AppApplication) getApplication()).unRegisterHomeBroadcastReceiver();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null refuses any binding.
		return null;
	}
}
