/*
 * Routes a tap on a like-me list item by the user's online state and the fragment's showType. When
 * showType is 1, every state opens the user's home page with source 1. Otherwise state 2 opens a
 * chat and state 5 starts a call through the fragment. Any other state opens the home page with
 * source 1.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.http.rs.RsImBeLikes;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

public class ImLikeMeItemClickListener implements View.OnClickListener {

    final ImLikeMeFragment.ItemViewHolder holder;
    final RsImBeLikes.Data.ListBean bean;

    ImLikeMeItemClickListener(ImLikeMeFragment.ItemViewHolder holder, RsImBeLikes.Data.ListBean credit) {
        this.holder = holder;
        this.bean = credit;
    }


    @Override
    public void onClick(View v) {
        if (bean.getOnlineState() == 2) {
            if (holder.fragment.showType == 1) {
                HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
            } else {
                holder.fragment.openChat(bean);
            }
        } else if (bean.getOnlineState() == 5) {
            if (holder.fragment.showType == 1) {
                HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
            } else {
                holder.fragment.startCall(bean);
            }
        } else {
            HomePageActivity.startWithSource(holder.fragment.getContext(),""+bean.getUserId(),1,true);
        }
    }
}
