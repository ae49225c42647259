/*
 * Click handler for a user row's content area. On click it opens that user's home page through the
 * adapter's activity, passing the numeric user id as text.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

/**
 * 个人资料点击监听器
 *
 */
public class UserHomePageClickListener implements View.OnClickListener {
    final UserListAdapter2 adapter;
    final SingleHoodListBean.DataBean.ListBean user;

    UserHomePageClickListener(UserListAdapter2 adapter, SingleHoodListBean.DataBean.ListBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {

        HomePageActivity.start(adapter.activity, user.getUserId() + "");

    }
}
