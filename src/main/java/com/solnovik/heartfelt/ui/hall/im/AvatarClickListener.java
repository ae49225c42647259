/*
 * Opens the home page of the user whose avatar was tapped in a conversation message row, using
 * that row's view holder and the user id bound when the listener is built.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

import io.rong.imkit.widget.adapter.MessageListAdapter;

public class AvatarClickListener implements View.OnClickListener {
    final ImConversationFragment.MyMessageListAdapter adapter;
    final MessageListAdapter.ViewHolder holder;
    final String userId;

    AvatarClickListener(ImConversationFragment.MyMessageListAdapter myMessageListAdapter, MessageListAdapter.ViewHolder viewHolder, String userId) {
        this.adapter = myMessageListAdapter;
        this.holder = viewHolder;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the row's left icon view.
        HomePageActivity.start(this.holder.leftIconView.getContext(), this.userId);
    }
}
