package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.AdminOperationManager;

public class RoomUserActionListener implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    final RoomUserInfo info;

    RoomUserActionListener(KtvRoomActivity activity, RoomUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button adds this user as a manager of the current room; other
        // buttons do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {//添加管理员
            AdminOperationManager.getInstance().addManager(activity.roomParams.roomId, info.userId,
                    info.userPhotoUrl, "", info.getUserNikeName());
        }
    }
}
