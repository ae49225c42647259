/*
 * Forwards every unread IM message count change from the RongCloud observer to the bottom bar's
 * badge through setWeiduView.
 */
package com.solnovik.ktv.activity;

import io.rong.imkit.manager.IUnReadMessageObserver;

public class KtvRoomUnreadObserver implements IUnReadMessageObserver {
    final KtvRoomActivity activity;

    KtvRoomUnreadObserver(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.layout_room_bottom_bar.setWeiduView(count);
    }
}
