package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 200 ms fade-out started by QixiRewardResultView.hide(): the view is taken out of the layout.
 */
public class QixiRewardAnimationListener implements Animation.AnimationListener {
    final QixiRewardResultView view;

    QixiRewardAnimationListener(QixiRewardResultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
