/*
 * Animation listener that sets the NewUserGuideView to GONE only once the animation finishes, so
 * the view stays drawn while it plays; start and repeat need no action.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

public class GuideHideListener implements Animation.AnimationListener {
    final NewUserGuideView guideView;

    GuideHideListener(NewUserGuideView view) {
        this.guideView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        guideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
