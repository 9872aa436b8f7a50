package com.android.dynamic.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * Contract between the launcher host and a plugin activity: the host gives the plugin its context
 * and its own activity, then drives the lifecycle.
 */
public interface IActivityPlugin {
    /**
     * The host activity that receives window, content, finish and start calls in dynamic mode.
     */
    void setParentContext(Activity parent);

    String getPluginPackageName();

    /**
     * Switches the plugin into dynamic mode with the given context.
     */
    void initContext(Context context);

    boolean isDynamicMode();
}
