/*
 * A File whose whole text is read once at construction and kept in contents, so later calls see
 * that snapshot. length reports the character count of that text instead of the file system's
 * size. Parcels carry the absolute path and then the contents, and the Parcel constructor reads
 * them back in that order.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {

	/** 文件内容 */
	public final String contents;

	protected static String readFile(String source) throws IOException {
		BufferedReader reader = null;
		try {
			StringBuilder contents = new StringBuilder();
			reader = new BufferedReader(new FileReader(source));
			String line = reader.readLine();
			// Newlines go only between lines, so the result never ends with one.
			String sep = "";
			while (line != null) {
				contents.append(sep).append(line);
				sep = "\n";
				line = reader.readLine();
			}
			return contents.toString();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	protected ProcFile(String pathname) throws IOException {
		super(pathname);
		contents = ProcFile.readFile(pathname);
	}

	@Override
	public long length() {
		return contents.length();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getAbsolutePath());
		dest.writeString(this.contents);
	}

	public static final Parcelable.Creator CREATOR = new ProcFileCreator();

	protected ProcFile(Parcel in) {
		super(in.readString());
		this.contents = in.readString();
	}

}
