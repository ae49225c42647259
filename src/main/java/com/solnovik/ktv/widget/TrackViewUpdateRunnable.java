/*
 * Re-enqueues TrackView.currentBean, but only when one is set and the view is not idle.
 */
package com.solnovik.ktv.widget;

public class TrackViewUpdateRunnable implements Runnable {

    private final TrackView view;

    TrackViewUpdateRunnable(TrackView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.currentBean != null && !view.idle) {
            view.enqueue(view.currentBean);
        }
    }
}
