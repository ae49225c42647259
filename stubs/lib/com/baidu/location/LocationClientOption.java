/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption); not the real library.
 * Written from the app's calls only, under the SDK's names of the members the app calls.
 */
package com.baidu.location;

import java.util.HashMap;
import java.util.Map;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    /** Interval between requests in ms; 0 asks once. */
    int scanSpan;
    /** The boolean switches, by setter name. */
    final Map<String, Boolean> flags = new HashMap<>();

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Request interval in ms. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void SetIgnoreCacheException(boolean value) {
        flags.put("SetIgnoreCacheException", value);
    }

    public void setEnableSimulateGps(boolean value) {
        flags.put("setEnableSimulateGps", value);
    }

    public void setIgnoreKillProcess(boolean value) {
        flags.put("setIgnoreKillProcess", value);
    }

    public void setIsNeedAddress(boolean value) {
        flags.put("setIsNeedAddress", value);
    }

    public void setIsNeedLocationDescribe(boolean value) {
        flags.put("setIsNeedLocationDescribe", value);
    }

    public void setIsNeedLocationPoiList(boolean value) {
        flags.put("setIsNeedLocationPoiList", value);
    }

    public void setLocationNotify(boolean value) {
        flags.put("setLocationNotify", value);
    }

    public void setOpenGps(boolean value) {
        flags.put("setOpenGps", value);
    }
}
