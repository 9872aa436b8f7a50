/*
 * Orders IconEntry items by extension using the default locale's Collator. Items with the same
 * extension are ordered by file name.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.text.Collator;
import java.util.Comparator;

class FolderComparator implements Comparator {
	final DocActivity activity;
	
	FolderComparator(DocActivity docActivity) {
		activity = docActivity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByFolder((IconEntry) lhs, (IconEntry) rhs);
	}
	
	// 文件夹路径不同以路径排序
	public int compareByFolder(IconEntry lhs, IconEntry rhs) {
		// Entries with one extension are ordered by file name; others by extension.
		if (lhs.extension.equals(rhs.extension)) {
			Collator instance = Collator.getInstance();
			return instance.compare(lhs.fileName, rhs.fileName);
		} else {
			Collator instance = Collator.getInstance();
			// The extension decides first, so "b.doc" comes before "a.txt" whenever the collator
			// places "doc" before "txt".
			return instance.compare(lhs.extension, rhs.extension);
		}
	}
}
