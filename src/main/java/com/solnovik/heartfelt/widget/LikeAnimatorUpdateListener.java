/*
 * Animator update callback that moves the like icon of a LikeTranslateView to each animated Point,
 * setting x then y. The animator's values must be LikeTranslateView.Point objects, or the cast
 * throws ClassCastException.
 */
package com.solnovik.heartfelt.widget;

import android.animation.ValueAnimator;

public class LikeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeTranslateView translateView;

    LikeAnimatorUpdateListener(LikeTranslateView likeTranslateView) {
        this.translateView = likeTranslateView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LikeTranslateView.Point p = (LikeTranslateView.Point) animation.getAnimatedValue();
        translateView.likeIcon.setX(p.x);
        translateView.likeIcon.setY(p.y);
    }
}
