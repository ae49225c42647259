/*
 * Toggles the InputDetector's keyboard panel, hiding soft input and the emoji panel around it.
 */
package com.solnovik.heartfelt.utils;

import android.view.View;

// 键盘按钮点击监听器
public class KeyboardButtonClickListener implements View.OnClickListener {
        final InputDetector panel;

        KeyboardButtonClickListener(InputDetector panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            // When the panel is closing, only soft input and the emoji panel are hidden before
            // refreshState. Unlike the emoji button, this branch calls neither hideKeyboardPanel
            // nor updateInputBar.
            if (panel.keyboardPanel.isShown()) {
                panel.hideSoftInput();
                panel.hideEmojiPanel();
                panel.refreshState();
            } else {
                // The panel is shown directly only when neither the emoji panel nor soft input is
                // up.
                if (!panel.emojiPanel.isShown() && !panel.isSoftInputShowing()) {
                    panel.showKeyboardPanel();
                } else {
                    panel.hideSoftInput();
                    panel.hideEmojiPanel();
                    panel.showKeyboardPanel();
                    panel.refreshState();
                }
            }
        }
    }
