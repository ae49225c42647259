/*
 * Runnable that sets TrackView's moving flag when it runs.
 */
package com.solnovik.ktv.widget;

public class TrackViewShowRunnable implements Runnable {
    private final TrackView trackView;

    TrackViewShowRunnable(TrackView trackView) {
        this.trackView = trackView;
    }

    @Override
    public void run() {
        trackView.moving = true;
    }

}
