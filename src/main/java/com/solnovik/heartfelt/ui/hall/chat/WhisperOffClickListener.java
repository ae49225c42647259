/*
 * Sends clicks on the whisper-off control to the fragment's onMsgTabClick, with repeated quick
 * clicks suppressed.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class WhisperOffClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    WhisperOffClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // The fragment tells this control from the tabs and other whisper views by its id.
        fragment.onMsgTabClick(v);
    }
}
