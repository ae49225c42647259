package com.solnovik.ktv.widget;

import app.util.Logger;

import com.opensource.svgaplayer.b_2;

public class QiXiViewMaleFinishCallback implements b_2 {
    private final QiXiView view;

    QiXiViewMaleFinishCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void b() {
        Logger.log("svga","----male-onFinished");
        // maleIdle is set before enqueueMale(null), so that call already sees the idle state.
        view.maleIdle=true;
        view.enqueueMale(null);
    }

    @Override
    public void a(int i, double v) {

    }

    @Override
    public void a() {

    }

    @Override
    public void onPause() {

    }
}
