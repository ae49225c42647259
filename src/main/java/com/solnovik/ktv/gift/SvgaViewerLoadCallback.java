/*
 * Handles the decoding of a local SVGA file for SVGAViewer, starting the effect if the viewer
 * still accepts and otherwise only marking it idle.
 */
package com.solnovik.ktv.gift;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * SVGAViewer 的本地文件加载回调
 */

public class SvgaViewerLoadCallback implements SVGAParser.ParseCompletion {

    final SVGAViewer viewer;

    SvgaViewerLoadCallback(SVGAViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        if (viewer.accepting) {
            viewer.svgaView.getClearsAfterStop();
            viewer.svgaView.setImageDrawable(drawable);
            viewer.svgaView.startAnimation();
        } else {
            // After stop(), the decoded effect is dropped and playing is cleared, so the next
            // enqueue starts playback.
            viewer.playing = false;
        }
    }

    @Override
    public void onError() {
// 静默失败, 接着播放队列里的下一个
        viewer.onFinished();
    }
}
