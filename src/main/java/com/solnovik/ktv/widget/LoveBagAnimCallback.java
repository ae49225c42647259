/*
 * SVGA playback callback that reacts only to the end of playback, passing onFinished to the
 * owner's svgaListener when one is set; step, pause and repeat events do nothing.
 */
package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.SVGACallback;

public class LoveBagAnimCallback implements SVGACallback {
    final LoveBagItemView owner;

    LoveBagAnimCallback(LoveBagItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {
        if (owner.svgaListener != null) {
            owner.svgaListener.onSvgaFinished();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }


}
