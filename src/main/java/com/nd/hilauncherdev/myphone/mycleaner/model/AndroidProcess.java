/*
 * Describes a running process by its pid and the command line read from /proc, and can travel in a
 * Parcel.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class AndroidProcess implements Parcelable {

	public final String cmdline;

	public final int pid;

	static String readCmdline(int pid) throws IOException {

		String cmdline = null;
		try {
			// String.trim also strips trailing NUL characters, so a cmdline holding only
			// separators becomes an empty string.
			cmdline = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
		} catch (IOException e) {
			// 不处理
		}
		// 处理cmdline为空的情况
		if (TextUtils.isEmpty(cmdline)) {
			// Falls back to the comm field of /proc/<pid>/stat; an IOException from that read
			// propagates to the caller.
			cmdline = Stat.forPid(pid).getComm();
		}
		return cmdline;

	}

	public AndroidProcess(int pid) throws IOException {
		this.pid = pid;
		this.cmdline = AndroidProcess.readCmdline(pid);
	}

	/**
	 * 返回命令行信息中的进程名，去掉进程名中":"之后的部分
	 */
	public String getName() {
		// For example com.example:remote yields com.example.
		return cmdline.split(":")[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match the Parcel constructor below.
		dest.writeString(this.cmdline);
		dest.writeInt(this.pid);
	}

	public static final Parcelable.Creator CREATOR = new AndroidProcessCreator();

	protected AndroidProcess(Parcel in) {
		this.cmdline = in.readString();
		this.pid = in.readInt();
	}
}
