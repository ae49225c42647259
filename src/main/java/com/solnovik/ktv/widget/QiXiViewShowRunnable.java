/*
 * Starts the animation of QiXiView.loopView, then makes startText visible.
 */
package com.solnovik.ktv.widget;

import android.view.View;

public class QiXiViewShowRunnable implements Runnable {

    private final QiXiView view;

    QiXiViewShowRunnable(QiXiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loopView.startAnimation();
        view.startText.setVisibility(View.VISIBLE);
    }
}
