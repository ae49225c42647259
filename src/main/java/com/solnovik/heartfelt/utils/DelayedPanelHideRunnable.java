package com.solnovik.heartfelt.utils;

/**
 * Runs 200 ms after a tap on the edit text closed the open panels, once the soft keyboard has
 * taken their place: restores the placeholder's weight.
 */
public class DelayedPanelHideRunnable implements Runnable {
    final InputPanelTouchListener listener;

    DelayedPanelHideRunnable(InputPanelTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.panel.refreshState();
    }
}
