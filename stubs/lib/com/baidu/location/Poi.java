/*
 * Stand-in for the Baidu location SDK (com.baidu.location.Poi); not the real library.
 * Written from the app's calls only, under the SDK's names of the members the app calls.
 */
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    /** The place's name. */
    public String getName() {
        return name;
    }
}
