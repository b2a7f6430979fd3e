/*
 * Drives the camera flash as a torch. onCreate opens the camera and starts its preview. onStart
 * and onBind switch the flash to torch mode, and onUnbind or onDestroy switch it off, release the
 * camera and clear the field. Each change reads, edits and writes back the camera's Parameters.
 */
package com.garneren.disktoppopapp.actions;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.IBinder;

public class Ledserver extends Service
{
		private Camera cam = null;
	   private Parameters parm = null;

	   @Override
	   public IBinder onBind(Intent intent) {
	       parm = cam.getParameters();
	       parm.setFlashMode(Parameters.FLASH_MODE_TORCH);
	       cam.setParameters(parm);
		// Returns no binder, so binding clients get no interface to call.
		return null;
	   }

	   @Override
	public void onCreate() {
	       cam = Camera.open();
	       cam.startPreview();
	   }

	   @Override
	   public void onDestroy() {
	       // onUnbind may have released the camera already.
	       if (cam == null)
	           return;
	       parm = cam.getParameters();
	       parm.setFlashMode(Parameters.FLASH_MODE_OFF);
	       cam.setParameters(parm);
	       cam.release();
	       cam = null;
	   }
	   
	   @Override
	   public void onStart(Intent intent, int startId) {
	       parm = cam.getParameters();
	       parm.setFlashMode(Parameters.FLASH_MODE_TORCH);
	       cam.setParameters(parm);
	   }
	   
	   @Override
	   public boolean onUnbind(Intent intent) {
	    parm = cam.getParameters();
	    parm.setFlashMode(Parameters.FLASH_MODE_OFF);
	    cam.setParameters(parm);
	    cam.release();
	    cam = null;
	    return super.onUnbind(intent);
	   }
}
