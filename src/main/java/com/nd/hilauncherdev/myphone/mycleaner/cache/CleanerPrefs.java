/*
 * Saves and reads long values in the private preferences file mycleaner_sp, where CacheCleaner
 * keeps its last full-scan time under last_insert_time.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CleanerPrefs {
    
    private SharedPreferences prefs;

    public CleanerPrefs(Context context) {
        prefs = context.getSharedPreferences("mycleaner_sp", Context.MODE_PRIVATE);
    }

    public void saveLong(String key, long value) {
        // commit writes synchronously, so the value is stored before the call returns.
        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

}
