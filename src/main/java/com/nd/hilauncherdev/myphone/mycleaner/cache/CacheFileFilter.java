/*
 * Filters directory listings: accepts each regular file and each directory except ones named DCIM,
 * ANDROID, MicroMsg or MobileQQ, ignoring case.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.io.File;
import java.io.FileFilter;

public class CacheFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return (file.isDirectory() &&
				!file.getName().equalsIgnoreCase("DCIM") &&
				!file.getName().equalsIgnoreCase("ANDROID")&&
				!file.getName().equalsIgnoreCase("MicroMsg") &&
				!file.getName().equalsIgnoreCase("MobileQQ")
				)
				|| file.isFile();
	}
}
