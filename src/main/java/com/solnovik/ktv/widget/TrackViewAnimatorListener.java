/*
 * Follows a TrackView animation. At start it sets drawing to true and clears paused, and at end it
 * clears drawing.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;

import app.util.Logger;

public class TrackViewAnimatorListener implements Animator.AnimatorListener {
    private final TrackView trackView;

    TrackViewAnimatorListener(TrackView trackView) {
        this.trackView = trackView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.debug("xie88", "out===onAnimationStart=");
        trackView.drawing = true;
        trackView.paused = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.debug("xie88", "out===onAnimationEnd=");
        trackView.drawing = false;
    }

    /**
     * A cancel changes nothing here, so drawing stays true until onAnimationEnd, which Android
     * still calls after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
