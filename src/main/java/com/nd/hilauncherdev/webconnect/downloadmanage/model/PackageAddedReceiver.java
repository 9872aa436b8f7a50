/*
 * Removes a package name from the service's installingPackages when a package-added broadcast
 * arrives. Nothing happens if the name, the action or that collection is null, or for any other
 * action.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装完成的广播接收
 */
class PackageAddedReceiver extends BroadcastReceiver {
	
	final DownloadServerService service;

    PackageAddedReceiver(DownloadServerService service) {
    	this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
        
        // For data such as package:com.example.app, getSchemeSpecificPart gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        if(packageName == null || action == null) return;
        
        if(action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
            if(service.installingPackages == null) return;
            service.installingPackages.remove(packageName);
        }
        
	}

}
