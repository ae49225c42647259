/*
 * Tracks the GiftShowLayout slide-in: while it runs, showAnimating makes GiftShowHandler drop
 * count messages, and when it ends the layout becomes SHOWING, the listener gets onShown and a
 * count step is posted 100 ms later.
 */
package com.solnovik.ktv.gift;

import android.animation.Animator;

/**
 * GiftShowLayout slide in listener
 */
public class ShowAnimatorListener implements Animator.AnimatorListener {

    final GiftShowLayout layout;

    ShowAnimatorListener(GiftShowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.animationState = GiftShowLayout.AnimationState.START_SHOW;
        layout.showAnimating = true;
        if (layout.viewChangeListener != null) {
            layout.viewChangeListener.onShowStart(layout);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.animationState = GiftShowLayout.AnimationState.SHOWING;
        layout.showAnimating = false;
        if (layout.viewChangeListener != null) {
            layout.viewChangeListener.onShown(layout);
        }
        // This post starts the count for a banner shown after setGiftBean, because any step posted
        // during the slide was dropped.
        layout.handler.sendEmptyMessageDelayed(GiftShowLayout.GIFT_NUMBER_MESSAGE,100);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
