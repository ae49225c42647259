/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.b.b); not the real library.
 * Written from the app's calls only (a renamed class: the frame range).
 */
package com.opensource.svgaplayer.b;

import com.opensource.svgaplayer.utils.SVGARange;

/** A run of frames: the first frame and how many frames. */
public class b extends SVGARange {
    public b(int location, int length) {
        super(location, length);
    }
}
