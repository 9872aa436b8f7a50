/*
 * Callback interface with a single no-argument action method, invoked when an action occurs.
 */
package com.nd.hilauncherdev.framework.view;

public interface ActionCallback {

    public void onAction();
}
