/*
 * Handles a tap on a recommended user's like button. Youth mode blocks it with a toast. The first
 * tap marks the bean liked, sends a like request through the holder's fragment, stores the bean in
 * the fragment's itemArray at this position and plays the like animation; later taps open a
 * conversation with that user.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;

public class RecommendLikeListener implements View.OnClickListener {
    final RecommendAllFragment.RecommendViewHolder holder;
    final HomeRecommendListBean.HomeRecommendBean bean;
    final int position;

    RecommendLikeListener(RecommendAllFragment.RecommendViewHolder holder, HomeRecommendListBean.HomeRecommendBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.isYouthModelOn(holder.fragment.getActivity())) {
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }

        if (!bean.isLiked) {
            // The flag is set before the request and is not reverted here, so the next tap opens a
            // conversation.
            bean.isLiked = true;
            holder.fragment.request.like(bean.userId);
            holder.fragment.itemArray.put(position, bean);
            holder.playLikeAnimation(holder.likeImg, holder.smallImg);

        } else {
            String name = bean.nickname;
            // A null nickname falls back to the user id as the conversation name.
            if (name == null) {
                name = bean.userId;
            }
            MessageManager.startConversation(holder.fragment.getContext(), bean.userId, name);
        }
    }
}
