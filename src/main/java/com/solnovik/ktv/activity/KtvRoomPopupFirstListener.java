/*
 * Holds the details of one report. When any popup menu item is picked, it submits them through the
 * activity's submitReport with a fixed 1 as the eighth argument; which item was clicked is never
 * read.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class KtvRoomPopupFirstListener implements PopupMenuDialog.GPopupMenuListener {

    final KtvRoomActivity activity;

    /**
     * Every report detail is captured at construction and passed on unchanged, so one instance
     * always submits the same report.
     */
    final String name;
    final String avatar;
    final long userId;
    final String reason;
    final String content;
    final long targetId;
    final int type;
    final long roomId;

    KtvRoomPopupFirstListener(KtvRoomActivity activity, String name, String avatar, long userId, String reason,
                              String content, long targetId, int type, long roomId) {
        this.activity = activity;
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
        this.reason = reason;
        this.content = content;
        this.targetId = targetId;
        this.type = type;
        this.roomId = roomId;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        activity.submitReport(name, avatar, userId, reason, content, targetId, type, 1, roomId);
    }

}
