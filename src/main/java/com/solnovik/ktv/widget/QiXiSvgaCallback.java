/*
 * After the box animation finishes, starts loopView on a range built from 20 and totalFrames-20
 * and loops it 1000000 times.
 */
package com.solnovik.ktv.widget;

import app.util.Logger;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.utils.SVGARange;

public class QiXiSvgaCallback implements SVGACallback {
    private final QiXiView view;

    QiXiSvgaCallback(QiXiView view) {
        this.view = view;
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {
        Logger.debug("svga", "--box--onStep");
    }

    @Override
    public void onFinished() {
        Logger.debug("svga", "--box--onFinished");
        // totalFrames comes from SvgaParseCallback3, so the loop animation must have been parsed
        // by then. With 120 frames the range is built as (20, 100).
        SVGARange videoRange = new SVGARange(20, view.totalFrames - 20);
        // 循环播放
        view.loopView.setLoops(1000000);
        view.loopView.startAnimation(videoRange, false);
    }

    @Override
    public void onPause() {

    }
}
