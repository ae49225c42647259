/*
 * Click handler for one recommendation row, holding the row's holder and the bean it was built
 * with. A youth-mode check comes first and stops with a toast. After it, onlineStatus 2 opens the
 * profile through the holder, 5 sends a like, and any other value starts HomePageActivity for the
 * user with source 1 and the bean's liked flag.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

public class RecommendItemClickListener implements View.OnClickListener {
    final RecommendAllFragment.RecommendViewHolder holder;
    final HomeRecommendListBean.HomeRecommendBean bean;

    RecommendItemClickListener(RecommendAllFragment.RecommendViewHolder holder, HomeRecommendListBean.HomeRecommendBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.isYouthModelOn(holder.fragment.getActivity())) {
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }
        if (bean.onlineStatus == 2) {
            holder.openProfile(bean);
        } else if (bean.onlineStatus == 5) {
            holder.sendLike(bean);
        } else {
            HomePageActivity.startWithSource(holder.fragment.getContext(), bean.userId, 1, bean.isLiked);
        }
    }
}
