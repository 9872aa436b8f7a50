/*
 * Plain holder of public fields; it has no behavior of its own.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.util.List;

public class CacheGroup {

	public String title;
	public List files;
	public int count;
	public long size;
	public int type;
	public int category;

}
