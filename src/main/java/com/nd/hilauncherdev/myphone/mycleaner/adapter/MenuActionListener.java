package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import com.nd.hilauncherdev.myphone.mycleaner.model.ProcessItem;

/**
 * Callbacks for the menu rows. Action 1 is sent when an installed recommended app is launched,
 * action 2 when its download starts.
 */
public interface MenuActionListener {
    /**
     * called when user clicked
     */
    public void onItemAction(int action, ProcessItem item);

    /**
     * called when the recommended app is not installed yet
     */
    public void onItemSelected(ProcessItem item);
}
