package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Slide-in of the banner: shown when it starts; later messages flip in once it is in.
 */
public class IMTipsAnimationListener implements Animator.AnimatorListener {
    final IMTipsView view;

    IMTipsAnimationListener(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once in, the next message flips in over this one instead of replacing it in place.
        view.flipPending = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
