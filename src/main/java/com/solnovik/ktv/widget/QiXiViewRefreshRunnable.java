/*
 * Starts the animation of QiXiView.boxView when run.
 */
package com.solnovik.ktv.widget;

public class QiXiViewRefreshRunnable implements Runnable {

    private final QiXiView view;

    QiXiViewRefreshRunnable(QiXiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.boxView.startAnimation();
    }
}
