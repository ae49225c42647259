/*
 * Posted by ChatInputTouchListener with a 200 ms delay; it then calls showInputPanel on that
 * listener's ChatInputManager.
 */
package com.solnovik.heartfelt.utils;

public class HidePanelRunnable implements Runnable {
        final ChatInputTouchListener listener;

        HidePanelRunnable(ChatInputTouchListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.panel.showInputPanel();
        }
    }
