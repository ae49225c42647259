/*
 * Follows TrackView's end animation. autoPlay is off while it runs and back on when it ends or is
 * cancelled.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;

import com.solnovik.ktv.bean.TrackMessageBean;

public class TrackViewEndAnimatorListener implements Animator.AnimatorListener {
    private final TrackView trackView;

    TrackViewEndAnimatorListener(TrackView trackView) {
        this.trackView = trackView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        trackView.autoPlay = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        trackView.autoPlay = true;
        trackView.drawing = false;
        // When the view is not idle, enqueueing null pulls the next queued message. A cancel
        // resets the flags but does not enqueue.
        if (!trackView.idle) {
            trackView.enqueue((TrackMessageBean) null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        trackView.drawing = false;
        trackView.paused = false;
        trackView.autoPlay = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
