/*
 * Parcelable creator that rebuilds a SongInfo from a Parcel and allocates SongInfo arrays. It can
 * be built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class SongInfoCreator implements Parcelable.Creator<SongInfo>
{
    SongInfoCreator()
    {
    }

    @Override
    public SongInfo createFromParcel(Parcel source)
    {
        return new SongInfo(source);
    }

    @Override
    public SongInfo[] newArray(int size)
    {
        return new SongInfo[size];
    }   
}
