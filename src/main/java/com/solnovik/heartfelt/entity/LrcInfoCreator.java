/*
 * Parcelable creator that rebuilds an LrcInfo from a Parcel and allocates LrcInfo arrays. It can
 * be built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class LrcInfoCreator implements Parcelable.Creator<LrcInfo>
{
    LrcInfoCreator()
    {
    }

    @Override
    public LrcInfo createFromParcel(Parcel source)
    {
        return new LrcInfo(source);
    }

    @Override
    public LrcInfo[] newArray(int size)
    {
        return new LrcInfo[size];
    }   
}
