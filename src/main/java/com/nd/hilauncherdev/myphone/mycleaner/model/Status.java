/*
 * A ProcFile subclass built only from a Parcel, adding no fields.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进程状态信息
 */
public final class Status extends ProcFile {

	public static final Parcelable.Creator CREATOR = new StatusCreator();

	Status(Parcel in) {
		super(in);
	}

}
