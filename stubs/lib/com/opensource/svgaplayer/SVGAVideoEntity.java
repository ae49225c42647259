/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity); not the real library.
 * Written from the app's calls only.
 */
package com.opensource.svgaplayer;

/**
 * A parsed animation: its view box, frame rate and frame count. The stand-in parser reads only
 * these movie parameters, not the sprites, so an entity has no pictures to draw.
 */
public class SVGAVideoEntity {
    final double width;
    final double height;
    final int fps;
    final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    /** The number of frames. */
    public int getFrames() {
        return frames;
    }
}
