/*
 * Keeps ToolsMenuAdapter's downloadService in step with the bound service. The field is set from
 * the binder on connect and set to null on disconnect.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.PluginDownloadForwardServiceStub;

final class DownloadServiceConnection
        implements ServiceConnection {
    DownloadServiceConnection(ToolsMenuAdapter owner) {
        this.owner = owner;
    }

    public void onServiceDisconnected(ComponentName name) {
        owner.downloadService = null;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // If the conversion throws, the error is printed and downloadService keeps its
            // previous value.
            owner.downloadService = PluginDownloadForwardServiceStub.asInterface(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ToolsMenuAdapter owner;
}
