/*
 * Finishes the GiftShowLayout slide-out: when it starts it marks START_HIDE and calls onHideStart,
 * and when it ends it stops the SVGA, hides the view, resets its offsets and calls onHidden.
 */
package com.solnovik.ktv.gift;

import android.animation.Animator;
import android.view.View;

/***
 * GiftShowLayout slide out listener
 */
public class HideAnimatorListener implements Animator.AnimatorListener {

    final GiftShowLayout layout;

    HideAnimatorListener(GiftShowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.animationState = GiftShowLayout.AnimationState.START_HIDE;
        if (layout.viewChangeListener != null) {
            layout.viewChangeListener.onHideStart(layout);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end state is HIDING rather than INITIAL; only hide() resets it to INITIAL.
        layout.animationState = GiftShowLayout.AnimationState.HIDING;
        layout.svgaView.stopAnimation(true);
        layout.svgaView.clearAnimation();
        layout.setVisibility(View.INVISIBLE);
        layout.setAlpha(1);
        layout.setTranslationY(0);
        // Parks the view one width to the right; show() animates translationX from 800 regardless
        // of this value.
        layout.setTranslationX(layout.getWidth());
        layout.onHidden();

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
