/*
 * Ends recording when the progress animation runs out while the button is still pressed. It clears
 * pressing, marks the recording canceled, notifies the listener, redraws the ring at its start
 * position and size, and resets the sweep.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;

public class CameraRecordEndListener implements Animator.AnimatorListener {
    private final CameraRecordView cameraView;

    CameraRecordEndListener(CameraRecordView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skips everything if the finger was already lifted or no listener is set, and then the
        // view keeps its current ring and sweep.
        if (cameraView.longClickListener != null && cameraView.pressing) {
            cameraView.pressing = false;
            cameraView.canceled = true;
            cameraView.longClickListener.onRecordFinished();
            cameraView.drawRing(cameraView.centerX, cameraView.startCenterX, cameraView.radius, cameraView.startRadius);
            cameraView.sweepAngle = 0;
            cameraView.invalidate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
