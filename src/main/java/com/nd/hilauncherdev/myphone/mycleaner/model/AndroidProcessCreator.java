/*
 * Rebuilds AndroidProcess objects from a Parcel; the untyped Creator methods delegate to typed
 * helpers that call the Parcel constructor and allocate arrays.
 */
package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

class AndroidProcessCreator implements Parcelable.Creator {
    public AndroidProcess fromParcel(Parcel source) {
        return new AndroidProcess(source);
    }

    public AndroidProcess[] newProcessArray(int size) {
        return new AndroidProcess[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newProcessArray(size);
    }
}
