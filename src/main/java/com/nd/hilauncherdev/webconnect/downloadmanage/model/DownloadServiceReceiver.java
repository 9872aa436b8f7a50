/*
 * Broadcast receiver subclass that holds the DownloadServerService it was built with and adds no
 * receive logic.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 下载服务广播接收
 */
class DownloadServiceReceiver extends HiBroadcastReceiver {
	
	final DownloadServerService service;

    DownloadServiceReceiver(DownloadServerService service) {
    	this.service = service;
    }
    
}
