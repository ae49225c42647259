/*
 * Animator update listener that passes each animated Integer to the scroll view's
 * setContentLayoutTop, so the content's top margin follows the animation frame by frame.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.animation.ValueAnimator;

public class ContentTopUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullDownKickBackNestedScrollView scrollView;

    ContentTopUpdateListener(final PullDownKickBackNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast works because the scroll view builds this animator with ValueAnimator.ofInt.
        Integer value = (Integer) animation.getAnimatedValue();
        scrollView.setContentLayoutTop(value);
    }
}
