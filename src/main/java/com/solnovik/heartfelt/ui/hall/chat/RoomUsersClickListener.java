/*
 * Sends clicks on the room user count area to the fragment's onBtnClick, with repeated quick
 * clicks suppressed.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RoomUsersClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    RoomUsersClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // This goes through the same method as the other button views, which are told apart by
        // view id.
        fragment.onBtnClick(v);
    }
}
