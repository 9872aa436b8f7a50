/*
 * Rebuilds Status objects from a Parcel; the untyped Creator methods forward to typed helpers
 * calling the Parcel constructor and allocating arrays.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

class StatusCreator implements Parcelable.Creator {
    public Status fromParcel(Parcel source) {
        return new Status(source);
    }

    public Status[] newStatusArray(int size) {
        return new Status[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newStatusArray(size);
    }
}
