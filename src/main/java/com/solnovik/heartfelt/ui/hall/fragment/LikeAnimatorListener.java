/*
 * Chains two animations on an all-recommend card: when the heart's enlarge animator finishes, the
 * floating-heart view is revealed and its own animation begins.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solnovik.heartfelt.widget.LikeTranslateView;

/**
 * 点赞心形放大结束后，显示并开始飘心动画。
 */
public class LikeAnimatorListener extends AnimatorListenerAdapter {
    final RecommendAllFragment.RecommendViewHolder holder;
    final LikeTranslateView likeTranslateView;

    LikeAnimatorListener(RecommendAllFragment.RecommendViewHolder holder, LikeTranslateView likeTranslateView) {
        this.holder = holder;
        this.likeTranslateView = likeTranslateView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility is set before startAnimation so the floating hearts are on screen from their
        // first frame; the view is passed in rather than read from the holder.
        likeTranslateView.setVisibility(View.VISIBLE);
        likeTranslateView.startAnimation();
    }
}
