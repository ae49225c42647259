/*
 * Runnable that, when run, sets the activity reached through the KtvStreamCallback host to UI
 * state 2.
 */
package com.solnovik.ktv.activity;

public class ExclusiveRoomDelayRunnable implements Runnable {
    final KtvStreamCallback host;

    ExclusiveRoomDelayRunnable(KtvStreamCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.setUiState(2);
    }
}
