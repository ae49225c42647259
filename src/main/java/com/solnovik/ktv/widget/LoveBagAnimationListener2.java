package com.solnovik.ktv.widget;

import android.view.animation.Animation;

/**
 * Clears the showing flag of the love bag view when its animation ends.
 */
public class LoveBagAnimationListener2 implements Animation.AnimationListener {
    final LoveBagView view;

    LoveBagAnimationListener2(LoveBagView view) {
        this.view = view;
    }

    /**
     * Only the end of the animation clears the flag; a start or a repeat leaves it set.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.showing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
