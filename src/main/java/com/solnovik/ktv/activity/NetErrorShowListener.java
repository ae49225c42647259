/*
 * Acts only when its animation starts; the end, cancel and repeat callbacks are left empty.
 */
package com.solnovik.ktv.activity;

import android.animation.Animator;
import android.view.View;

/**
 * The network note becomes visible as it starts sliding in.
 */
public class NetErrorShowListener implements Animator.AnimatorListener {
    final KtvRoomActivity activity;

    NetErrorShowListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The note is made visible at the start rather than the end, so it can be seen while it
        // moves; NetErrorHideListener later sets it GONE.
        activity.net_error_note.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
