/*
 * Sends clicks on the choose-user row to the fragment, with repeated quick clicks suppressed by
 * the debouncing base class.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChooseUserClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    ChooseUserClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on so the fragment can branch on its id.
        fragment.onBtnClick(v);
    }
}
