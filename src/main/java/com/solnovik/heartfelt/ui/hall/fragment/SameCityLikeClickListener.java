/*
 * Handles the like button on a same-city recommendation card. A user who is not yet liked gets
 * liked and animated, a user already liked opens a chat, and youth mode blocks both with a toast.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendSameCityListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;

public class SameCityLikeClickListener implements View.OnClickListener {

    final RecommendSameCityFragment.RecommendViewHolder holder;
    final HomeRecommendSameCityListBean.HomeRecommendBean bean;
    final int position;

    SameCityLikeClickListener(RecommendSameCityFragment.RecommendViewHolder holder, HomeRecommendSameCityListBean.HomeRecommendBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(UserManager.isYouthModelOn(holder.fragment.getActivity())){
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }
        if (!bean.isLiked) {
            // The flag is set before the request is sent, so a second tap on the same card opens
            // the chat instead of sending another like.
            bean.isLiked = true;
            holder.fragment.singRequest.like(bean.userId);
            // Stores the updated bean under its adapter position in the fragment's
            // beansByPosition.
            holder.fragment.beansByPosition.put(position, bean);
            holder.playLikeAnimation(holder.likeImg, holder.smallImg);
        } else {
            // When nickname is null, the user id is passed in its place.
            MessageManager.startConversation(holder.fragment.getContext(), bean.userId, bean.nickname!= null ? bean.nickname : bean.userId);
        }
    }
}
