/*
 * Shrinks the fragment's send button frame by frame. On each update, the animator's current value,
 * which must be an Integer, becomes the width, and the shared params object is set again so the
 * button lays out anew.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import app.util.Logger;

public class SendButtonHideListener implements ValueAnimator.AnimatorUpdateListener {

    final ImConversationFragment fragment;
    final RelativeLayout.LayoutParams params;

    SendButtonHideListener(ImConversationFragment fragment, RelativeLayout.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Logger.log("ConversationFragment", "smoothlyHideBtnSend width = " + animation.getAnimatedValue());
        params.width = (int) animation.getAnimatedValue();
        fragment.sendButton.setLayoutParams(params);
    }

}
