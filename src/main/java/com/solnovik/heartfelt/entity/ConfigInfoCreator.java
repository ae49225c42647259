/*
 * Rebuilds ConfigInfo from a Parcel through its Parcel constructor. The package-private
 * constructor keeps creation inside this package, where ConfigInfo.CREATOR uses it.
 */
package com.solnovik.heartfelt.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigInfoCreator implements Parcelable.Creator<ConfigInfo> {
    ConfigInfoCreator() {}

    @Override
    public ConfigInfo createFromParcel(Parcel parcel) {
        return new ConfigInfo(parcel);
    }

    @Override
    public ConfigInfo[] newArray(int i) {
        return new ConfigInfo[i];
    }
}
