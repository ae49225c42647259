/*
 * Handles the dialog that MicKickClickListener opens. When the positive button is pressed, it
 * builds a MicUserInfo with the target user's id and the current time and sends it through
 * sendOpenMic with the code 4; any other button does nothing.
 */
package com.solnovik.ktv.adapter;

import android.content.DialogInterface;

import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class KickMicConfirmListener implements DialogInterface.OnClickListener{
    final MicKickClickListener owner;

    KickMicConfirmListener(MicKickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 确定按钮
        if (which == DialogInterface.BUTTON_POSITIVE) {
            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            builder.setUserId(owner.info.getUserId());
            // The timestamp is the wall-clock time in milliseconds at the moment of confirmation.
            builder.setTimeStamp(System.currentTimeMillis());

            XiangQinRoomManager.getInstance().sendOpenMic(4
                    , builder.build());
        }
    }
}
