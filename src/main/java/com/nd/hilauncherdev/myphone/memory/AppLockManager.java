/*
 * The whitelist is stored as one string set under KEY. Reads copy it into a map, and adds merge
 * into a copy before writing back.
 */
package com.nd.hilauncherdev.myphone.memory;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cleaner's whitelist: packages whose processes are never cleaned, kept in SharedPreferences.
 */
public class AppLockManager {

    private static final String KEY = "locked_packages";

    private final SharedPreferences prefs;

    private AppLockManager(Context context) {
        // The application context is used so the instance does not hold on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public static AppLockManager getInstance(Context context) {
        // Each call builds a new instance; all state lives in the preferences, so instances agree.
        return new AppLockManager(context);
    }

    /** A copy that callers may change: package name to true for each locked package. */
    public Map<String, Boolean> getLockedPackages() {
        Map<String, Boolean> locked = new HashMap<String, Boolean>();
        // An absent key reads as an empty set, giving an empty map.
        for (String pkg : prefs.getStringSet(KEY, Collections.<String>emptySet())) {
            locked.put(pkg, true);
        }
        return locked;
    }

    public void clearLockedPackages() {
        prefs.edit().remove(KEY).commit();
    }

    public void addLockedPackages(List<String> packages) {
        // The stored set is copied before adding, as the set returned by getStringSet must not be
        // changed. Duplicates merge, so adding a package twice keeps one entry.
        Set<String> locked = new HashSet<String>(prefs.getStringSet(KEY, Collections.<String>emptySet()));
        locked.addAll(packages);
        prefs.edit().putStringSet(KEY, locked).commit();
    }
}
