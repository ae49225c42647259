/*
 * Locks the conversation fragment's input each time the soft keyboard appears, and the height
 * argument is ignored.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.ktv.widget.SoftKeyBoardListener;

public class ConversationKeyboardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final ImConversationFragment fragment;

    ConversationKeyboardListener(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void onKeyboardShown(int i) {
        this.fragment.lockInput();
    }

    /**
     * Hiding the keyboard changes nothing here.
     */
    @Override
    public void onKeyboardHidden(int i) {
    }
}
