/*
 * Animator listener that, when the ring's animation ends, passes the end on to the
 * RingCountDownView's listener through onFinish, skipping it when none is set.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CountDownEndListener extends AnimatorListenerAdapter {

    final RingCountDownView ring;

    CountDownEndListener(RingCountDownView ring) {
        this.ring = ring;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (null != ring.listener) ring.listener.onFinish();
    }
}
