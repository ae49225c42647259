/*
 * Scrolls the message panel's list to its last message when run.
 */
package com.solnovik.ktv.widget;

public class ScrollToBottomTask implements Runnable {
    final KtvMessagePanel panel;

    ScrollToBottomTask(KtvMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        int offset = 1;
        // Skips an empty list, where the target would be -1.
        if (panel.messages.size() >= offset) {
            panel.recyclerView.scrollToPosition(panel.messages.size() - offset);
        }
    }
}
