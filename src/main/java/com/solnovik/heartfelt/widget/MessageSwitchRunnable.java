package com.solnovik.heartfelt.widget;

/**
 * Shows the next tip and, while auto switching is on, queues the one after it.
 */
public class MessageSwitchRunnable implements Runnable {
    final LoadingView view;

    MessageSwitchRunnable(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.autoSwitching || view.messages.isEmpty()) {
            return;
        }
        view.index = (view.index + 1) % view.messages.size();
        view.textSwitcher.setText(view.messages.get(view.index));
        view.scheduleNext();
    }
}
