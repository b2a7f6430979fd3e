/*
 * Keeps the show switch, the torch state and a first-wakeup time in the private "deskPop"
 * preferences file. Each getter returns its default when the key was never written, and each
 * setter commits at once.
 */
package com.garneren.disktoppopapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved state, kept in the "deskPop" preferences beside the floating button's position.
 */
public class ShareDateUtils {

	private static SharedPreferences getShare(Context context) {
		// This file also holds the floating button's "x" and "y" floats, so new keys must not
		// reuse those names.
		return context.getSharedPreferences("deskPop", Context.MODE_PRIVATE);
	}

	/* 悬浮按钮是否显示，默认显示 */
	public static boolean isShow(Context context) {
		return getShare(context).getBoolean("show", true);
	}

	public static void saveIsShow(Context context, boolean isShow) {
		// commit writes to disk synchronously before it returns; its boolean result is ignored
		// here.
		getShare(context).edit().putBoolean("show", isShow).commit();
	}

	/* 手电筒是否打开 */
	public static boolean isOpenLed(Context context) {
		return getShare(context).getBoolean("openLed", false);
	}

	public static void saveOpenLed(Context context, boolean isOpen) {
		getShare(context).edit().putBoolean("openLed", isOpen).commit();
	}

	/* 第一次唤醒的时间，0 表示尚未保存 */
	public static long getFristTime(Context context) {
		// The default of 0 marks a time that was never saved.
		return getShare(context).getLong("fristTime", 0);
	}

	public static void saveFristTime(Context context, long time) {
		getShare(context).edit().putLong("fristTime", time).commit();
	}
}
