/*
 * Runnable wrapper that only calls refreshLayout on the owning RoomGiftLayoutView when it runs.
 */
package com.solnovik.ktv.widget;

public class GiftLayoutRefreshTask implements Runnable {
    final RoomGiftLayoutView owner;

    GiftLayoutRefreshTask(RoomGiftLayoutView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout();
    }
}
