/*
 * Forwards a debounced click to FriendConditionHolder.onViewClicked, which picks the action from
 * the view it is given; Butter Knife's base class filters rapid repeat taps.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FriendConditionFirstClick extends DebouncingOnClickListener {
    final EditUserInfoAdapter$FriendConditionHolder_ViewBinding binding;
    final EditUserInfoAdapter.FriendConditionHolder holder;
    FriendConditionFirstClick(EditUserInfoAdapter$FriendConditionHolder_ViewBinding binding, EditUserInfoAdapter.FriendConditionHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
