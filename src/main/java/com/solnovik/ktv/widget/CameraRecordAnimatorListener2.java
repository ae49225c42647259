/*
 * Listens to the press-in animation of CameraRecordView. When it starts it marks the view as not
 * recording, and if the finger is still down when it ends it starts recording and the progress
 * animation.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;

public class CameraRecordAnimatorListener2 implements Animator.AnimatorListener {
    private final CameraRecordView cameraView;

    CameraRecordAnimatorListener2(CameraRecordView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        cameraView.recording = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // If the press was released before the animation ended, nothing starts, so a short tap
        // never begins a recording.
        if (cameraView.pressing) {
            cameraView.recording = true;
            cameraView.canceled = false;
            cameraView.startProgressAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
