/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption); not the real library.
 * Written from the app's calls only, under the short (renamed) member names the app calls.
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
    /** The boolean switches set through the short setters, by setter name. */
    final Map<String, Boolean> flags = new HashMap<>();

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Request interval in ms. */
    public void a(int span) {
        scanSpan = span;
    }

    public void a(boolean value) {
        flags.put("a", value);
    }

    public void b(boolean value) {
        flags.put("b", value);
    }

    public void c(boolean value) {
        flags.put("c", value);
    }

    public void d(boolean value) {
        flags.put("d", value);
    }

    public void e(boolean value) {
        flags.put("e", value);
    }

    public void f(boolean value) {
        flags.put("f", value);
    }

    public void g(boolean value) {
        flags.put("g", value);
    }

    public void h(boolean value) {
        flags.put("h", value);
    }
}
