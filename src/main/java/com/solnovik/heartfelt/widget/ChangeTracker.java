package com.solnovik.heartfelt.widget;

import android.animation.ValueAnimator;

/**
 * Step of the sweep animation: the animated value is a bar index, and the three bars around it are
 * raised while all others rest.
 */
public class ChangeTracker implements ValueAnimator.AnimatorUpdateListener {
    private static final int SWEEP_VOLUME = 5;
    final VoiceVaveSufaceView view;

    ChangeTracker(VoiceVaveSufaceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int index = (Integer) animator.getAnimatedValue();
        view.highlightAround(index, SWEEP_VOLUME);
    }
}
