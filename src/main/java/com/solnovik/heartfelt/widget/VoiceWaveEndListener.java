/*
 * Animator end listener that puts the VoiceVaveSufaceView into volume mode and then resets
 * baseNumber to 1 on each of its lines.
 */
package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solnovik.heartfelt.bean.LineBean;

public
class VoiceWaveEndListener extends AnimatorListenerAdapter {
    final VoiceVaveSufaceView view;
  
    VoiceWaveEndListener(VoiceVaveSufaceView view) {
      this.view = view;
    }
  
    public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      // Set before the loop, so volume mode is already on while the lines are being reset.
      this.view.volumeMode = true;
  
      for(int i = 0; i < this.view.lines.size(); ++i) {
        this.view.lines.get(i).baseNumber = 1;
      }
    }
  }
