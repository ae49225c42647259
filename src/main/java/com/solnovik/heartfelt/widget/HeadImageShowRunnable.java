package com.solnovik.heartfelt.widget;

/**
 * Shows the guard banner with the head image the loader left in cachedBitmap.
 */
public class HeadImageShowRunnable implements Runnable {
    final HeadImageRunnable runnable;

    HeadImageShowRunnable(HeadImageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        EnterXQRoomAnimView view = runnable.handler.view;
        view.showGuard(runnable.user, view.cachedBitmap);
    }
}
