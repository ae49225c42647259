/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.b_2); not the real library.
 * Written from the app's calls only (a renamed class: the animation callback).
 */
package com.opensource.svgaplayer;

/** Told how an animation in an {@link SVGAImageView} goes. */
public interface b_2 {
    void onPause();

    /** The animation ended (all loops played, or stopped). */
    void b();

    /** The animation starts another loop. */
    void a();

    /** A frame was shown, with how far through the animation it is (0..1). */
    void a(int frame, double percentage);
}
