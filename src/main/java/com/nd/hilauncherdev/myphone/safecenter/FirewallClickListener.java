/*
 * Opens FireWallMainActivity for one app, passing its uid as the appUid extra. The uid is -1 when
 * the adapter could not look up the package.
 */
package com.nd.hilauncherdev.myphone.safecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.safecenter.firewall.FireWallMainActivity;

class FirewallClickListener implements View.OnClickListener  {
	final NotificationAdapter adapter;
	private final int uid;
	
	FirewallClickListener(NotificationAdapter adapter, int uid) {
		this.adapter = adapter;
		this.uid = uid;	
	}

	@Override
    public void onClick(View v) {
	    Intent intent = new Intent();
        intent.setClass(adapter.context, FireWallMainActivity.class);
        intent.putExtra("appUid", uid);
        
        // From an Activity, the screen is started for a result with request code 1001, so that
        // activity's onActivityResult receives the result. Any other context just starts it.
        if (adapter.context instanceof Activity) {
            ((Activity) adapter.context).startActivityForResult(intent, 1001);
        } else {
            adapter.context.startActivity(intent);
        }

    }
}
