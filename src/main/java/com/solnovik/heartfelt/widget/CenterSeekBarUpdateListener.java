/*
 * Redraws the owning seek bar on each animation frame; postInvalidate may be called from any
 * thread, not only the UI thread.
 */
package com.solnovik.heartfelt.widget;

import android.animation.ValueAnimator;

public class CenterSeekBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CenterSeekBar owner;

    CenterSeekBarUpdateListener(CenterSeekBar centerSeekBar) {
        owner = centerSeekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.postInvalidate();
    }
}
