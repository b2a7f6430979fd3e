/*
 * Runs the panel's shortcuts by sending intents from the caller's context. The torch is a
 * started-or-stopped Ledserver service, locking goes through the device policy manager, and every
 * other shortcut opens another app's screen. The methods keep no state of their own, so the caller
 * has to track whether the torch is on.
 */
package com.garneren.disktoppopapp.actions;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.garneren.disktoppopapp.receiver.AdminReceiver;

/**
 * The shortcuts of PopActivity's panel.
 */
public class ActionUtils {

	/* 手电筒：开启或关闭 Ledserver */
	public static void changeLed(Context context, boolean isOpen) {
		// An explicit intent to Ledserver: starting it turns the torch on and stopping it turns it
		// off.
		Intent intent = new Intent(context, Ledserver.class);
		if (isOpen) {
			context.startService(intent);
		} else {
			context.stopService(intent);
		}
	}

	public static void calculator(Context context) {
		// A selector intent lets the system pick whichever installed app declares the calculator
		// category; with no such app, startActivity throws ActivityNotFoundException.
		context.startActivity(Intent.makeMainSelectorActivity(
				Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
	}

	public static void sendMessage(Context context) {
		context.startActivity(Intent.makeMainSelectorActivity(
				Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
	}

	public static void setting(Context context) {
		context.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	public static void takePhone(Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL));
	}

	public static void sendHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// A context that is not an activity needs this flag to start an activity; the other
		// shortcuts here don't set it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/* 锁屏：未激活设备管理器时先请求激活 */
	public static void lock(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(context, AdminReceiver.class);
		// lockNow works only once the user has made AdminReceiver an active device admin. Until
		// then the system screen that asks for activation opens instead, and the screen stays
		// unlocked, so the user has to tap lock again afterwards.
		if (dpm.isAdminActive(admin)) {
			dpm.lockNow();
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			context.startActivity(intent);
		}
	}
}
