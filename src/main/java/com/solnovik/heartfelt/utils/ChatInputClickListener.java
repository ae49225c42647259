/*
 * Handles clicks on the chat input by choosing one of three call sequences on the shared
 * ChatInputManager. The choice depends on whether the emoji panel is shown or input is active.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

// 聊天输入框点击监听器
public class ChatInputClickListener implements View.OnClickListener{
        final ChatInputManager panel;

        ChatInputClickListener(ChatInputManager panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            // The emoji panel is visible: input is marked visible before showInputPanel runs.
            if (panel.emojiPanel.isShown()) {
                panel.hideEmojiPanel();
                panel.setInputVisible(true);
                panel.showInputPanel();
            } else if (panel.isInputActive())
            {
                // Input is active with no emoji panel: the panel is hidden, then toggled, then
                // input shown.
                panel.hideEmojiPanel();
                panel.toggleEmojiPanel();
                panel.showInputPanel();
            } else {
                // Otherwise only the toggle runs.
                panel.toggleEmojiPanel();
            }
        }
    }
