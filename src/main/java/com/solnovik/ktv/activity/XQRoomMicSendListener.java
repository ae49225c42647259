/*
 * On confirm, builds a MicUserInfo protobuf holding the captured user's ID and the current
 * wall-clock milliseconds, and sends it through the room manager's sendOpenMic with operation code
 * 4.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class XQRoomMicSendListener implements DialogInterface.OnClickListener {

    final RoomUserInfo userInfo;
    final XQRoomFragment fragment;


    XQRoomMicSendListener(XQRoomFragment fragment, RoomUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button sends. The timestamp is taken at click time, not when the
        // dialog was created.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            builder.setUserId(this.userInfo.userId);
            builder.setTimeStamp(System.currentTimeMillis());
            RedtoneRoomXQMicUser_pb.MicUserInfo data = builder.build();
            XiangQinRoomManager.getInstance().sendOpenMic(4, data);
        }

    }
}
