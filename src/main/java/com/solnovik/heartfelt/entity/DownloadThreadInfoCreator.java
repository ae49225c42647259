/*
 * Parcelable creator that rebuilds a DownloadThreadInfo through its Parcel constructor and
 * allocates typed arrays. Its constructor is package-private.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class DownloadThreadInfoCreator implements Parcelable.Creator<DownloadThreadInfo>
{
    DownloadThreadInfoCreator()
    {
    }

    @Override
    public DownloadThreadInfo createFromParcel(Parcel source)
    {
        return new DownloadThreadInfo(source);
    }

    @Override
    public DownloadThreadInfo[] newArray(int size)
    {
        return new DownloadThreadInfo[size];
    }   
}
