package com.solnovik.ktv.activity;

import android.animation.Animator;
import android.view.View;

/**
 * The network note is gone once it has slid out. A cancelled slide also ends here; showNetErrorNote
 * cancels the hide before it starts the show, so the show then makes the note visible again.
 */
public class NetErrorHideListener implements Animator.AnimatorListener {
    final KtvRoomActivity activity;

    NetErrorHideListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.net_error_note.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
