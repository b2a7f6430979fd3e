/*
 * A started service that does no work; while it runs, its process stays alive, and START_STICKY
 * asks the system to recreate it after it is killed.
 */
package com.garneren.disktoppopapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the floating button's process, where AppApplication builds the button, running.
 */
public class PopService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
