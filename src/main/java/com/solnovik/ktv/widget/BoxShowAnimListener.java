package com.solnovik.ktv.widget;

import android.view.animation.Animation;

/**
 * End of the 200 ms fade-in started by QixiBoxView.show(): the box can be tapped again.
 */
public class BoxShowAnimListener implements Animation.AnimationListener {
    final QixiBoxView view;

    BoxShowAnimListener(QixiBoxView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.boxLayout.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
