/*
 * Writes each animated value into TrackView.currentX and invalidates the view, so the next draw
 * uses the new value.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class TrackViewProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final TrackView view;

    TrackViewProgressListener(TrackView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.currentX = (float) (animator.getAnimatedValue());
        this.view.invalidate();
    }
}
