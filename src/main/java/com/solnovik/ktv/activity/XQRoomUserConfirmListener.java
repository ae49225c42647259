/*
 * Confirm handler that asks the admin operation manager to make the captured user a manager of the
 * fragment's current room. It passes the user's ID, photo URL and nickname, plus an empty string
 * argument.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.AdminOperationManager;

public class XQRoomUserConfirmListener implements DialogInterface.OnClickListener {

    final RoomUserInfo userInfo;
    final XQRoomFragment fragment;


    XQRoomUserConfirmListener(XQRoomFragment fragment, RoomUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    /**
     * Only a confirm adds the user as a room manager. A
     * cancel does nothing.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The room ID is read from the fragment's roomParams at click time, so it reflects the
            // room open at that moment.
            AdminOperationManager.getInstance().addManager(fragment.roomParams.roomId, this.userInfo.userId, this.userInfo.userPhotoUrl, "", this.userInfo.getUserNikeName());
        }

    }
}
