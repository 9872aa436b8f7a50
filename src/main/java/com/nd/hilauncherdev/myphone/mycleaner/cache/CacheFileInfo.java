/*
 * Describes one found file: name, absolute path, length and type code.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

public class CacheFileInfo {

    public String name;
    public String path;
    public long size;
    public int type;

}
