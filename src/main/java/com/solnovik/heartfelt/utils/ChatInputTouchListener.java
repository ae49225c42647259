/*
 * Reacts when a finger lifts off the chat edit text while the emoji panel is shown. The panel is
 * hidden and input is marked visible, then HidePanelRunnable calls showInputPanel 200 ms later.
 */
package com.solnovik.heartfelt.utils;

import android.view.MotionEvent;
import android.view.View;

// 聊天输入框触摸监听器
public class ChatInputTouchListener implements View.OnTouchListener {
        final ChatInputManager panel;

        ChatInputTouchListener(ChatInputManager panel) {
            this.panel = panel;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP counts, so a single tap triggers this once rather than on each move
            // event.
            if (event.getAction() == MotionEvent.ACTION_UP && panel.emojiPanel.isShown()) {
                // 如果点击编辑框，并且表情面板是显示的，则隐藏表情面板，返回false，不消耗touch事件
                panel.hideEmojiPanel();
                panel.setInputVisible(true);
                // 延迟200毫秒再处理
                panel.editText.postDelayed(new HidePanelRunnable(this), 200);
            }
            return false;
        }
    }
