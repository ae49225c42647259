/*
 * Holds the details needed to report one room participant. When any popup menu item is clicked, it
 * passes them to the XQ room fragment's reportUser with a fixed reason text and category code 2.
 * The clicked item is ignored.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class XQRoomAdMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final XQRoomFragment fragment;
    final String targetName;
    final long targetUserId;
    final String photoUrl;
    final String content;
    final long timeStamp;
    final int roomType;
    final long roomId;

    XQRoomAdMenuListener(XQRoomFragment fragment, String targetName, long targetUserId, String photoUrl, String content,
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
        // Every click sends the same captured values. The rule listener passes 1 in the slot where
        // this one passes 2.
        fragment.reportUser(targetName, "发布广告", targetUserId, photoUrl, content, timeStamp, roomType, 2, roomId);
    }
}
