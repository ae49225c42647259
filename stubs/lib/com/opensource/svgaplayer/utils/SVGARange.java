/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.utils.SVGARange); not the real library.
 * Written from the app's calls only.
 */
package com.opensource.svgaplayer.utils;

/** A run of frames: the first frame and how many frames. */
public class SVGARange {
    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
