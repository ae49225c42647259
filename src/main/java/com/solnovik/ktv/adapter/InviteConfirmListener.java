/*
 * Handles the answer to the dialog opened by KickMicClickListener. Only the positive button acts:
 * it builds a mic-user message from that listener's user id and the current time, and sends it
 * with sendOpenMic using code 4. Any other button does nothing.
 */
package com.solnovik.ktv.adapter;

import android.content.DialogInterface;

import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class InviteConfirmListener implements DialogInterface.OnClickListener{

    final KickMicClickListener holder;
    InviteConfirmListener(KickMicClickListener viewHolder){
        holder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {

            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            builder.setUserId(holder.info.getUserId());
            builder.setTimeStamp(System.currentTimeMillis());

            XiangQinRoomManager.getInstance().sendOpenMic(4,builder.build());

        }
    }
}
