/*
 * Rebuilds DownloadTask from a Parcel through its Parcel constructor and allocates DownloadTask
 * arrays. Only code in this package can construct the creator.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class DownloadTaskCreator implements Parcelable.Creator<DownloadTask> {
    DownloadTaskCreator() {}

    @Override
    public DownloadTask createFromParcel(Parcel parcel) {
        return new DownloadTask(parcel);
    }

    @Override
    public DownloadTask[] newArray(int i) {
        return new DownloadTask[i];
    }
}
