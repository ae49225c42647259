/*
 * Handles the confirm dialog for making a room user a manager. Only the positive button acts.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.AdminOperationManager;

public class ConfirmUserActionListener implements DialogInterface.OnClickListener {
    final ChatRoomFragment fragment;
    final RoomUserInfo userInfo;
    ConfirmUserActionListener(ChatRoomFragment fragment, RoomUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative or neutral buttons fall through and do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE){//确定
            // The room id comes from the fragment's room parameters. The user's id, photo URL and
            // nickname come from the chosen user, and the fourth argument is always an empty
            // string.
            AdminOperationManager.getInstance().addManager(fragment.roomParams.roomId,userInfo.userId,userInfo.userPhotoUrl,"",userInfo.getUserNikeName());
        }
    }
}
