/*
 * Copies each frame's animated value into CameraRecordView's sweepAngle and invalidates the view
 * so the arc redraws.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class CameraRecordUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraRecordView cameraView;

    CameraRecordUpdateListener(CameraRecordView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator; an int ValueAnimator would throw
        // ClassCastException here.
        float v = (float) animation.getAnimatedValue();
        cameraView.sweepAngle = v;
        cameraView.invalidate();
    }
}
