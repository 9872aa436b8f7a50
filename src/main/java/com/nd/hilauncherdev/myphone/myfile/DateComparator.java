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
	 * Entries with different dateText values are in reverse collator order; equal ones are
	 * ordered by fileName.
	 */
	public int compareByDate(IconEntry lhs, IconEntry rhs) {
		if (lhs.dateText.equals(rhs.dateText)) {
			Collator instance = Collator.getInstance();
			return instance.compare(lhs.fileName, rhs.fileName);
		} else {
			Collator instance = Collator.getInstance();
			return instance.compare(rhs.dateText, lhs.dateText);
		}
	}
}
