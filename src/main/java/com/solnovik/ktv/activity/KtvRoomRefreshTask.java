/*
 * A Runnable that calls initRoomViews on the KTV room activity when it is posted or run.
 */
package com.solnovik.ktv.activity;

public class KtvRoomRefreshTask implements Runnable {
    final KtvRoomActivity activity;

    KtvRoomRefreshTask(KtvRoomActivity ktvRoomActivity) {
        this.activity = ktvRoomActivity;
    }

    @Override
    public void run() {
        this.activity.initRoomViews();
    }
}
