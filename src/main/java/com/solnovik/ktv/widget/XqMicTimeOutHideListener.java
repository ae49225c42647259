package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the 200 ms slide-out of XqMicTimeOutView: the banner leaves the layout.
 */
public class XqMicTimeOutHideListener implements Animation.AnimationListener {
    final XqMicTimeOutView view;

    XqMicTimeOutHideListener(XqMicTimeOutView view) {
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
