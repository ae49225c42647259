/*
 * Runs when an EnterRoomAnimShow exit animation ends. It logs the displayed name, sets the view
 * GONE and clears its animating flag, and only then calls enqueue(null) on the same view.
 */
package com.solnovik.ktv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util.Logger;

public class EnterRoomAnimEndListener extends AnimatorListenerAdapter {
    final EnterRoomAnimShow animShow;

    EnterRoomAnimEndListener(EnterRoomAnimShow animShow) {
        this.animShow = animShow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.debug("dddd","outAnimatorEnd"+ animShow.nameView.getText().toString());
        animShow.setVisibility(View.GONE);
        animShow.animating = false;
        animShow.enqueue(null);
    }
}
