package com.solnovik.ktv.widget;

/**
 * Tells the lucky listener, 200 ms after the opened bag's animation, that the bag was bought.
 */
public class RoomRefreshRunnable implements Runnable {
    final LoveBagSvgaListener owner;

    RoomRefreshRunnable(LoveBagSvgaListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.bagView.luckyListener.onBuy();
    }
}
