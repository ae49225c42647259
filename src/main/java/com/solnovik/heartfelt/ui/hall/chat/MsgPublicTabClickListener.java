/*
 * Sends clicks on the public message tab to the fragment's onMsgTabClick, with repeated quick
 * clicks suppressed.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class MsgPublicTabClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    MsgPublicTabClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // This shares one handler with the other tab and whisper views, which are told apart by
        // view id.
        fragment.onMsgTabClick(v);
    }
}
