/*
 * Walks external storage depth-first with an explicit stack. It collects the absolute paths of
 * .apk files and of files with a listed document suffix, then passes both lists to the listener on
 * the calling thread. Directories are expanded through FileNameFilter, which prunes some folders.
 * setCancelled can come from another thread: the volatile flag ends the walk at the next entry,
 * and the listener still receives the partial lists.
 */
package com.nd.hilauncherdev.myphone.myfile.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FileScanner {
	
	public static final String[][] mimeTypes = {
		{".txt", "text/plain"},
		{".doc", "application/msword"},
		{".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
		{".xls", "application/vnd.ms-excel"},
		{".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
		{".htm", "text/plain"},
		{".html", "text/plain"},
		{".pdf", "application/pdf"},
		{".xml", "text/plain"},
		{".ppt", "application/vnd.ms-powerpoint"},
		{".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},	
		{".log", "text/plain"},
		{".prop", "text/plain"},
	};
	
	private volatile boolean cancelled;
	
	public void scan(FileScanListener listener){
		// Resetting the flag makes the scanner reusable after a cancel.
		cancelled = false;
		Stack remain = new Stack();
		remain.push(Environment.getExternalStorageDirectory());
		FileNameFilter filter = new FileNameFilter(this);
		List apks = new ArrayList();
		List documents = new ArrayList();
		walk(remain, apks, documents, filter);
		if (listener != null) {
			listener.onScanFinished(apks, documents);
		}
	}
	
	private void walk(Stack remain, List apks, List documents, FileNameFilter filter){
		File file = null;
		while (!remain.isEmpty()) {
			try {
				if (cancelled)
					break;
				file = (File) remain.pop();
				if (file == null || !file.exists())
					continue;
				if (file.isFile()) {
					String name = file.getName();
					if(name.toLowerCase().endsWith(".apk")){
						// The contains check keeps a path out of the list if it is reached twice,
						// at a cost that grows linearly with the list size.
						if(!apks.contains(file.getAbsolutePath()))
							apks.add(file.getAbsolutePath());
					}else if(isDocumentName(name)){
						if(!documents.contains(file.getAbsolutePath()))
							documents.add(file.getAbsolutePath());
					}
				} else {
					if (cancelled)
						break;
					File listFiles[] = file.listFiles(filter);
					if (listFiles != null) {
						int i = 0;
						for (int n = listFiles.length; i < n; i++) {
							File nextFile = listFiles[i];
							remain.push(nextFile);
						}
					}
				}
			} catch (Exception e) {
				// An exception on one entry, such as a SecurityException from a file query, skips
				// only that entry.
				continue;
			}
		}
	}
	
	private boolean isDocumentName(String name){
		boolean result = false;
		if(name != null){
			name = name.toLowerCase();
			int dotIndex = name.lastIndexOf(".");
			// The suffix must match a whole entry of the joined list, comma included, so ".do" and
			// a bare "." do not match while ".htm" does.
			if(dotIndex > -1 && (DOCUMENT_SUFFIXES + ",").indexOf(name.substring(dotIndex) + ",") > -1){
				result = true;
			}
		}
		return result;
	}
	private static final String DOCUMENT_SUFFIXES = ".txt,.doc,.docx,.xls,.xlsx,.htm,.html,.pdf,.xml,.ppt,.pptx,.log,.prop";
	
	public String getMimeType(String fileName) {
		// Looks for an exact, case-sensitive match in the first column; null or unmatched input
		// gets the first row's type.
		String type = mimeTypes[0][1];
		if (fileName != null) {
			for (int i = 0; i < mimeTypes.length; i++) {
				if (fileName.equals(mimeTypes[i][0])) {
					type = mimeTypes[i][1];
					break;
				}
			}
		}
		return type;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
