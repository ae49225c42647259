/*
 * Runnable that refreshes the held RoomGiftLayoutView by calling its refreshGiftLayout when run.
 */
package com.solnovik.ktv.widget;

public class LayoutRefreshTask implements Runnable {

    final RoomGiftLayoutView layout;

    LayoutRefreshTask(RoomGiftLayoutView layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.refreshGiftLayout();
    }
}
