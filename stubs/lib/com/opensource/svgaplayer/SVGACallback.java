/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGACallback); not the real library.
 * Written from the app's calls only.
 */
package com.opensource.svgaplayer;

/** Told how an animation in an {@link SVGAImageView} goes. */
public interface SVGACallback {
    void onPause();

    /** The animation ended (all loops played, or stopped). */
    void onFinished();

    /** The animation starts another loop. */
    void onRepeat();

    /** A frame was shown, with how far through the animation it is (0..1). */
    void onStep(int frame, double percentage);
}
