/*
 * Delegates a debounced click to the friend-condition holder's shared onViewClicked handler; this
 * class holds only the binding and holder passed to its constructor.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FriendConditionFourthClick extends DebouncingOnClickListener {
    final EditUserInfoAdapter$FriendConditionHolder_ViewBinding binding;
    final EditUserInfoAdapter.FriendConditionHolder holder;
    FriendConditionFourthClick(EditUserInfoAdapter$FriendConditionHolder_ViewBinding binding, EditUserInfoAdapter.FriendConditionHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
