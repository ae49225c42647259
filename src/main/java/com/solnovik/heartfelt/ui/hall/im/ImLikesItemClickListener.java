/*
 * Routes a tap on a likes list item by the user's online state and the fragment's showType. When
 * showType is 1, every state opens the user's home page with source 1. Otherwise state 2 opens the
 * profile and state 5 opens a call through the fragment. Any other state opens the home page with
 * source 1.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.http.rs.RsImLikes;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

public class ImLikesItemClickListener implements View.OnClickListener {

    final ImLikesFragment.ItemViewHolder  holder;
    final RsImLikes.Data.ListBean bean;

    ImLikesItemClickListener(ImLikesFragment.ItemViewHolder holder, RsImLikes.Data.ListBean credit) {
        this.holder = holder;
        this.bean = credit;
    }

    @Override
    public void onClick(View v) {
        if (bean.getOnlineState() == 2) {
            if (holder.fragment.showType == 1) {
                HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
            } else {
                holder.fragment.openProfile(bean);
            }
        } else if (bean.getOnlineState() == 5) {
            if (holder.fragment.showType == 1) {
                HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
            } else {
                holder.fragment.openCall(bean);
            }
        } else {
            HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
        }
    }
}
