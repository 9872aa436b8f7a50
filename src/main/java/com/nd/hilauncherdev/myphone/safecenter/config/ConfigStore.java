package com.nd.hilauncherdev.myphone.safecenter.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The safe center's saved settings, kept in SharedPreferences.
 */
public class ConfigStore {

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("safe_center_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        // Each call returns a new instance; all instances read the same preferences file through
        // the application context.
        return new ConfigStore(context);
    }

    /** A copy of every setting, by name. */
    public HashMap getConfigMap() {
        // Changes to the returned map are not written back to the preferences.
        return new HashMap(prefs.getAll());
    }
}
