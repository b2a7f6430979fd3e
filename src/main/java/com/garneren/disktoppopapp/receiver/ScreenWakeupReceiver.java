/*
 * Each broadcast it receives may show an ad, and then it starts the pop and listener services. The
 * ad check records the first time it ran. Once more than timer milliseconds have passed since
 * then, each later broadcast has a 1-in-7 chance to open PopAdsActivity.
 */
package com.garneren.disktoppopapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneren.disktoppopapp.app.PopAdsActivity;
import com.garneren.disktoppopapp.service.ListenerService;
import com.garneren.disktoppopapp.service.PopService;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

import java.util.Date;

public class ScreenWakeupReceiver extends BroadcastReceiver {
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in an int, so the int
	 * multiplication does not overflow.
	 */
	private final long timer = 7*24*60*60*1000;
	
	@Override
    public void onReceive(final Context context, Intent intent) {
        //此处用于唤醒SERVICE
		ads(context);
        Intent popIntent = new Intent(context, PopService.class);
		Intent listenerIntent = new Intent(context, ListenerService.class);
		context.startService(popIntent);
		context.startService(listenerIntent);
    }
	
	//7天计时器＋随机数（约1/7概率）
	private void ads(Context context){
		long time = getInitShare(context);
	  	 // A stored 0 is treated as unset; this call records the current time and shows no ad.
	  	 if(time == 0){
	  		 saveInitShare(context ,new Date().getTime());
	  	 }else{
	  		 if(new Date().getTime() - time > timer){
	  			 //约1/7概率，弹出ads
	  			 if((int)(Math.random()*7) == 5 ){
	  				Intent intent = new Intent(context,PopAdsActivity.class);
	  			    // NEW_TASK is needed because a receiver's Context is not an Activity.
	  			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  			    context.startActivity(intent);
	  			 }
	  		 }
	  	 }
	}
	
	private long getInitShare(Context context){
		return ShareDateUtils.getFristTime(context);
	}
    
    private void saveInitShare(Context context,long time){
    	ShareDateUtils.saveFristTime(context,time);
    }
}
