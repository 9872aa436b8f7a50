/*
 * Reports the total and the free space of external storage in bytes through StatFs, or -1 when
 * DeviceUtils says the storage is not mounted. Block size and block count are multiplied as long
 * values, so volumes over 2 GB do not overflow.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.os.Environment;
import android.os.StatFs;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

public class StorageInfo {
	
	public static long getTotalBytes() {
		long ret = -1;
		if(DeviceUtils.isExternalStorageMounted()){
			StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize = statfs.getBlockSize();	//block大小
			long blockCount = statfs.getBlockCount(); //block总数
			ret =  blockSize * blockCount;
		}
		
		return ret;
	}

	public static long getAvailableBytes() {
		long ret = -1;
		if(DeviceUtils.isExternalStorageMounted()){
			StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize = statfs.getBlockSize();	//block大小
			// Available blocks are those usable by apps, which can be fewer than the free blocks.
			long availableBlocks  = statfs.getAvailableBlocks();  //空闲block总数
			ret =  blockSize * availableBlocks;
		}
		return ret;
	}
	
}
