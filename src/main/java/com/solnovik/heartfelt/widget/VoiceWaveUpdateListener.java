/*
 * Per-frame listener for an animator belonging to an AnimatorSet. It looks up the VolMaxBean tied
 * to that set and spreads the animated integer over the bean's lines around its maxPos.
 */
package com.solnovik.heartfelt.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.solnovik.heartfelt.bean.VolMaxBean;

public
class VoiceWaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VoiceVaveSufaceView view;
    final AnimatorSet animatorSet;
  
    VoiceWaveUpdateListener(VoiceVaveSufaceView view, AnimatorSet animatorSet) {
      this.view = view;
      this.animatorSet = animatorSet;
    }
  
    public void onAnimationUpdate(ValueAnimator animator) {
      int value = (Integer)animator.getAnimatedValue();
      // The lookup and the line update happen together under the lock on volumeBeans.
      synchronized(this.view.volumeBeans) {
        VolMaxBean bean = this.view.findBeanByAnimator(this.animatorSet);
        this.view.spreadBaseNumbersAround(bean.mylines, bean.maxPos, value);
      }
    }
  }
