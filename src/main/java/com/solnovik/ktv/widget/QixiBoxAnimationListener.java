package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 200 ms fade-out started by QixiBoxView.hide(): the view is taken out of the layout.
 * The hiding flag stays set until show() clears it.
 */
public class QixiBoxAnimationListener implements Animation.AnimationListener {
    final QixiBoxView view;

    QixiBoxAnimationListener(QixiBoxView view) {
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
