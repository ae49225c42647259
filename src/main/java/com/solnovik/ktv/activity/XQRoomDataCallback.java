/*
 * Records whether the room list holds a single room and updates the room ViewPager's scroll lock
 * to match.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.room.RoomListManager;

public class XQRoomDataCallback implements RoomListManager.DataCallBack {
    final XQRoomActivity activity;

    XQRoomDataCallback(XQRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomsChanged(boolean status) {
        activity.isSingleRoom = status;
        // Swiping stays allowed only when isSingleRoom and isReady are both false. If either is
        // true, scrolling is forbidden. XQRoomListenerAdapter.onLoginResult applies the same rule.
        if (!activity.isSingleRoom && !activity.isReady) {
            activity.mViewPager.setForbidScroll(false);
            return;
        } else {
            activity.mViewPager.setForbidScroll(true);
            return;
        }
    }
}
