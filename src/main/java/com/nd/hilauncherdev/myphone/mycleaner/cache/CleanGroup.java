package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.util.ArrayList;

/**
 * A list of files shown for cleaning (CacheFileInfo, or ApkInfo for APKs).
 */
public class CleanGroup extends ArrayList<CacheFileInfo> {
}
