/*
 * When the female SVGA animation finishes, sets femaleIdle and calls enqueueFemale(null). Step,
 * repeat and pause events are ignored.
 */
package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.SVGACallback;

public class QiXiViewFinishCallback implements SVGACallback {

    private final QiXiView view;

    QiXiViewFinishCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void onFinished() {
        view.femaleIdle=true;
        view.enqueueFemale(null);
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
