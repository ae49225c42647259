/*
 * Finishes the like animation on one same-city recommend card by changing that card's views in
 * place, using the holder given at construction.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.graphics.Color;
import android.view.View;

import com.solnovik.heartfelt.widget.LikeTranslateView;

/** 同城页点赞动画结束监听器: 隐藏心形，文字改为 "发消息"。 */
public class LikeAnimEndListener implements LikeTranslateView.OnAnimatorEndListener {
    final RecommendSameCityFragment.RecommendViewHolder holder;

    LikeAnimEndListener(RecommendSameCityFragment.RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimatorEnd() {
        // Hiding the heart and relabelling the text turns the card's like button into a message
        // button once the hearts have flown.
        holder.likeImg.setVisibility(View.GONE);
        holder.likeText.setText("发消息");
        holder.likeText.setTextColor(Color.parseColor("#282828"));
    }
}
