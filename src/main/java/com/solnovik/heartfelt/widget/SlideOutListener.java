package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the banner's slide-out: hides it and starts the next queued entry. It removes itself,
 * since playEnterAnimation adds a new one each time.
 */
public class SlideOutListener extends AnimatorListenerAdapter {
    final LoverEnterRoomView view;

    SlideOutListener(LoverEnterRoomView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        view.setVisibility(View.GONE);
        view.playing = false;
        view.showNext();
    }
}
