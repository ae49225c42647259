/*
 * Confirmation listener that, on the positive button only, builds a RedtoneRoomKickoutUserRQ
 * naming the chosen user and sends it through the fragment's room server.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;

import guagua.RedtoneRoomKickoutUserRQ_pb;

public class KickoutUserListener implements DialogInterface.OnClickListener {
    final XQRoomFragment fragment;
    final RoomUserInfo info;

    KickoutUserListener(XQRoomFragment fragment, RoomUserInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.Builder builder = RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.newBuilder();
            // The room goes in the 64-bit id from roomParams, and the roomid field is set to -1
            // beside it.
            builder.setRoomId64(fragment.roomParams.roomId);
            builder.setRoomid(-1);
            // The current user is sent as the manager, with the room server's session key, both
            // nicknames and a millisecond timestamp.
            builder.setManagerid(UserManager.getUid2());
            builder.setSessionkey(fragment.roomServer.getSessionKey());
            builder.setDstuserid(info.userId);
            builder.setDstuserNickname(info.getUserNikeName());
            builder.setManagerNickname(UserManager.getUserName());
            builder.setTime(System.currentTimeMillis());
            // 1041: 踢出用户请求
            fragment.roomServer.sendPack((short) 1041, builder.build());
        }
    }
}
