/*
 * Parcelable creator that rebuilds a SingerInfo from a Parcel and allocates SingerInfo arrays. It
 * can be built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingerInfoCreator implements Parcelable.Creator<SingerInfo>
{
    SingerInfoCreator()
    {
    }

    @Override
    public SingerInfo createFromParcel(Parcel source)
    {
        return new SingerInfo(source);
    }

    @Override
    public SingerInfo[] newArray(int size)
    {
        return new SingerInfo[size];
    }   
}
