/*
 * Holds one location fix from the location SDK and judges whether it can be used. isSuccess
 * returns true only for a GPS or a network fix; a null location or any other loc type gives false.
 */
package com.solnovik.heartfelt.http;

import com.baidu.location.BDLocation;

public class LocationBean {
    private BDLocation location;

    public LocationBean(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }

    public boolean isSuccess() {
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation))
            return true;
        return false;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
