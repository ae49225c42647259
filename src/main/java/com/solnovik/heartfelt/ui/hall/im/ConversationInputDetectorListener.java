/*
 * Keeps the conversation screen's controls in step with the message input. InputDetector reports
 * input filled or cleared, emoji panel opened or closed, and input focus gained or lost. Each
 * callback shows or hides the fragment's unlock view, swaps the face button icon, or expands or
 * collapses the send button. The unlock view reappears on clear or emoji close only while the
 * common-words panel is hidden, and deactivation hides that panel first.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.InputDetector;

public class ConversationInputDetectorListener implements InputDetector.DetectorListener {
    final ImConversationFragment fragment;

    ConversationInputDetectorListener(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void onInputCleared() {
        // The unlock view only comes back when the common-words panel is hidden.
        if (!this.fragment.wordsPanel.isShown()) {
            this.fragment.unlockView.setVisibility(View.VISIBLE);
            this.fragment.collapseSendButton();
        }
    }

    @Override
    public void onEmojiPanelClosed() {
        // While the emoji panel is open this button shows the keyboard icon, and closing the panel
        // restores the face icon.
        this.fragment.faceButton.setImageResource(R.drawable.selector_conversation_face_button);
        if (!this.fragment.wordsPanel.isShown()) {
            this.fragment.unlockView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmojiPanelOpened() {
        this.fragment.unlockView.setVisibility(View.GONE);
        this.fragment.faceButton.setImageResource(R.drawable.selector_conversation_keyboard_button);
    }

    @Override
    public void onInputFilled() {
        this.fragment.unlockView.setVisibility(View.GONE);
        this.fragment.expandSendButton();
    }

    @Override
    public void onInputActivated() {
        this.fragment.unlockView.setVisibility(View.GONE);
        // Activating text input leaves voice mode if the hold-to-talk button is showing.
        if (this.fragment.holdToTalkButton.isShown()) {
            this.fragment.toggleVoiceMode();
        }
    }

    @Override
    public void onInputDeactivated() {
        this.fragment.hideCommonWords();
        this.fragment.unlockView.setVisibility(View.VISIBLE);
    }
}
