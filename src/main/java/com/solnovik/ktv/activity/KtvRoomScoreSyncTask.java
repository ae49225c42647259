/*
 * A Runnable that sends choose-song operation 2, carrying the currently playing song, through the
 * ChooseSongManager singleton each time it runs.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.room.ChooseSongManager;

public class KtvRoomScoreSyncTask implements Runnable {
    final KtvRoomActivity activity;

    KtvRoomScoreSyncTask(KtvRoomActivity ktvRoomActivity) {
        this.activity = ktvRoomActivity;
    }

    @Override
    public void run() {
        ChooseSongManager.getInstance().sendChooseSongOpt(2, ChooseSongManager.getInstance().getPlayingSong());
    }
}
