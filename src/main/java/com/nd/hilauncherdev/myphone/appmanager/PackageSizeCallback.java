package com.nd.hilauncherdev.myphone.appmanager;

import java.util.Map;

/**
 * Receives the cache sizes of the installed packages once all of them have answered.
 */
public interface PackageSizeCallback {

    /**
     * @param sizes package name to cache size in bytes (Long), for the packages with a cache
     */
    void onSizesCollected(Map sizes);
}
