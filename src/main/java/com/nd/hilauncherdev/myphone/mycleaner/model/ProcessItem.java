/*
 * Data holder for a process or app entry whose equality and hash depend only on packageName, so
 * two items with the same package but different labels count as one in sets.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

public class ProcessItem {

	public String label = "";
	/**
	 * 包名，equals与hashCode的依据
	 */
	public String packageName = "";
	public String iconUrl = "";
	public String downloadUrl = "";
	public int priority;
	public int downloadType;


	public String description = "";

	public int purpose;
	public int id;

	public ProcessItem() {

	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		return (o instanceof ProcessItem)
				&& (((ProcessItem) o).packageName.equals(packageName));
	}

	@Override
	public int hashCode() {
		return packageName.hashCode();
	}

}
