/*
 * Orders IconEntry items with the largest size first; items of equal size are ordered by file name
 * using the default locale's Collator.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.text.Collator;
import java.util.Comparator;

class SizeComparator implements Comparator {
	final DocActivity activity;
	
	SizeComparator(DocActivity docActivity) {
		activity = docActivity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareBySize((IconEntry) lhs, (IconEntry) rhs);
	}
	
	/**
	 * Larger sizes come first; equal sizes fall back to the fileName field.
	 */
	public int compareBySize(IconEntry lhs, IconEntry rhs) {
		if (lhs.size == rhs.size) {
			Collator instance = Collator.getInstance();
			return instance.compare(lhs.fileName, rhs.fileName);
		} else if (lhs.size > rhs.size) {
			// Returning -1 for the larger size puts it first; e.g. sizes 500 and 200 sort as 500,
			// then 200.
			return -1;
		} else {
			return 1;
		}
	}
}
