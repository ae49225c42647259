/*
 * The popup choice that makes the room password-protected. It updates the status label and shows
 * the statusPage, which leaves further input to that page.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class RoomSetPasswordListener implements PopupMenuDialog.GPopupMenuListener {
    final RoomSetActivity activity;

    RoomSetPasswordListener(RoomSetActivity roomSetActivity) {
        this.activity = roomSetActivity;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        this.activity.rg_room_status.setText("输入密码可加入");
        // No request is sent here, unlike the open-room choice, so roomSet and password stay
        // unchanged at this point.
        this.activity.statusPage.show();
    }
}
