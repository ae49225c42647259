/*
 * Handles a tap to invite one user to the mic in a UserListAdapter5 list, allowing at most one
 * invite per user every three minutes. For a male user it sends a free-invitation-times request
 * and opens a new XQMicRequstDialogFragment with the user and the adapter's selected position. For
 * any other user it sends a MicUserInfo carrying the user's id through sendOpenMicWithPrice at
 * once. Each accepted invite is reported through RoomReportManager and time-stamped on the user
 * record from XiangQinRoomManager.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneRoomXQMicUser_pb;

public class UserInviteClickListener2 implements View.OnClickListener{
    final UserListAdapter5 adapter;
    final RoomUserInfo info;
    UserInviteClickListener2(UserListAdapter5 adapter, RoomUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        // A time of 0 means the user was never invited, and the window is 3 * 60 * 1000 = 180000
        // ms. A tap 120000 ms after an invite shows the toast, while one 181000 ms after sends a
        // new invite.
        if (info.invite_up_mic_time == 0 || System.currentTimeMillis() - info.invite_up_mic_time > 3 * 60 * 1000) {

            if(info.isMale()) {

                XiangQinRoomManager.getInstance().sendFreeInvitationTimes(0);

                // A new dialog replaces micRequestDialog on every accepted male invite.
                adapter.micRequestDialog = new XQMicRequstDialogFragment();
                adapter.micRequestDialog.setUser(info);
                adapter.micRequestDialog.setSelectedPosition(adapter.selectedPosition);
                adapter.micRequestDialog.show(adapter.activity.getSupportFragmentManager(), "xqMicRequstDialogFragment");

            } else {
                RedtoneRoomXQMicUser_pb.MicUserInfo.Builder micInfo = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                micInfo.setUserId(info.getUserId());

                XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 0.0, 5
                        , micInfo.build());
            }

            // The count is reduced by one before being reported, so 3 Type2 mics are reported as
            // "2".
            int type_2_count = XiangQinRoomManager.getInstance().countType2Mics();
            RoomReportManager.getInstance().reportAction(
                    new ReportActionBean(UserManager.getUserName(), "MatchRoom_Invite", info.getUserId() + "", info.isMale() ? "男" : "女", (--type_2_count) + "", "", ""));
            // The time is written to the record XiangQinRoomManager returns for this id, and
            // nothing is stored if none is found.
            RoomUserInfo user = XiangQinRoomManager.getInstance().getUserById(info.userId);
            if (user != null) {
                user.invite_up_mic_time = System.currentTimeMillis();
            }

        } else {
            // Inside the three-minute window, the tap only shows the invite-limit message.
            ToastUtils.showMessageToast(adapter.activity, adapter.activity.getResources().getString(R.string.txt_enter_invite_limit));
        }

    }
}
