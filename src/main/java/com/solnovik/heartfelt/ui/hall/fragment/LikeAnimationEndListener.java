/*
 * When the like animation on a recommendation card finishes, hides the holder's like image and
 * turns its label into a dark "发消息" send-message prompt.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.graphics.Color;
import android.view.View;

import com.solnovik.heartfelt.widget.LikeTranslateView;

/** 点赞动画结束监听器 */
public class LikeAnimationEndListener implements LikeTranslateView.OnAnimatorEndListener {
    final RecommendAllFragment.RecommendViewHolder holder;

    /**
     * Keeps the holder so the callback changes the same card that started the animation.
     */
    LikeAnimationEndListener(RecommendAllFragment.RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimatorEnd() {
        holder.likeImg.setVisibility(View.GONE);
        holder.likeText.setText("发消息");
        holder.likeText.setTextColor(Color.parseColor("#282828"));
    }
}
