/*
 * Orders IconEntry items by file name using the default locale's Collator; elements that are not
 * IconEntry make the cast throw ClassCastException.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.text.Collator;
import java.util.Comparator;

class NameComparator implements Comparator {
	final DocActivity activity;
	
	NameComparator(DocActivity docActivity) {
		activity = docActivity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((IconEntry) lhs, (IconEntry) rhs);
	}
	
	/**
	 * Orders by the fileName field with the default locale's collator.
	 */
	public int compareByName(IconEntry lhs, IconEntry rhs) {
		// A Collator is fetched on each comparison, so sorting follows the default locale in
		// effect at the time of the sort.
		Collator instance = Collator.getInstance();
		return instance.compare(lhs.fileName, rhs.fileName);
	}
}
