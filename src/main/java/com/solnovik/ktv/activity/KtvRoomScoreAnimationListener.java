/*
 * Animation listener that hides the activity's score text view once the attached animation ends;
 * start and repeat events do nothing.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.view.animation.Animation;

public class KtvRoomScoreAnimationListener implements Animation.AnimationListener {
    final KtvRoomActivity activity;

    KtvRoomScoreAnimationListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the score view also stops taking layout space.
        activity.mTvScore.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
