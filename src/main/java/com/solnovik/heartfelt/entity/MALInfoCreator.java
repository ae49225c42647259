/*
 * Parcelable creator that rebuilds a MALInfo from a Parcel and allocates MALInfo arrays. It can be
 * built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class MALInfoCreator implements Parcelable.Creator<MALInfo>
{
    MALInfoCreator()
    {
    }

    @Override
    public MALInfo createFromParcel(Parcel source)
    {
        return new MALInfo(source);
    }

    @Override
    public MALInfo[] newArray(int size)
    {
        return new MALInfo[size];
    }   
}
