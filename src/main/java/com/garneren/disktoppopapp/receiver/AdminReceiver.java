package com.garneren.disktoppopapp.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that lets the panel's lock button lock the screen.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
