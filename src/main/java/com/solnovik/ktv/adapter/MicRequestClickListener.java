/*
 * Handles a tap on a user's request-mic button. If the room already has a guest of the same gender
 * as this user, it shows a toast and sends nothing. Otherwise it builds a MicUserInfo that carries
 * only the user's id and passes it to sendOpenMic with the fixed code 3.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class MicRequestClickListener implements View.OnClickListener {

    final RoomUserInfo userInfo;
    final UserListAdapter5 adapter;

    MicRequestClickListener(UserListAdapter5 adapter, RoomUserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        if ((userInfo.isMale() && XiangQinRoomManager.getInstance().getMaleGuestUser() != null) ||
                (!userInfo.isMale() && XiangQinRoomManager.getInstance().getFemaleGuestUser() != null)) {
            ToastUtils.showToast(adapter.activity, "当前嘉宾下麦后才可以上麦");
            return;
        }
        RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
        builder.setUserId(userInfo.getUserId());

        XiangQinRoomManager.getInstance().sendOpenMic(3, builder.build());
    }
}
