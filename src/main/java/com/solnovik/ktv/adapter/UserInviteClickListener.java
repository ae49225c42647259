/*
 * Click handler for a user row's invite button. On click it wraps the user's id in a mic-user
 * message and passes it to the room manager singleton to invite that user onto the mic.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.http.rs.SingleHoodListBean;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

/**
 * 邀请点击监听器
 *
 */
public class UserInviteClickListener implements View.OnClickListener {
    final UserListAdapter2 adapter;
    final SingleHoodListBean.DataBean.ListBean user;

    UserInviteClickListener(UserListAdapter2 adapter, SingleHoodListBean.DataBean.ListBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The third argument is 0 when the user's sex is 1 and 5 otherwise. The last argument is
        // 2, where the friend-list invite passes 1.
        RedtoneRoomXQMicUser_pb.MicUserInfo mi = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder()
                .setUserId(user.getUserId())
                .build();
        //邀请上麦
        XiangQinRoomManager.getInstance().sendOpenMicWithRelation(
                2,
                0,
                user.getSex() == 1 ? 0 : 5,
                mi,
                2);
    }
}
