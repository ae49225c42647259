/*
 * Enters the exclusive room from the listener's stored 5028 response on the UI thread, using the
 * room URL the manager saved while handling 5022.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.SingApplication;

public class JoinRoomRunnable implements Runnable{
    final RecordPermissionListener listener;
    JoinRoomRunnable(RecordPermissionListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        RoomNavigator.enterRoom(SingApplication.getInstance(),
                listener.response.getI64Roomid(), listener.response.getCasaddr(), listener.response.getCasport(), 0, 5, listener.manager.roomUrl,false,0);
    }
}
