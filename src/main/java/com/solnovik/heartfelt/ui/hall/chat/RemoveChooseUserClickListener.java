/*
 * Sends clicks on the remove-chosen-user icon to the fragment's onBtnClick, with repeated quick
 * clicks suppressed.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RemoveChooseUserClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    RemoveChooseUserClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // The fragment tells this icon from the choose-user row by the clicked view's id.
        fragment.onBtnClick(v);
    }
}
