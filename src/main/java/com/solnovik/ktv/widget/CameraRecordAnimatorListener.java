/*
 * Copies each animated value into CameraRecordView.centerX and invalidates the view, so every
 * frame redraws at the new value.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class CameraRecordAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final CameraRecordView view;

    CameraRecordAnimatorListener(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects a float animator; any other value type throws ClassCastException.
        this.view.centerX = (float) (animator.getAnimatedValue());
        this.view.invalidate();
    }
}
