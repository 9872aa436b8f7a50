/*
 * Holds one running app's icon, label, package, process name, memory in bytes and importance.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

public class ProcessItem {
    public Drawable icon;
    public String label;
    public String packageName;
    public String processName;
    public long memory;
    public int importance;
}
