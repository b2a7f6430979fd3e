/*
 * Main settings screen. On creation it starts the pop and listener services, then wires a switch
 * whose state mirrors a stored show flag, and binds to ChanageService through a Messenger.
 * Toggling the switch saves the flag and sends message code 2 (enable) or 1 (disable) to the bound
 * service. This only happens once the binding has delivered its Messenger; before that, a toggle
 * changes only the UI. onDestroy releases the binding made in prepare.
 */
package com.garneren.disktoppopapp.app;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.garneren.disktoppopapp.AppActivity;
import com.garneren.disktoppopapp.R;
import com.garneren.disktoppopapp.service.ChanageService;
import com.garneren.disktoppopapp.service.ListenerService;
import com.garneren.disktoppopapp.service.PopService;
import com.garneren.disktoppopapp.utils.ShareDateUtils;

@SuppressLint("NewApi")
public class MainActivity extends AppActivity implements View.OnClickListener{

	private TextView btnComm,btnFeedBack;
	private Switch isOpen;
	/**
	 * Null until onServiceConnected runs; the switch listener checks it before saving or sending
	 * anything.
	 */
	private Messenger mService = null;
	private ServiceConnection conn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		startservices();
		prepare();
		
	}

	private void prepare() {
		btnComm = (TextView) findViewById(R.id.btnComm);
		btnFeedBack = (TextView) findViewById(R.id.btnFeedBack);
		isOpen = (Switch) findViewById(R.id.isOpen);
		btnComm.setOnClickListener(this);
		btnFeedBack.setOnClickListener(this);
		// The checked state is set before the listener is attached, so restoring the saved value
		// sends no message.
		isOpen.setChecked(ShareDateUtils.isShow(this));
		isOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
				Message msg = null;
				// 2: 开启弹出, 1: 关闭弹出
				if(flag){
					  msg = Message.obtain(null, 2, 0, 0);
				}else{
					  msg = Message.obtain(null, 1, 0, 0);
				}
				
				try {
                    if(mService!=null){
                    	// Saving sits inside the null check, so a toggle made before the service
                    	// has bound is not stored.
                    	ShareDateUtils.saveIsShow(MainActivity.this, flag);
                    	mService.send(msg);
                    }
                } catch (RemoteException e) {
                }
			}
		});
		bindMyService();
	}

	private void bindMyService() {
		conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            	// Wraps the binder so later toggles can post Messages to the service.
            	mService = new Messenger(service);
            }
        };
        Intent intent = new Intent(MainActivity.this, ChanageService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding created in bindMyService.
		unbindService(conn);
	}
	private void startservices() {
		 
		// These services are started rather than bound, so they keep running after this activity
		// closes.
		Intent popIntent = new Intent(this, PopService.class);
		startService(popIntent);
		Intent listenerIntent = new Intent(this, ListenerService.class);
		startService(listenerIntent);
	}

	@Override
	public void onClick(View v) {
		// Only btnComm has an action; btnFeedBack clicks reach the default case and do nothing.
		switch (v.getId()) {
			case R.id.btnComm:
				// Opens a market search for this package; without a market app nothing happens.
				Uri uri = Uri
						.parse("market://search?q=pname:com.garneren.disktoppopapp");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
				}
			break;
	
			default:
			break;
		}
	}
	
}
