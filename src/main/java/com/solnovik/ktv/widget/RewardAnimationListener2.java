/*
 * Finishes a RewardResultView animation: it stops both side effects, hides the view and clears its
 * showing flag.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

public class RewardAnimationListener2 implements Animation.AnimationListener {
    final RewardResultView view;

    RewardAnimationListener2(RewardResultView view) {
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.leftEffect.stopAnimation();
        view.rightEffect.stopAnimation();
        view.setVisibility(View.GONE);
        // The showing flag is only cleared on end; the start and repeat callbacks are empty.
        view.showing = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
