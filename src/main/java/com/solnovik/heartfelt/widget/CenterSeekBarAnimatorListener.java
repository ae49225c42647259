/*
 * Removes every Animator listener from the held ObjectAnimator, this one included, when an
 * animation ends, so later runs of that animator start with no end callbacks attached.
 */
package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class CenterSeekBarAnimatorListener extends AnimatorListenerAdapter {
    final ObjectAnimator animator;
    final CenterSeekBar seekBar;

    CenterSeekBarAnimatorListener(CenterSeekBar seekBar , ObjectAnimator animator1) {
        this.seekBar = seekBar;
        animator = animator1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllListeners();

    }
}
