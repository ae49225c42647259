package com.solnovik.ktv.gift;

import android.animation.Animator;

/**
 * Hands the number's scale-pop events on to the listener set with setSimpleAnimatorListener, read
 * at each event so a listener set later still hears the end of a running pop.
 */
public class GiftNumberScaleListener implements Animator.AnimatorListener {
    final KTVGiftNumber numberView;

    GiftNumberScaleListener(KTVGiftNumber numberView) {
        this.numberView = numberView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (numberView.animatorListener != null) {
            numberView.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (numberView.animatorListener != null) {
            numberView.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (numberView.animatorListener != null) {
            numberView.animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (numberView.animatorListener != null) {
            numberView.animatorListener.onAnimationRepeat(animation);
        }
    }
}
