/*
 * Click handler for one row of a friend list that opens that friend's home page through the
 * adapter's activity, using the friend captured when the listener was made.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.http.rs.RoomFreindListBean;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

/**
 *  好友个人资料点击监听器
 */
public class FriendHomePageClickListener implements View.OnClickListener {

    final UserListAdapter3 adapter;
    final RoomFreindListBean.DataBean.ListBean friend;

    FriendHomePageClickListener(UserListAdapter3 adapter, RoomFreindListBean.DataBean.ListBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // The numeric user id is turned into text by concatenation because start takes the id as a
        // string.
        HomePageActivity.start(adapter.activity, friend.getUserId()+"");
    }

}
