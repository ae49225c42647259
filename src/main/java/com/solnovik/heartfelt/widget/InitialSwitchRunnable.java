package com.solnovik.heartfelt.widget;

/**
 * Shows the first tip once the loading view has started.
 */
public class InitialSwitchRunnable implements Runnable {
    final LoadingView view;

    InitialSwitchRunnable(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.messages.isEmpty()) {
            return;
        }
        view.index = 0;
        view.textSwitcher.setText(view.messages.get(0));
    }
}
