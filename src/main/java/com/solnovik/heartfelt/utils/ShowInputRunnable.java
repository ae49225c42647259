/*
 * Asks the InputMethodManager to show the soft keyboard for the ChatInputManager's edit text, with
 * flags 0.
 */
package com.solnovik.heartfelt.utils;

// 显示输入Runnable，用于显示软键盘
public class ShowInputRunnable implements Runnable {
        final ChatInputManager panel;

        ShowInputRunnable(ChatInputManager panel) {
            this.panel = panel;
        }

        @Override
        public void run() {
            panel.inputMethodManager.showSoftInput(panel.editText, 0);
        }
    }
