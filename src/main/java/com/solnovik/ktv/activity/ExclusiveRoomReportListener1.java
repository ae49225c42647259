/*
 * Runs when the abusive-language reason is picked from a report popup, and forwards it to the
 * exclusive room's reportUser. All details of the reported user are captured at construction and
 * sent unchanged. The reason text is the only thing that differs between the five exclusive-room
 * report listeners.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class ExclusiveRoomReportListener1 implements PopupMenuDialog.GPopupMenuListener {
    final ExclusiveRoomActivity activity;
    final String roomName;
    final long targetUserId;
    final String targetName;
    final String targetAvatar;
    final long reportTime;
    final int reportType;
    final long reportId;

    /**
     * Stores the activity and every report field as-is, so each click reports exactly these
     * values.
     */
    ExclusiveRoomReportListener1(ExclusiveRoomActivity exclusiveRoomActivity, String roomName, long targetUserId, String targetName, String targetAvatar, long reportTime, int reportType, long reportId) {
        this.activity = exclusiveRoomActivity;
        this.roomName = roomName;
        this.targetUserId = targetUserId;
        this.targetName = targetName;
        this.targetAvatar = targetAvatar;
        this.reportTime = reportTime;
        this.reportType = reportType;
        this.reportId = reportId;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        // The literal 2 goes in the same argument position in every report listener.
        this.activity.reportUser(this.roomName, "侮辱谩骂", this.targetUserId, this.targetName, this.targetAvatar, this.reportTime, this.reportType, 2, this.reportId);
    }
}
