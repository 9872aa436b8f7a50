/*
 * Deletes files under a list of paths, posting a Handler message with each file's absolute path
 * before deleting it, and one more message after the list. collectPaths builds a fixed path list
 * under the external storage root. getDeletePaths returns that list with the wallpaper folder and
 * CACHE_DIR, while totalSize sums sizes over the list without them. deleteAll sends CACHE_DIR to
 * the capped deleter and every other path to deleteFilesIn. Both delete only the direct file
 * children of a folder and never recurse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FileDeleter {

	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/MoboLauncher/caches/91space/";

	/**
	 * May be null; dispatch then drops every message.
	 */
	private Handler handler;
	private boolean cancelled = false;

	public FileDeleter(Handler handler) {
		this.handler = handler;
	}

	/*
	 * CACHE_DIR目录下最多处理400个文件，其他路径下的文件全部删除。
	 */
	public synchronized boolean deleteAll(ArrayList source) {
		// A null list deletes nothing but still sends message 9102, and the method always returns
		// true.
		if (source != null) {
			for (Iterator iter = source.iterator(); iter.hasNext();) {
				if (cancelled) {
					break;
				}
				String file = (String) iter.next();
				// Exact string match: CACHE_DIR ends with a slash, so the same folder given
				// without it takes the uncapped branch.
				if (CACHE_DIR.equals(file)) {
					deleteCapped(file);
				} else {
					deleteFilesIn(file);
				}
			}
		}
		sendMessage(9102, null);
		return true;
	}

	public ArrayList getDeletePaths() {
		return collectPaths(false);
	}

    /**
     * 推荐可节省空间处的扫描路径
     */
    private ArrayList collectPaths(boolean appendCacheFolders) {

        ArrayList paths = new ArrayList();

        String phoneRoot = Environment.getExternalStorageDirectory() + "/MoboLauncher";
        paths.add(phoneRoot + "/market/icon/");
        paths.add(phoneRoot + "/appthumb/");
        paths.add(phoneRoot + "/Downloads/lucky_source.zip");
        paths.add(phoneRoot + "/crash/");
        paths.add(phoneRoot + "/myphone/wallpaper/.cache/thumb");
        paths.add(phoneRoot + "/Fonts/.thumb/");
        paths.add(phoneRoot + "/caches/WidgetListCache/");
        // Passing false appends the wallpaper folder and CACHE_DIR, giving nine paths; true gives
        // only the first seven.
        if (!appendCacheFolders) {
        	paths.add(phoneRoot + "/myphone/wallpaper/");
        	paths.add(CACHE_DIR);
        }
        return paths;

    }

    /**
     * 统计计算可清理的空间大小
     */
    public long totalSize() {

    	long size = 0;
        // The sum of CacheCleaner.getFileSize over each path in the shorter list.
        for (Iterator iter = collectPaths(true).iterator(); iter.hasNext();) {
            size += CacheCleaner.getFileSize((String) iter.next());
        }
        return size;

    }

	/**
	 * 只删除指定目录下的文件
	 */
	private void deleteFilesIn(String path) {

		File folder = new File(path);
    	if (folder.exists()) {
    		if (folder.isDirectory()) {
	            File[] files = folder.listFiles();
	            if (files != null) {
					for (int i = 0; i < files.length; i++) {
						if (cancelled) {
							break;
						}
						if (".nomedia".equals(files[i].getName())) {
							continue;
						}
						if (!files[i].isFile()) {
							continue;
						}
						deleteFile(files[i]);
					}
				}
    		} else {
    			// A path naming a single file, such as the lucky_source.zip entry, is deleted
    			// directly.
    			deleteFile(folder);
    		}
		}
	}

	private void deleteCapped(String path) {
		File folder = new File(path);
		if (folder.exists()) {
    		if (folder.isDirectory()) {
    			// index counts each listed entry except .nomedia, directories included, so at most
    			// 400 entries are examined; with 450 files the loop stops at the 401st and leaves
    			// 50 undeleted.
    			int index = 1;
	            File[] files = folder.listFiles();
	            if (files != null) {
					for (int i = 0; i < files.length; i++) {
						if (cancelled) {
							break;
						}
						if (".nomedia".equals(files[i].getName())) {
							continue;
						}
						if (index > 400) {
							break;
						}
						if (files[i].isFile()) {
							deleteFile(files[i]);
						}
						++index;
					}
				}
    		} else {
    			deleteFile(folder);
    		}
		}
	}

	/**
	 * 清理文件，并通知Handler（删除文件绝对路径）
	 */
	private void deleteFile(File file) {
		try {
			if (file != null && file.exists()) {
				// The message goes out before delete is attempted, so the path is reported even if
				// delete returns false.
				sendMessage(9101, file.getAbsolutePath());
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendMessage(int action, Object obj) {
		Message msg = new Message();
		msg.what = action;
		msg.obj = obj;
		dispatch(msg);
	}

	private void dispatch(Message message) {
        if (handler != null) {
			handler.sendMessage(message);
		}
    }

}
