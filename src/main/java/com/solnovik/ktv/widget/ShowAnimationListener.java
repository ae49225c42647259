/*
 * Puts the wrapped ExcRewardResultView back to VISIBLE when the animation it listens to ends; the
 * start and repeat callbacks do nothing.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 200 ms fade-in started by ExcRewardResultView.show(): the view stays shown.
 */
public class ShowAnimationListener implements Animation.AnimationListener {
    final ExcRewardResultView view;

    ShowAnimationListener(ExcRewardResultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
