/*
 * Chains the same-city like animations: when the heart's enlarge animator ends, the floating-heart
 * view given at construction is shown and starts its own animation.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solnovik.heartfelt.widget.LikeTranslateView;

/**
 * 同城页点赞心形放大结束后，显示并开始飘心动画。
 */
public class LikeAnimatorListener2 extends AnimatorListenerAdapter {
    final RecommendSameCityFragment.RecommendViewHolder holder;
    final LikeTranslateView smallImg;

    LikeAnimatorListener2(RecommendSameCityFragment.RecommendViewHolder holder, LikeTranslateView smallImg) {
        this.holder = holder;
        this.smallImg = smallImg;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Made visible first so the floating hearts are drawn from the first frame of their
        // animation.
        smallImg.setVisibility(View.VISIBLE);
        smallImg.startAnimation();
    }
}
