package com.solnovik.ktv.activity;

/**
 * Posted on mHandler when the chat input panel closes. It puts the room back in its
 * keyboard-hidden layout through the layout listener. Opening the chat again removes it first.
 */
public class KtvHideRunnable implements Runnable {
    final KtvRoomActivity activity;

    KtvHideRunnable(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // releaseResources sets the listener to null, so a run after leaving the room does nothing.
        if (activity.layoutResizeListener != null) {
            activity.layoutResizeListener.onLayoutResized(false, false, 0, 0);
        }
    }
}
