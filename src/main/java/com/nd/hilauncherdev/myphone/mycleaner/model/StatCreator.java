package com.nd.hilauncherdev.myphone.mycleaner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for Stat; the typed helpers only narrow the raw Creator interface.
 */
class StatCreator implements Parcelable.Creator {
    public Stat fromParcel(Parcel source) {
        return new Stat(source);
    }

    public Stat[] newStatArray(int size) {
        return new Stat[size];
    }

    /**
     * This implements the raw interface, so createFromParcel and newArray return Object; callers
     * cast the result to Stat or Stat[].
     */
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newStatArray(size);
    }
}
