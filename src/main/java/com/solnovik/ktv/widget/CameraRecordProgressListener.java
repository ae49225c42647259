/*
 * Copies each animated value into CameraRecordView.radius and invalidates the view, so every frame
 * redraws with the new radius.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class CameraRecordProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final CameraRecordView view;

    CameraRecordProgressListener(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.radius = (float) (animator.getAnimatedValue());
        this.view.invalidate();
    }
}
