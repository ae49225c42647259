/*
 * Sends a kick-out request for one room user once the dialog is confirmed. The target user is
 * fixed when the listener is built. The request is filled from the activity's room parameters, the
 * current user and the socket's session.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;

import guagua.RedtoneRoomKickoutUserRQ_pb;

public class KtvRoomKickUserDialogListener implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    final RoomUserInfo user;

    KtvRoomKickUserDialogListener(KtvRoomActivity activity, RoomUserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.Builder builder = RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.newBuilder();
            builder.setRoomId64(activity.roomParams.roomId);
            // The room goes into the 64-bit id field, and the int room id field is set to -1.
            builder.setRoomid(-1);
            // The current user is sent as the manager, together with the socket's session key and
            // both nicknames.
            builder.setManagerid(UserManager.getUid2());
            builder.setSessionkey(activity.ktvSocket.getSessionKey());
            builder.setDstuserid(user.userId);
            builder.setDstuserNickname(user.getUserNikeName());
            builder.setManagerNickname(UserManager.getUserName());
            // The request carries the local wall-clock time in milliseconds at the moment of
            // confirmation.
            builder.setTime(System.currentTimeMillis());
            // The built message goes out on the activity's room socket under code 1041.
            activity.ktvSocket.send((short) 1041, builder.build());
        }
    }
}
