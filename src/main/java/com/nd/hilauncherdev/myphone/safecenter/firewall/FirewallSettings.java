/*
 * Stores one set of blocked package names per network in the "firewall" SharedPreferences file,
 * under the keys WIFI and MOBILE. Every read and write copies the set.
 */
package com.nd.hilauncherdev.myphone.safecenter.firewall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The packages the firewall keeps off each network ("wifi", "mobile"), kept in SharedPreferences.
 */
public class FirewallSettings {

    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("firewall", Context.MODE_PRIVATE);
    }

    /** The packages blocked on one network or more. */
    public static HashSet<String> load(Context context) {
        // The union of both networks; a package blocked on both appears once, because the result
        // is a set.
        HashSet<String> blocked = load(context, WIFI);
        blocked.addAll(load(context, MOBILE));
        return blocked;
    }

    public static HashSet<String> load(Context context, String network) {
        // Copied because the set returned by getStringSet must not be modified; an absent key
        // gives an empty set.
        return new HashSet<String>(prefs(context).getStringSet(network, Collections.<String>emptySet()));
    }

    public static void save(Context context, String network, Set<String> blocked) {
        // commit writes synchronously on the calling thread.
        prefs(context).edit().putStringSet(network, new HashSet<String>(blocked)).commit();
    }
}
