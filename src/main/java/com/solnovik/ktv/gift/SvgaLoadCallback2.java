/*
 * Bridges an SVGA parse result to the viewer: a parsed animation is wrapped in an SVGADrawable,
 * set on the viewer's svgaView and started. On a parse error it asks the viewer to load the same
 * URL again.
 */
package com.solnovik.ktv.gift;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoadCallback2 implements SVGAParser.ParseCompletion {
    final SVGAViewer viewer;
    final String url;
    SvgaLoadCallback2(SVGAViewer viewer, String url) {
        this.viewer = viewer;
        this.url = url;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        viewer.svgaView.getClearsAfterStop();
        viewer.svgaView.setImageDrawable(drawable);
        viewer.svgaView.startAnimation();
    }

    @Override
    public void onError() {
        viewer.loadSvga(url);
    }
}
