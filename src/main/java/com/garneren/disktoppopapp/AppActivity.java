/*
 * Base activity that keeps every live instance in a static stack, added in onCreate and removed in
 * onDestroy, so finshAllActivitys can finish them all from anywhere.
 */
package com.garneren.disktoppopapp;

import android.app.Activity;
import android.os.Bundle;

import java.util.Stack;

public class AppActivity extends Activity {

	public static Stack<Activity> stack = new Stack<Activity>();

	/* 结束所以activity */
	public static void finshAllActivitys() {
		for (int i = 0; i < stack.size(); i++) {
			stack.get(i).finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stack.add(this);
	}
	@Override
	protected void onDestroy() {
		stack.remove(this);
		super.onDestroy();
	}
}
