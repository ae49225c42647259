/*
 * Tracks TrackView's in-animation. On start it clears moving and sets drawing; on end it clears
 * drawing. Both are logged, and cancel and repeat do nothing.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import app.util.Logger;

public class TrackViewInAnimatorListener implements Animator.AnimatorListener {

    private final TrackView view;

    TrackViewInAnimatorListener(TrackView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log("dev01","in===onAnimationEnd=");
        // Android also calls onAnimationEnd after a cancel, so drawing is cleared on cancel as
        // well.
        this.view.drawing = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.log("dev01","in===onAnimationStart=");
        this.view.moving = false;
        this.view.drawing = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
