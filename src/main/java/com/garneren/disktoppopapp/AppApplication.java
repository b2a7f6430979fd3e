/*
 * Keeps a button in a system overlay window that follows the finger. On release, it opens
 * PopActivity if the finger moved less than 20 px, then snaps to the left or right screen edge.
 * The screen width and the last touch position are kept in the "deskPop" preferences, so the side
 * survives restarts and rotation. saveWidthPixels must run before any snap, because each snap
 * reads the stored width. createView must run before the update methods, which use wm and
 * wmParams.
 */
package com.garneren.disktoppopapp;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.garneren.disktoppopapp.app.PopActivity;
import com.garneren.disktoppopapp.receiver.HomeBroadcastReceiver;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

/**
 * Owns the draggable floating button, which is built only in the process named
 * "com.garneren.disktoppopapp.service", although onCreate runs in every process of the app.
 */
public class AppApplication extends Application implements
		View.OnTouchListener {
	HomeBroadcastReceiver homeBroadcastReceiver;
	WindowManager wm = null;
	WindowManager.LayoutParams wmParams = null;
	View view;
	/**
	 * Last raw finger position on screen; createView seeds it from the saved position, and the
	 * snap methods pick the side from x and save both.
	 */
	private float x, y;
	/**
	 * Offset of the finger inside the button at ACTION_DOWN, subtracted while dragging so the
	 * touched point stays under the finger.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Raw finger position at ACTION_DOWN, compared with the release point to tell a tap from a
	 * drag.
	 */
	private float mx, my;

	@Override
	public void onCreate() {
		super.onCreate();
		if ("com.garneren.disktoppopapp.service".equals(getCurProcessName(this))) {
			if (ShareDateUtils.isShow(this)) {
				saveWidthPixels();
				view = new LinearLayout(this);
				view.setBackgroundResource(R.drawable.pop_view1);
				createView();
				updateViewPositionOnShow();
			}
		}
	}

	/**
	 * Does nothing outside the overlay process; the button is built on first show and kept for
	 * later shows.
	 */
	public void isShow(boolean show) {

		if ("com.garneren.disktoppopapp.service".equals(getCurProcessName(this))) {

			if (show) {
				if (view == null) {
					view = new LinearLayout(this);
					view.setBackgroundResource(R.drawable.pop_view1);
				}
				saveWidthPixels();
				createView();
				updateViewPositionOnShow();
			} else {
				if (wm != null && view != null) {
					try {
						// removeView throws IllegalArgumentException when the view is not
						// attached, as on a second hide.
						wm.removeView(view);
					} catch (IllegalArgumentException e) {
					}

				}

			}
		}

	}

	/**
	 * Matches this pid in the running process list; returns null if none matches, which the
	 * callers' literal-first equals treats as another process.
	 */
	private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		for (RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if ("com.garneren.disktoppopapp.service".equals(getCurProcessName(this))) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
					|| newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

			{
				// Read before saveWidthPixels overwrites the saved width.
				int lastwidthPixels = getSharedPreferences("deskPop", MODE_PRIVATE).getInt(
						"widthPixels", 0);
				saveWidthPixels();
				// Only a button that is attached to the window can be moved.
				if (view != null && view.getParent() != null)
					updateViewPositionOnRotation(lastwidthPixels);
			}

		}
	}

	private void saveWidthPixels() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		getSharedPreferences("deskPop", MODE_PRIVATE).edit()
				.putInt("widthPixels", dm.widthPixels).commit();
	}

	private void createView() {
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();

		// TYPE_PHONE puts the window above app windows; FLAG_NOT_FOCUSABLE lets key input go to
		// the windows behind it.
		wmParams.type = LayoutParams.TYPE_PHONE;
		wmParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		// The saved position also becomes the last touch, which updateViewPositionOnShow snaps and
		// saves.
		x = getSharedPreferences("deskPop", MODE_PRIVATE).getFloat("x", 0);
		y = getSharedPreferences("deskPop", MODE_PRIVATE).getFloat("y", 0);
		wmParams.x = (int) x;
		wmParams.y = (int) y;
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;

		wmParams.format = PixelFormat.RGBA_8888;
		wm.addView(view, wmParams);
		view.setOnTouchListener(this);

	}

	/**
	 * Example: raw (300, 800), touched 40 px from the left and 30 px down on an 80 px tall button,
	 * gives mTouchStartY 70 and a window at (260, 730).
	 */
	private void updateViewPosition() {
		wmParams.x = (int) (x - mTouchStartX);
		wmParams.y = (int) (y - mTouchStartY);
		wm.updateViewLayout(view, wmParams);
	}

	private void updateViewPositionOnRelease() {
		// Down at (100, 500) and up at (110, 515) moves less than 20 px on both axes, so it counts
		// as a tap; the button is still snapped afterwards.
		int clickSlop = 20;
		if ((x - mx < clickSlop && x - mx > -clickSlop)
				&& (y - my < clickSlop && y - my > -clickSlop))
			click();
		int wp = getSharedPreferences("deskPop", MODE_PRIVATE).getInt(
				"widthPixels", 0);
		// With a stored width of 1080, x 400 is below 540 and snaps to 0, while x 700 snaps to
		// 1080; wmParams.y keeps its drag value.
		if (x < wp / 2) {
			wmParams.x = 0;
		} else {
			wmParams.x = wp;
		}

		// Saves the raw finger position, not the snapped one; createView later restores it as the
		// window origin.
		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("x", x).commit();
		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("y", y).commit();

		wm.updateViewLayout(view, wmParams);
	}

	private void updateViewPositionOnShow() {

		int wp = getSharedPreferences("deskPop", MODE_PRIVATE).getInt(
				"widthPixels", 0);
		if (x < wp / 2) {
			wmParams.x = 0;
		} else {
			wmParams.x = wp;
		}

		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("x", x).commit();
		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("y", y).commit();
		wm.updateViewLayout(view, wmParams);
	}

	/**
	 * The side is chosen against the width before rotation, but the button is placed with the new
	 * width. For example, x 900 on a 1080 px screen is not below 540, so after turning to 1920 px
	 * wmParams.x becomes 1920.
	 */
	private void updateViewPositionOnRotation(int lastwidthPixels) {

		int wp = getSharedPreferences("deskPop", MODE_PRIVATE).getInt(
				"widthPixels", 0);
		if (x < lastwidthPixels / 2) {
			wmParams.x = 0;
		} else {
			wmParams.x = wp;
		}

		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("x", x).commit();
		getSharedPreferences("deskPop", MODE_PRIVATE).edit().putFloat("y", y).commit();
		wm.updateViewLayout(view, wmParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Raw coordinates are relative to the screen, unlike getX and getY, which are relative to
		// the moving button.
		x = event.getRawX();
		y = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指放下

			view.setBackgroundResource(R.drawable.pop_view2);

			mTouchStartX = event.getX();
			mTouchStartY = event.getY() + view.getHeight() / 2;

			mx = x;
			my = y;
			break;

		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;

		case MotionEvent.ACTION_UP:
			view.setBackgroundResource(R.drawable.pop_view1);
			updateViewPositionOnRelease();
			mTouchStartY = mTouchStartX = 0;
			break;
		}
		return true;

	}

	public void click() {

		Intent intent = new Intent(AppApplication.this, PopActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from an Application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	public void registerHomeBroadcastReceiver() {
		// The receiver is created once and kept, so unregistering removes the same instance.
		if (homeBroadcastReceiver == null)
			homeBroadcastReceiver = new HomeBroadcastReceiver();

		try {
			IntentFilter homefilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(homeBroadcastReceiver, homefilter);
		} catch (RuntimeException e) {
			; // 重复注册，忽略
		}
	}

	public void unRegisterHomeBroadcastReceiver() {
		if (homeBroadcastReceiver != null) {
			try {
				unregisterReceiver(homeBroadcastReceiver);
			} catch (RuntimeException e) {
				; // 重复反注册，忽略
			}
		}
	}
}
