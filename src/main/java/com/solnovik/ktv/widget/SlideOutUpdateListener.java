package com.solnovik.ktv.widget;

import android.animation.ValueAnimator;

/**
 * Keeps the banner's current translation in screenWidth, so a slide in the other direction starts
 * from where this one is.
 */
public class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final IMTipsView view;

    SlideOutUpdateListener(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.screenWidth = (float) animation.getAnimatedValue();
    }
}
