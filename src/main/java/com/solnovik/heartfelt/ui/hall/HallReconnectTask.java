package com.solnovik.heartfelt.ui.hall;

import com.solnovik.ktv.socket.HallServer;

import java.util.TimerTask;

/**
 * Runs 5 s after the hall connection failed: clears the scheduled flag and reconnects.
 */
public class HallReconnectTask extends TimerTask {
    final MainHomeActivity activity;

    HallReconnectTask(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hallReconnectScheduled = false;
        HallServer.getInstance().reconnect();
    }
}
