/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.c_2); not the real library.
 * Written from the app's calls only (a renamed class: the animation drawable).
 */
package com.opensource.svgaplayer;

/** A drawable showing one frame of an animation, as {@link SVGADrawable}. */
public class c_2 extends SVGADrawable {
    public c_2(SVGAVideoEntity videoItem) {
        super(videoItem);
    }

    public c_2(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
