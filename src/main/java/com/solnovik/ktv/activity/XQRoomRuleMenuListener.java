/*
 * Holds the details needed to report one room participant. When any popup menu item is clicked, it
 * passes them to the XQ room fragment's reportUser with its own fixed reason text and category
 * code 1. The clicked item is never inspected.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class XQRoomRuleMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final XQRoomFragment fragment;
    final String targetName;
    final long targetUserId;
    final String photoUrl;
    final String content;
    final long timeStamp;
    final int roomType;
    final long roomId;

    XQRoomRuleMenuListener(XQRoomFragment fragment, String targetName, long targetUserId, String photoUrl, String content,
                           long timeStamp, int roomType, long roomId) {
        this.fragment = fragment;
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
        // Each instance is bound to one target and sends the same report on every click.
        fragment.reportUser(targetName, "红娘违规", targetUserId, photoUrl, content, timeStamp, roomType, 1, roomId);
    }
}
