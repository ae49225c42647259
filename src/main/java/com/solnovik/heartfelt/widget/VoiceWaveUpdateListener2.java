/*
 * On each frame, passes the animated value and this listener's lineIndex to spreadBaseNumbers for
 * the bean that owns animatorSet. This runs under the volumeBeans lock shared with
 * VoiceWaveAnimEndListener.
 */
package com.solnovik.heartfelt.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.solnovik.heartfelt.bean.VolMaxBean;

public class VoiceWaveUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final VoiceVaveSufaceView surfaceView;
    final AnimatorSet animatorSet;
    final int lineIndex;

    VoiceWaveUpdateListener2(VoiceVaveSufaceView surfaceView, AnimatorSet animatorSet, int lineIndex) {
        this.surfaceView = surfaceView;
        this.animatorSet = animatorSet;
        this.lineIndex = lineIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; otherwise the cast throws.
        int value = (int) animation.getAnimatedValue();
        synchronized (surfaceView.volumeBeans) {
            VolMaxBean bean = surfaceView.findBeanByAnimator(animatorSet);
            surfaceView.spreadBaseNumbers(bean.mylines, lineIndex, value);
        }
    }
}
