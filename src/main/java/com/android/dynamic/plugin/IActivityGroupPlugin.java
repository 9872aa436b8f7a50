package com.android.dynamic.plugin;

import android.app.LocalActivityManager;

/**
 * Plugin contract for activity groups and tab activities, whose child manager the host supplies.
 */
public interface IActivityGroupPlugin extends IActivityPlugin {
    /**
     * The host passes the manager that holds this group's child activities.
     */
    void setActivityManager(LocalActivityManager am);
}
