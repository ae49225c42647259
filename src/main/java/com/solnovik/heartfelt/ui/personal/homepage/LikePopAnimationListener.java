/*
 * Hides the like tip once its animation finishes; start and repeat events are ignored.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.view.View;
import android.view.animation.Animation;

public class LikePopAnimationListener implements Animation.AnimationListener {
    final HomePageActivity activity;

    LikePopAnimationListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the tip takes no layout space after the animation ends.
        activity.likePopTip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
