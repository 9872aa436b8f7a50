package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.model.IconEntry;

import java.text.Collator;
import java.util.Comparator;

class DateComparator implements Comparator {
	final DocActivity activity;
	
	DateComparator(DocActivity docActivity) {
		activity = docActivity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByDate((IconEntry) lhs, (IconEntry) rhs);
	}
	
	/**
	 * Entries with different packageName values are in reverse collator order; equal ones are
	 * ordered by version.
	 */
	public int compareByDate(IconEntry lhs, IconEntry rhs) {
		if (lhs.packageName.equals(rhs.packageName)) {
			Collator instance = Collator.getInstance();
			return instance.compare(lhs.version, rhs.version);
		} else {
			Collator instance = Collator.getInstance();
			return instance.compare(rhs.packageName, lhs.packageName);
		}
	}
}
