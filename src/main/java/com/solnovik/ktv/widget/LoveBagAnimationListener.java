/*
 * Once the animation it listens to ends, sets the LoveBagView's webContainer to GONE. The start
 * and repeat callbacks do nothing.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

public class LoveBagAnimationListener implements Animation.AnimationListener {
  final LoveBagView view;
  LoveBagAnimationListener(LoveBagView view) {
    this.view = view;
  }
  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    this.view.webContainer.setVisibility(View.GONE);
  }
}
