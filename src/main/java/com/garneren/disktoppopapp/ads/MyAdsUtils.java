/*
 * Wraps the ad SDK. startAds initializes it with app credentials, loads interstitial spot ads and
 * shows one over the given activity. destory unregisters the SDK's screen receiver and is called
 * from PopAdsActivity's onDestroy.
 */
package com.garneren.disktoppopapp.ads;

import android.app.Activity;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

public class MyAdsUtils {
	public static void startAds(Activity context){
		//***********有米联盟广告**************/
		// 参数1:上下文
		// 参数2:应用ID
		// 参数3:应用密钥
		// 参数4:表示是否打印SDK的log信息
		AdManager.getInstance(context).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		SpotManager.getInstance(context).loadSpotAds();
		SpotManager.getInstance(context).showSpotAds(context);// 显示插播广告
		
	}
	
	public static void destory(Activity context){
		SpotManager.getInstance(context).unregisterSceenReceiver();
	}
	
}
