package com.solnovik.ktv.widget;

import android.view.animation.Animation;

public class RewardAnimationListener implements Animation.AnimationListener{
    final RewardResultView resultView;
    RewardAnimationListener(RewardResultView retv){
        this.resultView = retv;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the reward animation ends, both side effects start playing, the left one first.
        resultView.leftEffect.startAnimation();
        resultView.rightEffect.startAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
