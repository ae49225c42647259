/*
 * The popup choice that opens the room to everyone. It updates the label, resets the room's access
 * settings and sends them to the server in a single step.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class RoomSetStatusListener implements PopupMenuDialog.GPopupMenuListener {
    final RoomSetActivity activity;

    RoomSetStatusListener(RoomSetActivity roomSetActivity) {
        this.activity = roomSetActivity;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        this.activity.rg_room_status.setText("所有人可加入");
        // roomSet and password are set before sendRoomSetRequest is called, so that method sees 0
        // and an empty password.
        this.activity.roomSet = 0;
        this.activity.password = "";
        this.activity.sendRoomSetRequest();
    }
}
