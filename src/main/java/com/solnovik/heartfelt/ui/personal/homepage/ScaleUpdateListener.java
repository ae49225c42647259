/*
 * Animator update listener that passes each animated Integer to the scroll view's setScale, so the
 * header shrinks back toward its resting size during the release animation.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullDownKickBackNestedScrollView scrollView;

    ScaleUpdateListener(final PullDownKickBackNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        scrollView.setScale(value);
    }
}
