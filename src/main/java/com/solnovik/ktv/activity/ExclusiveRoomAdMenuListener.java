/*
 * Holds the details needed to report one room participant. When any popup menu item is clicked, it
 * passes them to the exclusive room activity's reportUser with a fixed reason text and category
 * code 2. The clicked item itself is never inspected.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class ExclusiveRoomAdMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final ExclusiveRoomActivity activity;
    final String targetName;
    final long targetUserId;
    final String photoUrl;
    final String content;
    final long timeStamp;
    final int roomType;
    final long roomId;

    ExclusiveRoomAdMenuListener(ExclusiveRoomActivity activity, String targetName, long targetUserId, String photoUrl, String content,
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
        // Each click sends the identical report, so one instance serves one target. The rule
        // listener passes 1 in the slot where this one passes 2.
        activity.reportUser(targetName, "发布广告", targetUserId, photoUrl, content, timeStamp, roomType, 2, roomId);
    }
}
