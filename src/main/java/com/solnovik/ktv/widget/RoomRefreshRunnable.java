package com.solnovik.ktv.widget;

/**
 * Calls refresh on the owner's bagView.refreshHelper whenever it runs.
 */
public class RoomRefreshRunnable implements Runnable {
    final LoveBagSvgaListener owner;

    RoomRefreshRunnable(LoveBagSvgaListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.bagView.refreshHelper.refresh();
    }
}
