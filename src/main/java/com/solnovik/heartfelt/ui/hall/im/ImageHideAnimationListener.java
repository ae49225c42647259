/*
 * Hides the conversation fragment's gift panel only after its hide animation ends, so the panel
 * stays on screen while the animation plays.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;
import android.view.animation.Animation;

public class ImageHideAnimationListener implements Animation.AnimationListener {
    final ImConversationFragment fragment;

    ImageHideAnimationListener(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the panel's layout space.
        fragment.giftPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }}
