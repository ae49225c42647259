/*
 * When the male SVGA animation finishes, logs it, sets maleIdle and calls enqueueMale(null). Step,
 * repeat and pause events are ignored.
 */
package com.solnovik.ktv.widget;

import app.util.Logger;

import com.opensource.svgaplayer.SVGACallback;

public class QiXiViewMaleFinishCallback implements SVGACallback {
    private final QiXiView view;

    QiXiViewMaleFinishCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void onFinished() {
        Logger.log("svga","----male-onFinished");
        // The flag is set before enqueueMale runs, so that call already sees maleIdle as true.
        view.maleIdle=true;
        view.enqueueMale(null);
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }
}
