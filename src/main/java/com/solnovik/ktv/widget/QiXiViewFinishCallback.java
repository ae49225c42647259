package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.b_2;

public class QiXiViewFinishCallback implements b_2 {

    private final QiXiView view;

    QiXiViewFinishCallback(QiXiView view) {
        this.view = view;
    }
    @Override
    public void b() {
        // femaleIdle is set before enqueueFemale(null), so that call sees the view as idle.
        view.femaleIdle=true;
        view.enqueueFemale(null);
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
