/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation); not the real library.
 * Written from the app's calls only, under the SDK's names of the members the app calls.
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

    /** Words for the location type. */
    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    /** Time of the result. */
    public String getTime() {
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

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Administrative area code. */
    public String getAdCode() {
        return adCode;
    }

    /** Address. */
    public String getAddrStr() {
        return addrStr;
    }

    /** Altitude. */
    public double getAltitude() {
        return altitude;
    }

    /** City. */
    public String getCity() {
        return city;
    }

    /** City code. */
    public String getCityCode() {
        return cityCode;
    }

    /** Country. */
    public String getCountry() {
        return country;
    }

    /** Country code. */
    public String getCountryCode() {
        return countryCode;
    }

    /** Direction. */
    public float getDirection() {
        return direction;
    }

    /** District. */
    public String getDistrict() {
        return district;
    }

    /** GPS accuracy status. */
    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    /** Location description. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Operator. */
    public int getOperators() {
        return operators;
    }

    /** Places near the location. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    /** Province. */
    public String getProvince() {
        return province;
    }

    /** Satellites used. */
    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** Speed. */
    public float getSpeed() {
        return speed;
    }

    /** Street. */
    public String getStreet() {
        return street;
    }

    /** Indoor/outdoor state. */
    public int getUserIndoorState() {
        return userIndoorState;
    }

    /** Whether {@link #getAltitude()} holds an altitude. */
    public boolean hasAltitude() {
        return hasAltitude;
    }
}
