package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.b_2;

public class QiXiViewSvgaCallback implements b_2 {

    private final QiXiView view;

    QiXiViewSvgaCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void b() {
        // The start effect plays once; when it ends it is stopped, as reset() does.
        view.effectView.d();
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
