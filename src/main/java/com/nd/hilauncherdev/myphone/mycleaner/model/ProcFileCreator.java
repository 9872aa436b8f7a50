/*
 * Rebuilds ProcFile objects from a Parcel; the untyped Creator methods forward to typed helpers
 * that call the Parcel constructor and allocate arrays.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

class ProcFileCreator implements Parcelable.Creator {
    public ProcFile fromParcel(Parcel source) {
        return new ProcFile(source);
    }

    public ProcFile[] newProcFileArray(int size) {
        return new ProcFile[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newProcFileArray(size);
    }
}
