package com.solnovik.heartfelt.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide-out: hides the banner and starts the next waiting user. busy must be cleared
 * before showNext, or showNext returns at once and the queue stalls.
 */
public class EnterLevelAnimListener implements Animation.AnimationListener {
    final EnterLevelRoomAnimView view;

    EnterLevelAnimListener(EnterLevelRoomAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.busy = false;
        view.showNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
