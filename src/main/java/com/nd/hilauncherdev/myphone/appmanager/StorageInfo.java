package com.nd.hilauncherdev.myphone.appmanager;

/**
 * Size of a storage as the app manager's gauges read it: usedBytes holds the bytes still free
 * (both readers show totalBytes - usedBytes as used), totalBytes is -1 when the storage can't be read.
 */
public class StorageInfo {
    public long usedBytes;
    public long totalBytes;
}
