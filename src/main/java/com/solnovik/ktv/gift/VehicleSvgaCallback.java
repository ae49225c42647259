/*
 * Parse callback for vehicle animations that checks viewer state before playing. A parsed
 * animation starts on the viewer's svgaView only while the viewer is accepting. Otherwise, and on
 * any parse error, it clears the viewer's playing flag.
 */
package com.solnovik.ktv.gift;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class VehicleSvgaCallback implements SVGAParser.ParseCompletion {
    final VehicleSvgaViewer viewer;
    VehicleSvgaCallback(VehicleSvgaViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        // The drawable is built first but only shown while the viewer still accepts animations.
        // Otherwise it is dropped.
        if (viewer.accepting) {
            viewer.svgaView.getClearsAfterStop();
            viewer.svgaView.setImageDrawable(drawable);
            viewer.svgaView.startAnimation();
        } else {
            viewer.playing = false;
        }
    }

    @Override
    public void onError() {
        viewer.playing = false;
    }
}
