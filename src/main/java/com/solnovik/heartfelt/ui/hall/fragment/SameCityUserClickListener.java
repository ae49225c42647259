/*
 * Routes a tap on a same-city user by the bean's onlineStatus. Status 2 goes to the holder's
 * openUserProfile, status 5 to its onLikeClick, and any other status opens that user's home page
 * with source 1 and the current liked flag. Youth mode blocks every route with a long toast.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.bean.hall.HomeRecommendSameCityListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

public class SameCityUserClickListener implements View.OnClickListener {

    final HomeRecommendSameCityListBean.HomeRecommendBean bean;
    final RecommendSameCityFragment.RecommendViewHolder holder;

    SameCityUserClickListener(RecommendSameCityFragment.RecommendViewHolder holder, HomeRecommendSameCityListBean.HomeRecommendBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(UserManager.isYouthModelOn(holder.fragment.getActivity())){
            Toast.makeText(holder.fragment.getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
            return;
        }
        if (bean.onlineStatus == 2) {
            holder.openUserProfile(bean);
        } else if (bean.onlineStatus == 5) {
            holder.onLikeClick(bean);
        } else {
            HomePageActivity.startWithSource(holder.fragment.getContext(), bean.userId, 1, bean.isLiked);
        }
    }

}
