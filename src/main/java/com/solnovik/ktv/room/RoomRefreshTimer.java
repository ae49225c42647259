/*
 * Fires once when its countdown ends, keeping the on-screen room and reloading the first page of
 * the manager's list; onTick does nothing.
 */
package com.solnovik.ktv.room;

import android.os.CountDownTimer;

import app.util.Logger;

public class RoomRefreshTimer extends CountDownTimer {
    final RoomListManager manager;

    RoomRefreshTimer(RoomListManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Logger.log(manager.logTag, "-10分钟 CountDownTimer--onFinish--:" + manager.rooms.size());
        // The current room is captured before page 1 is requested, so the reload keeps it at index
        // 0; an out-of-range index leaves the previous currentRoom.
        if (manager.currentPosition < manager.rooms.size()) {
            manager.currentRoom = manager.rooms.get(manager.currentPosition);
        }
        manager.requestRooms(1);
        // Restarting makes the reload repeat every ten minutes.
        manager.restartRefreshTimer();
    }
}
