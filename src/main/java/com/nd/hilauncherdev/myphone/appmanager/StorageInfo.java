package com.nd.hilauncherdev.myphone.appmanager;

/**
 * Size of a storage as the app manager's gauges read it: the bytes still free and all its bytes;
 * totalBytes is -1 when the storage can't be read.
 */
public class StorageInfo {
    public long freeBytes;
    /**
     * Check for -1 before using it, for example in a ratio of free to total.
     */
    public long totalBytes;
}
