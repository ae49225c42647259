/*
 * Sends clicks on the whisper switch layout to the fragment's onMsgTabClick, with repeated quick
 * clicks suppressed.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class WhisperSwitchClickListener extends DebouncingOnClickListener {
    final ChatRoomFragment_ViewBinding binding;
    final ChatRoomFragment fragment;

    WhisperSwitchClickListener(ChatRoomFragment_ViewBinding binding, ChatRoomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // The fragment tells the switch from the tabs and the on and off views by its id.
        fragment.onMsgTabClick(v);
    }
}
