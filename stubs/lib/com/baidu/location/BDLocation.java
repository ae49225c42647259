/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation); not the real library.
 * Written from the app's calls only, under the short (renamed) member names the app calls.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One location result. A result without a fix carries only its type and description; the
 * address and coordinate fields stay empty.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    String locTypeDescription = "";
    String time = "";
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    boolean hasAltitude;
    double altitude = Double.MIN_VALUE;
    float speed;
    int satelliteNumber = -1;
    float direction = -1;
    int gpsAccuracyStatus;
    int operators;
    int userIndoorState = -1;
    String adCode;
    String countryCode;
    String country;
    String province;
    String cityCode;
    String city;
    String district;
    String street;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    /** Location type, as {@link #getLocType()}. */
    public int n() {
        return locType;
    }

    /** Words for the location type. */
    public String o() {
        return locTypeDescription;
    }

    /** Time of the result. */
    public String z() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address as text. */
    public String getAddress() {
        return addrStr;
    }

    /** Latitude. */
    public double m() {
        return latitude;
    }

    /** Longitude. */
    public double q() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float v() {
        return radius;
    }

    /** Administrative area code. */
    public String a() {
        return adCode;
    }

    /** Address. */
    public String b() {
        return addrStr;
    }

    /** Altitude. */
    public double d() {
        return altitude;
    }

    /** City. */
    public String e() {
        return city;
    }

    /** City code. */
    public String f() {
        return cityCode;
    }

    /** Country. */
    public String h() {
        return country;
    }

    /** Country code. */
    public String i() {
        return countryCode;
    }

    /** Direction. */
    public float j() {
        return direction;
    }

    /** District. */
    public String k() {
        return district;
    }

    /** GPS accuracy status. */
    public int l() {
        return gpsAccuracyStatus;
    }

    /** Location description. */
    public String p() {
        return locationDescribe;
    }

    /** Operator. */
    public int s() {
        return operators;
    }

    /** Places near the location. */
    public List<Poi> t() {
        return poiList;
    }

    /** Province. */
    public String u() {
        return province;
    }

    /** Satellites used. */
    public int w() {
        return satelliteNumber;
    }

    /** Speed. */
    public float x() {
        return speed;
    }

    /** Street. */
    public String y() {
        return street;
    }

    /** Indoor/outdoor state. */
    public int A() {
        return userIndoorState;
    }

    /** Whether {@link #d()} holds an altitude. */
    public boolean C() {
        return hasAltitude;
    }
}
