package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.SVGACallback;

public class QiXiViewSvgaCallback implements SVGACallback {

    private final QiXiView view;

    QiXiViewSvgaCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void onFinished() {
        // The start effect plays once; when it ends it is stopped, as reset() does.
        view.effectView.stopAnimation();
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
