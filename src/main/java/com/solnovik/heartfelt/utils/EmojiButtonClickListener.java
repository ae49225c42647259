/*
 * Toggles the InputDetector's emoji panel. When the panel is shown, soft input and both panels are
 * hidden, the input bar is updated and the state refreshed; otherwise the emoji panel is shown.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

// 表情按钮点击监听器
public class EmojiButtonClickListener implements View.OnClickListener {
        final InputDetector panel;

        EmojiButtonClickListener(InputDetector panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            if (panel.emojiPanel.isShown()) {
                panel.hideSoftInput();
                panel.hideEmojiPanel();
                panel.hideKeyboardPanel();
                panel.updateInputBar();
                panel.refreshState();
            } else {
                // refreshState runs only when soft input or the keyboard panel had to be hidden
                // first.
                if (!panel.isSoftInputShowing() && !panel.keyboardPanel.isShown()) {
                    panel.showEmojiPanel();
                } else {
                    panel.hideSoftInput();
                    panel.showEmojiPanel();
                    panel.hideKeyboardPanel();
                    panel.refreshState();
                }
            }
        }
    }
