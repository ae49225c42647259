/*
 * Opens the room's gift panel from the exclusive room's gift button, using the activity's own gift
 * layout view.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.ExcGiftView;

public class ExclusiveGiftListener implements ExcGiftView.OnGiftListener {

    final ExclusiveRoomActivity activity;

    ExclusiveGiftListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick() {
        // When the gift view is absent the click does nothing; clearing the selected user before
        // showing means no recipient carries over from an earlier pick.
        if (activity.roomGiftLayoutView != null) {
            activity.roomGiftLayoutView.init(activity.xqRoomServer, 4);
            activity.roomGiftLayoutView.setSeleUser(null);
            activity.roomGiftLayoutView.show();
        }
    }
}
