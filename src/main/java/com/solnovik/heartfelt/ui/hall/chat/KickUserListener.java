/*
 * Handles the confirm dialog for kicking a user out of the room. On the positive button it builds
 * a kick-out request, filling in the room, the acting manager, the target user and the current
 * time. The request is then sent through the fragment's room server connection.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.ktv.bean.RoomUserInfo;

import guagua.RedtoneRoomKickoutUserRQ_pb;

public class KickUserListener implements DialogInterface.OnClickListener {
    final ChatRoomFragment fragment;
    final RoomUserInfo userInfo;

    KickUserListener(ChatRoomFragment fragment, RoomUserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE){//确定
            //添加踢人流程
            RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.Builder rqBuilder = RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.newBuilder();
            // The 64-bit room id comes from the fragment's room parameters, while the other room
            // id field is set to -1.
            rqBuilder.setRoomId64(fragment.roomParams.roomId);
            rqBuilder.setRoomid(-1);
            rqBuilder.setManagerid(UserManager.getUid2());
            // The session key is read from the room server at the moment of the click, so it
            // matches the connection that the request is sent on.
            rqBuilder.setSessionkey(fragment.roomServer.getSessionKey());
            rqBuilder.setDstuserid(userInfo.userId);
            rqBuilder.setDstuserNickname(userInfo.getUserNikeName());
            rqBuilder.setManagerNickname(UserManager.getUserName());
            // The time is wall-clock milliseconds since the epoch.
            rqBuilder.setTime(System.currentTimeMillis());

            // 1041: PACK_REDTONE_CL_CAS_KTCK_OUT_USER_RQ
            fragment.roomServer.send((short) 1041, rqBuilder.build());
            // This logs once send returns. No reply is handled in this listener.
            LogUtils.logCaller("PACK_REDTONE_CL_CAS_KTCK_OUT_USER_RQ send over");
        }
    }
}
