/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGACallback); not the real library.
 * Written from the app's calls only.
 */
package com.opensource.svgaplayer;

/** Told how an animation in an {@link SVGAImageView} goes; frames arrive through onStep. */
public interface SVGACallback extends b_2 {
    void onStep(int frame, double percentage);

    @Override
    default void a(int frame, double percentage) {
        onStep(frame, percentage);
    }
}
