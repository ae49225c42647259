/*
 * Dialog button listener that, only when the positive button is pressed, calls reqImAddFriends on
 * the KTV room activity's singRequest with the chosen room user; other buttons do nothing.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;

public class AddFriendListener implements DialogInterface.OnClickListener {
    final KtvRoomActivity activity;
    final RoomUserInfo info;

    AddFriendListener(KtvRoomActivity activity, RoomUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.singRequest.reqImAddFriends(info);
        }
    }
}
