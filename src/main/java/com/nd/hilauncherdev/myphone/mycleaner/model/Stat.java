/*
 * Parses /proc/<pid>/stat by splitting its text on runs of whitespace.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * 进程资源信息
 *
 */
public final class Stat extends ProcFile {

	private final String[] fields;

	/**
	 * 获取进程资源信息
	 * /proc/[pid]/stat
	 */
	public static Stat forPid(int pid) throws IOException {
		return new Stat(String.format("/proc/%d/stat", pid));
	}

	private Stat(String pathname) throws IOException {
		super(pathname);
		this.fields = this.contents.split("\\s+");
	}

	public String getComm() {// 括号中
		// fields[1] is the parenthesised command name; for example (zygote) becomes zygote.
		return fields[1].replace("(", "").replace(")", "");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent writes path and contents first, then the fields; Stat(Parcel) reads them in
		// the same order.
		super.writeToParcel(dest, flags);
		dest.writeStringArray(this.fields);
	}

	public static final Parcelable.Creator CREATOR = new StatCreator();

	Stat(Parcel in) {
		super(in);
		this.fields = in.createStringArray();
	}

}
