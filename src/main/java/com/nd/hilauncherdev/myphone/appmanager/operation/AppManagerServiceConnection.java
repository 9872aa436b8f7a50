/*
 * Receives the binder from the bound app-manager service and stores its interface in
 * DefaultAppManager.appService; disconnecting leaves the last stored value in place.
 */
package com.nd.hilauncherdev.myphone.appmanager.operation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.hilauncherdev.myphone.appmanager.AppManagerStubs;

class AppManagerServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		DefaultAppManager.appService = AppManagerStubs.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
