/*
 * Parcelable creator that rebuilds a TimerInfo through its Parcel constructor and allocates
 * TimerInfo arrays. It can be built only within the package.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimerInfoCreator implements Parcelable.Creator<TimerInfo>
{
    TimerInfoCreator()
    {
    }

    @Override
    public TimerInfo createFromParcel(Parcel source)
    {
        return new TimerInfo(source);
    }

    @Override
    public TimerInfo[] newArray(int size)
    {
        return new TimerInfo[size];
    }   
}
