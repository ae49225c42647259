/*
 * Puts a room user on the guest mic when the guest seat for their gender is free. If the room
 * already has a guest of the same gender, a long toast says the current guest must leave the mic
 * first. Otherwise a mic-user message with the user id is sent with sendOpenMic using code 3.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class UpMicClickListener implements View.OnClickListener{

    final RoomUserListAdapter2 adapter;
    final  RoomUserInfo info ;

   UpMicClickListener(RoomUserListAdapter2 adapter, RoomUserInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        // Example: a male user while getMaleGuestUser() returns someone gives the toast, but a
        // male user with only a female guest present is sent up.
        boolean upMicErr = (info.isMale() && XiangQinRoomManager.getInstance().getMaleGuestUser() != null) ||
                (!info.isMale() && XiangQinRoomManager.getInstance().getFemaleGuestUser() != null);
        if (upMicErr) {
            ToastUtils.showLongToast(adapter.activity, "当前嘉宾下麦后才可以上麦");
        } else {
            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            builder.setUserId(info.getUserId());
            XiangQinRoomManager.getInstance().sendOpenMic(3, builder.build());
        }

    }
}
