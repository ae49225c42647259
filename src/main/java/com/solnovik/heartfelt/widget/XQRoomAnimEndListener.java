/*
 * At the end of a guard banner run, hides EnterXQRoomAnimView, clears its busy flag and calls
 * showNext so the next queued guard can start.
 */
package com.solnovik.heartfelt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class XQRoomAnimEndListener extends AnimatorListenerAdapter {
    final EnterXQRoomAnimView owner;

    XQRoomAnimEndListener(EnterXQRoomAnimView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.GONE);
        owner.busy = false;
        owner.showNext();
    }
}
