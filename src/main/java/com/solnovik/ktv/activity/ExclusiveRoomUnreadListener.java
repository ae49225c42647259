/*
 * Relays each unread-message count change from the IM observer straight to the exclusive room
 * activity's setUnreadCount, without filtering or transforming it.
 */
package com.solnovik.ktv.activity;

import io.rong.imkit.manager.IUnReadMessageObserver;

public class ExclusiveRoomUnreadListener implements IUnReadMessageObserver {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomUnreadListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        this.activity.setUnreadCount(count);
    }
}
