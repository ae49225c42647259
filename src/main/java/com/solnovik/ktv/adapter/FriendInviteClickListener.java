/*
 * Click handler that invites one friend from a list onto the mic. On click it wraps the friend's
 * user id in a mic-user message and passes it to the room manager singleton.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.http.rs.RoomFreindListBean;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

/**
 * 邀请好朋友点击监听器
 */
public class FriendInviteClickListener implements View.OnClickListener {
    final UserListAdapter3 adapter;
    final RoomFreindListBean.DataBean.ListBean friend;

    FriendInviteClickListener(UserListAdapter3 adapter, RoomFreindListBean.DataBean.ListBean friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Only the user id is set on the message. The third argument is 0 when the friend's sex is
        // 1 and 5 otherwise, and the last argument here is 1, where the user-list invite passes 2.
        RedtoneRoomXQMicUser_pb.MicUserInfo mi = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder()
                .setUserId(friend.getUserId())
                .build();
        //邀请上麦
        XiangQinRoomManager.getInstance().sendOpenMicWithRelation(
                2,
                0,
                friend.getSex() == 1 ? 0 : 5,
                mi,
                1);
    }
}
