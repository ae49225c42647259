/*
 * Turns an animator value on a 0–100 scale into the countdown ring's sweep angle, then redraws.
 */
package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

public class RingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final RingCountDownView view;

    RingAnimationListener(RingCountDownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float percent = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
        // Truncated to whole degrees: 25 gives 90, 33.3 gives 119.
        view.sweepAngle = (int) (percent / 100 * 360);
        view.invalidate();
    }
}
