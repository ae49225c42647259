/*
 * Hides a LikeTranslateView when its animator ends, then calls the view's end listener if one is
 * set, so a caller learns the run has finished.
 */
package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class LikeAnimatorListener extends AnimatorListenerAdapter {
    final LikeTranslateView view;
    LikeAnimatorListener(LikeTranslateView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        if (view.animatorEndListener != null) {
            view.animatorEndListener.onAnimatorEnd();
        }
    }

}
