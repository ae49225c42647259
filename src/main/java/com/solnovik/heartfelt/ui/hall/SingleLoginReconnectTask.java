package com.solnovik.heartfelt.ui.hall;

import com.solnovik.ktv.socket.SingleLoginConnection;

import java.util.TimerTask;

/**
 * Runs 5 s after the single-login connection failed (or after start): clears the scheduled flag
 * and reconnects.
 */
public class SingleLoginReconnectTask extends TimerTask {
    final MainHomeActivity activity;

    SingleLoginReconnectTask(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.singleLoginReconnectScheduled = false;
        SingleLoginConnection.getInstance().reconnect();
    }
}
