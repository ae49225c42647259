/*
 * When a finger lifts off the InputDetector's input view, the input bar is updated. If the emoji
 * or keyboard panel was shown, soft input and both panels are hidden first. The listener is then
 * notified and a DelayedPanelHideRunnable is posted for 200 ms later.
 */
package com.solnovik.heartfelt.utils;

import android.view.MotionEvent;
import android.view.View;

// 输入面板触摸监听器
public class InputPanelTouchListener implements View.OnTouchListener {
        final InputDetector panel;

        InputPanelTouchListener(InputDetector panel) {
            this.panel = panel;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!panel.emojiPanel.isShown() && !panel.keyboardPanel.isShown()) {
                    panel.updateInputBar();
                } else {
                    panel.hideSoftInput();
                    panel.hideEmojiPanel();
                    panel.hideKeyboardPanel();
                    panel.updateInputBar();
                    if (panel.listener != null) panel.listener.onInputAreaChanged();
                    panel.editText.postDelayed(new DelayedPanelHideRunnable(this), 200);
                }
            }
            // Returning false lets the view keep handling the touch.
            return false;
        }
    }
