/*
 * Holds the details needed to report one room participant. When any popup menu item is clicked, it
 * passes them to the exclusive room activity's reportUser with its own fixed reason text and
 * category code 1. The clicked item is ignored.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class ExclusiveRoomRuleMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final ExclusiveRoomActivity activity;
    final String targetName;
    final long targetUserId;
    final String photoUrl;
    final String content;
    final long timeStamp;
    final int roomType;
    final long roomId;

    ExclusiveRoomRuleMenuListener(ExclusiveRoomActivity activity, String targetName, long targetUserId, String photoUrl, String content,
                                  long timeStamp, int roomType, long roomId) {
        this.activity = activity;
        this.targetName = targetName;
        this.targetUserId = targetUserId;
        this.photoUrl = photoUrl;
        this.content = content;
        this.timeStamp = timeStamp;
        this.roomType = roomType;
        this.roomId = roomId;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem item) {
        // The fields captured at construction are sent unchanged, so a report for a different
        // message needs a new listener instance.
        activity.reportUser(targetName, "红娘违规", targetUserId, photoUrl, content, timeStamp, roomType, 1, roomId);
    }
}
