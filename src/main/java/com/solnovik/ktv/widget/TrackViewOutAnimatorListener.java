/*
 * When the out-animation starts, it posts the view's delayedStart to run after 500 ms and sets
 * paused. The end is only logged.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import app.util.Logger;

public class TrackViewOutAnimatorListener implements Animator.AnimatorListener {

    private final TrackView view;

    TrackViewOutAnimatorListener(TrackView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log("dev01","out===onAnimationEnd=");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The 500 ms count from the start of this animation, so delayedStart can run while an
        // animation longer than 500 ms is still playing.
        this.view.handler.postDelayed(this.view.delayedStart, 500);
        this.view.paused = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
