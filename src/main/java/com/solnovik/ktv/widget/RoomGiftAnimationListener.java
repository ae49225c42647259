/*
 * When the animation it listens to ends, makes the RoomGiftLayoutView INVISIBLE, which still
 * reserves its layout space, unlike GONE. The start and repeat callbacks do nothing.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

public class RoomGiftAnimationListener implements Animation.AnimationListener {
  final RoomGiftLayoutView view;
  RoomGiftAnimationListener(RoomGiftLayoutView view) {
    this.view = view;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
    this.view.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
