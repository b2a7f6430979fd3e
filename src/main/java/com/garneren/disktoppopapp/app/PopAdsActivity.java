/*
 * Has no layout of its own. It shows an ad interstitial on creation, finishes on any touch that
 * reaches it, and releases the ad receiver in onDestroy.
 */
package com.garneren.disktoppopapp.app;

import android.os.Bundle;
import android.view.MotionEvent;

import com.garneren.disktoppopapp.AppActivity;
import com.garneren.disktoppopapp.ads.MyAdsUtils;

public class PopAdsActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyAdsUtils.startAds(this);
	}

	@Override
	protected void onDestroy() {
		MyAdsUtils.destory(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}
	
}
