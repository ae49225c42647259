/*
 * Receives the result of GiftShowLayout.loadSvga: a decoded animation is wrapped in a drawable and
 * started on the layout's SVGA view.
 */
package com.solnovik.ktv.gift;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * GiftShowLayout 的 SVGA 加载回调，失败时重新加载
 */
public class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final GiftShowLayout layout;
    final String url;

    SvgaLoadCallback(GiftShowLayout layout, String url) {
        this.layout = layout;
        this.url = url;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        layout.svgaView.setImageDrawable(drawable);
        layout.svgaView.startAnimation();
    }

    @Override
    public void onError() {
        // Each failure starts another decode of the same url, with no limit on the number of
        // attempts.
        layout.loadSvga(url);
    }
}
