/*
 * Parcelable creator that rebuilds a SubtitleInfo through its Parcel constructor and allocates
 * SubtitleInfo arrays. It can be built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class SubtitleInfoCreator implements Parcelable.Creator<SubtitleInfo>
{
    SubtitleInfoCreator()
    {
    }

    @Override
    public SubtitleInfo createFromParcel(Parcel source)
    {
        return new SubtitleInfo(source);
    }

    @Override
    public SubtitleInfo[] newArray(int size)
    {
        return new SubtitleInfo[size];
    }   
}
