/*
 * Writes each animated value into TrackView.currentX and invalidates the view; the value must be a
 * Float or the cast throws.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class TrackViewScaleListener implements ValueAnimator.AnimatorUpdateListener {

    private final TrackView view;

    TrackViewScaleListener(TrackView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float currentValue = (float) (animator.getAnimatedValue());
        this.view.currentX = currentValue;
        this.view.invalidate();
    }
}
