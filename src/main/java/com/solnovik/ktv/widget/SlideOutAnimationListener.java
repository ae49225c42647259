package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Slide-out of the banner: it leaves the layout when the animation ends.
 */
public class SlideOutAnimationListener implements Animator.AnimatorListener {
    final IMTipsView view;

    SlideOutAnimationListener(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        // The next banner starts fresh on the visible page.
        view.flipPending = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
