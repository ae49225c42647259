/*
 * When a wave's AnimatorSet ends, removes from volumeBeans the bean that findBeanByAnimator
 * returns for that set. It holds the list's lock so removal cannot interleave with frame updates.
 */
package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class VoiceWaveAnimEndListener extends AnimatorListenerAdapter {
    final VoiceVaveSufaceView surfaceView;
    final AnimatorSet animatorSet;

    VoiceWaveAnimEndListener(VoiceVaveSufaceView surfaceView, AnimatorSet animatorSet) {
        this.surfaceView = surfaceView;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        synchronized (surfaceView.volumeBeans) {
            surfaceView.volumeBeans.remove(surfaceView.findBeanByAnimator(animatorSet));
        }
    }
}
